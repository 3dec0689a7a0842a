package com.obnevio.general_framework.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obnevio.general_framework.bean.HttpResult

/** 将网约车证详情输出到 LiveData */
internal fun AuthenticationViewModel.netCarLicenseDetailSuccess(response: HttpResult<*>) {
    (mNetCarLicenseDetailBoSuccess as MutableLiveData<Any?>).value = response.data
}
