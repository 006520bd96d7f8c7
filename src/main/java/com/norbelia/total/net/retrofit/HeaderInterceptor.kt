/*
 * Rewrites each outgoing request to carry a User-Agent with only printable ASCII, a daily App-Key
 * hash and, when a token exists, a Bearer Authorization header, then passes the request down the
 * chain. Both generated values are rebuilt on every request from the current time and
 * GranaryConfig state.
 */
package com.norbelia.total.net.retrofit

import android.os.Build
import android.text.TextUtils

import com.norbelia.total.common.ApiConstant
import com.norbelia.total.utils.AppUtils
import com.norbelia.total.utils.Md5Utils

import okhttp3.Interceptor
import okhttp3.Response

import java.io.IOException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 功能模块：默认Header拦截器，修改请求头
 */
class HeaderInterceptor : Interceptor {

    /***
     * 生成服务端验证Key
     */
    private fun createAppKey(): String {
        val serverKey = "YOUR_APP_KEY_SALT"
        val sy = SimpleDateFormat("yyyyMMdd")
        // 当前日期
        val currentTimeMillis = System.currentTimeMillis()
        val format = sy.format(Date(currentTimeMillis))
        // The key is the local date as eight digits (yyyyMMdd, device time zone) followed by the
        // fixed salt, hashed by Md5Utils, so its value changes at local midnight.
        val clientKey = format + serverKey
        return Md5Utils.encode(clientKey)
    }

    /**
     * 生成UA信息
     *
     * @return ua字符串
     */
    private fun createUserAgent(): String {
        var ua = System.getProperty("http.agent")
        if (TextUtils.isEmpty(ua)) {
            ua = "(Android " + Build.VERSION.RELEASE + ";" + Build.MODEL + ")"
        }
        val sb = StringBuffer()
        for (i in 0 until ua.length) {
            val b = ua[i].code
            // 可见 ASCII 字符原样保留，其余字符做 URL 编码
            if (b > 31 && b < 127) {
                sb.append(ua[i])
            } else {
                // For example, a tab (code 9) becomes "%09", while a space (code 32) is kept as
                // is.
                sb.append(URLEncoder.encode(ua[i].toString()))
            }
        }
        sb.append(" AppVer/" + AppUtils.getLocalVersionName(GranaryConfig.app))
        if (GranaryConfig.isDebug) {
            sb.append(" BuildType/debug")
        }
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = ApiConstant.TOKEN

        val request = chain.request()
        val builder = request.newBuilder()
        // addHeader appends rather than replaces, so any existing value is removed first to leave
        // exactly one User-Agent.
        builder.removeHeader("User-Agent")
        val userAgent = createUserAgent()
        builder.addHeader("User-Agent", userAgent)

        builder.removeHeader("App-Key")
        builder.addHeader("App-Key", createAppKey())

        builder.method(request.method, request.body)
        // A null or empty token sends no Authorization header at all.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", "Bearer $token")
        }
        return chain.proceed(builder.build())
    }
}
