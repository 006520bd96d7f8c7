package com.norbelia.total.net.retrofit

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap

/**
 * Sends a request that carries the header "Domain-Name: <name>" to the scheme, host and port
 * registered for that name (its path stays), and drops the header. A request without the header, or
 * with a name that has no valid URL, goes to Retrofit's base URL.
 */
object RetrofitUrlManager {

    private const val DOMAIN_NAME = "Domain-Name"
    private val domains = ConcurrentHashMap<String, String>()

    fun putDomain(domainName: String, domainUrl: String) {
        domains[domainName] = domainUrl
    }

    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.addInterceptor { chain ->
        val request = chain.request()
        val domainName = request.header(DOMAIN_NAME) ?: return@addInterceptor chain.proceed(request)
        val newRequest = request.newBuilder().removeHeader(DOMAIN_NAME)
        domains[domainName]?.toHttpUrlOrNull()?.let {
            newRequest.url(request.url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build())
        }
        chain.proceed(newRequest.build())
    }
}
