/*
 * Fetches one page of user messages, using the given limit and page, through the view model's
 * repository, and lets executeResponse pick the outcome: the data goes to
 * mQueryUserMessageSuccess, while the error code and message go to mQueryUserMessageError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.livedata.SafeMutableLiveData
import com.obnevio.lib_base.network.ResponseThrowable

class QueryUserMessageRequest(
    private val viewModel: MainViewModel,
    private val limit: Int,
    private val page: Int,
) {

    suspend operator fun invoke() {
        val response = viewModel.repository.newqueryUserMessage(limit, page)
        // The success branch sets the data through an unchecked cast to Any?, so its type is not
        // checked here.
        viewModel.executeResponse(
            response,
            success = {
                @Suppress("UNCHECKED_CAST")
                (viewModel.mQueryUserMessageSuccess as SafeMutableLiveData<Any?>).value = response.data
            },
            error = {
                viewModel.mQueryUserMessageError.value = ResponseThrowable(response.errorCode, response.errorMsg)
            },
        )
    }
}
