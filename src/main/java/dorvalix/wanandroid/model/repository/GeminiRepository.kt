/*
 * Wraps the driver app's server calls. Each suspend method builds the request input, hands a
 * request function to BaseRepository's apiCall, and returns that call's HttpResult. There are
 * three input styles: a DTO or a single id passed straight through; a HashMap<String, Any> whose
 * key names the server reads; and, for calls with no arguments, a function reference such as
 * ::getBalanceRequest. The class holds no fields, and each call builds its own map and date
 * formatter, so methods share no state. setsoundRecordUpload is the one method that changes its
 * caller's object. No call order is enforced here.
 */
package dorvalix.wanandroid.model.repository

import android.util.Log

import com.obnevio.general_framework.App
import com.obnevio.general_framework.bean.AccountProfitDtoAllBean
import com.obnevio.general_framework.bean.AccountProfitDtoBean
import com.obnevio.general_framework.bean.AntiepidemicMessageBean
import com.obnevio.general_framework.bean.AssessCancelTagBean
import com.obnevio.general_framework.bean.AuthenticationStatusBean
import com.obnevio.general_framework.bean.BalanceBean
import com.obnevio.general_framework.bean.CanDriverCancelBean
import com.obnevio.general_framework.bean.CanDriverCancelStartTimeBean
import com.obnevio.general_framework.bean.CarBrandsBean
import com.obnevio.general_framework.bean.CarBrandsDetailBean
import com.obnevio.general_framework.bean.CarBrandsTypeDetailBean
import com.obnevio.general_framework.bean.CarColorsBean
import com.obnevio.general_framework.bean.CityBean
import com.obnevio.general_framework.bean.DriverActivityBean
import com.obnevio.general_framework.bean.DriverBillBean
import com.obnevio.general_framework.bean.DriverDetail
import com.obnevio.general_framework.bean.DriverReportBean
import com.obnevio.general_framework.bean.DriverUserInfoBean
import com.obnevio.general_framework.bean.FileServiceConfigBean
import com.obnevio.general_framework.bean.HomePageInfoBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.IdCardDetailBo
import com.obnevio.general_framework.bean.LicenceDetailBo
import com.obnevio.general_framework.bean.ListeningMonitoringBean
import com.obnevio.general_framework.bean.LoginBean
import com.obnevio.general_framework.bean.MapLatLng
import com.obnevio.general_framework.bean.MessageBean
import com.obnevio.general_framework.bean.MessageReadBean
import com.obnevio.general_framework.bean.MyOrderDetailBean
import com.obnevio.general_framework.bean.NetCarLicenseDetailBo
import com.obnevio.general_framework.bean.OcrDriverLicenceBean
import com.obnevio.general_framework.bean.OcrIdCardBean
import com.obnevio.general_framework.bean.OrderDetailInfo
import com.obnevio.general_framework.bean.OtherFeeConfigBean
import com.obnevio.general_framework.bean.QueryRewardBean
import com.obnevio.general_framework.bean.RunningOrderBean
import com.obnevio.general_framework.bean.TransCertificateBo
import com.obnevio.general_framework.bean.TravelLicenseOcrBean
import com.obnevio.general_framework.bean.VaccinationCertificateBean
import com.obnevio.general_framework.bean.VehicleTravelLicensDetailBo
import com.obnevio.general_framework.bean.VersionBean
import com.obnevio.general_framework.bean.WalletDetailInfoVo
import com.obnevio.general_framework.bean.passengerUploadConfigBean
import com.obnevio.general_framework.bean.soundRecordUploadBean
import com.obnevio.general_framework.event.PriceResultBean
import com.obnevio.general_framework.net.info.CancelOrderInfo
import com.obnevio.general_framework.net.info.DriverWorkDto
import com.obnevio.general_framework.net.info.ModifyDriverPhoneDto
import com.obnevio.general_framework.net.info.OrderOptInfo
import com.obnevio.general_framework.net.info.RequestFaceVerifyInfo
import com.obnevio.general_framework.net.info.RequestIdCardInfo
import com.obnevio.general_framework.net.info.SaveDriverIdcardInfo
import com.obnevio.general_framework.net.info.SaveDriverLicenseInfo
import com.obnevio.general_framework.net.info.SaveDriverNetCarLicenseInfo
import com.obnevio.general_framework.net.info.SaveDriverReportInfo
import com.obnevio.general_framework.net.info.SaveTravelLicenseInfo
import com.obnevio.general_framework.net.info.SaveVaccinationInfo
import com.obnevio.general_framework.net.info.SaveVehicleTransCertificateInfo
import com.obnevio.general_framework.net.info.saveDriverNetCarLicenseRequest
import com.obnevio.general_framework.net.info.saveDriverReportRequest
import com.obnevio.general_framework.net.info.saveDrivingLicenceRequest
import com.obnevio.general_framework.net.info.saveFaceVerifyRequest
import com.obnevio.general_framework.net.info.saveTravelLicenseRequest
import com.obnevio.general_framework.net.info.saveVccinationInfoRequest
import com.obnevio.general_framework.net.info.saveVehicleTransCertificateInfoRequest
import com.obnevio.general_framework.net.info.setConfirmRequest
import com.obnevio.general_framework.net.info.setWithdrawRequest
import com.obnevio.general_framework.util.AppVersionUtil
import com.obnevio.general_framework.util.listToString
import com.obnevio.lib_base.network.ResponseThrowable

