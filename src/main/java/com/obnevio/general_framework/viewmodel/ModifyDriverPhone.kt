/*
 * Sends the new driver phone number through repository, then gives executeResponse two lambdas
 * that publish the response to the success or error holder.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.ModifyDriverPhoneDto
import com.obnevio.lib_base.network.ResponseThrowable

/**
 * 修改车主手机号码
 * @param modifyDriverPhoneDto ModifyDriverPhoneDto
 */
internal suspend fun LoginViewModel.requestModifyDriverPhone(modifyDriverPhoneDto: ModifyDriverPhoneDto) {

    val response = repository.modifyDriverPhone(modifyDriverPhoneDto)

    executeResponse(response, {
        mModifyDriverPhoneDtoSuccess.value = response.data
    }, {
        // The string template turns a null errorMsg into the text "null".
        mModifyDriverPhoneDtoError.value =
            ResponseThrowable(response.errorCode, "${response.errorMsg}")
    })
}
