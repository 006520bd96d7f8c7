package com.norbelia.total.net.retrofit.response

/**
 * Envelope of every API answer: code (a success code per RestApiAdapter.isSuccessCode, else an
 * error code), msg, and the payload.
 */
data class Response<T>(
    val code: Int,
    val msg: String?,
    val data: T?
)
