package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

/**
 * Loads one profit detail for serialType and time and reports through the profitDetail LiveData
 * fields.
 */
fun MainViewModel.getprofitDetail(serialType: String,time:String){
    launchGo({
        val response = repository.getprofit(serialType, time)

        executeResponse(response, {
            profitDetailSuccess.value = response.data
        },{
            // Server-side failures keep the response's errorCode and errorMsg for
            // profitDetailError observers.
            profitDetailError.value = ResponseThrowable(response.errorCode,response.errorMsg)
        })
    }, {
        profitDetailFailure(it)
    }, {
        profitDetailEmpty()
    })
}
