package unnamed

import android.content.Context
import android.location.Location
import com.norbelia.sport.track.core.Track
import com.norbelia.sport.track.core.TracklistElement
import com.norbelia.sport.track.core.WayPoint

/** Changes to a track that come from the map rather than from a location fix. */
object TrackHelper {

    /** Adds a tapped map position as the track's last point; the track's length follows. */
    fun addPoint(context: Context, track: Track, latitude: Double, longitude: Double): Track {
        val location = Location("map").apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        }
        val previous = track.wayPoints.lastOrNull()?.toLocation()
        track.length += LocationHelper.instance.distanceBetween(previous, location)
        track.wayPoints.add(WayPoint(location))
        return track
    }

    /** A track is known by the time its recording started. */
    fun trackId(element: TracklistElement): Long = element.date.time
}
