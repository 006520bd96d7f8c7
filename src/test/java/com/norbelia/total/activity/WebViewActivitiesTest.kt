/*
 * Checks under Robolectric that both help-page activities put the intent's title in the toolbar,
 * load its url, load a new url when handed a new intent, and step back through the page history on
 * Back before finishing. One generic routine runs that scenario for either class, given a lambda
 * that takes the WebView out of the activity. A third test stores admin params in MMKV and counts
 * AdInterstitialFullManager log entries to check that the X5 screen asks for an interstitial
 * without vip status and not once vip_status is set.
 */
package com.norbelia.total.activity

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.webkit.WebView
import com.google.gson.Gson
import com.norbelia.total.StandInServer
import com.norbelia.total.activity.base.AGToolbarThemeActivity
import com.norbelia.total.bean.AdminParams
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WebViewActivitiesTest {

    /**
     * The title and url extras drive the activity under test; for example, page "one" gives
     * StandInServer.url + "one".
     */
    private fun intent(cls: Class<*>, page: String) = Intent(RuntimeEnvironment.getApplication(), cls)
        .putExtra("title", "Help").putExtra("url", StandInServer.url + page)

    private fun <A : AGToolbarThemeActivity> loadsItsUrlAndBackWalksTheHistory(cls: Class<A>, webView: (A) -> WebView) {
        val controller = Robolectric.buildActivity(cls, intent(cls, "one")).setup()
        val activity = controller.get()
        assertEquals("Help", activity.supportActionBar!!.title)
        val web = shadowOf(webView(activity))
        assertEquals(StandInServer.url + "one", web.lastLoadedUrl)
        web.pushEntryToHistory(web.lastLoadedUrl) // the page history a loaded page leaves (not kept by the shadow)
        controller.newIntent(intent(cls, "two"))
        assertEquals(StandInServer.url + "two", web.lastLoadedUrl)
        web.pushEntryToHistory(web.lastLoadedUrl)

        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // Two entries were pushed, so the first Back is expected to return to "one" and keep the
        // screen open. The second Back has no earlier page, so it is expected to finish the
        // activity. Both presses must report the key as handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals(StandInServer.url + "one", webView(activity).url)
        assertFalse(activity.isFinishing)
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun webViewLoadsItsUrlAndBackWalksTheHistory() {
        loadsItsUrlAndBackWalksTheHistory(WebViewAcitivity::class.java) { it.mWebView }
    }

    @Test
    fun x5WebViewLoadsItsUrlAndBackWalksTheHistory() {
        // The cast throws ClassCastException unless the X5 view is a plain android WebView in this
        // build.
        loadsItsUrlAndBackWalksTheHistory(WebViewX5Acitivity::class.java) { it.mX5WebView.view as WebView }
    }

    @Test
    fun x5ScreenAsksForTheInterstitialOnlyWithoutVip() {
        // admin params as AnGuoParams keeps them from the server, here with GroMore ads on
        val params = AdminParams("Sport Track", "", "", false, true, null, null, "gromore_full_001", 49.0)
        MMKV.f().encode("admin_params", Gson().toJson(params))
        val withAd = intent(WebViewX5Acitivity::class.java, "one").putExtra("show_insert_id", true)
        Robolectric.buildActivity(WebViewX5Acitivity::class.java, withAd).setup()
        // Idling runs the work posted to the main thread during setup, such as an ad load
        // callback, before the log entries are counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowLog.getLogsForTag("AdInterstitialFullManager").size)

        MMKV.f().encode("vip_status", "true") // the user has paid
        // ShadowLog keeps entries for the whole test, so a second request would raise the count to
        // 2; it stays at 1.
        Robolectric.buildActivity(WebViewX5Acitivity::class.java, withAd).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowLog.getLogsForTag("AdInterstitialFullManager").size)
    }
}
