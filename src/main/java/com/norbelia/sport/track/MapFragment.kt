/*
 * Shows the live tracking map and drives a TrackerService it binds to in onStart and unbinds from
 * in onStop. Once the connection arrives, locationUpdater polls the service every second on the
 * main-thread handler. Each poll copies location, track, follow flags and tracking state into
 * fields and pushes them into TrackLayout. Buttons and dialog callbacks run the start, stop,
 * resume, clear and finish flows; start and resume first check permissions through XXPermissions,
 * whose request callbacks re-enter those flows. When the service is not yet bound, the flows start
 * it, bind it, then poll serviceBound with a bounded retry chain. Finishing saves and exports the
 * track on an IO coroutine, then navigates to its detail screen.
 */
package com.norbelia.sport.track

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import com.norbelia.sport.R
import com.norbelia.sport.track.core.Track
import com.norbelia.sport.track.core.TracklistElement
import com.norbelia.total.xxpermission.XXPermissionDescription
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityTypeDialog
import unnamed.LocationHelper
import unnamed.Logger
import unnamed.MapEvents
import unnamed.MapThemes
import unnamed.PaceEstimator
import unnamed.PermissionUtils
import unnamed.PreferencesHelper
import unnamed.RetryCounter
import unnamed.SaveTrackDialog
import unnamed.TrackFileExporter
import unnamed.TrackHelper
import unnamed.TrackLayout

/**
 * The fragment is its own listener: it passes `this` to TrackLayout, SaveTrackDialog and
 * ActivityTypeDialog, and their callbacks arrive through the overrides below.
 */
