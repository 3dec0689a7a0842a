package com.obnevio.lib_base.base

/** What every server response offers: its code, message, payload and whether it succeeded. */
interface IBaseResponse<T> {
    fun errorCode(): Int
    fun errorMsg(): String
    fun data(): T
    fun isSuccess(): Boolean
}