import java.text.SimpleDateFormat
import java.util.Date

import dorvalix.wanandroid.model.api.BaseRepository

/**
 * Stateless, so one instance can serve many callers. The map values are typed Any, not Any?, so a
 * null value can never go into a params map and must be left out instead, as queryWalletDetailInfo
 * does.
 */
class GeminiRepository : BaseRepository() {
    /**
     * SMS-code login. verifyCode is sent under the key checkCode, and deviceId is sent under
     * pushChannelId, so the server links this login to that push target.
     */
    suspend fun login(loginName:String,verifyCode:String,deviceId: String): HttpResult<LoginBean> {
        val params: HashMap<String, Any> = HashMap()
        params["mobilePhone"] = loginName
        params["checkCode"] = verifyCode
        params["appKey"] = "android"
        params["pushChannelId"] = deviceId
        // registerType goes as the Int 0, not a string. passwordLogin sends the same key and
        // value.
        params["registerType"] = 0
        return  apiCall { loginRequest(params) }
    }
    /**
     * Password login. It sends no checkCode or pushChannelId. The key loginType tells this request
     * apart, and it goes as the String "2" while registerType goes as an Int.
     */
    suspend fun passwordLogin(loginName:String,driverPassword:String): HttpResult<LoginBean> {
        val params: HashMap<String, Any> = HashMap()
        params["mobilePhone"] = loginName
        params["appKey"] = "android"
        params["driverPassword"] = driverPassword
        params["loginType"] = "2"
        params["registerType"] = 0
        return  apiCall { passwordLoginRequest(params) }
    }

    /**
     * Sends the installed app's version so the server can answer with version data in a
     * VersionBean.
     */
    suspend fun getAppVersion(): HttpResult<VersionBean> {
        val paramsAli: HashMap<String, Any> = HashMap()
        // osType is the Int 1 for every call from this class.
        paramsAli["osType"] = 1
        // The version name comes from the application context App.CONTEXT, so no Activity is
        // needed to call this.
        paramsAli["version"] = AppVersionUtil.getAppVersionName(App.CONTEXT)
        return apiCall{getAppVersionRequest(paramsAli)}
    }

    suspend fun getBalance(): HttpResult<BalanceBean> {
        // A parameterless request is passed as a function reference. This is the same as apiCall {
        // getBalanceRequest() }.
        return apiCall(::getBalanceRequest)
    }

