package com.obnevio.general_framework.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obnevio.general_framework.bean.HttpResult

/**
 * The cast lets raw data be set, and it throws ClassCastException if the holder is not a
 * MutableLiveData.
 */
internal fun MainViewModel.antiepidemicMessageSuccess(response: HttpResult) {
    (messageDialogSuccess as MutableLiveData<Any?>).value = response.data
}
