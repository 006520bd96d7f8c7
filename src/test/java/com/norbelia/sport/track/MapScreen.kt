/*
 * Drives MainActivity's map screen under Robolectric, where nothing runs until the main looper is
 * advanced by hand. A real TrackerService instance is created and its binder registered with the
 * shadow application, so the activity's bindService call is answered by that instance. The
 * displayed screen is read as the current destination of the nav host. Permission prompts are
 * answered by replaying the result the system would send back, with the looper idled before and
 * after.
 */
package com.norbelia.sport.track

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.norbelia.sport.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test helpers: the map screen on a TrackerService that answers the binding, and system prompts. */
object MapScreen {

    /** A created TrackerService that the map's bindService reaches (Robolectric binds no real service). */
    fun bindTrackerService(): TrackerService {
        val app = RuntimeEnvironment.getApplication()
        // Only create() runs here, so onBind is called directly below to get the binder that
        // bindService will hand out.
        val service = Robolectric.buildService(TrackerService::class.java).create().get()
        val intent = Intent(app, TrackerService::class.java)
        // The activity's bindService reaches this service only when the intent it builds matches
        // this one.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, TrackerService::class.java), service.onBind(intent)
        )
        return service
    }

    /**
     * Advances the shadow clock by millis and runs the main-looper tasks due by then; the default
     * 0 runs only those already due.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun mapFragment(activity: MainActivity): MapFragment = shownFragment(activity) as MapFragment

    /**
     * The primary navigation fragment is the nav host's current destination; it is null before
     * navigation sets one, and mapFragment's cast then fails.
     */
    fun shownFragment(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** Answers the system permission prompt the activity opened last, as the system returns it. */
    fun answerPermissions(activity: Activity, grant: Boolean) {
        // Idling first lets a pending permission request start its prompt activity, so the prompt
        // can be read below.
        idle()
        // nextStartedActivityForResult consumes the recorded start, so each call answers one
        // prompt.
        val prompt = shadowOf(activity).nextStartedActivityForResult.intent
        // The !! throws if the last activity started for a result carried no permission names,
        // that is, if it was not a permission prompt.
        val names = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // Granting in the shadow app before delivering the result makes later permission checks
        // agree with the result codes.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
        // The result mirrors the system's: RESULT_OK, the same names, and one code per name, e.g.
        // two names denied give two PERMISSION_DENIED entries.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }))
        // Idling again runs whatever the result callback posted.
        idle()
    }
}