    suspend fun getDriverUserInfo(): HttpResult<DriverUserInfoBean> {
        return apiCall(::getDriverUserInfoRequest)
    }

    /**
     * Profit summary for one date. An empty time means today; any other value is sent unchanged
     * and is not checked against the date pattern.
     */
    suspend fun getprofitALL(serialType:String,time:String): HttpResult<AccountProfitDtoAllBean> {
        val params: HashMap<String, Any> = HashMap()
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class between
        // coroutines. It uses the device's default locale and time zone. The pattern gives a
        // four-digit year, two-digit month and two-digit day joined by hyphens. Today's date is
        // formatted even when time is not empty.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val nowTime = formatter.format(Date())
        params["serialType"] = serialType
        // Only the exact empty string takes the default. A blank such as " " is sent as it is.
        if (time == ""){
            params["time"] = nowTime.toString()
        }else{
            params["time"] = time
        }
        return apiCall{getprofitALLRequest(params)}
    }

    /**
     * Same time handling as getprofitALL, but it goes to getprofitRequest and returns
     * AccountProfitDtoBean. A change to the date rule must be made in both methods.
     */
    suspend fun getprofit(serialType:String,time:String): HttpResult<AccountProfitDtoBean> {
        val params: HashMap<String, Any> = HashMap()
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val nowTime = formatter.format(Date())
        params["serialType"] = serialType
        if (time == ""){
            params["time"] = nowTime.toString()
        }else{
            params["time"] = time
        }
        return apiCall{getprofitRequest(params)}
    }

    suspend fun getAssessTagList(): HttpResult<List<AssessCancelTagBean>> {
        return apiCall(::getAssessTagListRequest)
    }

    suspend fun getclearStopWaitFlag(): HttpResult<Void> {
        return apiCall(::getclearStopWaitFlagRequest)
    }

    /**
     * Paged order list. limit and page are always sent.
     */
    suspend fun getOrderList(limit: Int,page: Int,paymentStatus: String): HttpResult<List< MyOrderDetailBean>> {
        val params: HashMap<String, Any> = HashMap()
        // paymentStatus is sent only when it equals "1". Any other value, including "" or "0",
        // leaves the key out, so the server gets no payment filter at all.
        if (paymentStatus == "1"){
            params["paymentStatus"] = paymentStatus
        }
        params["limit"] = limit
        params["page"] = page
        return apiCall{getOrderListRequest(params)}
    }

    suspend fun getapplyAdvance(orderId: String): HttpResult<String> {
        val params: HashMap<String, Any> = HashMap()
        params["orderId"] = orderId
        return apiCall{getapplyAdvanceRequest(params)}
    }
    /**
     * Phone number and type are passed as separate arguments, not as a map.
     */
    suspend fun getSMSVerifyCode(phoneNumber: String, type: Int): HttpResult<String> {
        return apiCall{getSMSVerifyCodeRequest(phoneNumber,type)}
    }

    suspend fun getHomePageInfo(): HttpResult<HomePageInfoBean> {
        return apiCall(::getHomePageInfoRequest)
    }

    suspend fun getCityList():  HttpResult<List<CityBean>>{
        return apiCall(::getCityListRequest)
    }

    suspend fun getCarBrands():  HttpResult<List<CarBrandsBean>>{
        return apiCall(::getCarBrandsRequest)
    }

    /**
     * seriesId gives the model detail list. getListByBrandId below gives the series for a brand.
     * Both go through as a bare Int.
     */
    suspend fun getListBySeriesId(seriesId :Int):  HttpResult<List<CarBrandsTypeDetailBean>>{
        return apiCall{getListBySeriesIdRequest(seriesId)}
    }

    suspend fun getListByBrandId(brandId :Int):  HttpResult<List<CarBrandsDetailBean>>{
        return apiCall{getListByBrandIdRequest(brandId)}
    }
    suspend fun getCarColors():  HttpResult<List<CarColorsBean>>{
        return apiCall(::getCarColorsRequest)
    }
    /**
     * The order id is wrapped in a one-key map under orderId.
     */
    suspend fun queryOrderDetailInfo(orderId :String):  HttpResult<OrderDetailInfo>{
        val params: HashMap<String, Any> = HashMap()
        params["orderId"] = orderId
        return apiCall{queryOrderDetailInfoRequest(params)}
    }

