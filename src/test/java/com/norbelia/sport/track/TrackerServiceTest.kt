/*
 * Exercises TrackerService under Robolectric. Fixes are fed through the shadow LocationManager,
 * and the main looper is idled so the service's listeners run. Results are read from the service's
 * track and from the tracking state stored in PreferencesHelper. The tests cover which fixes
 * become waypoints, how the start and stop intents store states 1 and 2, a start without location
 * permission leaving 0 and stopping the service, and pausing dropping the location listeners while
 * a rebind registers them again. Tests that expect tracking grant fine location first.
 */
package com.norbelia.sport.track

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PreferencesHelper

@RunWith(RobolectricTestRunner::class)
class TrackerServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Longitude stays fixed, so only latitude moves a fix. elapsedRealtimeNanos is derived from
     * the same millisecond time, so both clocks agree. Idling runs the listener before the next
     * fix arrives.
     */
    private fun feed(latitude: Double, altitude: Double, accuracy: Float, time: Long) {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = 16.37
            it.altitude = altitude
            it.accuracy = accuracy
            it.time = time
            it.elapsedRealtimeNanos = time * 1_000_000
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun intent(action: String) = Intent(app, TrackerService::class.java).setAction(action)

    @Test
    fun recordingKeepsAcceptedFixesAsWayPoints() {
        grantLocation()
        // The service is created and bound but gets no start intent; tracking is started by
        // calling startTracking directly.
        val service = Robolectric.buildService(TrackerService::class.java).create().bind().get()
        service.startTracking()
        // Fix times are offsets from the current wall time, 5 s apart.
        val now = System.currentTimeMillis()
        feed(48.2000, 100.0, 5f, now + 1_000)
        feed(48.2010, 120.0, 5f, now + 6_000) // about 111 m further, 20 m higher
        feed(48.2020, 120.0, 60f, now + 11_000) // too inaccurate for a waypoint
        feed(48.20103, 110.0, 5f, now + 16_000) // 3 m from the last waypoint: within the fixes' accuracy

        val track = service.track
        assertEquals(2, track.wayPoints.size)
        assertEquals(48.2010, track.wayPoints[1].latitude, 1e-9)
        // Length is the step between the two kept waypoints: 0.001° of latitude is about 111.2 m,
        // checked to within 1 m.
        assertEquals(111.2, track.length.toDouble(), 1.0)
        // Only the 20 m climb between kept waypoints counts; the 110 m fix was not kept and adds
        // nothing.
        assertEquals(20.0, track.positiveElevation, 1e-9)
        assertEquals(1, PreferencesHelper.loadTrackingState())
    }

    @Test
    fun startAndStopIntentsChangeTheStoredTrackingState() {
        grantLocation()
        // startCommand(0, 1) delivers the start intent with flags 0 and start id 1.
        val controller = Robolectric.buildService(TrackerService::class.java, intent(TrackerService.ACTION_START))
            .create().startCommand(0, 1)
        assertEquals(1, PreferencesHelper.loadTrackingState())
        assertNotNull(shadowOf(controller.get()).lastForegroundNotification)

        // The same controller delivers the stop intent as start id 2; the stored state becomes 2,
        // not 0.
        controller.withIntent(intent(TrackerService.ACTION_STOP)).startCommand(0, 2)
        assertEquals(2, PreferencesHelper.loadTrackingState())
    }

    @Test
    fun startWithoutLocationPermissionStopsTheService() {
        // No permission is granted in this test.
        val controller = Robolectric.buildService(TrackerService::class.java, intent(TrackerService.ACTION_START))
            .create().startCommand(0, 1)
        // The state stays 0 and the service calls stopSelf.
        assertEquals(0, PreferencesHelper.loadTrackingState())
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun pauseKeepsTheStateAndBindingAgainRestartsTheListeners() {
        grantLocation()
        val controller = Robolectric.buildService(TrackerService::class.java).create().bind()
        val service = controller.get()
        service.startTracking()
        // stop leaves state 2, and pause keeps that state while removing every location listener.
        service.stop()
        service.pause()
        assertEquals(2, service.trackingState)
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty())

        // After unbind and rebind, the GPS and network listener counts add up to 2, so the check
        // passes however the two are split between the providers.
        controller.unbind().rebind()
        assertEquals(2, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size +
            shadowOf(locationManager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size)
    }
}
