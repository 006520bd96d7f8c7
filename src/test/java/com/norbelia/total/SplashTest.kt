package com.norbelia.total

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.norbelia.total.ads.splash.SplashPangolinActivity
import com.norbelia.total.utils.AnGuoParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Test
    fun startMainTakesTheSplashAdOnceTheServerTurnedAdsOn() {
        StandInServer.use()
        val first = Robolectric.buildActivity(Activity::class.java).setup().get()
        // This first call happens before the server's parameters have been awaited.
        AnGuo.startMain(first, Activity::class.java)
        assertEquals(Activity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        // Spins the main looper until the parameters from the server are stored.
        StandInServer.waitUntil { AnGuoParams.getNetWorkParams() != null }
        val second = Robolectric.buildActivity(Activity::class.java).setup().get()
        AnGuo.startMain(second, Activity::class.java)
        val splash = shadowOf(second).nextStartedActivity
        assertEquals(SplashPangolinActivity::class.java.name, splash.component!!.className)
        // The post id comes from the server's parameters; the main activity's class travels as a
        // Serializable extra so the splash can open it afterwards.
        assertEquals("splash_001", splash.getStringExtra("postId"))
        assertEquals(Activity::class.java, splash.getSerializableExtra("mainActivity"))
        assertFalse(AnGuoParams.isVip())
    }

    @Test
    fun splashOpensMainOnceWhetherTheAdFailsOrThereIsNone() {
        // Runs the same checks once with a post id and once with none.
        for (postId in listOf("splash_001", null)) {
            val intent = Intent(RuntimeEnvironment.getApplication(), SplashPangolinActivity::class.java)
                .putExtra("postId", postId).putExtra("mainActivity", Activity::class.java)
            val controller = Robolectric.buildActivity(SplashPangolinActivity::class.java, intent).setup()
            // Idling lets the splash's posted work run; in both cases that work opens the main
            // activity.
            shadowOf(Looper.getMainLooper()).idle()
            val splash = shadowOf(controller.get())
            assertEquals(Activity::class.java.name, splash.nextStartedActivity.component!!.className)
            assertTrue(controller.get().isFinishing)
            // Cycling through pause, stop and resume must not start the main activity again.
            controller.pause().stop().resume()
            assertNull(splash.nextStartedActivity)
        }
    }
}