    suspend fun queryWalletDetailInfo( billType: Int?,pageNo: Int,pageSize: Int): HttpResult<List<WalletDetailInfoVo>> {
        // A null billType (all bills) is left out of the map, so the request carries no billType
        // key at all.
        val params: HashMap<String, Any> = HashMap()
        if (billType != null) params["billType"] = billType
        params["pageNo"] = pageNo
        params["pageSize"] = pageSize
        // Debug log only. The two values are joined with no separator, so pageNo 2 and pageSize 20
        // log as pageNo=2pageSize=20.
        Log.d("测试","pageNo="+pageNo+"pageSize="+pageSize)
        return apiCall { queryWalletDetailInfoRequest(params) }
    }

    /**
     * Paged messages with limit and page.
     */
    suspend fun queryUserMessage(limit:Int,page:Int): HttpResult<List<MessageBean>> {
        val params: HashMap<String, Any> = HashMap()
        params["limit"] = limit
        params["page"] = page
        return apiCall { queryUserMessageRequest(params) }
    }
    /**
     * Same two keys as queryUserMessage, but sent to newqueryUserMessageRequest.
     */
    suspend fun newqueryUserMessage(limit:Int,page:Int): HttpResult<List<MessageBean>> {
        val params: HashMap<String, Any> = HashMap()
        params["limit"] = limit
        params["page"] = page
        return apiCall { newqueryUserMessageRequest(params) }
    }

    /**
     * Submits a star rating, chosen tag ids and free text for one order.
     */
    suspend fun submitOrderStar(star: Int,orderSeq: String,choseIds: List<Int>,assessContent: String): HttpResult<Void>{
        val params: HashMap<String, Any> = HashMap()
        params["assessContent"] = assessContent
        // The orderSeq argument is sent under the key orderId.
        params["orderId"] = orderSeq
        params["star"] = star
        // The chosen ids go through listToString, so tagIds carries a single value built from the
        // list and not the list itself.
        params["tagIds"] = listToString(choseIds)
        return apiCall { submitOrderStarRequest(params) }
    }

    /**
     * The DriverWorkDto is passed through unchanged.
     */
    suspend fun postDriverGoToWork(info:DriverWorkDto):HttpResult<Void>{
        return apiCall { postDriverGoToWorkRequest(info) }
    }

    suspend fun getRunningOrder(): HttpResult<RunningOrderBean>{
        return apiCall(::getRunningOrderRequest)
    }

    /**
     * Takes the order id directly, with no map.
     */
    suspend fun queryPriceResult(orderId: String): HttpResult<PriceResultBean>{
        return apiCall { queryPriceResultRequest(orderId) }
    }

    suspend fun cancelOrder(info: CancelOrderInfo):HttpResult<Void>{
        return apiCall { cancelOrderRequest(info) }
    }
    /**
     * getCanCancel and getCanCancelStartTime both take only the order id and return different
     * beans.
     */
    suspend fun getCanCancel(orderId: String):HttpResult<CanDriverCancelBean>{
        return apiCall { getCanCancelRequest(orderId) }
    }
    suspend fun getCanCancelStartTime(orderId: String):HttpResult<CanDriverCancelStartTimeBean>{
        return apiCall { getCanCancelStartTimeRequest(orderId) }
    }

    /**
     * loginOut returns HttpResult<Void>. driverLogOut at the end calls a different request and
     * returns HttpResult<Boolean>.
     */
    suspend fun loginOut():HttpResult<Void>{
        return apiCall(::loginOutRequest)
    }

