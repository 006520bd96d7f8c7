package com.norbelia.total.bean

/** The outcome of a sign-in. */
interface LoginCallback {
    fun onSuccess(userInfo: AGV2UserInfo)

    fun onFailure(msg: String?)
}
