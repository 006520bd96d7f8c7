/*
 * Sets up, once per process, what the tracker screens and the SDK use: preferences, the debug
 * switch, network config, the crash handler, toasts, MMKV storage, both ad SDKs, the theme and
 * osmdroid's map configuration. It also holds the dependency component that screens reach through
 * ComponentHolder.
 */
package com.norbelia.sport.track

import android.app.Application
import android.content.pm.ApplicationInfo
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.norbelia.total.AGBase
import com.norbelia.total.net.retrofit.GranaryConfig
import com.norbelia.total.net.retrofit.exception.MyCrashHandler
import com.norbelia.total.utils.ToastUtils
import com.tencent.mmkv.MMKV
import org.osmdroid.config.Configuration
import java.io.File
import unnamed.AppComponent
import unnamed.ComponentHolder
import unnamed.PreferencesHelper
import unnamed.ThemeHelper

/** The application: starts at process start what the tracker and the SDK need. */
class TrackApp : Application(), ComponentHolder {

    /** The dependency component every screen takes its injector from. */
    private val component = AppComponent()

    override fun onCreate() {
        super.onCreate()
        // This comes first so that loadThemeSelection, further down, reads from preferences that
        // are already set up.
        PreferencesHelper.initPreferences(this)
        // The debug flag comes from the manifest's debuggable bit. It must be set before
        // GranaryConfig.init, which receives it.
        AGBase.mDebug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        GranaryConfig.init(this, AGBase.mDebug)
        // Crashes are handed a path named crash in the app's private files directory.
        MyCrashHandler.getInstance().register(this, File(filesDir, "crash").path)
        ToastUtils.init(this)
        MMKV.initialize(this)
        TTAdSdk.init(this)
        GMMediationAdSdk.initialize(this)
        ThemeHelper.applyTheme(PreferencesHelper.loadThemeSelection())
        Configuration.getInstance().load(this, getSharedPreferences("osmdroid", MODE_PRIVATE))
        // osmdroid sends this user agent with its tile requests.
        Configuration.getInstance().userAgentValue = packageName
    }

    /**
     * Returns the single component made with the app. AGBaseMainActivity reaches it through
     * application.
     */
    override fun generatedComponent(): Any = component
}
