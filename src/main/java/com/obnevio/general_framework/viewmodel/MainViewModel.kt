/*
 * Backs the driver main screens. Each public method starts one server call through launchGo and
 * reports the outcome in one of three ways: through a pair of success and error LiveData fields,
 * through a toast on defUI, or by dismissing the dialog. Request work is handed to helper
 * functions and small callable objects, many of which receive this ViewModel as an argument. Three
 * RxJava interval subscriptions poll the running order (two independent channels) and the price
 * result. Each start call replaces any earlier subscription of its kind, the stop calls clear it,
 * and onCleared disposes all three.
 */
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

class MainViewModel : BaseViewModel() {
    /**
     * lazy uses its default synchronized mode, so the first access from any thread builds one
     * GeminiRepository and every later access reuses it. In this class only getclearStopWaitFlag,
     * arriveFromAddress and otherFeeConfig call it directly.
     */
    internal val repository: GeminiRepository by lazy { GeminiRepository() }

    var isUpdateLicense: HashMap<String, Boolean> = HashMap()//存放司机证照照片是否更新的标志


    /**
     * Each request below writes to its own pair of success and error fields. The pairs are public
     * so screens can observe them, and nothing here resets them, so a new observer of a
     * MutableLiveData field receives the last value set.
     */
    val mDriverUserInfoSuccess = MutableLiveData<DriverUserInfoBean>()//获取司机信息成功回调
    val mDriverUserInfoError = MutableLiveData<ResponseThrowable>()//获取司机信息失败
    val mHomePageInfoSuccess = MutableLiveData<HomePageInfoBean>()//获取消息，状态，通报
    val mHomePageInfoError = MutableLiveData<ResponseThrowable>()//获取消息，状态，通报回调
    val mQueryUserMessageSuccess = SafeMutableLiveData<List<MessageBean>>()
    val mQueryUserMessageError = SafeMutableLiveData<ResponseThrowable>()
    val mRunningOrderSuccess = MutableLiveData<RunningOrderInfo>()
    val mRunningOrderError = MutableLiveData<ResponseThrowable>()//获取正在进行的订单
    /**
     * The second pair lets a caller run its own poll through getRunningOrderCompositeDisposable2
     * and stop it with stopRunningOrderDisposable2 without touching the first poll.
     */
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
    /**
     * Unlike the other success fields, this one holds the whole HttpResult wrapper rather than
     * only the payload bean.
     */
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

    /**
     * The error handler gets the failure from launchGo unchanged, unlike most methods below, which
     * copy only its code and message into a new ResponseThrowable.
     */
    fun getUserInfo() {
        launchGo(
            { getUserInfoBlock() },
            { getUserInfoErrorBlock(it) },
            { getUserInfoEmptyBlock() },
            false
        )
    }

