/*
 * Sends an order's star rating, chosen ids and assessment text to the repository, then lets
 * executeResponse choose the success or error handler.
 */
package com.obnevio.general_framework.viewmodel

internal suspend fun MainViewModel.requestSubmitOrderStar(
    star: Int,
    orderSeq: String,
    choseIds: List<Int>,
    assessContent: String
) {
    val response =
        repository.submitOrderStar(star, orderSeq, choseIds, assessContent)
    // Success publishes "success"; failure wraps the response's error code and message.
    val request = SubmitOrderStarRequest(this)
    executeResponse(
        response,
        {
            SubmitOrderStarSuccess(request)()
        },
        {
            SubmitOrderStarError(request, response)()
        }
    )
}
