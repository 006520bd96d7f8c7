package com.norbelia.total.utils

import android.content.Context
import java.io.File

object AGFileUtils {

    /** OkHttp's response cache folder, inside the app's cache folder. */
    fun getOkhttpDir(context: Context): String = File(context.cacheDir, "okhttp").path
}
