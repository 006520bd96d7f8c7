/*
 * Robolectric tests that drive MapFragment through its buttons, dialogs and map taps, then check
 * the tracking state the service reports, the stored preferences and the files written. JUnit
 * makes a new instance for each test, so each test gets its own service binding, MainActivity and
 * map fragment from the fields. Permissions are either answered through MapScreen when the app
 * asks, or granted up front with grantAll, which lets a test start tracking directly.
 */
package com.norbelia.sport.track

import android.Manifest
import android.content.ComponentName
import android.content.DialogInterface
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.norbelia.sport.R
import com.norbelia.sport.track.core.Track
import com.norbelia.sport.track.core.WayPoint
import com.norbelia.total.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.PaceEstimator
import unnamed.PreferencesHelper
import unnamed.TrackFileExporter
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Field initialisers run in order, so the service is bound before MainActivity is set up and
     * the fragment is looked up.
     */
    private val service = MapScreen.bindTrackerService()
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val map = MapScreen.mapFragment(activity)

    private fun click(id: Int) = map.requireView().findViewById<View>(id)!!.performClick()

    private fun shown(id: Int) = map.requireView().findViewById<View>(id)!!.visibility == View.VISIBLE

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun grantAll() = shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACTIVITY_RECOGNITION
    )

    @Test
    fun recordAsksForThePermissionsAndTheActivityTypeThenRecords() {
        // In state 0, pressing the main button starts a chain: a location prompt, an
        // activity-recognition prompt after 100 ms of idling, then the activity-type dialog whose
        // radio choice is stored.
        click(R.id.stop_button)
        MapScreen.answerPermissions(activity, grant = true) // location
        MapScreen.idle(100)
        MapScreen.answerPermissions(activity, grant = true) // activity recognition
        val dialog = latestDialog()!!
        dialog.findViewById<RadioButton>(R.id.radio_running)!!.isChecked = true
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        MapScreen.idle()

        // The chosen radio button is stored by its ActivityType name, and state 1 gives the button
        // the map_stop text, as TrackLayout does for a running track.
        assertEquals("RUNNING", PreferencesHelper.loadActivityType())
        assertEquals(1, service.trackingState)
        assertEquals(app.getString(R.string.map_stop), map.requireView().findViewById<TextView>(R.id.stop_button)!!.text)
    }

    @Test
    fun deniedLocationStartsNothing() {
        click(R.id.stop_button)
        MapScreen.answerPermissions(activity, grant = false)
        MapScreen.idle(1000)

        // A denial ends the chain: no dialog, no further permission screen, and state 0 both in
        // the service and in the preferences.
        assertNull(latestDialog())
        assertNull(shadowOf(activity).nextStartedActivityForResult) // no further prompt
        assertEquals(0, service.trackingState)
        assertEquals(0, PreferencesHelper.loadTrackingState())
    }

    @Test
    fun leavingWhileTheBindingIsRetriedEndsTheRetries() {
        grantAll()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, TrackerService::class.java))
        controller.pause().stop().start().resume() // the map binds again, which now fails
        map.onActivityTypeSelected(PaceEstimator.ActivityType.RUNNING) // retries every 500 ms for 8 s
        controller.pause().stop().destroy()
        // Advancing 8000 ms covers the whole retry window (16 tries at 500 ms) after the activity
        // is gone; state 0 shows that no late retry started tracking.
        MapScreen.idle(8000)
        assertEquals(0, service.trackingState)
    }

    @Test
    fun stopResumeAndClearFollowTheTrackingState() {
        grantAll()
        service.startTracking()
        // While tracking runs, the main button pauses, and state 2 swaps it for resume, finish and
        // clear. Clear from state 2 returns to state 0 and the record button.
        click(R.id.stop_button)
        assertEquals(2, service.trackingState)
        assertTrue(shown(R.id.resume_button) && shown(R.id.finish_button) && shown(R.id.clear_button) && !shown(R.id.stop_button))

        click(R.id.resume_button)
        assertEquals(1, service.trackingState)
        assertTrue(shown(R.id.stop_button) && !shown(R.id.resume_button))

        click(R.id.stop_button)
        click(R.id.clear_button)
        assertEquals(0, service.trackingState)
        assertTrue(shown(R.id.stop_button) && !shown(R.id.clear_button))
    }

    @Test
    fun mapTapAddsAPoint() {
        val mapView = map.requireView().findViewById<MapView>(R.id.map_view)!!
        // An ACTION_UP at pixel (40, 60) is handed straight to the events overlay. The expected
        // point is the projection of the same pixel, so the test does not depend on the map's
        // centre or zoom.
        val tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 40f, 60f, 0)
        mapView.overlays.filterIsInstance<MapEventsOverlay>().single().onSingleTapConfirmed(tap, mapView)

        val tapped = mapView.projection.fromPixels(40, 60)
        // single() also checks that the tap added exactly one point, with no recording started.
        val point = service.track.wayPoints.single()
        assertEquals(tapped.latitude, point.latitude, 1e-9)
        assertEquals(tapped.longitude, point.longitude, 1e-9)
    }

    @Test
    fun finishAsksAboutAnEmptyTrackAndSavesAndShowsOneWithPoints() {
        grantAll()
        service.startTracking()
        click(R.id.stop_button)
        click(R.id.finish_button)
        val dialog = latestDialog()!!
        // When a paused track has no points, finish asks first; the positive answer resumes
        // recording, giving state 1.
        assertEquals(app.getString(R.string.empty_track_dialog_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        MapScreen.idle()
        assertEquals(1, service.trackingState)

        click(R.id.stop_button)
        PreferencesHelper.saveActivityType("RUNNING")
        // The expected texts follow from these numbers: 1500 m is 1.50 km, 600 000 ms is 10:00,
        // and the negative descent is shown without its sign.
        val track = Track(length = 1500f, duration = 600_000, positiveElevation = 12.0, negativeElevation = -8.0)
        track.wayPoints.add(WayPoint("gps", 48.20, 16.37, 200.0, 5f, 1_000))
        track.wayPoints.add(WayPoint("gps", 48.21, 16.37, 204.0, 5f, 601_000))
        service.updateTrack(track)
        MapScreen.idle(1000) // the map takes the service's track on its next poll
        click(R.id.finish_button)
        // The switch to TrackFragment is waited for, not expected right after the click.
        StandInServer.waitUntil { MapScreen.shownFragment(activity) is TrackFragment }

        val shown = MapScreen.shownFragment(activity) as TrackFragment
        val arguments = shown.requireArguments()
        assertTrue(File(Uri.parse(arguments.getString("ArgTrackFileUri")).path!!).isFile)
        // The GPX writes latitudes with seven decimals, so 48.21 appears as 48.2100000.
        assertTrue(File(Uri.parse(arguments.getString("ArgGpxFileUri")).path!!).readText().contains("<trkpt lat=\"48.2100000\""))
        // The track id and both file names come from the track's recordingStart time.
        assertEquals(track.recordingStart.time, arguments.getLong("ArgTrackId"))
        fun text(id: Int) = shown.requireView().findViewById<TextView>(id)!!.text.toString()
        assertEquals(track.toTracklistElement(app).name, text(R.id.track_title))
        assertEquals("Distance: 1.50 km", text(R.id.track_distance))
        assertEquals("Duration: 10:00", text(R.id.track_duration))
        assertEquals("Elevation up: 12 m", text(R.id.track_elevation_up))
        assertEquals("Elevation down: 8 m", text(R.id.track_elevation_down))
        assertEquals("Energy: 114 kcal", text(R.id.track_energy))
        assertEquals(0, service.trackingState)
    }

    @Test
    fun leavingWhileTheTrackIsSavedStillSavesIt() {
        grantAll()
        service.startTracking()
        click(R.id.stop_button)
        val track = Track()
        track.wayPoints.add(WayPoint("gps", 48.20, 16.37, 200.0, 5f, 1_000))
        service.updateTrack(track)
        MapScreen.idle(1000)
        val errors = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions thrown without a handler on any thread are collected here instead of being
        // lost. The old handler is put back in finally, so later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> errors += e }
        try {
            click(R.id.finish_button)
            controller.pause().stop().destroy()
            val gpx = File(TrackFileExporter.gpxUri(app, track).path!!)
            // The GPX file is complete once it ends with the closing tag that exportTrack writes
            // last.
            StandInServer.waitUntil { gpx.isFile && gpx.readText().endsWith("</gpx>\n") }
            repeat(30) { Thread.sleep(10); MapScreen.idle() } // the save's last step comes to the main thread
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        // No thread failed even though the activity was destroyed mid-save, and the JSON file was
        // still written.
        assertEquals(emptyList<Throwable>(), errors)
        assertTrue(File(TrackFileExporter.trackUri(app, track).path!!).isFile)
    }
}
