package com.norbelia.total.utils

import android.util.Log
import com.norbelia.total.AGBase

/**
 * SDK log: written only when AGBase.mDebug is on.
 */
object LL {

    fun d(tag: String, msg: String) {
        if (AGBase.mDebug) Log.d(tag, msg)
    }

    fun w(tag: String, msg: String) {
        if (AGBase.mDebug) Log.w(tag, msg)
    }

    fun e(tag: String, msg: String) {
        if (AGBase.mDebug) Log.e(tag, msg)
    }
}
