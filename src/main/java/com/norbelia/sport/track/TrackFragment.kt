/*
 * Shows one saved track. It parses the track JSON from the file URI in the arguments, estimates
 * energy from its length, its duration and the stored activity type, fills the text views, and
 * draws the waypoints as a line on an osmdroid map. The map is kept in a field so that the
 * lifecycle callbacks can forward resume, pause and detach to it.
 */
package com.norbelia.sport.track

import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.net.toFile
import androidx.core.view.ViewCompat
import com.google.gson.Gson
import com.norbelia.sport.R
import com.norbelia.sport.track.core.Track
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import unnamed.PaceEstimator
import unnamed.PreferencesHelper
import kotlin.math.abs

/**
 * A saved track (destination of action_map_to_track): its title, distance, duration, elevation up and
 * down, the energy spent for the stored activity type, and the track on the map.
 */
class TrackFragment : InjectableTrackFragment() {

    /**
     * This is set in onCreateView. The lifecycle callbacks below use it and must not run before it
     * is set.
     */
    private lateinit var mapView: MapView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_track, container, false)
        val arguments = requireArguments()
        // The argument must be a file-scheme URI, because toFile rejects other schemes.
        val trackFile = Uri.parse(arguments.getString("ArgTrackFileUri")).toFile()
        // Gson fills Track's properties from JSON keys of the same names.
        val track = Gson().fromJson(trackFile.readText(), Track::class.java)
        val activityType = PaceEstimator.INSTANCE.parseActivityType(PreferencesHelper.loadActivityType())
        // Length is in metres and duration is in milliseconds, the units Track stores.
        val energy = PaceEstimator.INSTANCE.estimateEnergyDefault(track.length.toDouble(), track.duration, activityType)

        ViewCompat.requireViewById<TextView>(view, R.id.track_title).text = arguments.getString("ArgTrackTitle")
        // Metres become kilometres, so 5230 m shows as 5.23.
        ViewCompat.requireViewById<TextView>(view, R.id.track_distance).text = getString(R.string.track_distance, track.length / 1000f)
        ViewCompat.requireViewById<TextView>(view, R.id.track_duration).text =
            getString(R.string.track_duration, DateUtils.formatElapsedTime(track.duration / 1000))
        ViewCompat.requireViewById<TextView>(view, R.id.track_elevation_up).text = getString(R.string.track_elevation_up, track.positiveElevation)
        ViewCompat.requireViewById<TextView>(view, R.id.track_elevation_down).text =
            getString(R.string.track_elevation_down, abs(track.negativeElevation))
        ViewCompat.requireViewById<TextView>(view, R.id.track_energy).text = getString(R.string.track_energy, energy)

        mapView = ViewCompat.requireViewById(view, R.id.track_map)
        // Altitude is dropped because the line is drawn flat.
        val points = track.wayPoints.map { GeoPoint(it.latitude, it.longitude) }
        mapView.overlays.add(Polyline(mapView).apply { setPoints(points) })
        mapView.controller.setZoom(16.0)
        // An empty track leaves the map at its default centre.
        points.firstOrNull()?.let { mapView.controller.setCenter(it) }
        return view
    }

    override fun onResume() {
        super.onResume()
        // osmdroid's MapView needs the fragment's resume and pause passed on to it.
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the map's resources. The field then refers to a detached view until the next
        // onCreateView.
        mapView.onDetach()
    }
}
