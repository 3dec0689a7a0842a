package com.obnevio.lib_base.network

/**
 * An error as the screens see it: the server's error code and message, or a code for a failure
 * that never reached the server (see BaseViewModel.launchGo).
 */
class ResponseThrowable(
    val errorCode: Int,
    val errorMsg: String?,
    cause: Throwable? = null
) : Exception(errorMsg, cause)
