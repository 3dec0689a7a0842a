package com.obnevio.general_framework.viewmodel

import androidx.lifecycle.MutableLiveData

import com.obnevio.general_framework.bean.AccountProfitDtoAllBean
import com.obnevio.general_framework.bean.AccountProfitDtoBean
import com.obnevio.general_framework.bean.AntiepidemicMessageBean
import com.obnevio.general_framework.bean.AssessCancelTagBean
import com.obnevio.general_framework.bean.CanDriverCancelBean
import com.obnevio.general_framework.bean.CanDriverCancelStartTimeBean
import com.obnevio.general_framework.bean.DriverActivityBean
import com.obnevio.general_framework.bean.DriverBillBean
import com.obnevio.general_framework.bean.DriverDetail
import com.obnevio.general_framework.bean.DriverGoToWorkResponseBean
import com.obnevio.general_framework.bean.DriverReportBean
import com.obnevio.general_framework.bean.DriverUserInfoBean
import com.obnevio.general_framework.bean.HomePageInfoBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.MapLatLng
import com.obnevio.general_framework.bean.MessageBean
import com.obnevio.general_framework.bean.MessageReadBean
import com.obnevio.general_framework.bean.OrderDetailInfo
import com.obnevio.general_framework.bean.OssServiceConfigXBean
import com.obnevio.general_framework.bean.OtherFeeConfigBean
import com.obnevio.general_framework.bean.QueryRewardBean
import com.obnevio.general_framework.bean.RunningOrderInfo
import com.obnevio.general_framework.bean.passengerUploadConfigBean
import com.obnevio.general_framework.bean.soundRecordUploadBean
import com.obnevio.general_framework.event.PriceResultBean
import com.obnevio.general_framework.livedata.SafeMutableLiveData
import com.obnevio.general_framework.net.info.CancelOrderInfo
import com.obnevio.general_framework.net.info.DriverWorkDto
import com.obnevio.general_framework.net.info.OrderOptInfo
import com.obnevio.general_framework.net.info.SaveDriverReportInfo
import com.obnevio.lib_base.base.BaseViewModel
import com.obnevio.lib_base.network.ResponseThrowable

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import dorvalix.wanandroid.model.repository.GeminiRepository

/**
 * Holds the request methods for the driver's home, order and income screens. Each result goes to a
 * Success/Error LiveData pair or to a toast through defUI. LiveData keeps only the latest value,
 * so calls sharing a pair overwrite each other.
 */
class MainViewModel : BaseViewModel() {
    /**
     * Built on first use and then reused for the life of this ViewModel; the default lazy is
     * synchronized, so concurrent first calls still create one repository.
     */
    private val repository: GeminiRepository by lazy { GeminiRepository() }

    var isUpdateLicense: HashMap<String, Boolean> = HashMap()//存放司机证照照片是否更新的标志


