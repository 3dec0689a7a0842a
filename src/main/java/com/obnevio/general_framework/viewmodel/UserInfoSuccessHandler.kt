/*
 * When invoked, publishes the data of a driver user-info response, held since construction, to
 * mDriverUserInfoSuccess; the scope argument is not used.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.DriverUserInfoBean
import com.obnevio.general_framework.bean.HttpResult
import kotlinx.coroutines.CoroutineScope

internal class UserInfoSuccessHandler(private val model: MainViewModel,private val response: HttpResult<DriverUserInfoBean>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.mDriverUserInfoSuccess.value = response.data
    }
}
