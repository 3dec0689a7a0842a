package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult

/**
 * The star projection accepts an HttpResult of any payload type, and data is stored unchanged.
 */
fun MainViewModel.publishUploadPathPoint(response: HttpResult<*>){
    uploadPathPointSuccess.value = response.data
}
