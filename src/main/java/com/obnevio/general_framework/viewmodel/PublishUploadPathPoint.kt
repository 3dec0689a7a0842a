/*
 * Copies an upload response's data into uploadPathPointSuccess.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import com.obnevio.general_framework.bean.HttpResult

/**
 * Stores the upload answer's data unchanged.
 */
fun MainViewModel.publishUploadPathPoint(response: HttpResult<ResponseThrowable>){
    // Each call overwrites the stored value with this response's data.
    uploadPathPointSuccess.value = response.data
}
