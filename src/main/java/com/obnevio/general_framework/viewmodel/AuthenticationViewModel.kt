/*
 * Drives a driver's certification flow. It handles login, OCR of identity and vehicle documents,
 * saving those documents and face data, and lookups of cities, car brands, models, colours and
 * already entered details. Each public request method hands BaseViewModel's launchGo a block to
 * run, an error callback, a complete callback and whether to show a loading dialog. Outside login,
 * each error callback wraps the failure's errorCode and errorMsg in a new ResponseThrowable and
 * stores it in that request's own Error LiveData. Several blocks pass this ViewModel to a helper
 * or call an extension on it. Beside the requests it keeps picker option lists and a snapshot of
 * the current time in GMT+8.
 */
package com.obnevio.general_framework.viewmodel

import android.util.Base64

import androidx.lifecycle.MutableLiveData

import com.obnevio.general_framework.bean.AuthenticationStatusBean
import com.obnevio.general_framework.bean.CarBrandsBean
import com.obnevio.general_framework.bean.CarBrandsDetailBean
import com.obnevio.general_framework.bean.CarBrandsTypeDetailBean
import com.obnevio.general_framework.bean.CarColorsBean
import com.obnevio.general_framework.bean.CityBean
import com.obnevio.general_framework.bean.IdCardDetailBo
import com.obnevio.general_framework.bean.LicenceDetailBo
import com.obnevio.general_framework.bean.LoginBean
import com.obnevio.general_framework.bean.NetCarLicenseDetailBo
import com.obnevio.general_framework.bean.OcrDriverLicenceBean
import com.obnevio.general_framework.bean.OcrIdCardBean
import com.obnevio.general_framework.bean.OssServiceConfigXBean
import com.obnevio.general_framework.bean.TransCertificateBo
import com.obnevio.general_framework.bean.TravelLicenseOcrBean
import com.obnevio.general_framework.bean.VaccinationCertificateBean
import com.obnevio.general_framework.bean.VehicleTravelLicensDetailBo
import com.obnevio.general_framework.livedata.SafeMutableLiveData
import com.obnevio.general_framework.net.info.RequestFaceVerifyInfo
import com.obnevio.general_framework.net.info.RequestIdCardInfo
import com.obnevio.general_framework.net.info.SaveDriverIdcardInfo
import com.obnevio.general_framework.net.info.SaveDriverLicenseInfo
import com.obnevio.general_framework.net.info.SaveDriverNetCarLicenseInfo
import com.obnevio.general_framework.net.info.SaveTravelLicenseInfo
import com.obnevio.general_framework.net.info.SaveVaccinationInfo
import com.obnevio.general_framework.net.info.SaveVehicleTransCertificateInfo
import com.obnevio.lib_base.base.BaseViewModel
import com.obnevio.lib_base.network.ResponseThrowable

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Calendar
import java.util.TimeZone

import dorvalix.wanandroid.model.repository.GeminiRepository
import com.obnevio.general_framework.net.info.saveTravelLicenseRequest
import com.obnevio.general_framework.net.info.saveVaccinationInfoRequest
import com.obnevio.general_framework.net.info.saveVehicleTransCertificateInfoRequest

/**
 * Extends BaseViewModel, which supplies launchGo and the defUI events (toast and dialog dismissal)
 * that the request methods below use.
 */
class AuthenticationViewModel : BaseViewModel() {

    /**
     * Created on first access. Kotlin's lazy is synchronized by default, so concurrent first reads
     * still share one GeminiRepository. Being internal, it can be reached by code in the same
     * module, not only by this class.
     */
    internal val repository: GeminiRepository by lazy {
        GeminiRepository()
    }

    val mLoginUser = SafeMutableLiveData<LoginBean>()

    /**
     * Login's error callback reports through defUI.toastEvent rather than writing this field. It
     * uses postValue, which works from any thread, unlike the setValue used by the other error
     * callbacks.
     */
    val mLoginErrMsg = SafeMutableLiveData<ResponseThrowable>()
    /**
     * 登录
     * @param verifyCode 验证码
     * @param deviceId 设备序列号码
     *
     */

