/*
 * Checks two app entry points under Robolectric. The quick-settings tile's label and state follow
 * the tracking state stored in PreferencesHelper, and a tap sends TrackerService a start or stop
 * action, chosen by that state. The WeChat refresh receiver sends no registration broadcast with
 * the build's own app id, and one carrying the id when GranaryConfig.app is swapped for an
 * application whose resources return a fixed id. That global is restored in finally, because later
 * tests read it too.
 */
package com.norbelia.sport.track

import android.app.Application
import android.content.Intent
import android.content.res.Resources
import android.service.quicksettings.Tile
import com.norbelia.sport.R
import com.norbelia.sport.track.wxapi.AppRegister
import com.norbelia.total.net.retrofit.GranaryConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PreferencesHelper

@RunWith(RobolectricTestRunner::class)
class TileAndWeChatTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun tileFollowsTheTrackingStateAndATapStartsOrStops() {
        val service = Robolectric.buildService(TrackingToggleTileService::class.java).create().get()
        service.onStartListening()
        // With no tracking started, the tile reads as inactive.
        assertEquals(app.getString(R.string.tile_label_inactive), service.qsTile.label)
        assertEquals(Tile.STATE_INACTIVE, service.qsTile.state)
        service.onClick()
        // nextStartedService consumes the recorded intent, so the second check sees only the
        // second tap's intent.
        assertEquals(TrackerService.ACTION_START, shadowOf(app).nextStartedService.action)

        // Only the preference is saved, with no second onStartListening, yet the tile changes:
        // while listening, the service follows the stored state.
        PreferencesHelper.saveTrackingState(1)
        assertEquals(app.getString(R.string.tile_label_active), service.qsTile.label)
        assertEquals(Tile.STATE_ACTIVE, service.qsTile.state)
        service.onClick()
        assertEquals(TrackerService.ACTION_STOP, shadowOf(app).nextStartedService.action)
    }

    @Test
    fun appRegistersWithWeChatOnlyWithAnAppId() {
        // Each call delivers the refresh broadcast again and returns every registration broadcast
        // sent so far, since the shadow keeps all of them.
        fun registrations(): List<Intent> {
            AppRegister().onReceive(app, Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
            return shadowOf(app).broadcastIntents.filter { it.action == "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER" }
        }
        assertEquals(emptyList<Intent>(), registrations()) // this build's wechat_app_id is empty

        val resources = app.resources
        // The substitute application's resources give wx0123456789 for wechat_app_id and delegate
        // every other string to the real resources.
        GranaryConfig.app = object : Application() {
            override fun getResources() = object : Resources(resources.assets, resources.displayMetrics, resources.configuration) {
                override fun getString(id: Int) = if (id == R.string.wechat_app_id) "wx0123456789" else super.getString(id)
            }
        }
        try {
            // single() also asserts that exactly one registration exists over both calls, the
            // first call having added none.
            assertEquals("weixin://registerapp?appid=wx0123456789", registrations().single().getStringExtra("_mmessage_content"))
        } finally {
            // Restored in finally, so a failing assertion does not leave the substitute
            // application in place for later tests.
            GranaryConfig.app = app
        }
    }
}
