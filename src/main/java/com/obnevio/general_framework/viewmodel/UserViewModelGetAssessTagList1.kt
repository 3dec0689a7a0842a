/*
 * Fetches the assess tag list from repository, then gives executeResponse one lambda storing
 * response.data and one storing a ResponseThrowable.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun UserViewModel.fetchAssessTagList() {
    val response = repository.getAssessTagList()
    executeResponse(response, {
        mAssessTagSuccess.value = response.data
    }, {
        mAssessTagError.value = ResponseThrowable(response.errorCode, response.errorMsg)
    })
}
