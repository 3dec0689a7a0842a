/*
 * Wraps a typed server reply and exposes its code, message and payload through IBaseResponse.
 */
package com.obnevio.general_framework.bean

import com.obnevio.lib_base.base.IBaseResponse

data class HttpResult<T>(
    val errorCode: Int,

    val errorMsg: String,

    val service: String,

    val systemTime: String,

    val data: T
) : IBaseResponse<T> {

    override fun errorCode(): Int {
        return errorCode
    }

    override fun errorMsg(): String {
        return errorMsg
    }

    override fun data(): T {
        return data
    }

    /**
     * Only an error code of exactly 0 counts as success; any other value fails.
     */
    override fun isSuccess(): Boolean {
        return errorCode == 0
    }
}
