/*
 * Publishes a login response's data to the view model's mLoginUser LiveData.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.livedata.SafeMutableLiveData

/**
 * The cast to Any? lets the star-projected data be assigned.
 */
internal fun onLoginSuccess(viewModel: LoginViewModel, response: HttpResult<*>) {
    (viewModel.mLoginUser as SafeMutableLiveData<Any?>).value = response.data
}
