/*
 * Turns any throwable into an ApiException that carries a numeric category and a short text for
 * the user. Parse failures get PARSE_ERROR. Unknown-host, connection, timeout and HTTP errors get
 * NETWORK_ERROR. An ApiException passes through as it is, and anything else gets UNKNOWN.
 */
package com.norbelia.total.net.retrofit.exception

import android.net.ParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException
import com.google.gson.JsonParseException
import retrofit2.HttpException

object CustomException {

    /**
     * These codes have no entries in ApiErrorCodeDesc, so a lookup there falls back to the third
     * constructor argument given below.
     */
    const val UNKNOWN: Int = 1000
    const val PARSE_ERROR: Int = 1001
    const val NETWORK_ERROR: Int = 1002
    const val HTTP_ERROR: Int = 1003

    //处理异常错误
    fun handleException(throwable: Throwable?): ApiException {

        // 首先判空，避免 null 空指针异常
        throwable ?: return ApiException(
            UNKNOWN,
            "未知异常 throwable 为 null",
            "未知异常 throwable 为 null"
        )

        throwable.printStackTrace()

        // Retrofit's HttpException counts as a network error, so HTTP status failures share code
        // 1002 with connection problems.
        return when (throwable) {
            is JsonParseException,
            is JSONException,
            is ParseException -> {
                ApiException(PARSE_ERROR, throwable.message, "数据出错啦~")
            }

            is UnknownHostException,
            is ConnectException,
            is SocketTimeoutException,
            is HttpException
            -> {
                ApiException(NETWORK_ERROR, throwable.message, "网络出错啦~")
            }

            is ApiException -> {
                // The throwable is returned unchanged and keeps its own code, so handling it a
                // second time does not wrap it again.
                throwable
            }

            else -> {
                ApiException(UNKNOWN, throwable.message, "系统异常")
            }
        }
    }
}
