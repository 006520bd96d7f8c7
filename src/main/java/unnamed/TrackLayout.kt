/*
 * Builds the map screen from fragment_map and keeps its osmdroid map, position marker and track
 * line in step with the location, track and tracking state passed in. Construction first runs the
 * property initialisers; init then sets the tile filter, zoom 16 and centre, adds the overlays,
 * and applies the starting location and state. After that, the owner passes each new location,
 * track and tracking state to the matching methods and forwards its own pause, resume and destroy.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.norbelia.sport.R
import com.norbelia.sport.track.core.Track
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline

/**
 * The map screen's views: the osmdroid map with the current location as a marker and the track as a
 * line, and the five buttons, shown by tracking state (0 ready, 1 running, 2 paused). Taps on the map
 * go to the listener.
 */
class TrackLayout(
    context: Context,
    listener: MapEvents.Listener,
    inflater: LayoutInflater,
    container: ViewGroup?,
    theme: MapThemes,
    currentLocation: Location,
    trackingState: Int
) {
    /**
     * Every view lookup below reads root, so it must be inflated first; requireViewById throws if
     * an id is missing from the layout.
     */
    val root: View = inflater.inflate(R.layout.fragment_map, container, false)
    val centerButton: View = ViewCompat.requireViewById(root, R.id.center_button)
    val stopButton: MaterialButton = ViewCompat.requireViewById(root, R.id.stop_button)
    val finishButton: View = ViewCompat.requireViewById(root, R.id.finish_button)
    val clearButton: View = ViewCompat.requireViewById(root, R.id.clear_button)
    val resumeButton: View = ViewCompat.requireViewById(root, R.id.resume_button)

    /** Whether the map was centred on a location since it was made. */
    var isCentered = false
        private set

    /**
     * This is declared before marker and trackLine, whose constructors take it, because Kotlin
     * runs these initialisers in order.
     */
    private val mapView: MapView = ViewCompat.requireViewById(root, R.id.map_view)
    private val marker = Marker(mapView)
    private val trackLine = Polyline(mapView)
    /**
     * Colours come from the theme attributes, with Color.BLUE and Color.GRAY used when an
     * attribute is not set.
     */
    private val recordingColor = MaterialColors.getColor(context, R.attr.colorPrimary, Color.BLUE)
    private val pausedColor = MaterialColors.getColor(context, R.attr.colorSecondary, Color.GRAY)
    private var currentLocation = currentLocation
    /**
     * Records whether the last setFollowing call asked to centre, so that a request to centre acts
     * once and not on every call.
     */
    private var centerRequested = false

    init {
        mapView.setMultiTouchControls(true)
        mapView.overlayManager.tilesOverlay.setColorFilter(theme.tileFilter)
        mapView.controller.setZoom(16.0)
        mapView.controller.setCenter(geoPoint(currentLocation))
        mapView.overlays.add(MapEventsOverlay(MapEvents(listener)))
        mapView.overlays.add(trackLine)
        // Overlays are drawn in list order, so the marker, added last, lies over the track line.
        mapView.overlays.add(marker)
        updateLocation(currentLocation, trackingState)
        setTrackingState(trackingState)
    }

    fun setTrackingState(trackingState: Int) {
        // State 2 shows the paused buttons. State 1 gives the main button the map_stop text, and 0
        // or any other value gives it map_record; both hide the paused buttons. The centre button
        // is never changed here.
        if (trackingState == 2) {
            showStopped()
            return
        }
        stopButton.setText(if (trackingState == 1) R.string.map_stop else R.string.map_record)
        stopButton.visibility = View.VISIBLE
        resumeButton.visibility = View.GONE
        finishButton.visibility = View.GONE
        clearButton.visibility = View.GONE
    }

    /** Paused: the track can be resumed, saved or cleared. */
    fun showStopped() {
        stopButton.visibility = View.GONE
        resumeButton.visibility = View.VISIBLE
        finishButton.visibility = View.VISIBLE
        clearButton.visibility = View.VISIBLE
    }

    fun updateLocation(location: Location, trackingState: Int) {
        currentLocation = location
        marker.position = geoPoint(location)
        // The marker is fully opaque only while recording; when ready or paused it is drawn at
        // alpha 0.6.
        marker.alpha = if (trackingState == 1) 1f else 0.6f
        mapView.invalidate()
    }

    fun updateTrack(track: Track, trackingState: Int) {
        // Ready and paused both use the secondary colour; only state 1 draws the line in the
        // primary colour.
        trackLine.outlinePaint.color = if (trackingState == 1) recordingColor else pausedColor
        showTrack(track)
    }

    fun showTrack(track: Track) {
        // Altitude is dropped here, unlike in geoPoint; an empty point list clears the line.
        trackLine.setPoints(track.wayPoints.map { GeoPoint(it.latitude, it.longitude) })
        mapView.invalidate()
    }

    fun centerOn(location: Location, animated: Boolean) {
        if (animated) mapView.controller.animateTo(geoPoint(location)) else mapView.controller.setCenter(geoPoint(location))
        // Only this method sets isCentered; the centring done in init and in setFollowing leaves
        // it false.
        isCentered = true
    }

    /** Keeps the map on the current location while following it; a request to centre on it centres once. */
    fun setFollowing(followLocation: Boolean, centerOnLocation: Boolean) {
        // Trace: (false, true) centres and stores true, and a second (false, true) does nothing.
        // (false, false) resets the flag, so the next (false, true) centres again. Following
        // centres on every call.
        if (followLocation || (centerOnLocation && !centerRequested)) mapView.controller.setCenter(geoPoint(currentLocation))
        centerRequested = centerOnLocation
    }

    fun saveLocation(location: Location) {
        // The location saved here is what PreferencesHelper.loadCurrentBestLocation returns on the
        // next start.
        PreferencesHelper.saveCurrentBestLocation(location)
    }

    fun pause() {
        mapView.onPause()
    }

    fun resume() {
        mapView.onResume()
    }

    fun destroy() {
        mapView.onDetach()
    }

    private fun geoPoint(location: Location) = GeoPoint(location.latitude, location.longitude, location.altitude)
}
