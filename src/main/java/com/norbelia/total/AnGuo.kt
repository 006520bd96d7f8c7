package com.norbelia.total

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import com.norbelia.total.ads.splash.SplashPangolinActivity
import com.norbelia.total.utils.AnGuoParams

/**
 * The SDK's entry points for a host app.
 */
object AnGuo {

    /**
     * Leaves the host's launch screen for its main screen: through the splash ad when splash ads
     * are on and the user is not VIP, else straight. Also refreshes the SDK's params for later use.
     */
    fun startMain(activity: Activity, mainActivity: Class<out Activity>) {
        AnGuoParams.refresh(activity.applicationContext)
        val intent = if (!AnGuoParams.isVip() && AnGuoParams.canUsePangolin()) {
            Intent(activity, SplashPangolinActivity::class.java)
                .putExtra("postId", AnGuoParams.getNetWorkParams()?.pangolin_splash_id)
                .putExtra("mainActivity", mainActivity)
        } else {
            Intent(activity, mainActivity)
        }
        activity.startActivity(intent)
        activity.finish()
    }

    /** The SDK adds no menu items in this build, whatever options the host passes. */
    fun onCreateOptionsMenu(menu: Menu, vararg options: Any?) {
    }

    /** Home/up closes the screen. */
    fun onOptionsItemSelected(item: MenuItem, activity: Activity) {
        if (item.itemId == android.R.id.home) {
            activity.finish()
        }
    }

    /** No SDK items to update (see onCreateOptionsMenu). */
    fun onPrepareOptionMenu(menu: Menu) {
    }
}
