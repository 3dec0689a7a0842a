package com.obnevio.general_framework.viewmodel

import androidx.lifecycle.viewModelScope
import com.obnevio.general_framework.net.info.SaveDriverNetCarLicenseInfo
import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.launch

fun AuthenticationViewModel.saveDriverNetCarLicense(info: SaveDriverNetCarLicenseInfo) = viewModelScope.launch {
    val result = repository.saveDriverNetCarLicense(info)
    executeResponse(result, {
        // Only the fixed "success" string is published, as in saveDriverIdcardInfo.
        mSaveDriverNetCarLicenseSuccess.value = "success"
    }, {
        // A failure keeps the result's error code and message.
        mSaveDriverNetCarLicenseError.value = ResponseThrowable(result.errorCode, result.errorMsg)
    })
}
