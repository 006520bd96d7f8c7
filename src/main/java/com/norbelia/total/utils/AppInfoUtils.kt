package com.norbelia.total.utils

import android.content.Context

object AppInfoUtils {

    /** The app's label from its manifest. */
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()
}