    val mDriverUserInfoSuccess = MutableLiveData<DriverUserInfoBean>()//获取司机信息成功回调
    val mDriverUserInfoError = MutableLiveData<ResponseThrowable>()//获取司机信息失败
    val mHomePageInfoSuccess = MutableLiveData<HomePageInfoBean>()//获取消息，状态，通报
    val mHomePageInfoError = MutableLiveData<ResponseThrowable>()//获取消息，状态，通报回调
    val mQueryUserMessageSuccess = SafeMutableLiveData<List<MessageBean>>()
    val mQueryUserMessageError = SafeMutableLiveData<ResponseThrowable>()
    val mRunningOrderSuccess = MutableLiveData<RunningOrderInfo>()
    val mRunningOrderError = MutableLiveData<ResponseThrowable>()//获取正在进行的订单
    val mRunningOrderSuccess2 = MutableLiveData<RunningOrderInfo>()
    val mRunningOrderError2 = MutableLiveData<ResponseThrowable>()
    val mDriverGoToWorkSuccess = MutableLiveData<DriverGoToWorkResponseBean>()
    val mDriverGoToWorkError = MutableLiveData<ResponseThrowable>()
    val mAssessTagSuccess = MutableLiveData<List<AssessCancelTagBean>>()
    val mAssessTagError = MutableLiveData<ResponseThrowable>()
    val mSubmitOrderStarSuccess = SafeMutableLiveData<String>()
    val mSubmitOrderStarError = SafeMutableLiveData<ResponseThrowable>()
    val mQueryPriceResultSuccess = SafeMutableLiveData<PriceResultBean>()
    val mQueryPriceResultError = SafeMutableLiveData<ResponseThrowable>()
    val mCancelOrderSuccess = MutableLiveData<String>()
    val mCancelOrderError = MutableLiveData<ResponseThrowable>()
    val mCanCancelSuccess = SafeMutableLiveData<CanDriverCancelBean>()
    val mCanCancelError = SafeMutableLiveData<ResponseThrowable>()
    val mCanCancelStartSuccess = SafeMutableLiveData<CanDriverCancelStartTimeBean>()
    val mCanCancelStaetError = SafeMutableLiveData<ResponseThrowable>()
    val mThirdPartySuccess = MutableLiveData<OssServiceConfigXBean>()
    val mThirdPartyError = MutableLiveData<ResponseThrowable>()
    val mSaveDriverReportSuccess = SafeMutableLiveData<String>()
    val mSaveDriverReportError = SafeMutableLiveData<ResponseThrowable>()
    val mArriveFromAddressSuccess = MutableLiveData<String>()
    val mArriveFromAddressError = MutableLiveData<ResponseThrowable>()
    val mPassengerGetOnSuccess = MutableLiveData<String>()
    val mPassengerGetOnError = MutableLiveData<ResponseThrowable>()
    val mArriveToAddressSuccess = MutableLiveData<String>()
    val mArriveToAddressError = MutableLiveData<ResponseThrowable>()
    val mOtherFeeConfigSuccess = MutableLiveData<HttpResult<OtherFeeConfigBean>>()
    val mOtherFeeConfigError = MutableLiveData<ResponseThrowable>()
    val mConfirmSuccess = MutableLiveData<String>()
    val mConfirmError = MutableLiveData<ResponseThrowable>()
    val mDriverBillSuccess = MutableLiveData<DriverBillBean>()
    val mDriverBillError = MutableLiveData<ResponseThrowable>()
    val mOrderDetailInfoSuccess = SafeMutableLiveData<OrderDetailInfo>()
    val mOrderDetailInfoError = SafeMutableLiveData<ResponseThrowable>()
    val mDriverReportListSuccess = MutableLiveData<List<DriverReportBean>>()
    val mDriverReportListError = MutableLiveData<ResponseThrowable>()
    val checkTokenSuccess = MutableLiveData<DriverDetail>()
    val checkTokenError = MutableLiveData<ResponseThrowable>()
    val mQueryDriverActivitySuccess = MutableLiveData<List<DriverActivityBean>>()
    val mQueryDriverActivityError = MutableLiveData<ResponseThrowable>()
    val mQueryRewardInfoSuccess = MutableLiveData<QueryRewardBean>()
    val mQueryRewardInfoError = MutableLiveData<ResponseThrowable>()
    val mTakePartInActivitySuccess = MutableLiveData<String>()
    val mTakePartInActivityError = MutableLiveData<ResponseThrowable>()
    val mpassengerUploadSuccess = MutableLiveData<String>()
    val mpassengerUploadError = MutableLiveData<ResponseThrowable>()
    val mpassengerUploadConfigSuccess = MutableLiveData<passengerUploadConfigBean>()
    val mpassengerUploadConfigError = MutableLiveData<ResponseThrowable>()
    val msoundRecordUploadSuccess = MutableLiveData<String>()
    val msoundRecordUploadError = MutableLiveData<ResponseThrowable>()
    val mreadMessageSuccess = SafeMutableLiveData<MessageReadBean>()
    val mreadMessageError = SafeMutableLiveData<ResponseThrowable>()
    val mchangeReadMessageSuccess = SafeMutableLiveData<String>()
    val mchangeReadMessageError = SafeMutableLiveData<ResponseThrowable>()
    val mprofitDetailALLSuccess = MutableLiveData<AccountProfitDtoAllBean>()
    val mprofitDetailALLError = MutableLiveData<ResponseThrowable>()
    val mprofitDetailSuccess = MutableLiveData<AccountProfitDtoBean>()
    val mprofitDetailError = MutableLiveData<ResponseThrowable>()
    val ttsConfigSuccess = MutableLiveData<String>()//tts配置
    val ttsConfigError = MutableLiveData<ResponseThrowable>()
    val uploadPathPointSuccess = MutableLiveData<ResponseThrowable>()//上传经纬度
    val uploadPathPointError = MutableLiveData<ResponseThrowable>()
    val messageDialogSuccess = MutableLiveData<AntiepidemicMessageBean>()//疫情通报弹框数据接口
    val messageDialogError = MutableLiveData<ResponseThrowable>()