    fun login(phoneNumber: String, verifyCode: String, deviceId: String) {
        // A thrown failure is a toast, a refusal goes to mLoginErrMsg. The loading dialog opened by showDialog is
        // closed in complete, which runs whether the call succeeded or failed.
        launchGo(
            block = { requestLogin(phoneNumber, verifyCode, deviceId) },
            error = {
                defUI.toastEvent.postValue(it.errorMsg.toString())
            },
            complete = {
                defUI.dismissDialog.call()
            },
            showDialog = true
        )
    }


    /**
     * Prepares an image value: a path starting with http is returned untouched, and anything else
     * is read as a local file and Base64 encoded. Any IOException, including FileNotFoundException
     * for a path that does not exist, is printed and the initial empty value is returned, so
     * callers cannot tell a failed read apart by an exception.
     */
    fun img_base64(path: String): String {
        var img_base64: String = ""
        if (path.startsWith("http")) {
            img_base64 = path
        } else {
            try {
                val file = File(path)
                // The whole file is held in memory at once, in a buffer sized from File.length()
                // converted to Int.
                val content = ByteArray(file.length().toInt())
                val finputstream = FileInputStream(file)
                finputstream.read(content)
                finputstream.close()
                // Base64.DEFAULT wraps output lines and ends with a newline, so a 3-byte file
                // encodes to four characters plus a trailing line break.
                img_base64 = Base64.encodeToString(content, Base64.DEFAULT)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return img_base64
    }

    /**
     * No code in this class fills these lists. The getters below return these same instances
     * rather than copies, so whatever a caller adds stays here for the ViewModel's lifetime and is
     * seen by every later caller.
     */
    private val options1Items = ArrayList<String>()
    private val options2Items = ArrayList<ArrayList<String>>()
    private val options3Items = ArrayList<ArrayList<ArrayList<String>>>()

    fun getOptions1Items(): ArrayList<String> {
        return options1Items
    }

    fun getOptions2Items(): ArrayList<ArrayList<String>> {
        return options2Items
    }

    fun getOptions3Items(): ArrayList<ArrayList<ArrayList<String>>> {
        return options3Items
    }

    /**
     * These fields are filled together by getTime4. Until getTime4 or a setter runs, calendars,
     * day and second are null and the Int fields are 0. Each setter changes only its own field, so
     * setting a year does not touch calendars or the others.
     */
    private var calendars: Calendar? = null
    private var year = 0
    private var month = 0
    private var day: String? = null
    private var second: String? = null
    private var hour = 0
    private var min = 0

    fun getCalendars(): Calendar? {
        return calendars
    }

    fun setCalendars(calendars: Calendar?) {
        this.calendars = calendars
    }

    fun getYear(): Int {
        return year
    }

    fun setYear(year: Int) {
        this.year = year
    }

    fun getMonth(): Int {
        return month
    }

    fun setMonth(month: Int) {
        this.month = month
    }

    fun getDay(): String? {
        return day
    }

    fun setDay(day: String?) {
        this.day = day
    }

    fun getSecond(): String? {
        return second
    }

    fun setSecond(second: String?) {
        this.second = second
    }

    fun getHour(): Int {
        return hour
    }

    fun setHour(hour: Int) {
        this.hour = hour
    }

    fun getMin(): Int {
        return min
    }

    fun setMin(min: Int) {
        this.min = min
    }

    /**
     * Takes a fresh Calendar for the current moment and copies its fields as seen in GMT+8.
     * Changing the time zone before the reads makes Calendar recompute its fields, so at 23:30 UTC
     * hour becomes 7 and day is the following day's number.
     */
    fun getTime4() {
        calendars = Calendar.getInstance()
        calendars!!.timeZone = TimeZone.getTimeZone("GMT+8:00")
        year = calendars!!.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based: January is stored as 0 and December as 11.
        month = calendars!!.get(Calendar.MONTH)
        // day and second are kept as unpadded strings, so the 5th gives "5", not "05", while year,
        // month, hour and min stay Int.
        day = calendars!!.get(Calendar.DAY_OF_MONTH).toString()
        hour = calendars!!.get(Calendar.HOUR_OF_DAY)
        min = calendars!!.get(Calendar.MINUTE)
        second = calendars!!.get(Calendar.SECOND).toString()
    }

    /*************************** 第三方ID *************************/
    //第三方ID数据
    val mThirdPartySuccess = MutableLiveData<OssServiceConfigXBean>()
    val mThirdPartyError = MutableLiveData<ResponseThrowable>()
    /**
     * type is handed unchanged to loadThirdParty; any Int is accepted here.
     */
    fun getThirdParty(type: Int) {
        // launchGo closes the loading dialog itself when the request ends; the dismiss call in
        // complete repeats it and does no harm.
        launchGo(
            { loadThirdParty(type) },
            {
                // Assigning value calls LiveData.setValue, which throws unless on the main thread,
                // so this callback depends on launchGo running it there. The same holds for every
                // error callback below that assigns value.
                mThirdPartyError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { defUI.dismissDialog.call() },
            true//是否显示加载框
        )

    }
    /*************************** 第三方ID == END ************************/

    /****************************************** 认证流程 *******************************************/
    /**
     * 获取认证流程
     */
    val mCertificateInfoSuccess = MutableLiveData<AuthenticationStatusBean>()
    val mCertificateInfoError = MutableLiveData<ResponseThrowable>()
    /**
     * Shows the loading dialog. GetCertificateInfo is built with this ViewModel and invoked at
     * once inside the launched block.
     */
    fun getCertificateInfo() {
        launchGo(
            { GetCertificateInfo(this@AuthenticationViewModel)() },
            {
                mCertificateInfoError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { defUI.dismissDialog.call() },
            true//是否显示加载框
        )

    }


    /**
     * 上传身份证Ocr 识别
     */
    val mIdCardOcrInfoSuccess = MutableLiveData<OcrIdCardBean>()
    val mIdCardOcrInfoError = MutableLiveData<ResponseThrowable>()
    /**
     * info and this ViewModel go to IdCardOcrBlock, whose execute() runs inside the launched
     * block, with the loading dialog shown meanwhile.
     */
    fun getIdCardOcr(info: RequestIdCardInfo) {
        launchGo(
            { IdCardOcrBlock(this@AuthenticationViewModel, info).execute() },
            {
                mIdCardOcrInfoError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { defUI.dismissDialog.call() },
            true//是否显示加载框
        )
    }
    /**
     * 上传驾驶证Ocr 识别
     */
    val mDrivingLicenceOcrSuccess = MutableLiveData<OcrDriverLicenceBean>()
    val mDrivingLicenceOcrError = MutableLiveData<ResponseThrowable>()
    /**
     * Takes the same RequestIdCardInfo type as the ID card OCR. A failure lands in
     * mDrivingLicenceOcrError, separate from the ID card errors, so each screen observes only its
     * own.
     */
    fun getDrivingLicenceOcr(info: RequestIdCardInfo) {
        launchGo(
            { DrivingLicenceOcrBlock(this@AuthenticationViewModel, info).execute() },
            {
                mDrivingLicenceOcrError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { defUI.dismissDialog.call() },
            true//是否显示加载框
        )
    }
    /**
     * 上传行驶证Ocr 识别
     */
    val mTravelLicenseOcrSuccess = MutableLiveData<TravelLicenseOcrBean>()
    val mTravelLicenseOcrError = MutableLiveData<ResponseThrowable>()
    /**
     * A third OCR request on RequestIdCardInfo. Unlike the two above, it calls
     * loadTravelLicenseOcr directly instead of going through a helper object.
     */
    fun getTravelLicenseOcr(info: RequestIdCardInfo) {
        launchGo(
            { loadTravelLicenseOcr(info) },
            {
                mTravelLicenseOcrError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { defUI.dismissDialog.call() },
            true//是否显示加载框
        )
    }

    /**
     * 上传身份证
     */
    val mSaveDriverIdcardInfoSuccess = MutableLiveData<String>()
    val mSaveDriverIdcardInfoError = MutableLiveData<ResponseThrowable>()
    /**
     * Shows the loading dialog while requestSaveDriverIdcardInfo runs with the given info.
     */
    fun saveDriverIdcardInfo(saveDriverIdcardInfo: SaveDriverIdcardInfo) {
        launchGo(
            { requestSaveDriverIdcardInfo(saveDriverIdcardInfo) },
            {
                mSaveDriverIdcardInfoError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { defUI.dismissDialog.call() },
            true//是否显示加载框
        )
    }
    /**
     * 上传驾驶证
     */
    val mSaveDrivingLicenceSuccess = MutableLiveData<String>()
    val mSaveDrivingLicenceError = MutableLiveData<ResponseThrowable>()
    /**
     * Builds SaveDrivingLicenceBlock with this ViewModel and the licence info, then invokes it
     * inside the launched block.
     */
    fun saveDrivingLicence(saveDriverLicenseInfo: SaveDriverLicenseInfo) {
        launchGo(
            { SaveDrivingLicenceBlock(this@AuthenticationViewModel, saveDriverLicenseInfo).invoke() },
            {
                mSaveDrivingLicenceError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { defUI.dismissDialog.call() },
            true//是否显示加载框
        )
    }
    /**
     * 上传行驶证
     */
    val mSaveTravelLicenseSuccess = MutableLiveData<String>()
    val mSaveTravelLicenseError = MutableLiveData<ResponseThrowable>()
    /**
     * The block calls the imported saveTravelLicenseRequest extension. The explicit
     * this@AuthenticationViewModel receiver names the ViewModel even if the block lambda carries a
     * receiver of its own.
     */
    fun saveTravelLicense(saveDriverLicenseInfo: SaveTravelLicenseInfo) {
        launchGo(
            { this@AuthenticationViewModel.saveTravelLicenseRequest(saveDriverLicenseInfo) },
            {
                mSaveTravelLicenseError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { defUI.dismissDialog.call() },
            true//是否显示加载框
        )
    }
    /**
     * 网约车证
     */
    val mSaveDriverNetCarLicenseSuccess = MutableLiveData<String>()
    val mSaveDriverNetCarLicenseError = MutableLiveData<ResponseThrowable>()
    /**
     * Shows the loading dialog while requestSaveDriverNetCarLicense runs. Failures go to
     * mSaveDriverNetCarLicenseError.
     */
    fun saveDriverNetCarLicense(info: SaveDriverNetCarLicenseInfo) {
        launchGo(
            { requestSaveDriverNetCarLicense(info) },
            {
                mSaveDriverNetCarLicenseError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { defUI.dismissDialog.call() },
            true//是否显示加载框
        )
    }
    /**
     * 道路运输证信息
     */
    val mSaveVehicleTransCertificateInfoSuccess = MutableLiveData<String>()
    val mSaveVehicleTransCertificateInfoError = MutableLiveData<ResponseThrowable>()
    /**
     * Like the travel licence save, this calls an imported extension,
     * saveVehicleTransCertificateInfoRequest, on this ViewModel, with the loading dialog shown.
     */
    fun saveVehicleTransCertificateInfo(info: SaveVehicleTransCertificateInfo) {
        launchGo(
            { this@AuthenticationViewModel.saveVehicleTransCertificateInfoRequest(info) },
            {
                mSaveVehicleTransCertificateInfoError.value =
                    ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { defUI.dismissDialog.call() },
            true//是否显示加载框
        )
    }
    /**
     * 人脸识别
     */
    val mFaceVerifySuccess = MutableLiveData<String>()
    val mFaceVerifyError = MutableLiveData<ResponseThrowable>()
    /**
     * Builds SaveFaceVerifyBlock with this ViewModel and the face data, then invokes it, with the
     * loading dialog shown.
     */
    fun saveFaceVerify(info: RequestFaceVerifyInfo) {
        launchGo(
            { SaveFaceVerifyBlock(this@AuthenticationViewModel, info).invoke() },
            {
                mFaceVerifyError.value =
                    ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { defUI.dismissDialog.call() },
            true//是否显示加载框
        )
    }

    /**
     * 获取省市
     */
    val mCityListSuccess = MutableLiveData<List<CityBean>>()
    val mCityListError = MutableLiveData<ResponseThrowable>()
    /**
     * Starts the lookup requests that run without a dialog. Each of them gets its own complete
     * helper instead of defUI.dismissDialog.
     */
    fun getCityList() {
        // The lookup and detail requests run with no loading dialog, so their complete blocks do
        // nothing.
        launchGo(
            block = { GetCityList(this@AuthenticationViewModel)() },
            error = {
                mCityListError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            complete = { GetCityListDone()() },
            showDialog = false
        )
    }
    /**
     * 获取车品牌
     */
    val mCarBrandsSuccess = MutableLiveData<List<CarBrandsBean>>()
    val mCarBrandsError = MutableLiveData<ResponseThrowable>()
    /**
     * Fetches car brands with no loading dialog. A failure is wrapped into mCarBrandsError.
     */
    fun getCarBrands() {
        launchGo(
            block = { loadCarBrands() },
            error = {
                mCarBrandsError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            complete = { emptyCarBrands() },
            showDialog = false
        )
    }
    /**
     * 根据车系ID获取车型
     */
    val mCarBrandBySingleSuccess = MutableLiveData<List<CarBrandsTypeDetailBean>>()
    val mCarBrandBySingleError = MutableLiveData<ResponseThrowable>()
    /**
     * seriesId is passed through unchecked. Failures arrive on mCarBrandBySingleError, separate
     * from the brand list's own error field.
     */
    fun getListBySeriesId(seriesId:Int) {
        launchGo(
            block = { loadListBySeriesId(seriesId) },
            error = {
                mCarBrandBySingleError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            complete = { noOpListBySeriesId() },
            showDialog = false
        )
    }

    /**
     * 车品牌子集
     */
    val mCarBrandsTypeSuccess = MutableLiveData<List<CarBrandsDetailBean>>()
    val mCarBrandsTypeError = MutableLiveData<ResponseThrowable>()
    /**
     * brandId goes with this ViewModel into ListByBrandIdFetch, and fetch() runs inside the
     * launched block.
     */
    fun getListByBrandId(brandId:Int) {
        launchGo(
            block = { ListByBrandIdFetch(this@AuthenticationViewModel, brandId).fetch() },
            error = {
                mCarBrandsTypeError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            complete = { ListByBrandIdEmpty().run() },
            showDialog = false
        )
    }

    /**
     * 获取车辆颜色
     */
    val mCarColorsSuccess = MutableLiveData<List<CarColorsBean>>()
    val mCarColorsError = MutableLiveData<ResponseThrowable>()
    /**
     * Fetches the colour list without a loading dialog. A failure is wrapped into mCarColorsError.
     */
    fun getCarColors() {
        launchGo(
            block = { loadCarColors() },
            error = {
                mCarColorsError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            complete = { emptyCarColors() },
            showDialog = false
        )
    }

    /**
     * 获取已录入的身份证
     */
    val mIdCardDetailSuccess = MutableLiveData<IdCardDetailBo>()
    val mIdCardDetailError = MutableLiveData<ResponseThrowable>()
    /**
     * Reads back the ID card already entered, with no loading dialog, through IdCardDetailBlock
     * built with this ViewModel.
     */
    fun getIdCardDetailBo() {
        launchGo(
            block = { IdCardDetailBlock(this@AuthenticationViewModel).execute() },
            error = {
                mIdCardDetailError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            complete = { EmptyIdCardDetailBlock().execute() },
            showDialog = false
        )
    }
    /**
     * 获取已录入的驾驶证
     */
    val mLicenceDetailSuccess = MutableLiveData<LicenceDetailBo>()
    val mLicenceDetailError = MutableLiveData<ResponseThrowable>()
    /**
     * Reads back the driving licence already entered, with no dialog. Its complete callback uses
     * LicenceDetailBoEmpty without constructing it.
     */
    fun getLicenceDetailBo() {
        launchGo(
            block = { LicenceDetailBoFetch(this@AuthenticationViewModel).fetch() },
            error = {
                mLicenceDetailError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            complete = { LicenceDetailBoEmpty.run() },
            showDialog = false
        )
    }
    /**
     * 撤回后重新更新车辆
     */
    val mWithdrawVehicleUpdateSuccess = MutableLiveData<String>()
    val mWithdrawVehicleUpdateError = MutableLiveData<ResponseThrowable>()
    /**
     * complete is an empty lambda and no dialog is shown, so nothing needs closing when the call
     * ends, whatever its outcome.
     */
    fun withdrawVehicleUpdate() {
        launchGo(
            block = { requestWithdrawVehicleUpdate() },
            error = {
                mWithdrawVehicleUpdateError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            complete = {},
            showDialog = false
        )
    }

    /**
     * 获取道路运输证信息
     */
    val mTransCertificateBoSuccess = MutableLiveData<TransCertificateBo>()
    val mTransCertificateBoError = MutableLiveData<ResponseThrowable>()
    /**
     * Fetches the stored road transport certificate without a dialog. Failures go to
     * mTransCertificateBoError.
     */
    fun getTransCertificateBo() {
        launchGo(
            block = { loadTransCertificateBo() },
            error = {
                mTransCertificateBoError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            complete = { transCertificateBoEmpty() },
            showDialog = false
        )
    }
    /**
     * 获取网约车许可证信息
     */
    val mNetCarLicenseDetailBoSuccess = MutableLiveData<NetCarLicenseDetailBo>()
    val mNetCarLicenseDetailBoError = MutableLiveData<ResponseThrowable>()
    /**
     * Fetches the stored ride-hailing licence details without a dialog. Failures go to
     * mNetCarLicenseDetailBoError.
     */
    fun getNetCarLicenseDetailBo() {
        launchGo(
            block = { loadNetCarLicenseDetail() },
            error = {
                mNetCarLicenseDetailBoError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            complete = { noOpNetCarLicenseDetail() },
            showDialog = false
        )
    }
    /**
     * 获取行驶证信息
     */
    val mVehicleTravelLicensDetailBoSuccess = MutableLiveData<VehicleTravelLicensDetailBo>()
    val mVehicleTravelLicensDetailBoError = MutableLiveData<ResponseThrowable>()
    /**
     * Fetches the stored vehicle licence details without a dialog. Failures go to
     * mVehicleTravelLicensDetailBoError.
     */
    fun getVehicleTravelLicensDetailBo() {
        launchGo(
            block = { fetchVehicleLicenseDetail() },
            error = {
                mVehicleTravelLicensDetailBoError.value =
                    ResponseThrowable(it.errorCode, it.errorMsg)
            },
            complete = { emptyVehicleLicenseDetail() },
            showDialog = false
        )
    }

    /**
     * 送审
     */
    val mSubmitLicenseReviewSuccess = MutableLiveData<String>()
    val mSubmitLicenseReviewError = MutableLiveData<ResponseThrowable>()
    /**
     * Unlike the detail lookups above, submission shows the loading dialog and closes it in
     * complete.
     */
    fun submitLicenseReview() {
        launchGo(
            block = { requestSubmitLicenseReview() },
            error = {
                mSubmitLicenseReviewError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            complete = { defUI.dismissDialog.call() },
            showDialog = true
        )
    }


    val mVaccinationDetailSuccess = MutableLiveData<VaccinationCertificateBean>()
    val mVaccinationDetailError = MutableLiveData<ResponseThrowable>()
    /**
     * Shows the loading dialog, although the other detail lookups, such as getTransCertificateBo,
     * run without one.
     */
    fun getVaccinationDetail() {
        launchGo(
            { fetchVaccinationDetail() },
            {
                mVaccinationDetailError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { defUI.dismissDialog.call() },
            true//是否显示加载框
        )
    }


    /**
     * Same request pattern as above. On success the observer receives the fixed string "success".
     */
    val mSaveVccinationInfoSuccess = MutableLiveData<String>()
    val mSaveVccinationInfoError = MutableLiveData<ResponseThrowable>()
    /**
     * Calls the imported saveVaccinationInfoRequest extension on this ViewModel while the loading
     * dialog is shown. Failures are stored in mSaveVccinationInfoError.
     */
    fun saveVccinationInfo(saveVaccinationInfo: SaveVaccinationInfo) {
        launchGo(
            { this@AuthenticationViewModel.saveVaccinationInfoRequest(saveVaccinationInfo) },
            {
                mSaveVccinationInfoError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            },
            { defUI.dismissDialog.call() },
            true//是否显示加载框
        )
    }
}