class MapFragment : InjectableMapFragment(),
    MapEvents.Listener,
    SaveTrackDialog.Listener,
    ActivityTypeDialog.Listener {
    
    private val logTag = Logger.tagFor(MapFragment::class.java)
    
    /**
     * Becomes true only in onServiceConnected and is cleared by releaseService and onStop. Every
     * use of trackerService sits behind this flag, since trackerService is lateinit and reading it
     * before the first connection throws UninitializedPropertyAccessException.
     */
    private var serviceBound = false
    
    /**
     * Uses the values named in stopTracking: 0 ready, 1 running, 2 paused. It is loaded from
     * preferences in onCreate, taken from the service on connect and on each poll, and reloaded
     * when the "prefTrackingState" preference changes.
     */
    private var trackingState = 0
    
    /**
     * Built in onCreateView; onPause, onResume and onDestroyView check isInitialized before
     * touching it.
     */
    private lateinit var layout: TrackLayout
    
    /**
     * Copied from the service on every poll and handed, with centerOnLocation, to
     * layout.setFollowing.
     */
    private var followLocation = false
    
    private var centerOnLocation = false
    
    /**
     * Seeded in onCreate so onCreateView can hand it to TrackLayout. After that it is overwritten
     * by each poll, by the center button, by a location grant and by startTrackingWithLocation.
     */
    private lateinit var currentBestLocation: Location
    
    /**
     * Bound to the main looper, so the poll, the retry chains and the delayed starts all run on
     * the UI thread where layout may be touched. onDestroyView empties its whole queue.
     */
    private val handler = Handler(Looper.getMainLooper())
    
    /**
     * A local copy that each poll replaces with the service's track. onMapTap edits it and sends
     * it back, and finishTrack saves whatever it holds at that moment.
     */
    private var track = Track()
    
    /**
     * Kept in a field so that the very instance registered in onServiceConnected is the one
     * releaseService unregisters.
     */
    private val prefListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            onPrefsChanged(sharedPreferences, key)
        }
    
    /**
     * Assigned only in onServiceConnected from the binder and kept after unbinding; serviceBound
     * decides whether it may be used.
     */
    private lateinit var trackerService: TrackerService
    
    /**
     * Defines callbacks for service binding, passed to bindService().
     */
    private val serviceConnection =  object : ServiceConnection{
        // Connection callbacks arrive on the main thread. The flag is raised first, so the retry
        // chains and the poll see the service as soon as they next run.
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            Logger.info(logTag, "ServiceConnection.onServiceConnected called")
            serviceBound = true
            // Bound to TrackerService: cast the IBinder to get the service instance.
            val binder = service as TrackerService.Binder
            // The binder's getService() hands back the running service, and all later calls go
            // straight to it.
            trackerService = binder.getService()
            
            // Sync UI state with the service
            trackingState = trackerService.trackingState
            // Takes the service's state over the one loaded from preferences in onCreate, so the
            // buttons match a session that is already running.
            layout.setTrackingState(trackingState)
            // Registered only while bound; releaseService holds the matching unregister, so
            // connect and release keep the pair balanced.
            PreferencesHelper.registerPreferenceChangeListener(prefListener)
            
            // Check if permissions are already granted
            val hasPermissions = XXPermissions.isGrantedPermissions(
                requireContext(),
                PermissionUtils.toList(
                    PermissionLists.getAccessFineLocationPermission(),
                    PermissionLists.getAccessCoarseLocationPermission()
                )
            )
            // The permission check only logs here. Prompting happens in the button flows.
            if (hasPermissions) {
                Logger.info(logTag, "Service connected with location permissions granted.")
            } else {
                Logger.warn(logTag, "Service connected but location permissions not granted.")
            }
            
            // Start periodic updates
            handler.removeCallbacks(locationUpdater)
            // Removing any queued poll before posting keeps a single one-second chain even when
            // the service connects again. A delay of 0 runs the first poll on the next turn of the
            // main loop.
            handler.postDelayed(locationUpdater, 0)
        }
        
        // The framework calls this when the service's process goes away while the binding itself
        // stays registered. Only the flag, the preference listener and the poll are dropped here,
        // and a later onServiceConnected restarts them.
        override fun onServiceDisconnected(name: ComponentName) {
            Logger.warn(logTag, "ServiceConnection.onServiceDisconnected called")
            releaseService()
        }
    }
    
    /**
     * Reads the service's current location, track, follow flags and state, then redraws the
     * marker, track line and follow mode from them. Because the track field is replaced on every
     * run, local edits to it survive only if they were first sent to the service.
     */
    private val locationUpdater = object : Runnable {
        override fun run() {
            if (serviceBound) {
                currentBestLocation = trackerService.currentLocation
                track = trackerService.track
                followLocation = trackerService.followLocation
                centerOnLocation = trackerService.centerOnLocation
                trackingState = trackerService.trackingState
                
                layout.updateLocation(currentBestLocation, trackingState)
                layout.updateTrack(track, trackingState)
                layout.showTrack(track)
                // Centering runs only while layout.isCentered is false, so a map that is already
                // centered is not moved on each tick.
                if (!layout.isCentered) {
                    layout.centerOn(currentBestLocation, true)
                }
                layout.setFollowing(followLocation, centerOnLocation)
                
                // The runnable re-posts itself at the end of both branches. The chain ends only
                // through releaseService or onDestroyView.
                handler.postDelayed(this, 1000)
            } else {
                Logger.warn(logTag, "Service not bound, skipping location update")
                // The chain stays alive while unbound, so polling resumes by itself if the flag
                // turns true without a new post.
                handler.postDelayed(this, 1000)
            }
        }
    }
    
    /**
     * Both values are read before the view exists because onCreateView passes them to the
     * TrackLayout constructor.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentBestLocation = LocationHelper.instance.getLastKnownBestLocation(activity!!)
        trackingState = PreferencesHelper.loadTrackingState()
    }
    
    /**
     * The stop button goes to stopTracking, which in state 0 opens the start flow instead of
     * stopping anything.
     */
    override fun onCreateView(
                              inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        val theme = MapThemes.themeFor(activity!!)
        layout = TrackLayout(
            context = activity!!, listener = this, inflater = inflater,
            container = container, theme = theme, currentLocation = currentBestLocation,
            trackingState = trackingState
        )
        // requireActivity() is evaluated once here. The center listener keeps that activity as its
        // context for getLastKnownBestLocation.
        layout.centerButton.setOnClickListener(onCenterButtonClick(requireActivity()))
        layout.stopButton.setOnClickListener(onStopButtonClick())
        layout.finishButton.setOnClickListener(onFinishButtonClick())
        layout.clearButton.setOnClickListener(onClearButtonClick())
        layout.resumeButton.setOnClickListener(onResumeButtonClick())
        return layout.root
    }
    
    /**
     * Emptying the queue also removes locationUpdater. onServiceConnected posts it again after the
     * next bind.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (this::layout.isInitialized) {
            layout.destroy()
        }
        // Bind retries and posted starts still pending end with the view.
        handler.removeCallbacksAndMessages(null)
    }
    
    /**
     * The last location is handed to layout.saveLocation before the layout pauses.
     */
    override fun onPause() {
        super.onPause()
        if (this::layout.isInitialized) {
            layout.saveLocation(currentBestLocation)
            layout.pause()
        }
        // Keep the service's updates while tracking is running
        if (serviceBound && trackingState != 1) {
            // Example: in state 0 or 2 with the service bound, the service is paused and its
            // updates unbound; in state 1 both calls are skipped.
            trackerService.pause()
            trackerService.unbindUpdates()
        }
    }
    
    /**
     * Only the layout is resumed here. Service updates paused in onPause are not restarted by this
     * method, and the permission check only produces a log line.
     */
    override fun onResume() {
        super.onResume()
        if (this::layout.isInitialized) {
            layout.resume()
        }
        
        if (serviceBound) {
            val hasPermissions = XXPermissions.isGrantedPermissions(
                requireContext(),
                PermissionUtils.toList(
                    PermissionLists.getAccessFineLocationPermission(),
                    PermissionLists.getAccessCoarseLocationPermission()
                )
            )
            if (hasPermissions) {
                Logger.info(
                    logTag,
                    "Fragment resumed with location permissions and bound service."
                )
            }
        }
    }
    
    /**
     * Taps while unbound are ignored. The new track from TrackHelper.addPoint is drawn at once and
     * then sent to the service; without that send, the next poll would replace the field with the
     * service's track and the point would disappear.
     */
    override fun onMapTap(lat: Double, lon: Double) {
        super.onMapTap(lat, lon)
        if (serviceBound) {
            // Add the tapped position to the track
            track =
                TrackHelper.addPoint(activity!!, track, lat, lon)
            layout.updateTrack(track, trackingState)
            trackerService.updateTrack(track)
        }
    }
    
    /**
     * Without location permission the request result goes to onLocationPermissionResult. There,
     * with the service bound and state 0, a grant also posts startTrackingNow, so a first tap on
     * center can lead into the start flow.
     */
    private fun onCenterButtonClick(context: Context) = View.OnClickListener {
        // Check location permissions using XXPermissions
        if (!XXPermissions.isGrantedPermissions(
                requireContext(),
                PermissionUtils.toList(
                    PermissionLists.getAccessFineLocationPermission(),
                    PermissionLists.getAccessCoarseLocationPermission()
                )
            )
        ) {
            Logger.info(
                logTag,
                "Location permission not granted, requesting permission for current location."
            )
            requestLocationPermissions()
        } else {
            // Permissions already granted, get and center location
            currentBestLocation = LocationHelper.instance.getLastKnownBestLocation(context)
            Logger.info(
                logTag,
                "Updated current location for centering: ${currentBestLocation.latitude}, ${currentBestLocation.longitude}"
            )
            
            // Update service with new location if bound
            if (serviceBound) {
                // The service gets the new location before its listeners are started, so the next
                // poll returns this fix rather than an older one.
                trackerService.setLocation(currentBestLocation)
                // IMPORTANT: Manually ensure location listeners are running!
                trackerService.startLocationListeners() // First call to start listeners
                trackerService.ensureLocationListeners() // Second call to be sure
                Logger.info(
                    logTag,
                    "Updated TrackerService location and ensured location listeners are active."
                )
            }
            
            // Drawn directly so the map moves now instead of after the next poll, up to one second
            // later.
            layout.updateLocation(currentBestLocation, trackingState)
            layout.centerOn(currentBestLocation, true)
            Logger.info(logTag, "Centered map to current location.")
        }
    }
    
    private fun onStopButtonClick() = View.OnClickListener {
        stopTracking()
    }
    
    private fun onFinishButtonClick() = View.OnClickListener {
        finishTrack()
    }
    
    /**
     * Only the service's copy is cleared. The local track empties when the next poll copies it
     * over.
     */
    private fun onClearButtonClick() = View.OnClickListener {
        if (serviceBound) {
            trackerService.clearTrack()
        } else {
            Logger.error(logTag, "Cannot clear track: service not bound")
        }
    }
    
    private fun onResumeButtonClick() = View.OnClickListener {
        resumeTracking()
    }
    
    /**
     * Every key other than "prefTrackingState" is ignored. The activity check keeps a late
     * callback from touching layout after the fragment has left its activity. The new value is
     * read through PreferencesHelper, not from prefs.
     */
    private fun onPrefsChanged(prefs: SharedPreferences?, key: String?) {
        when (key) {
            "prefTrackingState" -> {
                if (activity != null) {
                    trackingState = PreferencesHelper.loadTrackingState()
                    layout.setTrackingState(trackingState)
                }
            }
        }
    }
    
    // Called by ActivityTypeDialog once an activity type has been selected
    override fun onActivityTypeSelected(type: PaceEstimator.ActivityType) {
        // Save the activity type
        PreferencesHelper.saveActivityType(type.name)
        // Start tracking after activity type is selected
        startTracking()
    }
    
    /**
     * finishTrack shows SaveTrackDialog with 0 as its second argument. Only a positive answer
     * arriving with requestCode 0 resumes tracking; every other result does nothing.
     */
    override fun onDialogResult(requestCode: Int, positive: Boolean, index: Int, name: String) {
        super.onDialogResult(requestCode, positive, index, name)
        if (requestCode == 0 && positive) {
            resumeTracking()
        }
    }
    
    /**
     * Cancelling the dialog needs no action: state, service and track stay as they were.
     */
    override fun onCancel() {}
    
    /**
     * Each missing permission returns early. The PermissionLists.getActivityRecognitionPermission()
     * request has its own result handler, onStartPermissionResult, which repeats the remaining
     * steps. A missing location permission only logs here and prompts for nothing.
     */
    private fun startTracking() {
        // Check activity recognition permission for Android 10+ using XXPermissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            !XXPermissions.isGrantedPermissions(
                requireContext(),
                PermissionUtils.single(PermissionLists.getActivityRecognitionPermission())
            )
        ) {
            // The request's outcome goes to onStartPermissionResult, so this path stops here even
            // if the user grants.
            requestActivityRecognitionForStart()
            return
        }
        
        // Check location permissions with XXPermissions
        if (!XXPermissions.isGrantedPermissions(
                requireContext(),
                PermissionUtils.toList(
                    PermissionLists.getAccessFineLocationPermission(),
                    PermissionLists.getAccessCoarseLocationPermission()
                )
            )
        ) {
            // Nothing is requested here: with location missing, the start ends and only a log line
            // remains.
            Logger.error(
                logTag,
                "Location permissions not granted, cannot start foreground service"
            )
            return
        }
        
        // Only start tracking when service is bound
        if (serviceBound) {
            // When already bound, the service starts at once and no retry is scheduled.
            trackerService.startTracking()
            Logger.info(logTag, "Started tracking with bound service")
        } else {
            // Check if activity is still valid
            if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
                // bindService and startService need a live activity, so a finishing or destroyed
                // one ends the start here.
                Logger.error(
                    logTag,
                    "Activity is not stable, cannot start tracking"
                )
                return
            }
            
            // Wait for service to bind with retry
            Logger.info(
                logTag,
                "Service not bound, attempting to bind and start..."
            )
            // Started before binding, so the service is running as a started service and not only
            // while this fragment holds the binding.
            startTrackerService()
            try {
                // The Boolean result is only logged. The retry chain below is scheduled whether it
                // is true or false, or whether an exception was caught.
                val bindResult = activity?.bindService(
                    Intent(activity, TrackerService::class.java),
                    serviceConnection, Context.BIND_AUTO_CREATE
                )
                Logger.info(logTag, "bindService result: $bindResult")
            } catch (e: Exception) {
                Logger.error(logTag, "Failed to bind service: ${e.message}")
            }
            
            val maxRetries = 15
            val delay = 500L // Check every 500ms
            // Each check in the chain is 500 ms apart. If the counter starts at 0, up to 15
            // re-posts follow the first check, so the last check lands about 16 × 500 = 8000 ms
            // after this call.
            scheduleStartRetry(maxRetries, delay)
        }
    }
    
    /**
     * A new RetryCounter per call gives each start request its own count and its own chain of
     * posts.
     */
    private fun scheduleStartRetry(maxRetries: Int, delay: Long) {
        val retryCounter = RetryCounter()
        handler.postDelayed({ retryStartCallback(retryCounter, maxRetries, delay) }, delay)
    }
    
    /**
     * The first post goes through this method and every later post calls retryStartTask directly;
     * both paths end in retryStartBinding.
     */
    private fun retryStartCallback(retryCounter: RetryCounter, maxRetries: Int, delay: Long) {
        retryStartTask(retryCounter, maxRetries, delay)
    }
    
    private fun retryStartTask(retryCounter: RetryCounter, maxRetries: Int, delay: Long) {
        retryStartBinding(retryCounter, maxRetries, delay)
    }
    
    /**
     * Example with maxRetries 15: at attempts 3 and still unbound, attempts becomes 4 and another
     * check is posted 500 ms later. At attempts 15 still unbound, the chain ends with an error log
     * and a toast. As soon as a check finds the service bound, tracking starts and no further post
     * is made.
     */
    private fun retryStartBinding(retryCounter: RetryCounter, maxRetries: Int, delay: Long) {
        if (serviceBound) {
            // Service is now bound, start tracking
            trackerService.startTracking()
            Logger.info(
                logTag,
                "Started tracking after service binding (retry ${retryCounter.attempts})"
            )
        } else if (retryCounter.attempts < maxRetries) {
            // Service binding still pending, schedule another check
            retryCounter.attempts++
            Logger.info(
                logTag,
                "Service not bound yet, retry ${retryCounter.attempts}/$maxRetries"
            )
            // This re-post reuses the same counter object, which is how the count carries across
            // checks.
            handler.postDelayed({ retryStartTask(retryCounter, maxRetries, delay) }, delay)
        } else {
            // Max retries reached, give up
            Logger.error(
                logTag,
                "Service binding failed after $maxRetries retries, cannot start tracking"
            )
            // The toast is the only sign to the user that the start did not happen.
            Toast.makeText(
                context,
                R.string.service_bind_failed, Toast.LENGTH_LONG
            ).show()
        }
    }
    
    /**
     * The action depends on state: in 0 the start flow begins, in 1 the bound service is told to
     * stop, and in 2 only layout.showStopped runs, with no call to the service.
     */
    private fun stopTracking() {
        when (trackingState) {
            // ready
            0 -> startTrackingWithLocation()
            
            // running
            1 -> {
                if (serviceBound) {
                    trackerService.stop()
                } else {
                    Logger.error(
                        logTag,
                        "Cannot stop tracking: service not bound"
                    )
                }
            }
            
            // paused
            2 ->
                // update UI
                layout.showStopped()
        }
    }
    
    /**
     * Shared by the three activity-recognition result handlers, so all of them log the same
     * wording.
     */
    private fun logActivityRecognitionResult(allGranted: Boolean) {
        if (allGranted) {
            Logger.info(logTag, "Request result: Activity Recognition permission has been granted.")
        } else {
            Logger.info(logTag, "Request result: Activity Recognition permission has NOT been granted.")
        }
    }
    
    /**
     * An empty track opens SaveTrackDialog instead of saving, and its positive answer is routed
     * through onDialogResult to resumeTracking. A non-empty track is saved, exported and cleared
     * from the service off the main thread, then its detail screen opens.
     */
    private fun finishTrack() {
        if (track.wayPoints.isEmpty()) {
            val dlg = SaveTrackDialog(this)
            dlg.show(
                activity!!, 0, R.string.empty_track_dialog_title,
                R.string.empty_track_dialog_message, R.string.empty_track_dialog_button
            )
        } else {
            // Taken before the save starts, which still ends if the user leaves meanwhile.
            val activity = requireActivity()
            val viewLifecycle = viewLifecycleOwner
            CoroutineScope(Dispatchers.IO).launch {
                // Both URIs are written into track before saveTrack and exportTrack run, so the
                // saved data and the element built for navigation carry them.
                track.trackUriString = TrackFileExporter.trackUri(
                    activity, track
                ).toString()
                track.gpxUriString = TrackFileExporter.gpxUri(
                    activity, track
                ).toString()
                TrackFileExporter.saveTrack(track, true)
                TrackFileExporter.exportTrack(
                    activity,
                    track
                )
                // The service's copy is cleared only after save and export have returned, so a
                // failure in either leaves it in place.
                if (serviceBound) {
                    trackerService.clearTrack()
                }
                // Navigation is view work: it waits on the main thread until the map is resumed, and
                // is dropped if the map's view is destroyed first.
                viewLifecycle.withResumed {
                    openTrackDetail(
                        track.toTracklistElement(activity)
                    )
                }
            }
        }
    }
    
    /**
     * The four argument keys are plain string literals. Renaming one here needs the same change
     * wherever the action_map_to_track destination reads its arguments.
     */
    private fun openTrackDetail(trackElement: TracklistElement) {
        val bundle = Bundle()
        bundle.putString("ArgTrackTitle", trackElement.name)
        bundle.putString("ArgTrackFileUri", trackElement.trackUriString)
        bundle.putString("ArgGpxFileUri", trackElement.gpxUriString)
        bundle.putLong("ArgTrackId", TrackHelper.trackId(trackElement))
        findNavController().navigate(R.id.action_map_to_track, bundle)
    }
    
    /**
     * Binding here and unbinding in onStop ties the connection to the fragment's started period.
     * BIND_AUTO_CREATE creates the service when it is not running.
     */
    override fun onStart() {
        super.onStart()
        // Only bind if not already bound
        if (!serviceBound) {
            Logger.info(logTag, "Binding to TrackerService in onStart")
            activity?.bindService(
                Intent(activity, TrackerService::class.java),
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        } else {
            Logger.info(logTag, "Service already bound in onStart")
        }
    }
    
    /**
     * unbindService throws IllegalArgumentException for a connection that is not registered, hence
     * the try. releaseService runs in every case, so polling and the preference listener always
     * stop here.
     */
    override fun onStop() {
        super.onStop()
        try {
            if (serviceBound) {
                Logger.info(logTag, "Unbinding service in onStop")
                activity?.unbindService(serviceConnection)
                serviceBound = false
            }
        } catch (e: Exception) {
            Logger.error(logTag, "Error unbinding service in onStop: ${e.message}")
        }
        releaseService()
    }
    
    /**
     * Only clears local state and stops polling; it never unbinds, so callers that own a binding
     * call unbindService themselves. Repeated calls leave the same result.
     */
    private fun releaseService() {
        serviceBound = false
        PreferencesHelper.unregisterPreferenceChangeListener(prefListener)
        handler.removeCallbacks(locationUpdater)
    }
    
    /**
     * From API 26 startForegroundService is used; older versions use startService.
     */
    private fun startTrackerService() {
        val serviceIntent = Intent(activity, TrackerService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) activity?.startForegroundService(
            serviceIntent
        )
        else activity?.startService(serviceIntent)
    }
    
    /**
     * Requests the location permissions; the result is handled in onLocationPermissionResult.
     */
    private fun requestLocationPermissions() {
        // The lambda hands both result lists to onLocationPermissionResult, which treats the
        // request as granted only when the denied list is empty.
        XXPermissions.with(this)
            .permissions(
                PermissionUtils.toList(
                    PermissionLists.getAccessFineLocationPermission(),
                    PermissionLists.getAccessCoarseLocationPermission()
                )
            )
            .description(
                XXPermissionDescription(
                    getString(R.string.location_permission_title),
                    getString(R.string.location_permission_description),
                    false
                )
            )
            .request { granted: List<IPermission>, denied: List<IPermission> ->
                onLocationPermissionResult(
                    granted,
                    denied
                )
            }
    }
    
    /**
     * Only startTracking asks through this method; its result continues the start in
     * onStartPermissionResult.
     */
    private fun requestActivityRecognitionForStart() {
        XXPermissions.with(this)
            .permissions(PermissionUtils.single(PermissionLists.getActivityRecognitionPermission()))
            .description(
                XXPermissionDescription(
                    getString(R.string.activity_recognition_permission_title),
                    getString(R.string.activity_recognition_permission_description),
                    false
                )
            )
            .request { granted: List<IPermission>, denied: List<IPermission> ->
                onStartPermissionResult(
                    granted,
                    denied
                )
            }
    }
    
    /**
     * Only resumeTracking asks through this method, and its result continues the resume in
     * onResumePermissionResult.
     */
    private fun requestActivityRecognitionForResume() {
        XXPermissions.with(this)
            .permissions(PermissionUtils.single(PermissionLists.getActivityRecognitionPermission()))
            .description(
                XXPermissionDescription(
                    getString(R.string.activity_recognition_permission_title),
                    getString(R.string.activity_recognition_permission_description),
                    false
                )
            )
            .request { granted: List<IPermission>, denied: List<IPermission> ->
                onResumePermissionResult(
                    granted,
                    denied
                )
            }
    }
    
    /**
     * Only startTrackingWithLocation asks through this method. Its result goes to
     * onActivityPermissionResult, which opens the activity-type dialog.
     */
    private fun requestActivityRecognitionForCenter() {
        XXPermissions.with(this)
            .permissions(PermissionUtils.single(PermissionLists.getActivityRecognitionPermission()))
            .description(
                XXPermissionDescription(
                    getString(R.string.activity_recognition_permission_title),
                    getString(R.string.activity_recognition_permission_description),
                    false
                )
            )
            .request { granted: List<IPermission>, denied: List<IPermission> ->
                onActivityPermissionResult(
                    granted,
                    denied
                )
            }
    }
    
    /**
     * Counts as granted only when nothing was denied. Example: coarse granted and fine denied
     * takes the denied branch. On a grant with state 0, a start is scheduled: after 100 ms when
     * bound, after 1000 ms through retryStartTrackingIfBound when not. The follow mode is
     * reapplied to the map in every case.
     */
    private fun onLocationPermissionResult(
                                           granted: List<IPermission>,
                                           denied: List<IPermission>
    ) {
        val allGranted = denied.isEmpty()
        if (allGranted) {
            Logger.info(logTag, "Request result: Location permission has been granted.")
            // Taken after the grant because until then the last known location may not have been
            // readable.
            val context = requireContext()
            // Get location immediately after permission granted
            currentBestLocation = LocationHelper.instance.getLastKnownBestLocation(context)
            Logger.info(
                logTag,
                "Updated current location immediately after permission granted: ${currentBestLocation.latitude}, ${currentBestLocation.longitude}"
            )
            
            // Continue with location updates, start tracking if needed
            if (serviceBound) {
                // First manually start the location listeners:
                trackerService.startLocationListeners() // First call to start listeners
                trackerService.ensureLocationListeners() // Second call to check and ensure they're running
                
                // Then hand the new location to the service:
                trackerService.setLocation(currentBestLocation)
                Logger.info(
                    logTag,
                    "Location listeners started and TrackerService location updated after permission granted."
                )
                
                // The map moves here instead of waiting for the next poll.
                layout.updateLocation(currentBestLocation, trackingState)
                layout.centerOn(currentBestLocation, true)
                
                // If tracking isn't already started, start it
                if (trackingState == 0) {
                    // The start runs through startTrackingWithLocation, which checks permissions
                    // again and ends at the activity-type dialog.
                    handler.postDelayed({ startTrackingNow() }, 100)
                }
            } else {
                Logger.warn(
                    logTag,
                    "Service not bound after permission granted, attempting to bind..."
                )
                
                // Directly update the map view even before service is fully bound
                layout.updateLocation(currentBestLocation, trackingState)
                layout.centerOn(currentBestLocation, true)
                Logger.info(
                    logTag,
                    "Updated map display immediately after permission granted, even without bound service."
                )
                
                // No bind is started here; the later retry only works if onStart or another flow
                // has bound the service by then.
                Logger.warn(logTag, "Service not bound after permission grant, may need to restart operation")
                
                if (trackingState == 0) {
                    // Retry after 1 second to allow time for service binding
                    handler.postDelayed({ retryStartTrackingIfBound() }, 1000)
                }
            }
        } else {
            try {
                // If service is bound but permissions denied, unbind
                if (serviceBound) {
                    // Unbinding clears the connection, and because releaseService lowers
                    // serviceBound, the next onStart binds again.
                    activity?.unbindService(serviceConnection)
                    releaseService()
                }
            } catch (e: Exception) {
                Logger.error(
                    logTag, "Error unbinding service: ${e.message}"
                )
            }
            Logger.info(logTag, "Location permission denied by user.")
        }
        
        // Update the map view regardless of permission status
        layout.setFollowing(followLocation, centerOnLocation)
    }
    
    /**
     * A denial only logs, and a missing location permission ends this path without a prompt.
     */
    private fun onStartPermissionResult(
                                        granted: List<IPermission>,
                                        denied: List<IPermission>
    ) {
        val allGranted = denied.isEmpty()
        logActivityRecognitionResult(allGranted)
        if (allGranted) {
            // Now start tracking: we have activity recognition permission
            if (!XXPermissions.isGrantedPermissions(
                    requireContext(),
                    PermissionUtils.toList(
                        PermissionLists.getAccessFineLocationPermission(),
                        PermissionLists.getAccessCoarseLocationPermission()
                    )
                )
            ) {
                Logger.error(
                    logTag,
                    "Location permissions not granted, cannot start foreground service"
                )
                return
            }
            if (serviceBound) {
                trackerService.startTracking()
                Logger.info(
                    logTag,
                    "Started tracking with bound service"
                )
            } else {
                // Unlike resumeTracking, this path starts the service only when it is not already
                // bound.
                if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed) {
                    startTrackerService()
                    try {
                        val bindResult = activity?.bindService(
                            Intent(activity, TrackerService::class.java),
                            serviceConnection,
                            Context.BIND_AUTO_CREATE
                        )
                        Logger.info(
                            logTag,
                            "bindService result for doStart: $bindResult"
                        )
                    } catch (e: Exception) {
                        Logger.error(
                            logTag,
                            "Failed to bind service for doStart: ${e.message}"
                        )
                    }
                    val maxRetries = 15
                    val delay = 500L
                    scheduleStartRetry(maxRetries, delay)
                } else {
                    Logger.error(
                        logTag,
                        "Activity is not stable, cannot start tracking from doStart"
                    )
                }
            }
        }
    }
    
    /**
     * When bound, only resume() is called here, whereas resumeTracking also runs
     * startTrackerService in that case.
     */
    private fun onResumePermissionResult(
                                         granted: List<IPermission>,
                                         denied: List<IPermission>
    ) {
        val allGranted = denied.isEmpty()
        logActivityRecognitionResult(allGranted)
        if (allGranted) {
            if (!XXPermissions.isGrantedPermissions(
                    requireContext(),
                    PermissionUtils.toList(
                        PermissionLists.getAccessFineLocationPermission(),
                        PermissionLists.getAccessCoarseLocationPermission()
                    )
                )
            ) {
                Logger.error(
                    logTag,
                    "Location permissions not granted, cannot start foreground service"
                )
                return
            }
            if (serviceBound) {
                // Resuming directly skips the retry chain because the service is already
                // available.
                trackerService.resume()
                Logger.info(
                    logTag,
                    "Resumed tracking with bound service"
                )
            } else {
                if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed) {
                    startTrackerService()
                    try {
                        val bindResult = activity?.bindService(
                            Intent(activity, TrackerService::class.java),
                            serviceConnection,
                            Context.BIND_AUTO_CREATE
                        )
                        Logger.info(
                            logTag,
                            "bindService result for resume: $bindResult"
                        )
                    } catch (e: Exception) {
                        Logger.error(
                            logTag,
                            "Failed to bind service for resume: ${e.message}"
                        )
                    }
                    val maxRetries = 15
                    val delay = 500L
                    scheduleResumeRetry(maxRetries, delay)
                } else {
                    Logger.error(
                        logTag,
                        "Activity is not stable, cannot resume tracking"
                    )
                }
            }
        }
    }
    
    /**
     * Despite the name, it is reached only from the start flow. A grant opens ActivityTypeDialog;
     * its selection reaches onActivityTypeSelected and then startTracking, while a denial ends the
     * flow after logging.
     */
    private fun onActivityPermissionResult(
                                           granted: List<IPermission>,
                                           denied: List<IPermission>
    ) {
        val allGranted = denied.isEmpty()
        logActivityRecognitionResult(allGranted)
        if (allGranted) {
            val dialog = ActivityTypeDialog(this)
            val context = requireContext()
            dialog.showDialog(context)
        }
    }
    
    /**
     * Mirrors scheduleStartRetry with a fresh counter, but the chain ends in
     * trackerService.resume() instead of startTracking().
     */
    private fun scheduleResumeRetry(maxRetries: Int, delay: Long) {
        val retryCounter = RetryCounter()
        handler.postDelayed({ retryResumeCallback(retryCounter, maxRetries, delay) }, delay)
    }
    
    private fun retryResumeCallback(retryCounter: RetryCounter, maxRetries: Int, delay: Long) {
        retryResumeTask(retryCounter, maxRetries, delay)
    }
    
    private fun retryResumeTask(retryCounter: RetryCounter, maxRetries: Int, delay: Long) {
        retryResumeBinding(retryCounter, maxRetries, delay)
    }
    
    /**
     * Same counting as retryStartBinding: with maxRetries 15 and 500 ms, a counter that starts at
     * 0 gives up about 8000 ms after scheduling.
     */
    private fun retryResumeBinding(retryCounter: RetryCounter, maxRetries: Int, delay: Long) {
        if (serviceBound) {
            // Service is now bound, resume tracking
            trackerService.resume()
            Logger.info(
                logTag,
                "Resumed tracking after service binding (retry ${retryCounter.attempts})"
            )
        } else if (retryCounter.attempts < maxRetries) {
            // Service binding still pending, schedule another check
            retryCounter.attempts++
            Logger.info(
                logTag,
                "Service not bound yet for resuming, retry ${retryCounter.attempts}/$maxRetries"
            )
            // The same counter object is passed on, so the attempt count carries from one check to
            // the next.
            handler.postDelayed({ retryResumeTask(retryCounter, maxRetries, delay) }, delay)
        } else {
            // Max retries reached, give up
            Logger.error(
                logTag,
                "Service binding failed after $maxRetries retries, cannot resume tracking"
            )
            // Shows the same string resource as the start chain's failure.
            Toast.makeText(
                context,
                R.string.service_bind_failed, Toast.LENGTH_LONG
            ).show()
        }
    }
    
    /**
     * Resume checks run in order: location permissions, the
     * PermissionLists.getActivityRecognitionPermission() permission on API 29+, then the activity's
     * state. Each returns early.
     */
    private fun resumeTracking() {
        if (!XXPermissions.isGrantedPermissions(
                requireContext(),
                PermissionUtils.toList(
                    PermissionLists.getAccessFineLocationPermission(),
                    PermissionLists.getAccessCoarseLocationPermission()
                )
            )
        ) {
            Logger.error(
                logTag,
                "Location permissions not granted, requesting through XXPermissions..."
            )
            // The grant lands in onLocationPermissionResult, which starts tracking only in state
            // 0. From state 2 a grant just redraws the map, and resume must be tapped again.
            requestLocationPermissions()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!XXPermissions.isGrantedPermissions(
                    requireContext(),
                    PermissionUtils.single(PermissionLists.getActivityRecognitionPermission())
                )
            ) {
                Logger.error(
                    logTag,
                    "Activity Recognition permission not granted, requesting..."
                )
                // With this permission denied in onResumePermissionResult, the resume ends after
                // logging.
                requestActivityRecognitionForResume()
                return
            }
        }
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
            Logger.error(
                logTag,
                "Activity is not stable, cannot resume tracking"
            )
            return
        }
        // Runs even when the service is already bound, before the branch below.
        startTrackerService()
        if (serviceBound) {
            trackerService.resume()
            Logger.info(
                logTag,
                "Resumed tracking with bound service"
            )
        } else {
            try {
                val bindResult = activity?.bindService(
                    Intent(activity, TrackerService::class.java),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
                Logger.info(
                    logTag,
                    "bindService result for resume: $bindResult"
                )
            } catch (e: Exception) {
                Logger.error(
                    logTag,
                    "Failed to bind service for resume: ${e.message}"
                )
            }
            Logger.info(
                logTag,
                "Service not bound for resuming, waiting for binding..."
            )
            val maxRetries = 15
            val delay = 500L
            scheduleResumeRetry(maxRetries, delay)
        }
    }
    
    /**
     * Makes one check only. If still unbound, nothing is rescheduled and the user has to start
     * again.
     */
    private fun retryStartTrackingIfBound() {
        if (serviceBound) {
            startTrackingWithLocation()
        } else {
            Logger.warn(
                logTag,
                "Service still not bound after permission grant, will try again when user attempts to track"
            )
        }
    }
    
    /**
     * Gives the 100 ms post in onLocationPermissionResult a named target.
     */
    private fun startTrackingNow() {
        startTrackingWithLocation()
    }
    
    /**
     * Start flow: location permissions, then a fresh location pushed to the service, then the
     * PermissionLists.getActivityRecognitionPermission() check on API 29+. Last comes
     * ActivityTypeDialog, whose selection calls onActivityTypeSelected and then startTracking.
     */
    private fun startTrackingWithLocation() {
        if (!XXPermissions.isGrantedPermissions(
                requireContext(),
                PermissionUtils.toList(
                    PermissionLists.getAccessFineLocationPermission(),
                    PermissionLists.getAccessCoarseLocationPermission()
                )
            )
        ) {
            Logger.error(
                logTag,
                "Location permissions not granted, requesting through XXPermissions..."
            )
            requestLocationPermissions()
            return
        }
        // Update service with new location if bound
        val context = requireContext()
        // Read before the activity-recognition check, so the location reaches the service and the
        // map even when this flow stops there.
        currentBestLocation = LocationHelper.instance.getLastKnownBestLocation(context)
        Logger.info(
            logTag,
            "Updated current location before starting tracking: ${currentBestLocation.latitude}, ${currentBestLocation.longitude}"
        )
        
        // Unbound, the service gets no location here, but the map below is still updated.
        if (serviceBound) {
            trackerService.setLocation(currentBestLocation)
            // IMPORTANT: Manually ensure location listeners are running!
            trackerService.startLocationListeners() // First call to start listeners
            trackerService.ensureLocationListeners() // Second call to be sure
            Logger.info(
                logTag,
                "Updated TrackerService location and ensured location listeners are active before starting tracking."
            )
        }
        
        // Passes the current state, which on this path is usually 0, since the flow comes from the
        // ready state or from a grant seen in state 0.
        layout.updateLocation(currentBestLocation, trackingState)
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!XXPermissions.isGrantedPermissions(
                    requireContext(),
                    PermissionUtils.single(PermissionLists.getActivityRecognitionPermission())
                )
            ) {
                Logger.error(
                    logTag,
                    "Activity Recognition permission not granted, requesting..."
                )
                // Returns without the dialog; a grant in onActivityPermissionResult opens the
                // dialog itself.
                requestActivityRecognitionForCenter()
                return
            }
        }
        
        // Tracking starts once an activity type has been selected in the dialog
        val dialog = ActivityTypeDialog(this)
        // startTracking runs later, from onActivityTypeSelected, after the chosen type has been
        // saved; closing the dialog without a choice starts nothing from this code.
        dialog.showDialog(context)
    }
}
