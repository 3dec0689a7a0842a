/*
 * Declares the HTTP endpoints of the backend as a Retrofit interface: login and token checks, work
 * status, order steps, certificate OCR and saving, vehicle catalogs, messages, and wallet and
 * withdrawal calls. Each method is a suspend function whose first argument is a header map
 * attached to that one request, so callers must pass the full header set on every call. Retrofit
 * builds the implementation, resolves each path against the base URL given where the instance is
 * created, and converts the response body into HttpResult wrapping the declared payload type.
 * Request bodies are either typed objects or free-form HashMaps whose keys only the caller and
 * server agree on.
 */
package dorvalix.wanandroid.model.api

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
import com.obnevio.lib_base.network.ResponseThrowable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Holds no state; each call is independent and can run concurrently with others. For a suspend
 * method that returns a body type, Retrofit throws an HttpException when the response is not 2xx,
 * so callers see a failure as an exception rather than as an HttpResult.
 */
interface GeminiService {

    /**
     * The body map is serialized by the converter registered on the Retrofit instance, so a
     * misspelled or mistyped key is not caught at compile time and only shows up in the server's
     * reply.
     */
    @POST("api/driverInfo/appVersionInfo")
    suspend fun appVersion(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<VersionBean>

    /**
     * Takes no parameters besides the headers, so the result depends only on those headers and
     * server state.
     */
    @GET("api/system/thirdParty")
    suspend fun getThirdParty(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<FileServiceConfigBean>

    /**
     * Returns a list payload, which may be empty, so callers should not assume a first element
     * exists.
     */
    @GET("api/system/cityInfo")
    suspend fun getCityList(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<List<CityBean>>

    /**
     * The phone number becomes a path segment and is URL-encoded by Retrofit, while type is
     * appended as a query parameter, e.g. type 2 gives checkCode/<phone>?type=2.
     */
    @GET("api/driverUser/checkCode/{mobilePhone}")
    suspend fun getSMSVerifyCode(@HeaderMap globalHeaders: HashMap<String, Any>, @Path("mobilePhone") phoneNumber: String, @Query("type") type: Int): HttpResult<String>

    /**
     * Shares its LoginBean result type with passwordLogin and modifyDriverPhone, so the code that
     * handles the result can treat all three the same way.
     */
    @POST("api/driverUser/login")
    suspend fun login(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<LoginBean>

    /**
     * Differs from login only in its path; both send the caller's map as the whole body.
     */
    @POST("api/driverUser/passwordLogin")
    suspend fun passwordLogin(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<LoginBean>

    /**
     * Returns a bare String, so the caller must interpret its content itself.
     */
    @GET("api/order/isEpidemicCity")
    suspend fun ttsconfigCity(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<String>

    @GET("api/antiepidemicMessage/queryAntiepidemicMessage")
    suspend fun queryAntiepidemicMessage(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<AntiepidemicMessageBean>

    /**
     * A separate POST logout, driverLogOut, is declared at the end of this interface with a
     * Boolean result; the two hit different paths and are not interchangeable.
     */
    @GET("api/driverUser/logout")
    suspend fun loginOut(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<Void>

    /**
     * Validates whatever session the headers carry and returns DriverDetail on success.
     */
    @GET("api/driverUser/checkToken")
    suspend fun checkToken(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<DriverDetail>

    @POST("api/driverInfo/queryDriverInfo")
    suspend fun getDriverUserInfo(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<DriverUserInfoBean>

    /**
     * Like getDriverUserInfo, a POST without a body whose result depends only on the headers.
     */
    @POST("api/driverInfo/homePageInfo")
    suspend fun getHomePageInfo(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<HomePageInfoBean>

    /**
     * The DriverWorkDto is serialized by the configured converter; its fields decide what the
     * server receives, since nothing else is sent.
     */
    @POST("api/driverWork/updateDriverWork")
    suspend fun postDriverGoToWork(@HeaderMap globalHeaders: HashMap<String, Any>, @Body info: DriverWorkDto): HttpResult<Void>

    /**
     * Returns at most one RunningOrderBean, not a list.
     */
    @GET("api/order/runOrder")
    suspend fun getRunningOrder(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<RunningOrderBean>


    /**
     * orderId is sent as a path segment, and it comes first in the path, e.g. id 42 requests
     * cancelOrderInfo/42.
     */
    @GET("api/order/cancelOrderInfo/{orderId}")
    suspend fun getCanCancel(@HeaderMap globalHeaders: HashMap<String, Any>, @Path("orderId") orderId: String): HttpResult<CanDriverCancelBean>

    /**
     * Bodyless POST, so the headers alone identify whose flag is cleared.
     */
    @POST("api/driverWork/clearStopWaitFlag")
    suspend fun clearStopWaitFlag(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<Void>

    /**
     * Takes a typed CancelOrderInfo rather than a map, so the request fields are fixed by that
     * class.
     */
    @POST("api/order/cancelOrder")
    suspend fun cancelOrder(@HeaderMap globalHeaders: HashMap<String, Any>, @Body info: CancelOrderInfo): HttpResult<Void>

    /**
     * passengerGetOn, arriveFromAddress and arriveToAddress all take the same OrderOptInfo type
     * and return Void, so one builder can supply the body for all three.
     */
    @POST("api/order/passengerGetOn")
    suspend fun passengerGetOn(@HeaderMap globalHeaders: HashMap<String, Any>, @Body orderOptInfo: OrderOptInfo): HttpResult<Void>

    @POST("api/order/arriveFromAddress")
    suspend fun arriveFromAddress(@HeaderMap globalHeaders: HashMap<String, Any>, @Body orderOptInfo: OrderOptInfo): HttpResult<Void>

    @POST("api/order/arriveToAddress")
    suspend fun arriveToAddress(@HeaderMap globalHeaders: HashMap<String, Any>, @Body orderOptInfo: OrderOptInfo): HttpResult<Void>

    /**
     * Sends the order id only in the path; the POST body is empty.
     */
    @POST("api/order/confirm/{orderId}")
    suspend fun setConfirm(@HeaderMap globalHeaders: HashMap<String, Any>, @Path("orderId") orderId: String): HttpResult<Void>

    /**
     * The OCR calls for driving licence, travel license and ID card all reuse RequestIdCardInfo as
     * the request type but return different result types.
     */
    @POST("api/ocr/getDrivingLicenceOcr")
    suspend fun getDrivingLicenceOcr(@HeaderMap globalHeaders: HashMap<String, Any>, @Body info: RequestIdCardInfo): HttpResult<OcrDriverLicenceBean>

    @POST("api/ocr/getTravelLicenseOcr")
    suspend fun getTravelLicenseOcr(@HeaderMap globalHeaders: HashMap<String, Any>, @Body info: RequestIdCardInfo): HttpResult<TravelLicenseOcrBean>

    /**
     * The get…Bo endpoints that follow are bodyless GETs, each returning one detail object for the
     * caller identified by the headers.
     */
    @GET("api/ocr/getCertificateInfo")
    suspend fun getCertificateInfo(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<AuthenticationStatusBean>

    @GET("api/ocr/getLicenceDetailBo")
    suspend fun getLicenceDetailBo(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<LicenceDetailBo>

    @GET("api/ocr/getNetCarLicenseDetailBo")
    suspend fun getNetCarLicenseDetailBo(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<NetCarLicenseDetailBo>

    @GET("api/ocr/getTransCertificateBo")
    suspend fun getTransCertificateBo(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<TransCertificateBo>

    @GET("api/ocr/getIdCardDetailBo")
    suspend fun getIdCardDetailBo(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<IdCardDetailBo>

    @GET("api/ocr/getVehicleTravelLicensDetailBo")
    suspend fun getVehicleTravelLicensDetailBo(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<VehicleTravelLicensDetailBo>

    @POST("api/ocr/getIdCardOcr")
    suspend fun getIdCardOcr(@HeaderMap globalHeaders: HashMap<String, Any>, @Body info: RequestIdCardInfo): HttpResult<OcrIdCardBean>

    /**
     * The catalog calls chain together: brands, then series by brand id, then models by series id,
     * each step taking the id from the previous step.
     */
    @GET("api/brand/getVehicleBrandList")
    suspend fun getCarBrands(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<List<CarBrandsBean>>

    /**
     * brandId is an Int written into the path, e.g. 12 gives api/series/listByBrandId/12.
     */
    @GET("api/series/listByBrandId/{brandId}")
    suspend fun getListByBrandId(@HeaderMap globalHeaders: HashMap<String, Any>, @Path("brandId") brandId: Int): HttpResult<List<CarBrandsDetailBean>>

    /**
     * seriesId works the same way as brandId, and the result is a list that may be empty.
     */
    @GET("api/model/listBySeriesId/{seriesId}")
    suspend fun getListBySeriesId(@HeaderMap globalHeaders: HashMap<String, Any>, @Path("seriesId") seriesId: Int): HttpResult<List<CarBrandsTypeDetailBean>>

    @GET("api/color/getColorList")
    suspend fun getCarColors(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<List<CarColorsBean>>

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * segment the base URL carries; calls without the leading slash keep that segment. The
     * timestamp String is used as given in the path.
     */
    @GET("/api/driver/detection/{timestamp}")
    suspend fun detectionConfig(@HeaderMap globalHeaders: HashMap<String, Any>, @Path("timestamp") timestamp: String): HttpResult<ListeningMonitoringBean>

    /**
     * driverId goes in the path here, whereas most other calls identify the driver only through
     * the headers.
     */
    @GET("api/message/unRead/{driverId}")
    suspend fun unRead(@HeaderMap globalHeaders: HashMap<String, Any>, @Path("driverId") driverId: String): HttpResult<MessageReadBean>

    /**
     * messageId is a path segment, and the result is a bare String.
     */
    @GET("api/message/changeRead/{messageId}")
    suspend fun changeRead(@HeaderMap globalHeaders: HashMap<String, Any>, @Path("messageId") messageId: String): HttpResult<String>

    /**
     * Uses a root-relative path, so it resolves like detectionConfig; the map body carries
     * whatever keys the caller puts in it.
     */
    @POST("/api/order/uploadPathPoint")
    suspend fun uploadPathPoint(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<ResponseThrowable>

    /**
     * Paging or filter keys, if any, are up to the caller's map; the result is a list that may be
     * empty.
     */
    @POST("api/order/orderList")
    suspend fun getOrderList(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<List<MyOrderDetailBean>>

    /**
     * Posts the lookup keys in a map body instead of the path, unlike the orderId-in-path calls.
     */
    @POST("api/order/orderDetail")
    suspend fun queryOrderDetailInfo(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<OrderDetailInfo>

    @GET("api/order/driverAssessTag")
    suspend fun getAssessTagList(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<List<AssessCancelTagBean>>

    /**
     * Submits the assessment as a map; the tags come from getAssessTagList.
     */
    @POST("api/order/submitDriverAssess")
    suspend fun submitOrderStar(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<Void>

    /**
     * Root-relative path, resolved from the host root like uploadPathPoint.
     */
    @POST("/api/order/passengerUpload")
    suspend fun passengerUpload(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<ResponseThrowable>


    /**
     * Returns a list of reports; saveDriverReport below is the matching write call.
     */
    @GET("api/driverReport/getDriverReportBoList")
    suspend fun getDriverReportList(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<List<DriverReportBean>>

    @POST("api/driverReport/saveDriverReport")
    suspend fun saveDriverReport(@HeaderMap globalHeaders: HashMap<String, Any>, @Body saveDriverReportInfo: SaveDriverReportInfo): HttpResult<Void>

    /**
     * The save… calls each take their own typed request class and return Void, so success is shown
     * only by the call returning without an exception.
     */
    @POST("api/ocr/saveDrivingLicence")
    suspend fun saveDrivingLicence(@HeaderMap globalHeaders: HashMap<String, Any>, @Body info: SaveDriverLicenseInfo): HttpResult<Void>

    @POST("api/ocr/saveTravelLicense")
    suspend fun saveTravelLicense(@HeaderMap globalHeaders: HashMap<String, Any>, @Body info: SaveTravelLicenseInfo): HttpResult<Void>

    @POST("api/ocr/saveDriverIdcardInfo")
    suspend fun saveDriverIdcardInfo(@HeaderMap globalHeaders: HashMap<String, Any>, @Body info: SaveDriverIdcardInfo): HttpResult<Void>

    @POST("api/ocr/saveDriverNetCarLicense")
    suspend fun saveDriverNetCarLicense(@HeaderMap globalHeaders: HashMap<String, Any>, @Body info: SaveDriverNetCarLicenseInfo): HttpResult<Void>

    @POST("api/ocr/saveVehicleTransCertificate")
    suspend fun saveVehicleTransCertificateInfo(@HeaderMap globalHeaders: HashMap<String, Any>, @Body info: SaveVehicleTransCertificateInfo): HttpResult<Void>

    @POST("api/ocr/saveFaceVerify")
    suspend fun saveFaceVerify(@HeaderMap globalHeaders: HashMap<String, Any>, @Body info: RequestFaceVerifyInfo): HttpResult<Void>

    /**
     * A GET that takes only headers and returns Void.
     */
    @GET("api/ocr/withdrawVehicleUpdate")
    suspend fun withdrawVehicleUpdate(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<Void>

    /**
     * Bodyless POST; the server must already hold the licence data saved by the earlier save calls
     * for this to have anything to submit.
     */
    @POST("api/ocr/submitLicenseReview")
    suspend fun submitLicenseReview(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<Void>

    /**
     * 获取用户消息通知
     */
    @POST("api/driverInfo/queryUserMessage")
    suspend fun queryUserMessage(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<List<MessageBean>>

    /**
     * 提交协议
     */
    @POST("api/driverInfo/submitDriverClause")
    suspend fun submitDriverClause(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<Void>

    /**
     * 查询实时价格接口
     */
    @GET("api/order/realtimePrice/{orderId}")
    suspend fun queryPriceResult(@HeaderMap globalHeaders: HashMap<String, Any>, @Path("orderId") orderId: String): HttpResult<PriceResultBean>

    /**
     * Uses the same orderId-in-path pattern as queryPriceResult.
     */
    @GET("api/order/otherFeeConfig/{orderId}")
    suspend fun otherFeeConfig(@HeaderMap globalHeaders: HashMap<String, Any>, @Path("orderId") orderId: String): HttpResult<OtherFeeConfigBean>

    /**
     * 获取流水接口
     */
    @POST("api/account/bills")
    suspend fun queryWalletDetailInfo(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<List<WalletDetailInfoVo>>

    /**
     * orderId is a path segment; the result is a single DriverBillBean.
     */
    @GET("api/order/driverBill/{orderId}")
    suspend fun driverBill(@HeaderMap globalHeaders: HashMap<String, Any>, @Path("orderId") orderId: String): HttpResult<DriverBillBean>

    /**
     * Unlike the neighbouring order calls, orderId is sent as a query parameter, e.g. ?orderId=42,
     * not in the path.
     */
    @GET("api/order/queryNoResponsibilityCancelOrderStartTime")
    suspend fun getQueryNoResponsibilityCancelOrderStartTime(@HeaderMap globalHeaders: HashMap<String, Any>, @Query("orderId") orderId: String): HttpResult<CanDriverCancelStartTimeBean>

    /** 用户通知接口的改版 */
    @POST("api/message/queryUserMessage")
    suspend fun newqueryUserMessage(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<List<MessageBean>>

    /**
     * 获取签到配置
     */
    @POST("api/driverTask/queryDriverActivity")
    suspend fun getQueryDriverActivity(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<List<DriverActivityBean>>

    /**
     * 统一修改手机号接口
     */
    @POST("api/driverUser/modifyDriverPhone")
    suspend fun modifyDriverPhone(@HeaderMap globalHeaders: HashMap<String, Any>, @Body modifyDriverPhoneDto: ModifyDriverPhoneDto): HttpResult<LoginBean>

    /**
     * 车队退出接口
     */
    @POST("/api/fleet/quitFleet")
    suspend fun quitFleet(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<ResponseThrowable>

    /**
     * 参与活动
     */
    @POST("api/driverTask/takePartInActivity")
    suspend fun takePartInActivity(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<Void>

    /**
     * 奖励信息接口
     */
    @POST("api/driverTask/queryRewardInfo")
    suspend fun queryRewardInfo(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<QueryRewardBean>

    /**
     * 获取疫苗接种证明信息
     */
    @GET("api/vaccination/getVaccinationProofInfo")
    suspend fun getVaccinationDetail(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<VaccinationCertificateBean>

    /**
     * 疫苗信息保存或修改
     */
    @POST("api/vaccination/saveOrUpdateVaccination")
    suspend fun saveVccinationInfo(@HeaderMap globalHeaders: HashMap<String, Any>, @Body saveVaccinationInfo: SaveVaccinationInfo): HttpResult<Void>

    /**
     * 上传录音接口
     */
    @POST("/api/order/soundRecordUpload")
    suspend fun soundRecordUpload(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<ResponseThrowable>

    /**
     * 获取录音配置接口
     */
    @GET("/api/order/passengerUploadConfig")
    suspend fun passengerUploadConfig(@HeaderMap globalHeaders: HashMap<String, Any>, @Query("orderId") orderId: String): HttpResult<passengerUploadConfigBean>

    /**
     * 获取余额
     */
    @GET("api/account/balance")
    suspend fun getBalance(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<BalanceBean>

    /**
     * 提现
     */
    @POST("api/account/withdraw")
    suspend fun setWithdraw(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<Void>

    /**
     * 获取查看提现信息
     */
    @POST("api/account/profitDetail")
    suspend fun getprofitMx(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<AccountProfitDtoBean>

    /**
     * 获取提现详情
     */

    @POST("api/account/profit")
    suspend fun getprofitAll(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<AccountProfitDtoAllBean>

    /**
     * 提现申请
     */
    @POST("api/order/applyAdvance")
    suspend fun getapplyAdvance(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<String>

    /**
     *验证码验证
     */
    @POST("/api/driverUser/verifyCheckCode")
    suspend fun verifyCheckCode(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<Boolean>

    /**
     * Root-relative path, and unlike most write calls it returns a Boolean payload, so callers
     * must check that value as well as catching exceptions.
     */
    @POST("/api/driverUser/modifyDriverPassword")
    suspend fun modifyDriverPassword(@HeaderMap globalHeaders: HashMap<String, Any>, @Body body: HashMap<String, Any>): HttpResult<Boolean>

    /**
     * 司机端登出接口
     */
    @POST("/api/driverUser/driverLogOut")
    suspend fun driverLogOut(@HeaderMap globalHeaders: HashMap<String, Any>): HttpResult<Boolean>

}
