/*
 * Reads screen size in pixels for the current configuration and converts pixels to dp.
 */
package com.norbelia.total.utils

import android.content.Context
import android.content.res.Resources

object ScreenUtil {

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Rounds half up: 100 px at density 3 gives 33.3 + 0.5, so 33.
     */
    fun px2dp(px: Float): Int = (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