    /**
     * Needs no arguments, yet returns DriverDetail, so a successful check also supplies driver
     * data.
     */
    suspend fun checkToken():HttpResult<DriverDetail>{
        return apiCall(::checkTokenRequest)
    }

    suspend fun submitDriverClause(version: String):HttpResult<Void>{
        val params: HashMap<String, Any> = HashMap()
        // version is already a String, so the value is sent as given.
        params["version"] = version.toString()
        return apiCall { submitDriverClauseRequest(params) }
    }

    /**
     * Returns a LoginBean, so the result of a phone change can be read like a login result.
     */
    suspend fun modifyDriverPhone(modifyDriverPhoneDto: ModifyDriverPhoneDto):HttpResult<LoginBean>{
        return apiCall{modifyDriverPhoneRequest(modifyDriverPhoneDto)}
    }

    suspend fun getThirdParty():HttpResult<FileServiceConfigBean>{
        return apiCall(::getThirdPartyRequest)
    }

    suspend fun saveDriverReport(saveDriverReportInfo: SaveDriverReportInfo):HttpResult<Void>{
        return apiCall{saveDriverReportRequest(saveDriverReportInfo)}
    }

    suspend fun getCertificateInfo():HttpResult<AuthenticationStatusBean>{
        return apiCall(::getCertificateInfoRequest)
    }

    /**
     * The OCR calls for ID card, driving licence and travel licence take the same
     * RequestIdCardInfo type and differ only in request and result bean.
     */
    suspend fun getIdCardOcr(info: RequestIdCardInfo):HttpResult<OcrIdCardBean>{
        return apiCall { getIdCardOcrRequest(info) }
    }

    suspend fun getDrivingLicenceOcr(info: RequestIdCardInfo):HttpResult<OcrDriverLicenceBean>{
        return apiCall { getDrivingLicenceOcrRequest(info) }
    }
    suspend fun getTravelLicenseOcr(info: RequestIdCardInfo):HttpResult<TravelLicenseOcrBean>{
        return apiCall { getTravelLicenseOcrRequest(info) }
    }

    /**
     * Each save call passes its DTO straight through. The review step submitLicenseReview takes no
     * arguments.
     */
    suspend fun saveDriverIdcardInfo(info: SaveDriverIdcardInfo):HttpResult<Void>{
        return apiCall { saveDriverIdcardInfoRequest(info) }
    }
    suspend fun submitLicenseReview():HttpResult<Void>{
        return apiCall(::submitLicenseReviewRequest)
    }
    suspend fun saveDrivingLicence(info: SaveDriverLicenseInfo):HttpResult<Void>{
        return apiCall { saveDrivingLicenceRequest(info) }
    }
    suspend fun saveTravelLicense(info: SaveTravelLicenseInfo):HttpResult<Void>{
        return apiCall { saveTravelLicenseRequest(info) }
    }
    suspend fun saveDriverNetCarLicense(info: SaveDriverNetCarLicenseInfo):HttpResult<Void>{
        return apiCall { saveDriverNetCarLicenseRequest(info) }
    }
    suspend fun saveVehicleTransCertificateInfo(info: SaveVehicleTransCertificateInfo):HttpResult<Void>{
        return apiCall { saveVehicleTransCertificateInfoRequest(info) }
    }
    /**
     * arriveFromAddress, passengerGetOn and arriveToAddress all take an OrderOptInfo. This class
     * enforces no sequence among them.
     */
    suspend fun arriveFromAddress(orderOptInfo: OrderOptInfo):HttpResult<Void>{
        return apiCall { arriveFromAddressRequest(orderOptInfo) }
    }

    suspend fun passengerGetOn(orderOptInfo: OrderOptInfo):HttpResult<Void>{
        return apiCall { passengerGetOnRequest(orderOptInfo) }
    }
    suspend fun arriveToAddress(orderOptInfo: OrderOptInfo):HttpResult<Void>{
        return apiCall { arriveToAddressRequest(orderOptInfo) }
    }
    /**
     * setConfirm and driverBill each pass the order id straight through.
     */
    suspend fun setConfirm(orderId: String): HttpResult<Void> {
        return apiCall { setConfirmRequest(orderId) }
    }
    suspend fun driverBill(orderId: String): HttpResult<DriverBillBean> {
        return apiCall { driverBillRequest(orderId) }
    }

