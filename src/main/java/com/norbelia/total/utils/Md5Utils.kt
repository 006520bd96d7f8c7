package com.norbelia.total.utils

import java.security.MessageDigest

object Md5Utils {

    /** MD5 of the UTF-8 bytes, as 32 lower-case hex digits. */
    fun encode(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
