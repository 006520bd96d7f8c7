/*
 * Saves a two-point track as JSON and as GPX through TrackFileExporter. It reads the JSON back
 * with Gson and checks the GPX text for its points.
 */
package unnamed

import android.location.Location
import android.net.Uri
import com.google.gson.Gson
import com.norbelia.sport.track.core.Track
import com.norbelia.sport.track.core.WayPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TrackFileExporterTest {

    private fun wayPoint(latitude: Double, time: Long) = WayPoint(Location("gps").also {
        it.latitude = latitude
        it.longitude = 16.37
        it.altitude = 171.0
        it.accuracy = 4f
        it.time = time
    })

    @Test
    fun savedTrackReadsBackAndItsGpxHoldsItsPoints() {
        val context = RuntimeEnvironment.getApplication()
        val track = Track(wayPoints = mutableListOf(wayPoint(48.2, 1_700_000_000_000L), wayPoint(48.21, 1_700_000_060_000L)),
            length = 1112f, duration = 60_000L, positiveElevation = 12.0)
        // Both URIs are stored on the track before saving, so the saved JSON carries them and the
        // read-back copy keeps gpxUriString.
        track.trackUriString = TrackFileExporter.trackUri(context, track).toString()
        track.gpxUriString = TrackFileExporter.gpxUri(context, track).toString()
        TrackFileExporter.saveTrack(track, true)
        TrackFileExporter.exportTrack(context, track)

        // The URIs are file URIs, so their path opens the written file directly.
        val read = Gson().fromJson(File(Uri.parse(track.trackUriString).path!!).readText(), Track::class.java)
        assertEquals(track.wayPoints, read.wayPoints)
        assertEquals(60_000L, read.duration)
        assertEquals(12.0, read.positiveElevation, 0.0)
        assertEquals(track.gpxUriString, read.gpxUriString)

        val gpx = File(Uri.parse(track.gpxUriString).path!!).readText()
        assertTrue(gpx.contains("<gpx version=\"1.1\""))
        // The GPX must hold one trkpt per way point.
        assertEquals(2, Regex("<trkpt ").findAll(gpx).count())
        // The second point's coordinates are written with seven decimals, its altitude as ele and
        // its time in UTC.
        assertTrue(gpx.contains("<trkpt lat=\"48.2100000\" lon=\"16.3700000\"><ele>171.0</ele><time>2023-11-14T22:14:20Z</time></trkpt>"))
    }
}
