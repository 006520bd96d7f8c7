package com.norbelia.sport.track

import D1.ToastUtils
import android.app.Application
import android.content.pm.ApplicationInfo
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.norbelia.total.AGBase
import com.norbelia.total.net.retrofit.GranaryConfig
import com.norbelia.total.net.retrofit.exception.MyCrashHandler
import com.tencent.mmkv.MMKV
import java.io.File
import unnamed.PreferencesHelper

/** The application: starts at process start what the tracker and the SDK need. */
class TrackApp : Application() {

    override fun onCreate() {
        super.onCreate()
        PreferencesHelper.initPreferences(this)
        AGBase.mDebug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        GranaryConfig.init(this, AGBase.mDebug)
        MyCrashHandler.getInstance().register(this, File(filesDir, "crash").path)
        ToastUtils.init(this)
        MMKV.initialize(this)
        TTAdSdk.init(this)
        GMMediationAdSdk.initialize(this)
    }
}
