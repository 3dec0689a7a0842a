package com.obnevio.general_framework.viewmodel

import androidx.lifecycle.viewModelScope
import com.obnevio.general_framework.net.info.SaveDriverIdcardInfo
import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.launch

/**
 * The main-dispatcher scope lets both callbacks set LiveData.value directly.
 */
fun AuthenticationViewModel.saveDriverIdcardInfo(info: SaveDriverIdcardInfo) = viewModelScope.launch {
    val result = repository.saveDriverIdcardInfo(info)
    executeResponse(result, {
        // Observers get the fixed string "success", not the result's data.
        mSaveDriverIdcardInfoSuccess.value = "success"
    }, {
        mSaveDriverIdcardInfoError.value = ResponseThrowable(result.errorCode, result.errorMsg)
    })
}
