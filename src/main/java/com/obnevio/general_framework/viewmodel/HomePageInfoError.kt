/*
 * Posts a failed home page response's error code and message to mHomePageInfoError as a
 * ResponseThrowable.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HomePageInfoBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

fun MainViewModel.homePageInfoError(response: HttpResult<HomePageInfoBean>){
    mHomePageInfoError.value = ResponseThrowable(response.errorCode, response.errorMsg)
}
