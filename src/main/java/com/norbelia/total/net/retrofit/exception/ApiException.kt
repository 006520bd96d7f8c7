package com.norbelia.total.net.retrofit.exception

/**
 * A failed API call: code is the server's error code or one of CustomException's; message is the
 * raw text, displayMessage the text for the user.
 */
class ApiException(val code: Int, message: String?, val displayMessage: String?) : Exception(message)
