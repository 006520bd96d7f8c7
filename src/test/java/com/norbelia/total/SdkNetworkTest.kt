package com.norbelia.total

import com.google.gson.JsonParseException
import com.norbelia.total.common.ApiConstant
import com.norbelia.total.net.retrofit.HeaderInterceptor
import com.norbelia.total.net.retrofit.RestApiAdapter
import com.norbelia.total.net.retrofit.RestConfig
import com.norbelia.total.net.retrofit.exception.ApiErrorCodeDesc
import com.norbelia.total.net.retrofit.exception.ApiException
import com.norbelia.total.net.retrofit.exception.CustomException
import com.norbelia.total.net.retrofit.interceptor.NetApiLogInterceptor
import com.norbelia.total.net.retrofit.interceptor.OkHttpNetworkInterceptor
import com.norbelia.total.net.retrofit.remote.AGApiService
import com.norbelia.total.net.retrofit.usecase.AGApiUseCase
import com.norbelia.total.utils.AppUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import java.math.BigInteger
import java.net.ConnectException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SdkNetworkTest {

    @After
    fun tearDown() {
        // The token is global; clearing it keeps one test's sign-in out of the next.
        ApiConstant.TOKEN = null
    }

    @Test
    fun headersAreSetAndTheDomainHeaderRoutesToItsServer() {
        // HeaderInterceptor is added first, so this recorder sees each request with its headers
        // already set and its host already rewritten.
        val sent = mutableListOf<Request>()
        // Reset before init, so this configuration replaces any client built by earlier tests.
        RestApiAdapter.reset()
        RestApiAdapter.init(
            RestConfig.Builder().baseHost("http://base.invalid/")
                .addInterceptors(HeaderInterceptor())
                .addInterceptors(Interceptor { sent += it.request(); it.proceed(it.request()) })
                .addDomains("Domain-apiAnGuo", StandInServer.url).build()
        )
        val agent = System.getProperty("http.agent")
        // A tab in the system agent shows control characters being percent-encoded: it arrives as
        // %09.
        System.setProperty("http.agent", "Track/1.0\t(x)")
        try {
            val service = RestApiAdapter.getRequest(AGApiService::class.java)
            assertEquals("Beijing", service.getDailyWeather().blockingFirst().data!!.city)
            ApiConstant.TOKEN = "t0k"
            // The two recorded requests differ only in whether a token was set.
            service.getDailyWeather().blockingFirst()
        } finally {
            // Restores http.agent and the adapter even when a call fails, since both are
            // process-wide.
            if (agent == null) System.clearProperty("http.agent") else System.setProperty("http.agent", agent)
            RestApiAdapter.reset()
        }
        val (anonymous, signedIn) = sent
        assertEquals("localhost", anonymous.url.host)
        assertNull(anonymous.header("Domain-Name"))
        val version = AppUtils.getLocalVersionName(RuntimeEnvironment.getApplication())
        // The header is the percent-encoded system agent followed by AppVer and the app's version
        // name.
        assertEquals("Track/1.0%09(x) AppVer/$version", anonymous.header("User-Agent"))
        // App-Key is the MD5 of today's yyyyMMdd date followed by the salt, written as 32
        // lower-case hex digits; padStart restores leading zeros that BigInteger.toString drops.
        val day = SimpleDateFormat("yyyyMMdd").format(Date())
        val md5 = MessageDigest.getInstance("MD5").digest((day + "YOUR_APP_KEY_SALT").toByteArray())
        assertEquals(BigInteger(1, md5).toString(16).padStart(32, '0'), anonymous.header("App-Key"))
        // No Authorization header is sent without a token; with one, the header is Bearer followed
        // by the token.
        assertNull(anonymous.header("Authorization"))
        assertEquals("Bearer t0k", signedIn.header("Authorization"))
    }

    @Test
    fun useCaseUnwrapsSuccessAndHandsErrorCodesOn() {
        StandInServer.use()
        // Codes 1, 20000 and 0 count as success; 40000 does not.
        assertTrue(listOf(1, 20000, 0).all { RestApiAdapter.isSuccessCode(it) })
        assertFalse(RestApiAdapter.isSuccessCode(40000))
        ApiConstant.TOKEN = "t"
        // An ordinary error code leaves the token in place, while -201 clears it.
        RestApiAdapter.handlerErrorCode(40000)
        assertEquals("t", ApiConstant.TOKEN)
        RestApiAdapter.handlerErrorCode(-201)
        assertNull(ApiConstant.TOKEN)

        val useCase = AGApiUseCase()
        val search = mapOf("search" to mapOf("query_status" to 2), "page" to 1, "device_unique_id" to "d")
        // await subscribes and spins the main looper until the use case delivers, and it also
        // checks that delivery happens on the main thread.
        val pending = StandInServer.await(useCase.getAllOrder(search)).getOrThrow()
        // At least one order comes back, and every order returned has status 2.
        assertTrue(pending.isNotEmpty() && pending.all { it.status == 2 })
        // This call succeeds even though the detail's main field is null.
        assertNull(StandInServer.await(useCase.getGoodsDetail(103)).getOrThrow().main)
        // A refused confirmation fails with an ApiException that carries the server's code 40000.
        val refused = StandInServer.await(useCase.confirmOrder(-1, "d")).exceptionOrNull() as ApiException
        assertEquals(40000, refused.code)
    }

    @Test
    fun failuresMapToApiExceptionsAndUserMessages() {
        // Gson parse errors map to PARSE_ERROR; connection failures and HTTP error statuses map to
        // NETWORK_ERROR; any other throwable, and null, map to UNKNOWN.
        fun code(t: Throwable?) = CustomException.handleException(t).code
        assertEquals(CustomException.PARSE_ERROR, code(JsonParseException("bad")))
        assertEquals(CustomException.NETWORK_ERROR, code(ConnectException()))
        assertEquals(CustomException.NETWORK_ERROR, code(HttpException(retrofit2.Response.error<Any>(500, "".toResponseBody()))))
        assertEquals(CustomException.UNKNOWN, code(IllegalStateException()))
        assertEquals(CustomException.UNKNOWN, code(null))
        val fromServer = ApiException(50001, "raw", "shown")
        // An ApiException that already came from the server is returned as the same object, not
        // wrapped.
        assertSame(fromServer, CustomException.handleException(fromServer))

        // -201 gets a fixed login-expired message regardless of the exception's texts. Other API
        // codes get the exception's display text, here "shown". Other throwables and null get an
        // unknown-error message.
        assertEquals("登录已失效，请重新登录", ApiErrorCodeDesc.getErrorMsg(ApiException(-201, "raw", "shown")))
        assertEquals("shown", ApiErrorCodeDesc.getErrorMsg(fromServer))
        assertEquals("未知错误", ApiErrorCodeDesc.getErrorMsg(IllegalStateException()))
        assertEquals("未知错误", ApiErrorCodeDesc.getErrorMsg(null))
    }

    @Test
    fun gzippedAnswerIsUnzippedAndLeftUnreadByTheLogInterceptors() {
        // Setting Accept-Encoding by hand means OkHttp leaves the body compressed instead of
        // unzipping it.
        val request = Request.Builder().url(StandInServer.url + "api/v1/admin/app/weather/query")
            .header("Accept-Encoding", "gzip").build()
        // A plain client shows that the server really answers gzip-encoded.
        assertEquals("gzip", OkHttpClient().newCall(request).execute().use { it.header("Content-Encoding") })
        // Each log interceptor, installed as a network interceptor, hands back a decoded body
        // without the Content-Encoding header, and its logging leaves the body readable: the
        // caller still reads JSON that starts with code 1.
        for (interceptor in listOf(NetApiLogInterceptor(), OkHttpNetworkInterceptor())) {
            val client = OkHttpClient.Builder().addNetworkInterceptor(interceptor).build()
            client.newCall(request).execute().use {
                assertNull(it.header("Content-Encoding"))
                assertTrue(it.body!!.string().startsWith("{\"code\":1,"))
            }
        }
    }
}
