package com.norbelia.total.utils

import android.content.Context

object StringResUtils {

    /** The string resource of that name; the app's own resources define which ones exist. */
    fun getStringByName(context: Context, name: String): String =
        context.getString(context.resources.getIdentifier(name, "string", context.packageName))
}
