package com.norbelia.total.utils

import android.content.Context

object AppUtils {

    /** The app's versionName, "" when the manifest names none. */
    fun getLocalVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
