package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.SaveDriverIdcardInfo
import com.obnevio.lib_base.network.ResponseThrowable

/**
 * Runs on the main dispatcher of launchGo, so both callbacks set LiveData.value directly.
 */
internal suspend fun AuthenticationViewModel.requestSaveDriverIdcardInfo(info: SaveDriverIdcardInfo) {
    val result = repository.saveDriverIdcardInfo(info)
    executeResponse(result, {
        // Observers get the fixed string "success", not the result's data.
        mSaveDriverIdcardInfoSuccess.value = "success"
    }, {
        mSaveDriverIdcardInfoError.value = ResponseThrowable(result.errorCode, result.errorMsg)
    })
}
