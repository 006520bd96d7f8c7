package com.norbelia.total.net.retrofit.constant

import com.norbelia.total.R
import com.norbelia.total.net.retrofit.GranaryConfig

object ServerUrlConfig {
    /**
     * Root of the SDK's API server (paths in AGApiService are absolute). The JVM setting anguo.url
     * wins; else the string resource anguo_url, which points at this machine's stand-in server.
     */
    val anguoUrl: String
        get() = System.getProperty("anguo.url") ?: GranaryConfig.app.getString(R.string.anguo_url)
}