    suspend fun getDriverReportList(): HttpResult<List<DriverReportBean>> {
        return apiCall(::getDriverReportListRequest)
    }

    suspend fun saveFaceVerify(info: RequestFaceVerifyInfo):HttpResult<Void>{
        return apiCall { saveFaceVerifyRequest(info) }
    }

    /**
     * The detail getters below each take no arguments and differ only in request and result bean.
     */
    suspend fun getIdCardDetailBo(): HttpResult<IdCardDetailBo> {
        return apiCall(::getIdCardDetailBoRequest)
    }
    suspend fun getTransCertificateBo(): HttpResult<TransCertificateBo> {
        return apiCall(::getTransCertificateBoRequest)
    }
    suspend fun getNetCarLicenseDetailBo(): HttpResult<NetCarLicenseDetailBo> {
        return apiCall(::getNetCarLicenseDetailBoRequest)
    }
    suspend fun getVehicleTravelLicensDetailBo(): HttpResult<VehicleTravelLicensDetailBo> {
        return apiCall(::getVehicleTravelLicensDetailBoRequest)
    }
    suspend fun getLicenceDetailBo(): HttpResult<LicenceDetailBo> {
        return apiCall(::getLicenceDetailBoRequest)
    }

    suspend fun withdrawVehicleUpdate():HttpResult<Void>{
        return apiCall (::withdrawVehicleUpdateRequest)
    }
    /**
     * Withdrawal. aliPayAccount is a String and amount goes as the Int it is given, with no
     * conversion here.
     */
    suspend fun setWithdraw(aliPayAccount: String,amount: Int): HttpResult<Void>{
        val params: HashMap<String, Any> = HashMap()
        params["aliPayAccount"] = aliPayAccount
        params["amount"] = amount
        return apiCall { setWithdrawRequest(params) }
    }
    suspend fun getVaccinationDetail(): HttpResult<VaccinationCertificateBean> {
        return apiCall (::getVaccinationDetailRequest)
    }
    suspend fun saveVccinationInfo(saveVaccinationInfo : SaveVaccinationInfo): HttpResult<Void>{
        return apiCall { saveVccinationInfoRequest(saveVaccinationInfo) }
    }
    /**
     * queryDate is sent unchanged. Unlike getprofit, an empty value is not replaced with today.
     */
    suspend fun getQueryDriverActivity(queryDate: String): HttpResult<List<DriverActivityBean>> {
        val params: HashMap<String, Any> = HashMap()
        params["queryDate"] = queryDate
        return apiCall { getQueryDriverActivityRequest(params) }
    }

    /**
     * Only pageNo is sent, with no page size.
     */
    suspend fun queryRewardInfo(pageNo: Int): HttpResult<QueryRewardBean> {
        val params: HashMap<String, Any> = HashMap()
        params["pageNo"] = pageNo
        return apiCall { queryRewardInfoRequest(params) }
    }

    /**
     * activityId goes as an Int under the key activityId.
     */
    suspend fun takePartInActivity(activityId: Int): HttpResult<Void> {
        val params: HashMap<String, Any> = HashMap()
        params["activityId"] = activityId
        return apiCall { takePartInActivityRequest(params) }
    }

    suspend fun otherFeeConfig(orderId: String): HttpResult<OtherFeeConfigBean> {
        return apiCall { otherFeeConfigRequest(orderId) }
    }

    suspend fun getOrderMonitorInfo(): HttpResult<ListeningMonitoringBean> {
        return apiCall (::getOrderMonitorInfoRequest)
    }

