/*
 * Exposes the app's account, order, wallet and driver-side network actions, each as a trigger
 * method paired with a success LiveData and an error LiveData. Every trigger hands launchGo a
 * request block, a failure handler, a completion block and a flag. Most request blocks are helper
 * objects built with this view model, so they can reach the repository and publish to the matching
 * fields. Failure handlers either publish a ResponseThrowable to the paired error field or show a
 * toast through defUI.toastEvent, so callers must observe whichever one a given call uses.
 */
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

/**
 * The only state shared across calls is the repository and pageNo; each success and error pair
 * belongs to one request and nothing orders the calls except the paging reset described at pageNo.
 */
class UserViewModel : BaseViewModel() {
    /**
     * Built lazily on first use, so constructing the view model makes no repository; internal, so
     * module code holding this view model, such as the helper blocks it is passed to, can call it.
     */
    internal val repository by lazy { GeminiRepository() }


    /**退出登录*/
    val loginOutSuccess = SafeMutableLiveData<String>()
    val loginOutError = SafeMutableLiveData<ResponseThrowable>()
    /**
     * The failure handler copies the failure's errorCode and errorMsg into a fresh
     * ResponseThrowable, so logout failures reach loginOutError rather than a toast.
     */
    fun loginOut() {
        launchGo({ LoginOutCoroutine(this@UserViewModel).run() },
            { loginOutError.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { LoginOutFinallyBlock().run() },
            false)
    }

    /**获取司机基本信息*/
    val mDriverUserInfoSuccess = MutableLiveData<DriverUserInfoBean>()
    val mDriverUserInfoError = MutableLiveData<ResponseThrowable>()
    fun getUserInfo() {
        // Thrown failures go to the shared toast through postValue, which works from any thread;
        // a refused response reaches mDriverUserInfoError.
        launchGo({ UserInfoFetch(this@UserViewModel).run() }, { defUI.toastEvent.postValue(it.errorMsg.toString()) }, { UserInfoDone().run() }, false)
    }

    /**获取订单列表*/
    val mOrderListSuccess = SafeMutableLiveData<List<MyOrderDetailBean>>()
    val mOrderListError = SafeMutableLiveData<ResponseThrowable>()
    /**
     * Paging here is driven entirely by the caller's limit and page, unlike the wallet query,
     * which keeps its own page counter.
     */
    fun getOrderList(limit: Int, page: Int, paymentStatus: String) {
        // Thrown failures only show a toast; a refused response reaches mOrderListError.
        launchGo({ GetOrderListBlock(this@UserViewModel, limit, page, paymentStatus)() }, { defUI.toastEvent.postValue(it.errorMsg.toString()) }, { GetOrderListEmptyBlock()() }, false)
    }

    /**获取评价标签列表*/
    val mAssessTagSuccess = MutableLiveData<List<AssessCancelTagBean>>()
    val mAssessTagError = MutableLiveData<ResponseThrowable>()
    fun getAssessTagList() {
        // fetchAssessTagList and assessTagListEmptyBlock are called directly instead of through a
        // helper object built with this view model.
        launchGo({ fetchAssessTagList() }, { defUI.toastEvent.postValue(it.errorMsg.toString()) }, { assessTagListEmptyBlock() }, false)
    }

    /**提交订单评价*/
    val mSubmitOrderStarSuccess = SafeMutableLiveData<String>()
    val mSubmitOrderStarError = SafeMutableLiveData<ResponseThrowable>()
    fun submitOrderStar(star: Int, orderSeq: String, choseIds: List<Int>, assessContent: String) {
        // The request runs inline through executeResponse instead of a helper, and the completion
        // block is empty, so nothing extra runs when the call ends.
        launchGo({
            // Success publishes the marker "success"; a refused response reaches mSubmitOrderStarError.
            executeResponse(repository.submitOrderStar(star, orderSeq, choseIds, assessContent),
                { mSubmitOrderStarSuccess.value = "success" },
                { mSubmitOrderStarError.value = ResponseThrowable(it.errorCode, it.errorMsg) })
        }, { defUI.toastEvent.postValue(it.errorMsg.toString()) }, {}, false)
    }

    /**查询订单详情信息*/
    val mOrderDetailInfoSuccess = SafeMutableLiveData<OrderDetailInfo>()
    val mOrderDetailInfoError = SafeMutableLiveData<ResponseThrowable>()
    /**
     * The order id is forwarded unchanged; thrown failures only produce a toast, so
     * mOrderDetailInfoError is left to the request block.
     */
    fun queryOrderDetailInfo(orderId: String) {
        launchGo({ QueryOrderDetailCoroutine(this@UserViewModel, orderId).run() }, { defUI.toastEvent.postValue(it.errorMsg.toString()) }, { QueryOrderDetailFinallyBlock().run() }, false)
    }

    /**查询钱包详情信息*/
    val mWalletDetailInfoVoSuccess = MutableLiveData<List<WalletDetailInfoVo>>()
    val mWalletDetailInfoVoError = MutableLiveData<ResponseThrowable>()
    /**
     * Public and read when the request body runs, so the caller resets it to 1 before a fresh
     * list; each successful page advances it, so load-more asks for the next page. It is sent
     * with the fixed pageSize of 10.
     */
    var pageNo = 1
    internal val pageSize = 10
    /**
     * The request block is built from this view model and billType only, so the page it fetches
     * comes from the counters above.
     */
    fun queryWalletDetailInfo(billType: Int?, lastDate: String?, lastId: Int?) {
        launchGo({ QueryWalletDetailInfoRequest(this@UserViewModel, billType)() }, { defUI.toastEvent.postValue(it.errorMsg.toString()) }, { QueryWalletDetailInfoComplete()() }, false)
    }

    /**获取APP版本信息*/
    val appVersionSuccess = MutableLiveData<VersionBean>()
    val appVersionError = MutableLiveData<ResponseThrowable>()
    fun getAppVersion() {
        // Unlike most calls before the divider, a thrown failure is published to appVersionError,
        // so a screen checking for updates must observe it to learn that the check failed.
        launchGo({ fetchAppVersion() }, { appVersionError.value = ResponseThrowable(it.errorCode, it.errorMsg) }, { appVersionEmptyBlock() }, false)
    }

    /*=================================================================================================司机端APP接口==============================================================================================================================================*/

    /**获取可提现金额*/
    val mBalanceSuccess = MutableLiveData<BalanceBean>()
    val mBalanceError = MutableLiveData<ResponseThrowable>()
    /**
     * The balance, withdrawal, monitoring, fleet and passenger calls pass true as launchGo's last
     * argument, while every earlier call and getThirdParty pass false.
     */
    fun getBalance() {
        launchGo({ GetBalanceBlock(this@UserViewModel)() }, { mBalanceError.value = ResponseThrowable(it.errorCode, it.errorMsg) }, { GetBalanceEmptyBlock()() }, true)
    }

    /**设置提现*/
    val mWithdrawSuccess = MutableLiveData<String>()
    val mWithdrawError = MutableLiveData<ResponseThrowable>()
    /**
     * The account and integer amount are forwarded unchanged to the request helper; failures land
     * in mWithdrawError, not a toast.
     */
    fun setWithdraw(aliPayAccount: String, amountInt: Int) {
        launchGo({ SetWithdrawRequest(this@UserViewModel, aliPayAccount, amountInt)() }, { mWithdrawError.value = ResponseThrowable(it.errorCode, it.errorMsg) }, { SetWithdrawComplete()() }, true)
    }

    /**获取订单监听详情*/
    val mOrderMonitorInfoSuccess = MutableLiveData<ListeningMonitoringBean>()
    val mOrderMonitorInfoError = MutableLiveData<ResponseThrowable>()
    fun getOrderMonitorInfo() {
        launchGo({ OrderMonitorInfoLoader(this@UserViewModel)() }, { mOrderMonitorInfoError.value = ResponseThrowable(it.errorCode, it.errorMsg) }, { OrderMonitorInfoNoop()() }, true)
    }

    /**查询运力公司信息*/
    val mOutFleetSuccess = MutableLiveData<String>()
    val mOutFleetError = MutableLiveData<ResponseThrowable>()
    fun getQueryFleetInfoUsingGET() {
        launchGo({ FleetInfoLoader(this@UserViewModel)() }, { mOutFleetError.value = ResponseThrowable(it.errorCode, it.errorMsg) }, { FleetInfoNoop()() }, true)
    }

    /**获取OSS签名*/
    val mThirdPartySuccess = MutableLiveData<OssServiceConfigXBean>()
    val mThirdPartyError = MutableLiveData<ResponseThrowable>()
    fun getThirdParty(type: Int) {
        // The completion block dismisses the shared dialog through defUI.dismissDialog, so it runs
        // whether the signature request succeeds or fails.
        launchGo({ ThirdPartyFetch(this@UserViewModel, type).run() }, { mThirdPartyError.value = ResponseThrowable(it.errorCode, it.errorMsg) }, { defUI.dismissDialog.call() }, false)
    }

    /**乘客体征上传*/
    val mpassengerUploadSuccess = MutableLiveData<String>()
    val mpassengerUploadError = MutableLiveData<ResponseThrowable>()
    /**
     * The order id, health code and temperature are forwarded to PassengerUpload as given; a
     * failure is wrapped into mpassengerUploadError.
     */
    fun getpassenger(orderId: String, passengerHealthCode: String, passengerTemperature: String) {
        launchGo({ PassengerUpload(this@UserViewModel, orderId, passengerHealthCode, passengerTemperature).run() }, { mpassengerUploadError.value = ResponseThrowable(it.errorCode, it.errorMsg) }, { PassengerUploadDone().run() }, true)
    }
}