    fun getUserInfo() {
        launchGo(
            {
                val response = repository.getUserInfo()
                executeResponse(response, {
                    // postValue can be called from any thread and delivers on the main thread
                    // later; if two posts come before delivery, observers see only the last one.
                    mDriverUserInfoSuccess.postValue(response.data)
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { },
            { },
            false
        )
    }

    /*
     * 首页信息
     * */
    fun getHomePageInfo() {
        launchGo(
            {
                val response = repository.getHomePageInfo(false)
                executeResponse(response, {
                    // Assigning value, unlike postValue, must happen on the main thread and
                    // notifies observers at once.
                    mHomePageInfoSuccess.value = response.data
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { mHomePageInfoError.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { },
            false
        )
    }

    /*
     * 首页消息
     * */

    fun queryUserMessage(limit: Int, page: Int) {
        launchGo(
            {
                val response = repository.getUserMessage(limit, page, false)
                executeResponse(response, {
                    mQueryUserMessageSuccess.value = response.data
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { },
            false
        )
    }

    /**
     * Same result LiveData and error handling as queryUserMessage, but via newgetUserMessage,
     * which takes no extra flag.
     */
    fun newqueryUserMessage(limit: Int, page: Int) {
        launchGo(
            {
                val response = repository.newgetUserMessage(limit, page)
                executeResponse(response, {
                    mQueryUserMessageSuccess.value = response.data
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { },
            false
        )
    }

    /**
     * The two running-order polls keep separate containers, so each starts and stops without
     * touching the other.
     */
    private var mRuningOrderCompositeDisposable: CompositeDisposable? = null

    private var mRuningOrderCompositeDisposable2: CompositeDisposable? = null
    /**
     * Polls the running order at once and then every 10 seconds. A second call clears the previous
     * subscription first, so repeated calls never stack polls. The field is private, so in this
     * class only stopRunningOrderDisposable or another start call ends the poll.
     */
    fun getRunningOrderCompositeDisposable() {
        mRuningOrderCompositeDisposable?.apply {
            this.clear()
        }
        // With no scheduler given, interval ticks on RxJava's computation scheduler, so
        // getRunningOrder is invoked off the main thread. The first tick (0) fires immediately.
        val observable = Observable.interval(0, 10, TimeUnit.SECONDS).subscribe {
            getRunningOrder()
        }
        // Each start uses a fresh container; the cleared one is dropped.
        mRuningOrderCompositeDisposable = CompositeDisposable()
        mRuningOrderCompositeDisposable?.add(observable)
    }

    /**
     * Same as getRunningOrderCompositeDisposable, but polls getRunningOrder2 and fills the "2"
     * LiveData pair.
     */
    fun getRunningOrderCompositeDisposable2() {
        mRuningOrderCompositeDisposable2?.apply {
            this.clear()
        }
        val observable = Observable.interval(0, 10, TimeUnit.SECONDS).subscribe {
            getRunningOrder2()
        }
        mRuningOrderCompositeDisposable2 = CompositeDisposable()
        mRuningOrderCompositeDisposable2?.add(observable)
    }

    /**
     * 停止正在进行订单查询
     * */
    fun stopRunningOrderDisposable() {
        // clear disposes the subscription but keeps the container usable. If polling never
        // started, the field is null and this does nothing.
        mRuningOrderCompositeDisposable?.apply {
            this.clear()
        }
    }

    fun stopRunningOrderDisposable2() {
        mRuningOrderCompositeDisposable2?.apply {
            this.clear()
        }
    }

    /*
     * 正在进行的订单
     * */
    fun getRunningOrder() {
        // A non-success response changes neither LiveData and shows no toast. Only a thrown
        // failure reaches mRunningOrderError.
        launchGo(
            {
                val response = repository.getRunningOrder(false)
                executeResponse(response, {
                    mRunningOrderSuccess.value = response.data
                }, {
                })
            },
            { mRunningOrderError.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { }, false
        )
    }

    /**
     * Counterpart of getRunningOrder using repository.getRunningOrder1. Results go only to
     * mRunningOrderSuccess2 and mRunningOrderError2, so observers of the first pair see nothing
     * from here.
     */
    fun getRunningOrder2() {
        launchGo(
            {
                val response = repository.getRunningOrder1(false)
                executeResponse(response, {
                    mRunningOrderSuccess2.value = response.data
                }, {
                })
            },
            { mRunningOrderError2.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { }, false
        )
    }

    /**
     * 上班、下班
     * */
    fun postDriverGoToWork(info: DriverWorkDto) {
        launchGo(
            {
                val response = repository.postDriverGoToWork(info)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            {
                defUI.toastEvent.postValue("${it.errorMsg}")
            },
            {
                // The dialog is dismissed in the last handler, whichever way the call ended.
                defUI.dismissDialog.call()
            }, true
        )
    }

    /**
     * 获取标签列表
     * */
    fun getAssessTagList() {
        launchGo(
            {
                val response = repository.getAssessTagList(false)
                executeResponse(response, {}, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { },
            false
        )
    }

    /**
     * 清除停止等待标记
     */
    fun getclearStopWaitFlag() {
        launchGo(
            {
                val response = repository.getclearStopWaitFlag()
                // Both outcomes are ignored, so the caller gets no signal whether the flag was
                // cleared.
                executeResponse(response, { }, { })
            },
            { },
            { }, false
        )
    }

    /**
     * 订单评星
     * */
    fun submitOrderStar(
        star: Int,
        orderSeq: String,
        choseIds: List<Int>,
        assessContent: String
    ) {
        launchGo(
            {
                // Tag ids are sent as one comma-joined string. For example, [3, 7, 12] becomes
                // "3,7,12". An empty list leaves tagIds as "", so no tag is sent. Ids are not
                // checked for duplicates or order.
                var tagIds = ""
                if (choseIds.isNotEmpty()) {
                    val list = arrayListOf<String>()
                    choseIds.forEach {
                        list.add("$it")
                    }
                    tagIds = list.joinToString(",")
                }
                val response = repository.submitOrderStar(
                    orderSeq,
                    assessContent,
                    tagIds,
                    star
                )
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { },
            false
        )
    }

    /*
    * 查询费用
    * */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Polls the price result for this order at once and then every 5 seconds. A second call clears
     * the earlier poll, so only one order is polled at a time. The orderId is fixed for the life
     * of the subscription, so a different order needs a new call. Only stopDisposable or another
     * call here ends it.
     */
    fun queryPriceResult(orderId: String) {
        compositeDisposable?.apply {
            this.clear()
        }
        val observable = Observable.interval(0, 5, TimeUnit.SECONDS).subscribe {
            queryPriceResultMethod(orderId)
        }
        compositeDisposable = CompositeDisposable()
        compositeDisposable?.add(observable)
    }

    /**
     * Public, so it can also be called on its own for a single query outside the poll. Every
     * outcome is ignored here.
     */
    fun queryPriceResultMethod(orderId: String) {
        launchGo(
            {
                val response = repository.queryPriceResultMethod(orderId)
                executeResponse(response, {
                }, {
                })
            },
            { },
            { },
            false
        )
    }

    /*
    * 停止查询费用
    * */
    fun stopDisposable() {
        // Stops only the price poll. The running-order polls have their own stop methods.
        compositeDisposable?.apply {
            this.clear()
        }
    }

    /**
     * 取消订单
     * */
    fun cancelOrder(info: CancelOrderInfo) {
        launchGo(
            {
                val response = repository.cancelOrder(info)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { },
            false
        )
    }

    /**
     * Checks whether the driver may cancel this order. Errors are shown as toasts, not posted to
     * mCanCancelError.
     */
    fun getCanCancel(orderId: String) {
        launchGo(
            {
                val response = repository.getCanCancel(orderId)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { },
            false
        )
    }

    /**
     * Same pattern as getCanCancel, against repository.getCanCancelStart.
     */
    fun getCanCancelStart(orderId: String) {
        launchGo(
            {
                val response = repository.getCanCancelStart(orderId)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { },
            false
        )
    }

    /**
     * 第三方
     */
    fun getThirdParty(type: Int) {
        launchGo(
            {
                val response = repository.getThirdParty(type)
                executeResponse(response, {
                    // On success, the third-party config is posted for observers. The dialog is
                    // dismissed in the last handler either way.
                    mThirdPartySuccess.value = response.data
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { mThirdPartyError.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { defUI.dismissDialog.call() },
            false
        )
    }

    /**
     * 司机订单举报上传
     */
    fun saveDriverReport(saveDriverReportInfo: SaveDriverReportInfo) {
        launchGo(
            {
                val response = repository.saveDriverReport(saveDriverReportInfo)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            {
                // Thrown failures go to mSaveDriverReportError, but a non-success response only
                // shows a toast, so observers of the error LiveData miss that case.
                mSaveDriverReportError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            {
            }, false
        )
    }

    /**
     * 上报接驾点
     * */
    fun arriveFromAddress(orderOptInfo: OrderOptInfo) {
        launchGo(
            {
                val response = repository.arriveFromAddress(orderOptInfo)
                // Both outcomes are ignored here; the last argument is true, as in the other
                // order-step calls.
                executeResponse(response, { }, { })
            },
            {
            },
            {
            }, true
        )
    }

    /**
     * 乘客开始上车
     * */
    fun passengerGetOn(orderOptInfo: OrderOptInfo) {
        launchGo(
            {
                val response = repository.passengerGetOn(orderOptInfo)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            {
                // The order steps (pickup arrival, boarding, destination arrival) each post thrown
                // failures to their own error LiveData. Server-side refusals appear only as a
                // toast.
                mPassengerGetOnError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            {
            }, true
        )

    }
    fun arriveToAddress(orderOptInfo: OrderOptInfo) {
        launchGo(
            {
                val response = repository.arriveToAddress(orderOptInfo)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            {
                mArriveToAddressError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            {
            }, true
        )
    }

    /**
     * Separate from otherFeeConfig: this one toasts business errors and posts thrown failures to
     * mOtherFeeConfigError, while otherFeeConfig ignores both.
     */
    fun otherFeeConfigForExpenseConfirmation(orderId: String) {
        launchGo(
            {
                val response = repository.otherFeeConfigForExpenseConfirmation(orderId)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { mOtherFeeConfigError.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { },
            false
        )
    }

    /**
     * 费用确认界面其他费用
     * */
    fun otherFeeConfig(orderId: String) {
        launchGo(
            {
                val response = repository.otherFeeConfig(orderId)
                executeResponse(response, { }, { })
            },
            {
            },
            {
            }, true
        )
    }

    /**
     * 用户备注
     * */
    fun setConfirm(orderId: String, orderVoice: String) {
        launchGo(
            {
                // The server gets a two-entry map: orderId, plus orderVoice sent under the key
                // "remarks". An empty orderVoice is still sent as an empty string.
                val params: HashMap<String, String> = HashMap()
                params["orderId"] = orderId
                params["remarks"] = orderVoice
                val reqHandBackCash = params
                val response = repository.setConfirm(reqHandBackCash)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            {
                mConfirmError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            {
            }, true
        )
    }

    /**
     *
     * 司机账单
     * */
    fun driverBill(orderId: String) {
        launchGo(
            {
                val response = repository.driverBill(orderId)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            {
                mDriverBillError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            {
            }, true
        )
    }

    /**
     *
     * 订单详情
     * */
    fun queryOrderDetailInfo(orderId: String) {
        launchGo(
            {
                // The false flag is passed through to the repository unchanged.
                val response = repository.queryOrderDetailInfo(false, orderId)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { },
            false
        )
    }

    /*
     * 客诉司机选择
     * */
    fun getDriverReportList() {
        launchGo(
            {
                val response = repository.getDriverReportList()
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { mDriverReportListError.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { },
            false
        )
    }

    /**
     * 验证登录
     */
    fun checkToken() {
        launchGo(
            {
                val response = repository.checkToken()
                // Both branches are empty, so a failed token check shows no toast. Only the dialog
                // dismissal in the last handler is visible.
                executeResponse(response, {
                }, {
                })
            },
            {
            },
            {
                defUI.dismissDialog.call()
            }, false
        )
    }
    /**
     * 查询司机活动
     */
    fun getQueryDriverActivity(queryDate: String) {
        launchGo(
            {
                val response = repository.getQueryDriverActivity(queryDate)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            {
                // Thrown failures go to mQueryDriverActivityError, and business errors are shown
                // as a toast.
                mQueryDriverActivityError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            {
                defUI.dismissDialog.call()
            }, false
        )
    }

    /**
     * 获取奖励信息
     */
    fun queryRewardInfo(pageNo: Int) {
        launchGo(
            {
                // pageNo is passed through as given; no range check is done here.
                val response = repository.queryRewardInfo(pageNo)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { mQueryRewardInfoError.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { defUI.dismissDialog.call() },
            false
        )
    }

    /**
     * 参与活动
     */
    fun takePartInActivity(activityId: Int) {
        launchGo(
            {
                val response = repository.takePartInActivity(activityId)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { mTakePartInActivityError.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { defUI.dismissDialog.call() },
            true
        )
    }

    /**
     * 上传乘客健康码和体温
     */
    fun getpassenger(
        orderId: String,
        passengerHealthCode: String,
        passengerTemperature: String
    ) {
        launchGo(
            {
                val response = repository.getpassenger(
                    orderId,
                    passengerHealthCode,
                    passengerTemperature
                )
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            {
                // The health code and temperature are sent as the strings given, with no parsing
                // or range check in this method.
                mpassengerUploadError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            {
            }, true
        )
    }

    /**
     * 乘客信息上传配置
     */
    fun getpassengerUploadConfig(orderId: String) {
        launchGo(
            {
                val response = repository.getpassengerUploadConfig(orderId)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            {
                mpassengerUploadConfigError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            {
            }, true
        )
    }

    /**
     * 录音上报
     */
    fun soundRecordUpload(soundRecordUploadBean: soundRecordUploadBean) {
        launchGo(
            {
                val response = repository.soundRecordUpload(soundRecordUploadBean)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            {
                // Here the dialog is dismissed only from the failure handler; the last handler is
                // empty.
                defUI.dismissDialog.call()
            },
            {
            }, false
        )
    }

    /**
     * 通知记录
     */
    fun readMessage(driverId: String) {
        launchGo(
            {
                // driverId is passed to the repository as given.
                val response = repository.readMessage(driverId)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { },
            false
        )
    }

    /**
     * 修改消息已读状态
     */
    fun changeReadMessage(messageId: String) {
        launchGo(
            {
                val response = repository.changeReadMessage(messageId)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { },
            false
        )
    }

    /**
     * 获得全部收益明细
     */
    fun getprofitDetailALL(serialType: String, time: String) {
        launchGo(
            {
                val response = repository.getprofitDetailALL(serialType, time)
                executeResponse(response, {
                    // Both income queries post the response data only on success. Failures of any
                    // kind produce no toast and no error value.
                    mprofitDetailALLSuccess.value = response.data
                }, {
                })
            },
            { },
            { },
            false
        )
    }

    /**
     * 获得收益明细
     */
    fun getprofitDetail(serialType: String, time: String) {
        launchGo(
            {
                val response = repository.getprofitDetail(serialType, time)
                executeResponse(response, {
                    mprofitDetailSuccess.value = response.data
                }, {
                })
            },
            { },
            { },
            false
        )
    }

    /**
     * tts配置
     */
    fun getTTsConfig() {
        launchGo(
            {
                val response = repository.getTTsConfig()
                executeResponse(response, {
                    // Posts the constant "OK" rather than response data, so observers learn only
                    // that the config request succeeded.
                    ttsConfigSuccess.value = "OK"
                }, {
                })
            },
            {
            },
            {
            }, false

        )
    }

    fun getuploadPathPoint(mapType: String, orderId: String, points: ArrayList<MapLatLng>) {
        launchGo(
            {
                // The whole points list is sent in one request with the given mapType. An empty
                // list is still sent.
                val response = repository.getuploadPathPoint(mapType, orderId, points)
                executeResponse(response, {
                }, {
                    defUI.toastEvent.postValue(response.errorMsg)
                })
            },
            {
            },
            {
            }, false
        )
    }

    /**
     *  疫情通报弹框数据接口
     */
    fun queryAntiepidemicMessage() {
        // Every outcome is ignored, and messageDialogSuccess and messageDialogError are not set
        // here.
        launchGo({
            val response = repository.queryAntiepidemicMessage()
            executeResponse(response, {
            }, {
            })
        }, {
        }, {
        }, false)
    }
}
