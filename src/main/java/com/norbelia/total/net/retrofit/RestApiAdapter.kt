package com.norbelia.total.net.retrofit

import G2.a_2

import P3.B_2

import Q3.g_2

import android.text.TextUtils

import com.norbelia.total.net.retrofit.exception.ApiException
import com.norbelia.total.net.retrofit.interceptor.NetApiLogInterceptor

import e3.y_2

import java.io.File
import java.util.concurrent.TimeUnit

import v2.d_2

object RestApiAdapter {

    private var mRequestMap: MutableMap<String?, Any?>? = null
    private var sRestConfig: RestConfig? = null
    private var sRetrofit: B_2? = null

    /**
     * 初始化Restful服务访问
     *
     * @param config config
     */
    fun init(config: RestConfig?) {
        synchronized(RestApiAdapter::class.java) {
            // The config and the service cache are replaced on every call. The client itself is
            // built only on the first call, or after reset(). Later calls therefore change the
            // success codes and code handler, but not the host, cache, domains or interceptors.
            sRestConfig = config
            mRequestMap = HashMap<String?, Any?>()
            if (sRetrofit == null) {
                a_2.g { e -> handleInitError(e) }
                val cacheFolder = config?.cacheDir
                var cache: e3.d_2? = null
                // With no cache directory set, the client is built without a cache. A missing
                // directory is created first.
                if (!TextUtils.isEmpty(cacheFolder)) {
                    val cacheDir = File(cacheFolder)
                    if (!cacheDir.exists()) cacheDir.mkdirs()
                    cache = config?.let { e3.d_2(cacheDir, it.cacheSize) }
                }

                val domins = config?.domains
                if (domins != null && !domins.isEmpty()) {
                    val dominxSet = domins.entries
                    for (dominxEntry in dominxSet) {
                        var value = dominxEntry.value
                        // A domain registered with a null value is stored as an empty string.
                        if (value == null) {
                            value = ""
                        }
                        RetrofitUrlManager.putDomain(dominxEntry.key, value)
                    }
                }
                val clientBuilder = RetrofitUrlManager.with(e3.B_2.a_2())
                if (cache != null) {
                    clientBuilder.c(cache)
                }
                val interceptors: LinkedHashSet<y_2>? =
                        config?.customInterceptors
                // On first build config must be non-null; this !! and the one on baseHost throw
                // otherwise.
                if (!interceptors!!.isEmpty()) {
                    // Custom interceptors are added in the order they were given to the builder,
                    // ahead of NetApiLogInterceptor.
                    for (interceptor in interceptors) {
                        clientBuilder.a(interceptor)
                    }
                }
                clientBuilder.b(NetApiLogInterceptor())
                clientBuilder.N(60L, TimeUnit.SECONDS)
                clientBuilder.P(60L, TimeUnit.SECONDS)
                clientBuilder.d(60L, TimeUnit.SECONDS)
                clientBuilder.O()

                val client = e3.B_2(clientBuilder)
                val builder:B_2.b_2 = B_2.b_2()
                builder.e(client)
                builder.c(config!!.baseHost)
                builder.a(g_2.d())
                builder.b(R3.a_2.c())
                sRetrofit = builder.d()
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
            // This check also covers mRequestMap, because reset() nulls both together.
            if (sRetrofit == null) {
                throw RuntimeException("NetWorkManager \u5c1a\u672a\u521d\u59cb\u5316\uff0c\u4f7f\u7528\u524d\u8bf7\u8c03\u7528 init(baseHost) \u521d\u59cb\u5316\u3002")
            }
            // One instance per service class name is kept until the next init or reset.
            var request: Any? = mRequestMap!![service.name]
            if (request == null) {
                request = sRetrofit!!.b(service)
                mRequestMap!![service.name] = request
            }
            return request as T
        }
    }

    fun isSuccessCode(code: Int): Boolean {
        // Before init, only code 1 counts as success.
        return if (sRestConfig == null) {
            RestConfig.DEFAULT_SUCCESS_CODE == code
        } else sRestConfig!!.successCodes.contains(code)
    }

    fun handlerErrorCode(code: Int) {
        // Before init, or when no handler is set, codes are ignored.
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
        synchronized(RestApiAdapter::class.java) {
            // The config is kept, so the next init rebuilds the client from whatever config it is
            // given.
            sRetrofit = null
            if (mRequestMap != null) {
                mRequestMap!!.clear()
                mRequestMap = null
            }
        }
    }


    private fun handleInitError(e: Throwable) {
        // 判断异常类型，取出被包装的异常
        if (e is d_2) {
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
