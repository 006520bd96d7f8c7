/*
 * Logs every HTTP exchange on an OkHttp chain as one block, with no URL filter: URL, connection,
 * sequence number, times, duration, form parameters, method, headers and response body. intercept
 * proceeds down the chain and rebuilds the response with a decompressing body when it is
 * gzip-encoded. It then logs from a peeked copy of the body and returns the rebuilt response.
 * Unlike NetApiLogInterceptor it prints no raw request body, and its sequence counter is separate
 * from that class's.
 */
package com.norbelia.total.net.retrofit.interceptor

import com.norbelia.total.utils.AGTimeUtils
import com.norbelia.total.utils.LL

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okhttp3.internal.http.RealResponseBody
import okhttp3.internal.http.promisesBody

import java.io.IOException
import java.util.concurrent.atomic.AtomicLong

import okio.GzipSource
import okio.buffer

class OkHttpNetworkInterceptor : Interceptor {

    companion object {
        private const val TAG = "OkHttpNetworkInterceptor"
        /**
         * Shared by all instances; getAndIncrement gives each exchange a distinct number, starting
         * from 0.
         */
        private val sRequestId = AtomicLong()
    }

    /**
     * Only a POST with a non-empty FormBody is rendered, as decoded name=value pairs joined by &,
     * e.g. x=1&y=2; any other request yields null.
     */
    private fun getRequestParams(request: Request): String? {
        try {
            if ("POST" == request.method) {
                val body = request.body
                if (body != null && body is FormBody) {
                    val bodySize = body.size
                    if (bodySize <= 0) {
                        return null
                    }
                    val stringBuilder = StringBuilder()
                    for (i in 0 until bodySize) {
                        val param: String = body.name(i)
                        val value: String = body.value(i)
                        stringBuilder.append(param).append("=").append(value)
                        if (i < bodySize - 1) {
                            stringBuilder.append("&")
                        }
                    }
                    return stringBuilder.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestId = sRequestId.getAndIncrement().toString()
        var request = chain.request()
        val requestParams = getRequestParams(request)
        val method = request.method
        // The duration spans only proceed; the body is peeked after endTime has been taken.
        val startTime = System.currentTimeMillis()
        val response = chain.proceed(request)
        val endTime = System.currentTimeMillis()

        val builder = response.newBuilder()
        builder.request(request)
        // Responses that fail promisesBody, such as one to HEAD, keep their body and headers
        // untouched.
        if ("gzip".equals(
                response.header("Content-Encoding"),
                ignoreCase = true
            ) && response.promisesBody()
        ) {
            val responseBody = response.body
            // Read the compressed bytes.
            val gzippedSource = responseBody!!.source()
            val gzipSource = GzipSource(gzippedSource)

            // Update Headers to reflect uncompressed body.
            val headersBuilder = response.headers.newBuilder()
            headersBuilder.removeAll("Content-Encoding")
            headersBuilder.removeAll("Content-Length")
            builder.headers(headersBuilder.build())
            val bufferedSource = gzipSource.buffer()
            val contentType = response.header("Content-Type")
            // -1 marks the decompressed length as unknown, matching the Content-Length header
            // removed above.
            var contentLength: Long = -1
            // Update the response with the uncompressed body.
            builder.body(RealResponseBody(contentType, contentLength, bufferedSource))
        }
        val newResponse = builder.build()
        // A peeked copy is logged, so the body handed on is still unread.
        val body = newResponse.peekBody(Long.MAX_VALUE)
        // Request headers print through Headers.toString inside braces. chain.connection() is null
        // when this runs as an application interceptor, and is then shown as null.
        LL.d(
            TAG,
            String.format(
                "%s%n--> sending request %s on %s%n" +
                        "sequence: %s%n" +
                        "requestTime: %s%n" +
                        "params: %s%n" +
                        "method: %s%n" +
                        "header: %n{%n%s}%n" +
                        "<--received response for %s%n" +
                        "sequence: %s%n" +
                        "receivedTime: %s%n" +
                        "duration: %s%n" +
                        "response: %s%n" +
                        "header: %n{%n%s}%n",
                "网络日志：",
                request.url,
                chain.connection(),
                requestId,
                AGTimeUtils.formatTime(startTime, "yyyy-MM-dd HH:mm:ss SSS"),
                requestParams,
                method,
                request.headers,
                newResponse.request.url,
                requestId,
                AGTimeUtils.formatTime(endTime, "yyyy-MM-dd HH:mm:ss SSS"),
                endTime - startTime, body.string(),
                newResponse.headers
            )
        )
        return newResponse
    }
}
