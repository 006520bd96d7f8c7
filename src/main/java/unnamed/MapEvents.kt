package unnamed

import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint

/** Passes taps on the osmdroid map on to a Listener (TrackLayout puts it on the map). */
class MapEvents(private val listener: Listener) : MapEventsReceiver {

    interface Listener {
        fun onMapTap(lat: Double, lon: Double) {}
    }

    override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
        listener.onMapTap(p.latitude, p.longitude)
        return true
    }

    override fun longPressHelper(p: GeoPoint): Boolean = false
}
