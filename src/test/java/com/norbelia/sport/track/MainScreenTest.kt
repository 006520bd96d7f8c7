/*
 * Robolectric tests of the app from its first screen. One follows each activity a screen starts,
 * from SplashActivity until none starts another, and checks that the map fragment's map is on
 * screen. The other changes the stored theme selection while MainActivity runs and reads the night
 * mode AppCompat then reports.
 */
package com.norbelia.sport.track

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import com.norbelia.sport.R
import com.norbelia.total.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /** The app in its host: starts SplashActivity and follows each screen it opens, printing them. */
    @Test
    fun startReachesTheMapScreen() {
        StandInServer.use()
        MapScreen.bindTrackerService()
        var intent: Intent? = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        var screen: Activity? = null
        // The loop ends when a screen starts nothing; screen then holds the last one, and the cast
        // below fails unless it is MainActivity.
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val screenClass = Class.forName(intent.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(screenClass, intent).setup().get()
            println("screen: ${screenClass.simpleName}")
            MapScreen.idle()
            // nextStartedActivity takes the intent off Robolectric's queue, so each started screen
            // is built only once.
            intent = shadowOf(screen).nextStartedActivity
        }
        val map = MapScreen.mapFragment(screen as MainActivity)
        println("screen: MainActivity > ${map.javaClass.simpleName}")
        assertTrue(map.requireView().findViewById<MapView>(R.id.map_view)!!.isShown)
    }

    @Test
    fun themeFollowsTheStoredSelection() {
        MapScreen.bindTrackerService()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        fun select(selection: String): Int {
            val app = RuntimeEnvironment.getApplication()
            // This writes the same file and key that PreferencesHelper uses. commit() on the main
            // thread notifies preference listeners before it returns, so the mode can be read
            // right after.
            app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
                .edit().putString("prefThemeSelection", selection).commit()
            return AppCompatDelegate.getDefaultNightMode()
        }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, select("dark"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, select("light"))
        // An empty selection falls to ThemeHelper's follow-system branch.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, select(""))
    }
}
