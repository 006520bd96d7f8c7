package com.norbelia.sport.track

import android.app.Application
import unnamed.PreferencesHelper

/** The application: starts at process start what the tracker and the SDK need. */
class TrackApp : Application() {

    override fun onCreate() {
        super.onCreate()
        PreferencesHelper.initPreferences(this)
    }
}
