/*
 * Checks a verification code by passing its type, code and phone number from CheckCodeDto to
 * repository, then lets executeResponse publish the data or an error.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.CheckCodeDto
import com.obnevio.lib_base.network.ResponseThrowable

/***
 * @param checkCodeDto CheckCodeDto
 */
internal suspend fun LoginViewModel.verifyCheckCode(checkCodeDto: CheckCodeDto) {

    val response = repository.verifyCheckCode(checkCodeDto.type, checkCodeDto.checkCode, checkCodeDto.mobilePhone)

    executeResponse(response, {
        // Publishes response.data unchanged.
        mverifyCheckCodeDtoSuccess.value = response.data
    }, {
        mverifyCheckCodeDtoError.value =
            ResponseThrowable(response.errorCode, "${response.errorMsg}")
    })
}
