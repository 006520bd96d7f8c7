package com.norbelia.total.utils

import android.content.Context

object PackageUtils {

    /** Starts the launch screen of that installed package; nothing when it has none. */
    fun openPackage(context: Context, packageName: String) {
        context.packageManager.getLaunchIntentForPackage(packageName)?.let { context.startActivity(it) }
    }
}
