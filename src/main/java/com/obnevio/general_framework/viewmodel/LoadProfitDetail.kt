package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

/**
 * Loads one profit detail for serialType and time and reports through the mprofitDetail LiveData
 * fields.
 */
fun MainViewModel.loadProfitDetail(serialType: String,time:String){
    launchGo({
        val response = repository.getprofit(serialType, time)

        executeResponse(response, {
            profitDetailSuccess(response)
        },{
            // Server-side failures keep the response's errorCode and errorMsg for
            // profitDetailError observers.
            profitDetailError(response)
        })
    }, {
        profitDetailFailure(it)
    }, {
        profitDetailEmpty()
    }, false)
}
