/*
 * Formats epoch milliseconds by pattern in the device's locale and time zone.
 */
package com.norbelia.total.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AGTimeUtils {

    fun formatTime(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
}
