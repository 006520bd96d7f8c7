/*
 * Turns a throwable into a message for the user. For an ApiException, a fixed text looked up by
 * its code takes precedence, with its displayMessage as the fallback; any other throwable yields a
 * generic unknown-error text.
 */
package com.norbelia.total.net.retrofit.exception

import android.text.TextUtils

object ApiErrorCodeDesc {
    val errorCode = object : HashMap<Int, String>() {
        init {
            put(-201, "登录已失效，请重新登录")
            put(-203, "登录已失效，请重新登录")
            put(-202, "登录已失效，请重新登录")
            put(-200, "登录已失效，请重新登录")
            put(-100, "登录已失效，请重新登录")
            put(70001, "apikey错误")
            put(40000, "自定义错误")
        }
    }

    fun getErrorMsg(throwable: Throwable?): String? {
        return if (throwable != null && throwable is ApiException) {
            val code = throwable.code
            var result = errorCode[code]
            // isEmpty covers both a code with no entry (null) and an empty entry, so code 500
            // falls through to displayMessage.
            if (TextUtils.isEmpty(result)) {
                result = throwable.displayMessage
            }
            result
        } else {
            throwable?.printStackTrace()
            "未知错误"
        }
    }
}
