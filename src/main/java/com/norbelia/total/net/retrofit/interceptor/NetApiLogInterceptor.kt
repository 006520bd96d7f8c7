/*
 * Logs each HTTP exchange on an OkHttp chain as one text block: request URL, connection, sequence
 * number, start time, form parameters, raw request body, method and headers, then response URL,
 * end time, duration, headers and body. intercept reads the form parameters, times the call to
 * proceed, then rebuilds the response, swapping a gzip-encoded body for a decompressing one. The
 * block is skipped for URLs that contain a skipFace entry. That list and the sequence counter live
 * in the companion object and are shared by all instances.
 */
package com.norbelia.total.net.retrofit.interceptor

import com.norbelia.total.utils.AGTimeUtils
import com.norbelia.total.utils.LL

import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import okhttp3.internal.http.RealResponseBody
import okhttp3.internal.http.promisesBody

import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicLong

import okio.Buffer
import okio.GzipSource
import okio.buffer

class NetApiLogInterceptor : Interceptor {

    companion object {
        /**
         * Starts at 0 and gives each exchange a distinct number, even across threads.
         * OkHttpNetworkInterceptor keeps its own counter, so numbers in the two logs can repeat.
         */
        private val sRequestId = AtomicLong()
        private const val TAG = "OkHttpNetworkInterceptor"
        private val skipFace: MutableList<String> = mutableListOf()
    }

    init {
        // Runs on every construction, so each extra instance appends the same entry again;
        // judgeConstantsfilterUrl only tests containment, so the repeats change no result.
        skipFace.add("v2/checkPoint")
    }

    /**
     * Writes the body into a fresh Buffer and decodes it with the content type's charset, or UTF-8
     * if there is none, so a FormBody prints in its encoded wire form. A null body, a missing
     * content type or a thrown Exception gives an empty string, and an Error is swallowed without
     * logging.
     */
    private fun cloneRequestBody(requestBody: RequestBody?): String {
        try {
            val cloneRequestBody: RequestBody = requestBody ?: return ""
            val sb = Buffer()
            cloneRequestBody.writeTo(sb)
            val contentType = cloneRequestBody.contentType() ?: return ""
            return sb.readString(
                contentType.charset(null) ?: Charset.forName("UTF-8")
            )
        } catch (e: Exception) {
            LL.e(TAG, "======cloneRequestBody err:$e")
        } catch (e2: Error) {
        }
        return ""
    }

    /**
     * request(Long.MAX_VALUE) pulls the whole body into the source's own buffer, and only a clone
     * of that buffer is read, so the bytes remain for whoever consumes newResponse. A null body or
     * a missing content type gives an empty string; in the latter case the body has already been
     * buffered.
     */
    private fun cloneResponseBody(responseBody: ResponseBody?): String {
        try {
            responseBody?.let {
                val source = it.source() ?: return ""
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer
                val contentType = it.contentType() ?: return ""
                val charset: Charset = contentType.charset(null) ?: Charset.forName("UTF-8")
                return buffer.clone().readString(charset)
            }

            return ""
        } catch (e: Exception) {
            LL.e(TAG, "======cloneResponseBody err:$e")
        } catch (e2: Error) {
        }
        return ""
    }

    /**
     * Only a POST with a non-empty FormBody yields text: decoded name=value pairs joined by &,
     * e.g. fields a=1 and b=2 give a=1&b=2. Every other request gives null, which the log prints
     * as null.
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

    private fun ignoreFileUrl(absolutePath: String): Boolean {
        return (!absolutePath.endsWith("uploadAudio")
                && !absolutePath.endsWith("uploadMedia")
                && !absolutePath.endsWith("media/upload")
                && !absolutePath.endsWith("user/updateAvatar")
                && !absolutePath.endsWith("user/avatar")
                && !absolutePath.endsWith("live/uploadFile")
                && !absolutePath.endsWith("user/cover")
                && !absolutePath.contains("setting/avatar"))
    }

    /**
     * Each header becomes its own line, led by a newline, as name : value; no headers give an
     * empty string.
     */
    private fun outHeads(headers: Headers): String {
        var temp = ""
        for (pair in headers) {
            temp += "\n" + pair.first + " : " + pair.second
        }
        return temp
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestId = sRequestId.getAndIncrement().toString()

        val originalRequest = chain.request()
        val method = originalRequest.method

        val requestParams = getRequestParams(originalRequest)


        // The two timestamps bracket only proceed; the response body is read afterwards by
        // cloneResponseBody, outside the measured duration.
        val startTime = System.currentTimeMillis()
        val response = chain.proceed(originalRequest)

        val endTime = System.currentTimeMillis()

        val builder = response.newBuilder()
        // Sets the response's request to the one received here, so the logged response URL equals
        // the request URL.
        builder.request(originalRequest)
        // promisesBody is false for responses without a body, such as one to HEAD, which keep
        // their headers and body as received.
        if ("gzip".equals(response.header("Content-Encoding"), ignoreCase = true)
            && response.promisesBody()
        ) {

            val responseBody = response.body
            // Read the compressed bytes.
            val gzippedSource = responseBody!!.source()
            val gzipSource = GzipSource(gzippedSource)

            // Update Headers to reflect uncompressed body.
            val headersBuilder = response.headers.newBuilder()
            headersBuilder.removeAll("Content-Encoding")
            // Content-Length counted compressed bytes, so it is removed too, and the new body
            // passes -1 for an unknown length.
            headersBuilder.removeAll("Content-Length")
            builder.headers(headersBuilder.build())
            val bufferedSource = gzipSource.buffer()
            val contentType = response.header("Content-Type")
            // Update the response with the uncompressed body.
            builder.body(RealResponseBody(contentType, -1L, bufferedSource))
        }
        val newResponse = builder.build()
        val body = newResponse.body
        val url = originalRequest.url.toString()

        // Any URL containing a skipFace entry, e.g. one ending in v2/checkPoint, is not logged,
        // but the rebuilt response is still returned.
        if (!judgeConstantsfilterUrl(url)) {
            LL.w(
                TAG,
                String.format(
                    "%s%n--> request %s on %s%n"
                            + "sequence: %s%n" + "requestTime: %s%n"
                            + "params: %s%n" + "body: %s%n" + "method: %s%n"
                            + "header: %s%n" + "-->  response for %s%n"
                            + "sequence: %s%n" + "receivedTime: %s%n"
                            + "duration: %s%n" + "header: %n{%n%s}%n"
                            + " response: %s%n" + "<-- over ",
                    "网络日志：===",
                    originalRequest.url,
                    chain.connection(), requestId,
                    AGTimeUtils.formatTime(
                        startTime,
                        "yyyy-MM-dd HH:mm:ss SSS"
                    ),
                    requestParams,
                    cloneRequestBody(originalRequest.body),
                    method,
                    outHeads(originalRequest.headers),
                    newResponse.request.url, requestId,
                    AGTimeUtils.formatTime(
                        endTime,
                        "yyyy-MM-dd HH:mm:ss SSS"
                    ),
                    endTime - startTime, newResponse.headers,
                    cloneResponseBody(body)
                )
            )
        }
        return newResponse
    }

    /**
     * Matches an entry anywhere in url, not only at its end, and returns false while skipFace is
     * empty.
     */
    fun judgeConstantsfilterUrl(url: String): Boolean {
        for (i in skipFace) {
            if (url.contains(i)) {
                return true
            }
        }
        return false
    }
}
