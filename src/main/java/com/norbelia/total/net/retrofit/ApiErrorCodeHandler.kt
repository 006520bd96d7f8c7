package com.norbelia.total.net.retrofit

/**
 * Told about every response code that is not a success code (RestApiAdapter.handlerErrorCode).
 */
interface ApiErrorCodeHandler {
    fun handleCode(code: Int)
}
