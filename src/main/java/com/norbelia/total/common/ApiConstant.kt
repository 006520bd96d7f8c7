package com.norbelia.total.common

object ApiConstant {
    /** The signed-in user's token; HeaderInterceptor sends it as a Bearer token while it is set. */
    var TOKEN: String? = null
}
