/*
 * Publishes the data of a successful anti-epidemic message response through messageDialogSuccess.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.AntiepidemicMessageBean
import androidx.lifecycle.MutableLiveData
import com.obnevio.general_framework.bean.HttpResult

internal fun MainViewModel.antiepidemicMessageSuccess(response: HttpResult<AntiepidemicMessageBean>) {
    (messageDialogSuccess as MutableLiveData<Any?>).value = response.data
}
