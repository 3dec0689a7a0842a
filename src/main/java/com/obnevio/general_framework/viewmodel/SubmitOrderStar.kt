package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun MainViewModel.submitOrderStar(
    star: Int,
    orderSeq: String,
    choseIds: MutableList<Long>,
    assessContent: String
) {
    val response =
        repository.submitOrderStar(star, orderSeq, choseIds, assessContent)
    // Only failure is published, wrapping the response's error code and message; success sets
    // nothing.
    executeResponse(
        response,
        {

        },
        {
            mSubmitOrderStarError.value = ResponseThrowable(response.errorCode, response.errorMsg)
        }
    )
}
