/*
 * Uploads the sound record bean via the repository, then executeResponse runs either the success
 * lambda or the error lambda.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.soundRecordUploadBean
import com.obnevio.lib_base.network.ResponseThrowable

suspend fun MainViewModel.soundRecordUploadCoroutine(soundRecordUploadBean: soundRecordUploadBean) {
    val response = repository.setsoundRecordUpload(soundRecordUploadBean)
    // On success, the response's errorMsg is posted as the message.
    executeResponse(response, { msoundRecordUploadSuccess.value = response.errorMsg }, {
        msoundRecordUploadError.value = ResponseThrowable(response.errorCode, response.errorMsg)
    })
}
