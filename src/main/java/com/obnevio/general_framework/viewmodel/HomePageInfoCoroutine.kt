/*
 * Loads home page info and lets executeResponse choose homePageInfoSuccess or homePageInfoError.
 */
package com.obnevio.general_framework.viewmodel

suspend fun MainViewModel.getHomePageInfoCoroutine() {
    val response = repository.getHomePageInfo()
    executeResponse(response, {
        homePageInfoSuccess(response)
    }, {
        homePageInfoError(response)
    })
}
