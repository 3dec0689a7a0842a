package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

// Loads the assessment tags and publishes either their data or the server error.
internal fun MainViewModel.assessTagListBlock(): suspend CoroutineScope.() -> Unit = {
    val response = repository.getAssessTagList()
    executeResponse(response, { mAssessTagSuccess.value = response.data }) { mAssessTagError.value = ResponseThrowable(response.errorCode, response.errorMsg) }
}
