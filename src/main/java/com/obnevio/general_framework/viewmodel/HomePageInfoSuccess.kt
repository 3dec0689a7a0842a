/*
 * Publishes the home page info data to mHomePageInfoSuccess.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HomePageInfoBean
import com.obnevio.general_framework.bean.HttpResult

fun MainViewModel.homePageInfoSuccess(response: HttpResult<HomePageInfoBean>){
    // A null data field is posted as null.
    val data = response.data ?: null

    mHomePageInfoSuccess.value = data
}