    /**
     * The declared result type wraps ResponseThrowable, and callers read it as such.
     */
    suspend fun getQueryFleetInfoUsingGET():HttpResult<ResponseThrowable>{
        return apiCall(::getQueryFleetInfoUsingGETRequest)
    }
    /**
     * All three values are sent as strings, exactly as given.
     */
    suspend fun getPassengerUpload(orderId: String,passengerHealthCode: String,passengerTemperature: String):HttpResult<ResponseThrowable>{
        val params: HashMap<String, Any> = HashMap()
        params["orderId"] = orderId
        params["passengerHealthCode"] = passengerHealthCode
        params["passengerTemperature"] = passengerTemperature
        return apiCall{getPassengerUploadRequest(params)}
    }
    suspend fun getpassengerUploadConfig(orderId: String):HttpResult<passengerUploadConfigBean>{
        return apiCall { getpassengerUploadConfigRequest(orderId) }
    }
    /**
     * Changes the caller's bean. After the call, an empty voiceLength or fileSize in that bean has
     * become "0", and the bean stays that way.
     */
    suspend fun setsoundRecordUpload(bean: soundRecordUploadBean):HttpResult<ResponseThrowable>{
        // The defaults are set before the map is built, so the map carries "0" and not "".
        if (bean.voiceLength == ""){
            bean.voiceLength = "0"
        }
        if (bean.fileSize == ""){
            bean.fileSize = "0"
        }
        val params:HashMap <String,Any> = HashMap()
        // Every field is turned into a String with toString. For a nullable field that holds null,
        // Kotlin's toString gives the text "null".
        params["orderId"] = bean.orderId.toString()
        params["endTime"] = bean.endTime.toString()
        params["fileSize"] = bean.fileSize.toString()
        params["fileUrl"] = bean.fileUrl.toString()
        params["startTime"] = bean.startTime.toString()
        params["voiceLength"] = bean.voiceLength.toString()
        return apiCall { setsoundRecordUploadRequest(params) }
    }

    suspend fun readMessage(driverId: String):HttpResult<MessageReadBean>{
        return apiCall { readMessageRequest(driverId) }
    }
    suspend fun changeRead(messageId: String):HttpResult<String>{
        return apiCall { changeReadRequest(messageId) }
    }

    suspend fun ttsConfigCity():HttpResult<String>{
        return apiCall(::ttsConfigCityRequest)
    }

    suspend fun queryAntiepidemicMessage():HttpResult<AntiepidemicMessageBean>{
        return apiCall(::queryAntiepidemicMessageRequest)
    }

    /**
     * Uploads a track of points for one order, with its mapType.
     */
    suspend fun uploadPathPoint(mapType:String,orderId:String,points:ArrayList<MapLatLng>):HttpResult<ResponseThrowable>{
        val params:HashMap <String,Any> = HashMap()
        params["mapType"] = mapType
        params["orderId"] = orderId
        // The ArrayList is put into the map as one value. It is not copied here, so later changes
        // the caller makes to the list before the request runs would show in the map.
        params["points"] = points
        return apiCall { uploadPathPointRequest(params) }
    }
    //验证码校验
    suspend fun verifyCheckCode(type:String,checkCode:String,mobilePhone:String): HttpResult<Boolean>{
        // type, checkCode and mobilePhone all go as strings, and the result is a Boolean.
        val params:HashMap <String,Any> = HashMap()
        params["type"] = type
        params["checkCode"] = checkCode
        params["mobilePhone"] = mobilePhone
        return apiCall { verifyCheckCodeRequest(params) }
    }
    //重置密码
    suspend fun modifyDriverPassword(driverPassword:String,mobilePhone:String): HttpResult<Boolean>{
        // Only the new password and the phone number are sent.
        val params:HashMap <String,Any> = HashMap()
        params["driverPassword"] = driverPassword
        params["mobilePhone"] = mobilePhone
        return apiCall { modifyDriverPasswordRequest(params) }
    }
    suspend fun driverLogOut(): HttpResult<Boolean>{
        return apiCall(::driverLogOutRequest)
    }

}
