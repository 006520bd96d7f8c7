package com.norbelia.total.utils

import android.annotation.SuppressLint
import android.content.Context

object StatusBarUtil {

    /** The system's status bar height in px, 0 where the system names none. */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
