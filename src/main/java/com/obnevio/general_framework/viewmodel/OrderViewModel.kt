/*
 * Fetches a page of orders and an order's pre-payment status through a lazily built repository,
 * publishing each result to LiveData for observers. Each request runs inside launchGo.
 * executeResponse then routes the response to either the success LiveData or an error LiveData
 * built from the response's code and message. The second handler given to launchGo posts its error
 * message as a toast event on defUI.
 */
package com.obnevio.general_framework.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obnevio.general_framework.bean.MyOrderDetailBean
import com.obnevio.lib_base.base.BaseViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import dorvalix.wanandroid.model.repository.GeminiRepository

class OrderViewModel : BaseViewModel() {

    /**
     * The repository is created on first use, so it is built only once a request is made.
     */
    private val repository by lazy { GeminiRepository() }
    val mOrderListSuccess: MutableLiveData<MutableList<MyOrderDetailBean>?> = MutableLiveData()
    val mOrderListError: MutableLiveData<ResponseThrowable> = MutableLiveData()
    var pageNum = 1


    val madvanceStatusSuccess: MutableLiveData<String?> = MutableLiveData()
    val madvanceStatusError: MutableLiveData<ResponseThrowable> = MutableLiveData()
    /**获取订单*/
    fun getOrderList(limit:Int,page: Int,paymentStatus: String) {
        launchGo({
            val response = repository.getOrderList(limit,page,paymentStatus)
            // Null data stays null instead of becoming an empty list, so observers must handle
            // null.
            executeResponse(response, {mOrderListSuccess.value = response.data?.toMutableList()},
                {
                    mOrderListError.value =
                        ResponseThrowable(response.errorCode, response.errorMsg)
                })
        }, {
            defUI.toastEvent.postValue(it.errorMsg.toString())
        }, {}, false)
    }

    /**获取预支付时的状态*/
    fun getadvanceStatus(orderId:String) {
        launchGo({
            val response = repository.getapplyAdvance(orderId)
            // The status is published unchanged, including null.
            executeResponse(response, {madvanceStatusSuccess.value = response.data},
                {
                    madvanceStatusError.value =
                        ResponseThrowable(response.errorCode, response.errorMsg)
                })
        }, {
            defUI.toastEvent.postValue(it.errorMsg.toString())
        }, {}, false)
    }
}
