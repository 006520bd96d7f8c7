package com.norbelia.total.net.retrofit

import com.norbelia.total.common.ApiConstant

/**
 * The login-expired codes (-100, -200 to -203, see ApiErrorCodeDesc) drop the token, so later
 * requests go out without Authorization until the user signs in again.
 */
class ApiCodeHandler : ApiErrorCodeHandler {

    override fun handleCode(code: Int) {
        if (code == -100 || code in -203..-200) {
            ApiConstant.TOKEN = null
        }
    }
}
