package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

/**
 * Same flow as loadProfitDetail, but calls getprofitALL and reports through the mprofitDetailALL
 * fields.
 */
fun MainViewModel.loadProfitDetailAll(serialType: String,time:String){
    launchGo({
        val response = repository.getprofitALL(serialType, time)

        executeResponse(response, {
            mprofitDetailALLSuccess.value = response.data
        },{
            // Server-side failures keep errorCode and errorMsg for mprofitDetailALLError
            // observers.
            mprofitDetailALLError.value = ResponseThrowable(response.errorCode,response.errorMsg)
        })
    }, {
        profitDetailAllFailure(it)
    }, {
        profitDetailAllEmpty()
    }, false)
}
