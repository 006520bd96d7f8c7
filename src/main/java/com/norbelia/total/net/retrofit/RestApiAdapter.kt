/*
 * Holds one process-wide Retrofit built from a RestConfig and hands out cached service proxies
 * keyed by interface name. init must be called before getRequest, and reset drops both the
 * Retrofit and the proxy cache. The OkHttp client gets the optional disk cache, the config's
 * interceptors in insertion order, a logging network interceptor and 60-second timeouts.
 * isSuccessCode and handlerErrorCode read the same stored config to judge and route API result
 * codes. init, getRequest and reset all lock on the class object.
 */
package com.norbelia.total.net.retrofit

import android.text.TextUtils

import com.norbelia.total.net.retrofit.exception.ApiException
import com.norbelia.total.net.retrofit.interceptor.NetApiLogInterceptor

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import java.io.File
import java.util.concurrent.TimeUnit

object RestApiAdapter {

    /**
     * Maps service name to proxy. It is replaced by an empty map on every init and set to null by
     * reset.
     */
    private var mRequestMap: MutableMap<String?, Any?>? = null
    private var sRestConfig: RestConfig? = null
    private var sRetrofit: Retrofit? = null

    /**
     * 初始化Restful服务访问
     *
     * @param config config
     */
    fun init(config: RestConfig?) {
        synchronized(RestApiAdapter::class.java) {
            sRestConfig = config
            mRequestMap = HashMap<String?, Any?>()
            // Only the first init, or the first after reset, builds a client. Later calls swap the
            // config and clear the proxies but keep the existing Retrofit and its base host.
            if (sRetrofit == null) {
                RxJavaPlugins.setErrorHandler { e -> handleInitError(e) }
                val cacheFolder = config?.cacheDir
                var cache: Cache? = null
                // With no cache directory, the client runs without an HTTP cache. The directory is
                // created if it is missing.
                if (!TextUtils.isEmpty(cacheFolder)) {
                    val cacheDir = File(cacheFolder)
                    if (!cacheDir.exists()) cacheDir.mkdirs()
                    cache = config?.let { Cache(cacheDir, it.cacheSize) }
                }

                val domains = config?.domains
                if (domains != null && !domains.isEmpty()) {
                    val domainSet = domains.entries
                    for (domainEntry in domainSet) {
                        var value = domainEntry.value
                        // Null domain values are replaced before being passed to
                        // RetrofitUrlManager.
                        if (value == null) {
                            value = ""
                        }
                        RetrofitUrlManager.putDomain(domainEntry.key, value)
                    }
                }
                val clientBuilder = RetrofitUrlManager.with(OkHttpClient.Builder())
                if (cache != null) {
                    clientBuilder.cache(cache)
                }
                val interceptors: LinkedHashSet<Interceptor>? =
                        config?.customInterceptors
                // Application interceptors run before the network interceptor added below, so the
                // logger sees the headers these interceptors add.
                if (!interceptors!!.isEmpty()) {
                    for (interceptor in interceptors) {
                        clientBuilder.addInterceptor(interceptor)
                    }
                }
                clientBuilder.addNetworkInterceptor(NetApiLogInterceptor())
                clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
                clientBuilder.writeTimeout(60L, TimeUnit.SECONDS)
                clientBuilder.connectTimeout(60L, TimeUnit.SECONDS)
                clientBuilder.retryOnConnectionFailure(true)

                val client = clientBuilder.build()
                val builder:Retrofit.Builder = Retrofit.Builder()
                builder.client(client)
                builder.baseUrl(config!!.baseHost!!)
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                builder.addConverterFactory(GsonConverterFactory.create())
                sRetrofit = builder.build()
            }
        }
    }

    /**
     * 创建 Request
     *
     * @param service service
     */
    fun <T> getRequest(service: Class<T>): T {
        synchronized(RestApiAdapter::class.java) {
            if (sRetrofit == null) {
                throw RuntimeException("NetWorkManager \u5c1a\u672a\u521d\u59cb\u5316\uff0c\u4f7f\u7528\u524d\u8bf7\u8c03\u7528 init(baseHost) \u521d\u59cb\u5316\u3002")
            }
            // Proxies are created once per interface name and reused on later calls.
            var request: Any? = mRequestMap!![service.name]
            if (request == null) {
                request = sRetrofit!!.create(service)
                mRequestMap!![service.name] = request
            }
            return request as T
        }
    }

    /**
     * With no config, only DEFAULT_SUCCESS_CODE (1) counts. With GranaryConfig's setup, 0, 1 and
     * 20000 all return true.
     */
    fun isSuccessCode(code: Int): Boolean {
        return if (sRestConfig == null) {
            RestConfig.DEFAULT_SUCCESS_CODE == code
        } else sRestConfig!!.successCodes.contains(code)
    }

    /**
     * Does nothing when there is no config or no handler. Otherwise the code is passed to the
     * configured ApiErrorCodeHandler.
     */
    fun handlerErrorCode(code: Int) {
        if (sRestConfig != null) {
            val errorCodeHandler: ApiErrorCodeHandler? =
                    sRestConfig!!.apiCodeHandler
            if (errorCodeHandler != null) {
                errorCodeHandler.handleCode(code)
            }
        }
    }

    /**
     * 重置采用单例模式构建的RestApiAdapter
     */
    fun reset() {
        // After reset, getRequest throws until init runs again.
        synchronized(RestApiAdapter::class.java) {
            sRetrofit = null
            if (mRequestMap != null) {
                mRequestMap!!.clear()
                mRequestMap = null
            }
        }
    }


    private fun handleInitError(e: Throwable) {
        // 判断异常类型，取出被包装的异常
        if (e is UndeliverableException) {
            e.cause
        }
        when (e) {
            is ApiException -> {
            }
            else -> {
            }
        }
    }

}