    /*
     * 首页信息
     * */
    fun getHomePageInfo() {
        // Failures are copied into a new ResponseThrowable holding only errorCode and errorMsg.
        // Assigning .value is a main-thread LiveData call, so this handler depends on launchGo
        // invoking it on the main thread.
        launchGo(
            { getHomePageInfoCoroutine() },
            { mHomePageInfoError.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { homePageInfoEmpty() },
            false
        )
    }

    /*
     * 首页消息
     * */

    fun queryUserMessage(limit: Int, page: Int) {
        // Errors only show a toast; mQueryUserMessageError is not set by this handler. limit and
        // page are passed through as given, with no range check here.
        launchGo(
            { loadUserMessage(this@MainViewModel, limit, page) },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { completeUserMessage() },
            false
        )
    }

    /**
     * Same result LiveData and error handling as queryUserMessage, but via
     * repository.newqueryUserMessage.
     */
    fun newqueryUserMessage(limit: Int, page: Int) {
        // QueryUserMessageRequest is built fresh on each call and invoked at once, so limit and
        // page are fixed for that one request.
        launchGo(
            { QueryUserMessageRequest(this@MainViewModel, limit, page)() },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { QueryUserMessageEmpty().run { invoke() } },
            false
        )
    }

    /**
     * Holds the first running-order poll. It is null until the first start call, and afterwards it
     * is only cleared, never set back to null, by the stop call.
     */
    private var mRuningOrderCompositeDisposable: CompositeDisposable? = null

    /**
     * Same role for the second poll. The two fields are independent, so stopping one leaves the
     * other running.
     */
    private var mRuningOrderCompositeDisposable2: CompositeDisposable? = null
    /**
     * Polls the running order at once and then every 10 seconds. A second call clears the previous
     * subscription first, so repeated calls never stack polls. The field is private, so in this
     * class only stopRunningOrderDisposable, another start call or onCleared ends the poll.
     */
    fun getRunningOrderCompositeDisposable() {
        // Clearing the old container first disposes its interval, so at most one first-channel
        // poll runs even when this method is called repeatedly.
        mRuningOrderCompositeDisposable?.apply {
            this.clear()
        }
        // interval(0, 10, SECONDS) emits at once and then every 10 s on RxJava's computation
        // scheduler, so getRunningOrder is called off the main thread, for example at 0, 10, 20
        // and 30 s in the first half minute. Ticks do not wait for the previous request to finish,
        // so a response slower than 10 s overlaps the next request.
        val observable = Observable.interval(0, 10, TimeUnit.SECONDS).subscribe {
            getRunningOrder()
        }
        // A new container replaces the cleared one instead of reusing it. The subscription has
        // already started above, so the first tick can run before it is added here.
        mRuningOrderCompositeDisposable = CompositeDisposable()
        mRuningOrderCompositeDisposable?.add(observable)
    }

    /**
     * Same steps as getRunningOrderCompositeDisposable, but it feeds getRunningOrder2 through the
     * second container, so the two polls start and stop independently.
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
        // clear, not dispose, keeps the container usable. A later start call clears it again and
        // then replaces it with a new one.
        mRuningOrderCompositeDisposable?.apply {
            this.clear()
        }
    }

    /**
     * Stops only the second poll; the first keeps running.
     */
    fun stopRunningOrderDisposable2() {
        mRuningOrderCompositeDisposable2?.apply {
            this.clear()
        }
    }

    /*
     * 正在进行的订单
     * */
    fun getRunningOrder() {
        // Server refusals and thrown failures both reach mRunningOrderError.
        launchGo(
            { runningOrderRequest() },
            { mRunningOrderError.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { runningOrderIdle() }, false
        )
    }

    /**
     * Counterpart of getRunningOrder (same request). Results go only to
     * mRunningOrderSuccess2 and mRunningOrderError2, so observers of the first pair see nothing
     * from here.
     */
    fun getRunningOrder2() {
        // Called every 10 s by getRunningOrderCompositeDisposable2 and never by the first poll. A
        // failure is copied into a new ResponseThrowable holding only the code and message.
        launchGo(
            { runningOrder2Request() },
            { mRunningOrderError2.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { runningOrder2Idle() }, false
        )
    }

    /**
     * 上班、下班
     * */
    fun postDriverGoToWork(info: DriverWorkDto) {
        // The completion block dismisses the dialog through defUI. A failure is only toasted, so
        // mDriverGoToWorkError is not set by this method.
        launchGo(
            { requestDriverGoToWork(info) },
            {
                defUI.toastEvent.postValue("${it.errorMsg}")
            },
            {
                defUI.dismissDialog.call()
            }, true
        )
    }

    /**
     * 获取标签列表
     * */
    fun getAssessTagList() {
        // assessTagListBlock() is evaluated now, when getAssessTagList runs, and the block it
        // returns is what launchGo executes. assessTagListComplete is passed as a value, not
        // called.
        launchGo(
            assessTagListBlock(),
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            assessTagListComplete,
            false
        )
    }

    /**
     * 清除停止等待标记
     */
    fun getclearStopWaitFlag() {
        // The repository call is made inline here rather than in a helper. executeResponse
        // receives the response together with clearStopWaitFlagBlockOne and
        // clearStopWaitFlagBlockTwo, and this block does not read the response itself.
        launchGo(
            {
                val response = repository.getclearStopWaitFlag()
                executeResponse(response, { clearStopWaitFlagBlockOne() }, { clearStopWaitFlagBlockTwo() })
            },
            { clearStopWaitFlagErrorBlock(it) },
            { clearStopWaitFlagBlockThree() }, false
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
        // star, choseIds and assessContent are passed through without checks here, so an empty
        // choseIds list or an empty assessContent reaches requestSubmitOrderStar as is.
        launchGo(
            { requestSubmitOrderStar(star, orderSeq, choseIds, assessContent) },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { submitOrderStarEmpty() },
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
     * of the subscription, so a different order needs a new call. Only stopDisposable, another
     * call here or onCleared ends it.
     */
    fun queryPriceResult(orderId: String) {
        // Clearing first ends the poll for any earlier orderId. For example, calling with order A
        // and then order B leaves only B being queried.
        compositeDisposable?.apply {
            this.clear()
        }
        // interval(0, 5, SECONDS) queries at once and then every 5 s on the computation scheduler,
        // for example at 0, 5, 10 and 15 s in the first 15 seconds. Each tick starts without
        // waiting for the previous request.
        val observable = Observable.interval(0, 5, TimeUnit.SECONDS).subscribe {
            queryPriceResultMethod(orderId)
        }
        // This new container is the one stopDisposable and onCleared act on.
        compositeDisposable = CompositeDisposable()
        compositeDisposable?.add(observable)
    }

    /**
     * Public, so it can also be called on its own for a single query outside the poll. A result
     * goes to EventBus and mQueryPriceResultSuccess, a refusal to mQueryPriceResultError.
     */
    fun queryPriceResultMethod(orderId: String) {
        // queryPriceResultMethod(this@MainViewModel, orderId) takes two arguments, so it resolves
        // to a different function from this one-argument member and the block does not recurse.
        launchGo(
            { queryPriceResultMethod(this@MainViewModel, orderId) },
            { handlePriceResultError(it) },
            { completePriceResult() },
            false
        )
    }

    /*
    * 停止查询费用
    * */
    fun stopDisposable() {
        // Ends the price poll but keeps the container. The field is not set to null, so a later
        // queryPriceResult clears it once more before replacing it.
        compositeDisposable?.apply {
            this.clear()
        }
    }

    /**
     * super.onCleared runs first. Then all three polling containers are disposed so their interval
     * timers stop calling into this ViewModel once it is cleared. A field that is still null
     * because its poll never started is skipped by the safe call.
     */
    override fun onCleared() {
        super.onCleared()
        mRuningOrderCompositeDisposable?.dispose()
        mRuningOrderCompositeDisposable2?.dispose()
        compositeDisposable?.dispose()
    }

    /**
     * 取消订单
     * */
    fun cancelOrder(info: CancelOrderInfo) {
        // A failure only shows a toast; mCancelOrderError is not set by this handler.
        launchGo(
            { requestCancelOrder(info) },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { cancelOrderDone() },
            false
        )
    }

    /**
     * Checks whether the driver may cancel this order. Server refusals go to mCanCancelError,
     * thrown failures are shown as toasts.
     */
    fun getCanCancel(orderId: String) {
        // MainViewModelGetCanCancel is constructed on each call with this ViewModel and the
        // orderId, then invoked. The matching Noop object is built and invoked as the completion
        // block.
        launchGo(
            { MainViewModelGetCanCancel(this@MainViewModel, orderId)() },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { MainViewModelGetCanCancelNoop()() },
            false
        )
    }

    /**
     * Same pattern as getCanCancel, against repository.getCanCancelStartTime.
     */
    fun getCanCancelStart(orderId: String) {
        // The thrown-failure path writes to neither mCanCancelStartSuccess nor
        // mCanCancelStaetError; it only shows a toast.
        launchGo(
            { MainViewModelGetCanCancelStart(this@MainViewModel, orderId)() },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { MainViewModelGetCanCancelStartNoop()() },
            false
        )
    }

    /**
     * 第三方
     */
    fun getThirdParty(type: Int) {
        // ThirdPartyCoroutine receives the type unchanged. A failure lands in mThirdPartyError as
        // a new ResponseThrowable, and completion dismisses the dialog.
        launchGo(
            { ThirdPartyCoroutine(this@MainViewModel, type).run() },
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
            { SaveDriverReportCall(this@MainViewModel, saveDriverReportInfo)() },
            {
                // Thrown failures go to mSaveDriverReportError, as server refusals do.
                mSaveDriverReportError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { SaveDriverReportNoop()() }, false
        )
    }

    /**
     * 上报接驾点
     * */
    fun arriveFromAddress(orderOptInfo: OrderOptInfo) {
        // The response is handed to ArriveFromAddressFailure so the failure path can read it,
        // while ArriveFromAddressSuccess is built without it. Both are new objects on every call.
        launchGo(
            {
                val response = repository.arriveFromAddress(orderOptInfo)
                executeResponse(response, { ArriveFromAddressSuccess().run() }, { ArriveFromAddressFailure(response).run() })
            },
            { ArriveFromAddressErrorHandler().run(it) },
            { ArriveFromAddressEmpty().run() }, true
        )
    }

    /**
     * 乘客开始上车
     * */
    fun passengerGetOn(orderOptInfo: OrderOptInfo) {
        launchGo(
            { requestPassengerGetOn(orderOptInfo) },
            {
                // The order steps (pickup arrival, boarding, destination arrival) each post thrown
                // failures and server refusals to their own error LiveData.
                mPassengerGetOnError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { emptyPassengerGetOn() }, true
        )

    }
    /**
     * Takes the same OrderOptInfo as arriveFromAddress and passengerGetOn and, like them, passes
     * true as the fourth argument of launchGo. ArriveToAddressTask is created anew on each call.
     */
    fun arriveToAddress(orderOptInfo: OrderOptInfo) {
        launchGo(
            { ArriveToAddressTask(this@MainViewModel, orderOptInfo).run() },
            {
                mArriveToAddressError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { ArriveToAddressEmpty().run() }, true
        )
    }

    /**
     * Separate from otherFeeConfig: this one fills the mOtherFeeConfig LiveData pair, while
     * otherFeeConfig posts an OtherFeeConfigEvent on EventBus.
     */
    fun otherFeeConfigForExpenseConfirmation(orderId: String) {
        // The helper receives this ViewModel and the orderId, and a thrown failure is copied into
        // mOtherFeeConfigError. The fourth argument is false here, whereas otherFeeConfig passes
        // true.
        launchGo(
            { mainViewModelOtherFeeConfigForExpenseConfirmation1(this@MainViewModel, orderId) },
            { mOtherFeeConfigError.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { mainViewModelOtherFeeConfigForExpenseConfirmation3() },
            false
        )
    }

    /**
     * 费用确认界面其他费用
     * */
    fun otherFeeConfig(orderId: String) {
        launchGo(
            {
                // The same response object goes to both OtherFeeConfigSuccess and
                // mainViewModelOtherFeeConfig1_2, so either path can read the full server reply.
                val response = repository.otherFeeConfig(orderId)
                executeResponse(response, { OtherFeeConfigSuccess(response).run { invoke() } }, { mainViewModelOtherFeeConfig1_2(response) })
            },
            { mainViewModelOtherFeeConfig2(it) },
            { mainViewModelOtherFeeConfig3() }, true
        )
    }

    /**
     * 用户备注
     * */
    fun setConfirm(orderId: String, orderVoice: String) {
        // The completion block is empty, so nothing extra runs when the request ends. orderVoice
        // is passed on unchanged.
        launchGo(
            { setConfirmCoroutine(orderId, orderVoice) },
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
        // driverBillBlock(orderId) is evaluated as this method runs and fixes orderId into the
        // block that launchGo executes. driverBillComplete is a stored block passed by reference.
        launchGo(
            driverBillBlock(orderId),
            {
                mDriverBillError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            driverBillComplete, true
        )
    }

    /**
     *
     * 订单详情
     * */
    fun queryOrderDetailInfo(orderId: String) {
        // The two-argument queryOrderDetailInfo is a separate function from this member, so this
        // is not recursion. Failures are toasted, and mOrderDetailInfoError is not set here.
        launchGo(
            { queryOrderDetailInfo(this@MainViewModel, orderId) },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { orderDetailInfoCompletion() },
            false
        )
    }

    /*
     * 客诉司机选择
     * */
    fun getDriverReportList() {
        // A failure becomes a new ResponseThrowable in mDriverReportListError that keeps only
        // errorCode and errorMsg.
        launchGo(
            { getDriverReportListCoroutine() },
            { mDriverReportListError.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { driverReportListEmpty() },
            false
        )
    }

    /**
     * 验证登录
     */
    fun checkToken() {
        // checkTokenErrorBlock is a stored handler, so every checkToken call shares the same error
        // behaviour. Completion dismisses the dialog.
        launchGo(
            { requestCheckToken() },
            checkTokenErrorBlock,
            {
                defUI.dismissDialog.call()
            }, false
        )
    }
    /**
     * 查询司机活动
     */
    fun getQueryDriverActivity(queryDate: String) {
        // queryDate is passed on as plain text with no format check here.
        launchGo(
            { queryDriverActivityRequest(queryDate) },
            {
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
        // pageNo is passed through as given. No bound is enforced here, so zero or negative pages
        // reach loadRewardInfo.
        launchGo(
            { loadRewardInfo(this@MainViewModel, pageNo) },
            { mQueryRewardInfoError.value = ResponseThrowable(it.errorCode, it.errorMsg) },
            { defUI.dismissDialog.call() },
            false
        )
    }

    /**
     * 参与活动
     */
    fun takePartInActivity(activityId: Int) {
        // activityId goes straight to requestTakePartInActivity. Failures fill
        // mTakePartInActivityError, and completion dismisses the dialog.
        launchGo(
            { requestTakePartInActivity(activityId) },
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
        // The health code and temperature are passed as strings with no parsing or range check
        // here, so an empty or non-numeric temperature reaches getpassengerUpload unchanged.
        launchGo(
            { getpassengerUpload(orderId, passengerHealthCode, passengerTemperature) },
            {
                mpassengerUploadError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { getpassengerComplete() }, true
        )
    }

    /**
     * 乘客信息上传配置
     */
    fun getpassengerUploadConfig(orderId: String) {
        // A failure fills mpassengerUploadConfigError, and getpassengerUploadConfigComplete runs
        // as the completion block.
        launchGo(
            { requestPassengerUploadConfig(orderId) },
            {
                mpassengerUploadConfigError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { getpassengerUploadConfigComplete() }, true
        )
    }

    /**
     * 录音上报
     */
    fun soundRecordUpload(soundRecordUploadBean: soundRecordUploadBean) {
        // The error handler only dismisses the dialog and the completion block is empty, so
        // msoundRecordUploadError is not set by this method.
        launchGo(
            { soundRecordUploadCoroutine(soundRecordUploadBean) },
            {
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
        // ReadMessageCall is created on each call with the driverId. Failures are toasted rather
        // than written to mreadMessageError.
        launchGo(
            { ReadMessageCall(this@MainViewModel, driverId)() },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { ReadMessageNoop()() },
            false
        )
    }

    /**
     * 修改消息已读状态
     */
    fun changeReadMessage(messageId: String) {
        // messageId is passed on unchanged. Errors go to a toast, not to mchangeReadMessageError.
        launchGo(
            { requestChangeReadMessage(messageId) },
            { defUI.toastEvent.postValue("${it.errorMsg}") },
            { changeReadMessageDone() },
            false
        )
    }

    /**
     * 获得全部收益明细
     */
    fun getprofitDetailALL(serialType: String, time: String) {
        // Calls loadProfitDetailAll directly instead of going through launchGo here, so how the
        // request runs and reports is decided by that function.
        loadProfitDetailAll(serialType, time)
    }

    /**
     * 获得收益明细
     */
    fun getprofitDetail(serialType: String, time: String) {
        // Same direct delegation as getprofitDetailALL, but to loadProfitDetail.
        loadProfitDetail(serialType, time)
    }

    /**
     * tts配置
     */
    fun getTTsConfig() {
        // The request, error and empty handlers are all new objects on each call. The error
        // handler is given the lambda's own receiver along with the failure.
        launchGo(
            { TtsConfigCoroutine(this@MainViewModel).run() },
            { TtsConfigErrorHandler()(this, it) },
            { TtsConfigEmptyHandler()(this) }, false

        )
    }

    /**
     * mapType, orderId and points go into a new UploadPathPointRequest on each call. An empty
     * points list is not filtered out here.
     */
    fun getuploadPathPoint(mapType: String, orderId: String, points: ArrayList<MapLatLng>) {
        launchGo(
            { UploadPathPointRequest(this@MainViewModel, mapType, orderId, points)() },
            { UploadPathPointErrorHandler().run { invoke(it) } },
            { UploadPathPointEmpty().run { invoke() } }, false
        )
    }

    /**
     *  疫情通报弹框数据接口
     */
    fun queryAntiepidemicMessage() {
        // Fills messageDialogSuccess or messageDialogError; thrown failures are ignored.
        launchGo({ requestAntiepidemicMessage() }, { antiepidemicMessageErrorHandler(it) }, { antiepidemicMessageCompletion() }, false)
    }
}
