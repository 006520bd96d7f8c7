/*
 * Holds network settings built through a chained Builder, with defaults filled in at construction.
 * The collections are not copied. The config shares the builder's success code list, interceptor
 * set and domain map, so later builder calls also change an already built config.
 */
package com.norbelia.total.net.retrofit

import okhttp3.Interceptor

class RestConfig(builder: Builder) {
    val baseHost: String?
    val successCodes: MutableList<Int>
    val apiCodeHandler: ApiErrorCodeHandler?
    val customInterceptors: LinkedHashSet<Interceptor>
    val cacheDir: String?
    var cacheSize: Long = 0
    val domains: HashMap<String, String?>

    init {
        baseHost = builder.baseHost
        successCodes = builder.successCodes
        cacheDir = builder.cacheDir
        cacheSize = builder.cacheSize
        apiCodeHandler = builder.apiCodeHandler
        customInterceptors = builder.customInterceptors
        domains = builder.domains
        // cancheSize(0) or any negative value yields DEFAULT_CANCHE_SIZE, which is 10485760 bytes.
        if (cacheSize <= 0) {
            cacheSize = DEFAULT_CANCHE_SIZE.toLong()
        }
        // An empty list gets DEFAULT_SUCCESS_CODE. The code is also added to the builder's list,
        // since both names refer to the same object.
        if (successCodes.isEmpty()) {
            successCodes.add(DEFAULT_SUCCESS_CODE)
        }
    }

    class Builder {
        var baseHost: String? = null
        val successCodes: MutableList<Int>
        var apiCodeHandler: ApiErrorCodeHandler? = null
        val customInterceptors: LinkedHashSet<Interceptor>
        var cacheDir: String? = null
        var cacheSize: Long = 0
        val domains: HashMap<String, String?>
        fun baseHost(baseHost: String?): Builder {
            this.baseHost = baseHost
            return this
        }

        fun addSuccessCode(successCode: Int): Builder {
            successCodes.add(successCode)
            return this
        }

        fun apiCodeHandler(apiCodeHandler: ApiErrorCodeHandler?): Builder {
            this.apiCodeHandler = apiCodeHandler
            return this
        }

        /**
         * A LinkedHashSet keeps insertion order and ignores a second add of an equal interceptor.
         */
        fun addInterceptors(interceptor: Interceptor): Builder {
            customInterceptors.add(interceptor)
            return this
        }

        fun cancheDir(cacheDir: String?): Builder {
            this.cacheDir = cacheDir
            return this
        }

        fun cancheSize(cacheSize: Long): Builder {
            this.cacheSize = cacheSize
            return this
        }

        /**
         * A repeated domain name overwrites the earlier value.
         */
        fun addDomains(domain: String, value: String?): Builder {
            domains[domain] = value
            return this
        }

        fun build(): RestConfig {
            return RestConfig(this)
        }

        init {
            successCodes = ArrayList()
            customInterceptors = LinkedHashSet()
            domains = HashMap()
        }
    }

    companion object {
        const val DEFAULT_SUCCESS_CODE = 1
        const val DEFAULT_CANCHE_SIZE = 10 * 1024 * 1024
    }
}
