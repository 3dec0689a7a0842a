package com.obnevio.general_framework.viewmodel

import androidx.lifecycle.MutableLiveData

import com.obnevio.general_framework.bean.AssessCancelTagBean
import com.obnevio.general_framework.bean.BalanceBean
import com.obnevio.general_framework.bean.DriverUserInfoBean
import com.obnevio.general_framework.bean.ListeningMonitoringBean
import com.obnevio.general_framework.bean.MyOrderDetailBean
import com.obnevio.general_framework.bean.OrderDetailInfo
import com.obnevio.general_framework.bean.OssServiceConfigXBean
import com.obnevio.general_framework.bean.VersionBean
import com.obnevio.general_framework.bean.WalletDetailInfoVo
import com.obnevio.general_framework.livedata.SafeMutableLiveData
import com.obnevio.lib_base.base.BaseViewModel
import com.obnevio.lib_base.network.ResponseThrowable

import dorvalix.wanandroid.model.repository.GeminiRepository

class UserViewModel : BaseViewModel() {
    /**
     * Created on first request and then shared by every call in this ViewModel.
     */
    private val repository by lazy { GeminiRepository() }


    /**退出登录*/
    val loginOutSuccess = SafeMutableLiveData<String>()
    val loginOutError = SafeMutableLiveData<ResponseThrowable>()
    fun loginOut() {
        // Success blocks assign value, which LiveData accepts only on the main thread, so launchGo
        // must run these blocks there; the failure handler rebuilds a ResponseThrowable from just
        // the code and message.
        launchGo({ loginOutSuccess.value = repository.loginOut() },
            { loginOutError.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            {},
            false)
    }

    /**获取司机基本信息*/
    val mDriverUserInfoSuccess = MutableLiveData<DriverUserInfoBean>()
    val mDriverUserInfoError = MutableLiveData<ResponseThrowable>()
    fun getUserInfo() {
        // Failures go to the shared toast through postValue, which works from any thread;
        // mDriverUserInfoError is never assigned here.
        launchGo({ mDriverUserInfoSuccess.value = repository.getUserInfo() }, { defUI.toastEvent.postValue(it.errorMsg.toString()) }, {}, false)
    }

    /**获取订单列表*/
    val mOrderListSuccess = SafeMutableLiveData<List<MyOrderDetailBean>>()
    val mOrderListError = SafeMutableLiveData<ResponseThrowable>()
    fun getOrderList(limit: Int, page: Int, paymentStatus: String) {
        // Failures only show a toast; mOrderListError is never assigned here, so list screens
        // learn of an error only through that message.
        launchGo({ mOrderListSuccess.value = repository.getOrderList(limit, page, paymentStatus) }, { defUI.toastEvent.postValue(it.errorMsg.toString()) }, {}, false)
    }

    /**获取评价标签列表*/
    val mAssessTagSuccess = MutableLiveData<List<AssessCancelTagBean>>()
    val mAssessTagError = MutableLiveData<ResponseThrowable>()
    fun getAssessTagList() {
        launchGo({ mAssessTagSuccess.value = repository.getAssessTagList() }, { defUI.toastEvent.postValue(it.errorMsg.toString()) }, {}, false)
    }

    /**提交订单评价*/
    val mSubmitOrderStarSuccess = SafeMutableLiveData<String>()
    val mSubmitOrderStarError = SafeMutableLiveData<ResponseThrowable>()
    fun submitOrderStar(star: Int, orderSeq: String, choseIds: List<Int>, assessContent: String) {
        launchGo({ mSubmitOrderStarSuccess.value = repository.submitOrderStar(star, orderSeq, choseIds, assessContent) }, { defUI.toastEvent.postValue(it.errorMsg.toString()) }, {}, false)
    }

    /**查询订单详情信息*/
    val mOrderDetailInfoSuccess = SafeMutableLiveData<OrderDetailInfo>()
    val mOrderDetailInfoError = SafeMutableLiveData<ResponseThrowable>()
    fun queryOrderDetailInfo(orderId: String) {
        launchGo({ mOrderDetailInfoSuccess.value = repository.queryOrderDetailInfo(orderId) }, { defUI.toastEvent.postValue(it.errorMsg.toString()) }, {}, false)
    }

    /**查询钱包详情信息*/
    val mWalletDetailInfoVoSuccess = MutableLiveData<List<WalletDetailInfoVo>>()
    val mWalletDetailInfoVoError = MutableLiveData<ResponseThrowable>()
    /**
     * Public and read when the request body runs, so the caller must set the page here before
     * calling queryWalletDetailInfo; its value is sent with the fixed pageSize of 10.
     */
    var pageNo = 1
    private val pageSize = 10
    /**
     * The request sends only billType, pageNo and pageSize.
     */
    fun queryWalletDetailInfo(billType: Int?, lastDate: String?, lastId: Int?) {
        launchGo({ mWalletDetailInfoVoSuccess.value = repository.queryWalletDetailInfo(billType, pageNo, pageSize) }, { defUI.toastEvent.postValue(it.errorMsg.toString()) }, {}, false)
    }

    /**获取APP版本信息*/
    val appVersionSuccess = MutableLiveData<VersionBean>()
    val appVersionError = MutableLiveData<ResponseThrowable>()
    fun getAppVersion() {
        launchGo({ appVersionSuccess.value = repository.getAppVersion() }, { appVersionError.value = ResponseThrowable(it.errorCode, it.errorMsg) }, {}, false)
    }

    /*=================================================================================================司机端APP接口==============================================================================================================================================*/

    /**获取可提现金额*/
    val mBalanceSuccess = MutableLiveData<BalanceBean>()
    val mBalanceError = MutableLiveData<ResponseThrowable>()
    fun getBalance() {
        // The driver-side requests from here on pass true as the last launchGo argument, unlike
        // the shared requests above, which pass false.
        launchGo({ mBalanceSuccess.value = repository.getBalance() }, { mBalanceError.value = ResponseThrowable(it.errorCode, it.errorMsg) }, {}, true)
    }

    /**设置提现*/
    val mWithdrawSuccess = MutableLiveData<String>()
    val mWithdrawError = MutableLiveData<ResponseThrowable>()
    fun setWithdraw(aliPayAccount: String, amountInt: Int) {
        launchGo({ mWithdrawSuccess.value = repository.setWithdraw(aliPayAccount, amountInt) }, { mWithdrawError.value = ResponseThrowable(it.errorCode, it.errorMsg) }, {}, true)
    }

    /**获取订单监听详情*/
    val mOrderMonitorInfoSuccess = MutableLiveData<ListeningMonitoringBean>()
    val mOrderMonitorInfoError = MutableLiveData<ResponseThrowable>()
    fun getOrderMonitorInfo() {
        launchGo({ mOrderMonitorInfoSuccess.value = repository.getOrderMonitorInfo() }, { mOrderMonitorInfoError.value = ResponseThrowable(it.errorCode, it.errorMsg) }, {}, true)
    }

    /**查询运力公司信息*/
    val mOutFleetSuccess = MutableLiveData<String>()
    val mOutFleetError = MutableLiveData<ResponseThrowable>()
    fun getQueryFleetInfoUsingGET() {
        launchGo({ mOutFleetSuccess.value = repository.getQueryFleetInfoUsingGET() }, { mOutFleetError.value = ResponseThrowable(it.errorCode, it.errorMsg) }, {}, true)
    }

    /**获取OSS签名*/
    val mThirdPartySuccess = MutableLiveData<OssServiceConfigXBean>()
    val mThirdPartyError = MutableLiveData<ResponseThrowable>()
    fun getThirdParty(type: Int) {
        // This is the only request whose third block does anything: it sends dismissDialog through
        // defUI.
        launchGo({ mThirdPartySuccess.value = repository.getThirdParty(type) }, { mThirdPartyError.value = ResponseThrowable(it.errorCode, it.errorMsg) }, { defUI.dismissDialog.call() }, false)
    }

    /**乘客体征上传*/
    val mpassengerUploadSuccess = MutableLiveData<String>()
    val mpassengerUploadError = MutableLiveData<ResponseThrowable>()
    fun getpassenger(orderId: String, passengerHealthCode: String, passengerTemperature: String) {
        launchGo({ mpassengerUploadSuccess.value = repository.getpassenger(orderId, passengerHealthCode, passengerTemperature) }, { mpassengerUploadError.value = ResponseThrowable(it.errorCode, it.errorMsg) }, {}, true)
    }
}
