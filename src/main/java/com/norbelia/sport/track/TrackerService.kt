package com.norbelia.sport.track

import android.Manifest
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationManager
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationListenerCompat
import com.norbelia.sport.R
import com.norbelia.sport.track.core.Track
import com.norbelia.sport.track.core.WayPoint
import unnamed.LocationHelper
import unnamed.Logger
import unnamed.PreferencesHelper
import java.util.Date

/**
 * Records the track. It listens to GPS and network fixes, keeps the current location, and while
 * recording turns each fix that LocationHelper's rules accept into a waypoint. The tracking state
 * (0 ready, 1 running, 2 paused) is written to PreferencesHelper on every change, since the Quick
 * Settings tile and MapFragment learn it from there. It runs in the foreground while it holds a track.
 */
class TrackerService : Service() {

    inner class Binder : android.os.Binder() {
        fun getService(): TrackerService = this@TrackerService
    }

    private val tag = Logger.tagFor(TrackerService::class.java)
    private val binder = Binder()
    private lateinit var locationManager: LocationManager
    private val listeningProviders = mutableSetOf<String>()
    private val locationListener = LocationListenerCompat { onNewLocation(it) }

    /** Whether the service was started (and not stopped since), so it outlives the UI's binding. */
    private var started = false
    private var foreground = false

    /** elapsedRealtime of the last time the recording duration was brought up to date. */
    private var lastTick = 0L

    var trackingState = 0
        private set
    lateinit var currentLocation: Location
        private set
    var track = Track()
        private set

    /** The map follows the location while recording. */
    var followLocation = false
        private set

    /** Set when the user asks for a location (setLocation), cleared when the state changes; the map centres on it once per request. */
    var centerOnLocation = false
        private set

    override fun onCreate() {
        super.onCreate()
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(getString(R.string.tracker_notification_channel)).build()
        )
        currentLocation = LocationHelper.instance.getLastKnownBestLocation(this)
        // A new service holds no track, whatever an earlier process left in the preferences.
        setTrackingState(0)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        started = true
        when (intent?.action) {
            ACTION_START -> startTracking()
            ACTION_STOP -> stop()
            else -> startInForeground()
        }
        // Without the location permission the service cannot go to the foreground, so it ends here.
        if (!foreground) {
            started = false
            stopSelf()
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        startLocationListeners()
        return binder
    }

    /** Listeners that pause() stopped come back when the UI binds again. */
    override fun onRebind(intent: Intent) {
        startLocationListeners()
    }

    override fun onUnbind(intent: Intent): Boolean = true

    override fun onDestroy() {
        pause()
        super.onDestroy()
    }

    /** Starts recording: from ready the track's recording starts now; from paused it goes on. */
    fun startTracking() {
        if (trackingState == 0) track.recordingStart = Date()
        resume()
    }

    /** Records again after stop(). */
    fun resume() {
        if (!hasLocationPermission()) {
            Logger.warn(tag, "Cannot record without location permission")
            return
        }
        tick()
        startLocationListeners()
        setTrackingState(1)
        // Started, not only bound, so recording goes on when the UI unbinds.
        if (!started) {
            started = true
            startService(Intent(this, TrackerService::class.java))
        }
        startInForeground()
    }

    /** Stops recording and keeps the track. */
    fun stop() {
        if (trackingState != 1) return
        tick()
        setTrackingState(2)
        startInForeground()
    }

    /** Drops the track and returns to ready; the service then has nothing to keep in the foreground. */
    fun clearTrack() {
        track = Track()
        setTrackingState(0)
        leaveForeground()
    }

    /** Stops the location listeners; the tracking state stays as it is. */
    fun pause() {
        locationManager.removeUpdates(locationListener)
        listeningProviders.clear()
    }

    /** The UI stops taking updates: a service that holds no track leaves the foreground. */
    fun unbindUpdates() {
        if (trackingState == 0) leaveForeground()
    }

    fun updateTrack(track: Track) {
        this.track = track
    }

    fun setLocation(location: Location) {
        currentLocation = location
        centerOnLocation = true
    }

    /** Listens to GPS and network fixes; providers already listened to are left alone. */
    fun startLocationListeners() {
        if (!hasLocationPermission()) {
            Logger.warn(tag, "No location permission, location listeners not started")
            return
        }
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            if (provider in listeningProviders || provider !in locationManager.allProviders) continue
            locationManager.requestLocationUpdates(provider, 1000L, 0f, locationListener, Looper.getMainLooper())
            listeningProviders.add(provider)
        }
    }

    fun ensureLocationListeners() {
        Logger.info(tag, "Listening to $listeningProviders")
        startLocationListeners()
    }

    private fun onNewLocation(location: Location) {
        val helper = LocationHelper.instance
        if (!helper.isBetterLocation(location, currentLocation)) return
        currentLocation = location
        if (trackingState != 1 || !helper.isAccuracyAcceptable(location, DESIRED_ACCURACY)) return
        val previous = track.wayPoints.lastOrNull()?.toLocation()
        if (!helper.isMovementSignificant(previous, location, 1)) return
        if (previous != null) {
            track.length += helper.distanceBetween(previous, location)
            helper.updateElevation(location.altitude, previous.altitude, track)
        }
        track.wayPoints.add(WayPoint(location))
        tick()
    }

    /** Adds the time recorded since the last tick to the track's duration. */
    private fun tick() {
        val now = SystemClock.elapsedRealtime()
        if (trackingState == 1) track.duration += now - lastTick
        lastTick = now
    }

    private fun setTrackingState(state: Int) {
        trackingState = state
        followLocation = state == 1
        centerOnLocation = false
        PreferencesHelper.saveTrackingState(state)
    }

    private fun hasLocationPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Shows the notification for the current state; on API 34 this needs the location permission. */
    private fun startInForeground() {
        if (!hasLocationPermission()) return
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        foreground = true
    }

    private fun leaveForeground() {
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        foreground = false
        started = false
        stopSelf()
    }

    private fun notification(): Notification {
        val title = when (trackingState) {
            1 -> R.string.tracker_notification_running
            2 -> R.string.tracker_notification_paused
            else -> R.string.tracker_notification_ready
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.tile_icon)
            .setContentTitle(getString(title))
            .setOngoing(true)
            .build()
    }

    companion object {
        const val ACTION_START = "com.norbelia.sport.track.action.START"
        const val ACTION_STOP = "com.norbelia.sport.track.action.STOP"
        private const val CHANNEL_ID = "tracker"
        private const val NOTIFICATION_ID = 1

        /** Accuracy in metres a fix must beat to become a waypoint (network fixes get 10 m more). */
        private const val DESIRED_ACCURACY = 30
    }
}
