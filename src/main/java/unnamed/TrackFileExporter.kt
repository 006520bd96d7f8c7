package unnamed

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import com.google.gson.GsonBuilder
import com.norbelia.sport.track.core.Track
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Writes tracks to the app's files: the track itself as JSON under tracks/, and a GPX 1.1 copy of its
 * points under gpx/. Both files are named after the track's start time.
 */
object TrackFileExporter {

    fun trackUri(context: Context, track: Track): Uri =
        File(File(context.filesDir, "tracks"), "${track.recordingStart.time}.json").toUri()

    fun gpxUri(context: Context, track: Track): Uri =
        File(File(context.filesDir, "gpx"), "${track.recordingStart.time}.gpx").toUri()

    /** Writes the track as JSON to the file named by its trackUriString, indented when asked. */
    fun saveTrack(track: Track, prettyPrint: Boolean) {
        val builder = GsonBuilder()
        if (prettyPrint) builder.setPrettyPrinting()
        write(Uri.parse(track.trackUriString).toFile(), builder.create().toJson(track))
    }

    /** Writes the track's points as a GPX 1.1 track to its gpxUri. */
    fun exportTrack(context: Context, track: Track) {
        val timeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        timeFormat.timeZone = TimeZone.getTimeZone("UTC")
        val gpx = StringBuilder()
        gpx.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
        gpx.append("<gpx version=\"1.1\" creator=\"${context.packageName}\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n")
        gpx.append("  <trk>\n    <trkseg>\n")
        for (wayPoint in track.wayPoints) {
            gpx.append(String.format(Locale.US, "      <trkpt lat=\"%.7f\" lon=\"%.7f\">", wayPoint.latitude, wayPoint.longitude))
            gpx.append(String.format(Locale.US, "<ele>%.1f</ele>", wayPoint.altitude))
            gpx.append("<time>${timeFormat.format(Date(wayPoint.time))}</time></trkpt>\n")
        }
        gpx.append("    </trkseg>\n  </trk>\n</gpx>\n")
        write(gpxUri(context, track).toFile(), gpx.toString())
    }

    private fun write(file: File, text: String) {
        file.parentFile?.mkdirs()
        file.writeText(text)
    }
}
