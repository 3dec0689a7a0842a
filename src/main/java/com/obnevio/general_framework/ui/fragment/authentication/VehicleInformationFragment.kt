/*
 * Collects a driver's vehicle registration details and four photos, then submits them through
 * AuthenticationViewModel.saveTravelLicense. Each photo tile first asks for the camera permission
 * and shows a tips dialog. The dialog's button opens the EasyPhotos camera with a request code
 * from 101 to 104. onActivityResult hands the shot to the base class for compression,
 * imgCompressSuccess previews it and calls mViewModel.getThirdParty with the same code, and upload
 * results arrive in uploadOssSuccess, which stores the URL in the field that picType selects. City
 * and color come back from child fragments through onFragmentResult, and brand and series arrive
 * through setCarInfo; each of these re-runs setButtonStatus, which enables submit once every
 * required value is present.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.huantansheng.easyphotos.EasyPhotos
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.base.BaseImgFragment
import com.obnevio.general_framework.bean.StsTokenBean
import com.obnevio.general_framework.net.info.RequestIdCardInfo
import com.obnevio.general_framework.net.info.SaveTravelLicenseInfo
import com.obnevio.general_framework.ui.dialog.DriveLicenseInformationTipsDialog
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.lib_base.widget.KeyboardUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 车辆信息
 */
class VehicleInformationFragment : BaseImgFragment<AuthenticationViewModel, ViewDataBinding>() {
    /**
     * 总质量
     */
    var grossMass: String? = null
    /**
     * 状态
     */
    var reviewStatus: Int? = null
    /**
     * 经过认证的乘客容量
     */
    var appprovedPassengerCapacity: String? = null
    /**
     * 带刹车挂车质量
     */
    var tractionMass: String? = null
    /**
     * 核定载质量
     * */
    var approvedLoad: String? = null
    /**
     * 备案编号
     * */
    var fileNo: String? = null
    /**
     * 车辆颜色id
     */
    var vehicleColorId: Int? = 0
    /**
     * 车辆系列id
     */
    var vehicleSeriesId: Int? = 0
    /**
     * 车辆品牌id
     */
    var vehicleBrandId: Int? = 0
    /**
     * 车辆类型
     */
    var vehicleType: String? = null
    /**
     * 发动机号
     */
    var engineNum: String? = null
    /**
     * 年检记录
     * */
    var inspectionRecord: String? = null
    /**
     * 所有人
     * */
    var owner: String? = null
    /**
     * 地址
     * */
    var addr: String? = null
    /**
     * 使用性质
     * */
    var useCharacter: String? = null
    /**
     * 车辆型号
     * */
    var model: String? = null
    /**
     * 注册日期
     * */
    var registerDate: String? = null
    /**
     * 整车尺寸
     * */
    var overallDimension: String? = null
    /**
     * 整备质量
     * */
    var unladenMass: String? = null
    /**
     * 发证日期
     * */
    var issueDate: String? = null
    var backPlateNum: String? = null
    /**
     * 车辆VIN号
     * */
    var vin: String? = null
    /**
     * 车辆服务城市id
     * */
    var cityId: String? = null
    /**
     * 车牌号
     * */
    var plateNum: String? = null
    /**
     * 车辆登记城市
     * */
    var vehcileCity: String? = null
    /**
     * 车辆颜色
     * */
    var vehicleColor: String? = null
    /**
     * 车辆系列
     * */
    var vehicleSeriesName: String? = null
    /**
     * 车辆品牌
     * */
    var vehicleBrandName: String? = null

    /**
     * 上传超时是否已出现过一次
     */
    private var isAgain: Boolean = false

    /**
     * While this is null, hideViewKeyBoard does nothing.
     */
    private var keyboardUtil: KeyboardUtil? = null

    /**
     * 文件服务配置
     */
    var fileServiceConfig: StsTokenBean? = null

    /**
     * Tips dialogs shown before each camera launch. The front dialog starts request 101, the _FU_
     * dialog 104, the subpage dialog 102 (vehicle front-left) and the vehicle-backs dialog 103.
     * All four stay null until initView builds them.
     */
    var mFrontDriveLicenseDialog: DriveLicenseInformationTipsDialog? = null
    var mFrontDrive_FU_LicenseDialog: DriveLicenseInformationTipsDialog? = null
    var mSubpageDriveLicenseDialog: DriveLicenseInformationTipsDialog? = null
    var mVehicleBacksDialog: DriveLicenseInformationTipsDialog? = null

    companion object {
        /**
         * Stores openType under the key "opentype", which initView reads back. Passing 1 makes the
         * fragment request the existing vehicle details when it starts.
         */
        fun newInstance(
            openType: Int
        ): VehicleInformationFragment {
            val vehicleInformationFragment = VehicleInformationFragment()
            val bundle = Bundle()
            bundle.putInt("opentype", openType)
            vehicleInformationFragment.arguments = bundle
            return vehicleInformationFragment
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Runs after the base setup, so these bar colors and dark icons replace whatever the base
        // applied. fitsSystemWindows(true) keeps content below the status bar.
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white) //导航栏颜色，不写默认黑色
            .navigationBarDarkIcon(true, 0.2f) //虚拟导航按键图标深色，不指定默认黑色
            .statusBarDarkFont(true) //状态栏字体深色，不指定默认白色
            .fitsSystemWindows(true).init()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_vehicle_information

    override fun initView(savedInstanceState: Bundle?) {
        // The ?. skips setting the title if this layout has no tv_common_title view.
        requireView().findViewById<TextView?>(R.id.tv_common_title)
            ?.text = "车辆信息"
        // A missing arguments bundle yields null here. That is handled like any value other than
        // 1: no detail request and a blank form.
        val opentype = arguments?.getInt("opentype")
        if (opentype == 1) {
            //如果是1 说明是重新认证 ，需要调用接口获 车辆认证信息
            mViewModel.getVehicleTravelLicensDetailBo()
        }
        // Hides the keyboard on any scroll while the content can still move downward. Once the
        // view is scrolled to the bottom, the keyboard is left as it is.
        requireView().findViewById<NestedScrollView>(R.id.nsv_vif_scroll).setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // 还能向下滚动时隐藏键盘
                if (v?.canScrollVertically(1)!! || v?.canScrollVertically(1)!!) {
                    hideViewKeyBoard()
                }
            }
        })
        // The click handlers in initData skip showing a dialog that is still null, so these four
        // calls are what make the photo tiles respond.
        initFrontDialog()
        initFrontFuDialog()
        initSubpageDialog()
        initVehicleBackDialog()
    }
    /**
     * Builds the dialog for the rear-right vehicle photo. Its tv_dlitd_text6 button dismisses it
     * and opens the camera with request code 103, which ends up in vehicleBackUrl.
     */
    private fun initVehicleBackDialog() {
        mVehicleBacksDialog = DriveLicenseInformationTipsDialog(
            _mActivity,
            6
        )
        // The back key cannot close the dialog, but a tap outside it can. The same settings apply
        // to all four dialogs.
        mVehicleBacksDialog?.setCancelable(false)
        mVehicleBacksDialog?.setCanceledOnTouchOutside(true)
        mVehicleBacksDialog?.setOnclickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                when (v.getId()) {
                    R.id.tv_dlitd_text6 -> {
                        mVehicleBacksDialog?.dismiss()
                        // The FileProvider authority has to match the provider the app declares,
                        // or the camera cannot get a file URI to write the photo to.
                        EasyPhotos.createCamera(this@VehicleInformationFragment)
                            .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                            .start(103);
                    }
                }
            }
        })
    }
    /**
     * Same pattern for the front-left vehicle photo (iv_vif_subpage). Request code 102 is stored
     * later as vehicleFaceUrl.
     */
    private fun initSubpageDialog() {
        mSubpageDriveLicenseDialog = DriveLicenseInformationTipsDialog(
            _mActivity,
            5
        )
        mSubpageDriveLicenseDialog?.setCancelable(false)
        mSubpageDriveLicenseDialog?.setCanceledOnTouchOutside(true)
        mSubpageDriveLicenseDialog?.setOnclickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                when (v.getId()) {
                    R.id.tv_dlitd_text6 -> {
                        mSubpageDriveLicenseDialog?.dismiss()
                        EasyPhotos.createCamera(this@VehicleInformationFragment)
                            .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                            .start(102);
                    }
                }
            }
        })
    }

    /**
     * Licence front page, request code 101. Only this photo's upload also triggers OCR in
     * uploadOssSuccess.
     */
    private fun initFrontDialog() {
        mFrontDriveLicenseDialog =  DriveLicenseInformationTipsDialog(
             _mActivity,
            3
        )
        mFrontDriveLicenseDialog?.setCancelable(false)
        mFrontDriveLicenseDialog?.setCanceledOnTouchOutside(true)
        mFrontDriveLicenseDialog?.setOnclickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                when (v.getId()) {
                    R.id.tv_dlitd_text6 -> {
                        mFrontDriveLicenseDialog?.dismiss()
                        EasyPhotos.createCamera(this@VehicleInformationFragment)
                            .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                            .start(101);
                    }
                }
            }
        })
    }

    /**
     * Licence secondary page, request code 104. Its upload is stored as certificateBackUrl.
     */
    private fun initFrontFuDialog(){
        mFrontDrive_FU_LicenseDialog =  DriveLicenseInformationTipsDialog(
            _mActivity,
            7
        )
        mFrontDrive_FU_LicenseDialog?.setCancelable(false)
        mFrontDrive_FU_LicenseDialog?.setCanceledOnTouchOutside(true)
        mFrontDrive_FU_LicenseDialog?.setOnclickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                when (v.getId()) {
                    R.id.tv_dlitd_text6 -> {
                        mFrontDrive_FU_LicenseDialog?.dismiss()
                        EasyPhotos.createCamera(this@VehicleInformationFragment)
                            .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                            .start(104);
                    }
                }
            }
        })
    }

    /**
     * Every click source is wrapped by RxBinding with throttleFirst(1 s). Only the first tap in
     * each second is acted on, so a double tap cannot open two pickers or send two submits.
     */
    override fun initData() {
        /**
         * 返回按钮
         */
        requireView().findViewById<LinearLayout>(R.id.ll_common_back)
            ?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.subscribe {
                pop()
            }
        /**
         * 行驶证正面
         */
        requireView().findViewById<ImageView?>(R.id.iv_vif_front)
            ?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.compose(RxPermissions(this).ensure(Manifest.permission.CAMERA))
            ?.subscribe() {
                // The value is true only when CAMERA is granted. ensure asks the user first if the
                // permission is not yet held.
                if (it) {
                    if (mFrontDriveLicenseDialog != null) {
                        if (mFrontDriveLicenseDialog?.isShowing == null) {
                            throw NullPointerException()
                        } else if (!mFrontDriveLicenseDialog?.isShowing!!) {
                            // Shows the dialog only when it is not already visible, so another tap
                            // while it is open does not show it again.
                            mFrontDriveLicenseDialog?.show()
                        }
                    }
                } else {
                    XToast.showCustomToast(_mActivity, "未授予权限")
                    // When the permission is denied, the user gets a toast and then the base
                    // class's getAppDetailSettingIntent runs; no dialog opens.
                    getAppDetailSettingIntent()
                }
            }

        /**
         * 行驶证副页
         */
        requireView().findViewById<ImageView?>(R.id.iv_vif_front_fu)
            ?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.compose(RxPermissions(this).ensure(Manifest.permission.CAMERA))
            ?.subscribe() {
                // Same permission-then-dialog flow, for the licence secondary page (code 104).
                if (it) {
                    if (mFrontDrive_FU_LicenseDialog != null) {
                        if (mFrontDrive_FU_LicenseDialog?.isShowing == null) {
                            throw NullPointerException()
                        } else if (!mFrontDrive_FU_LicenseDialog?.isShowing!!) {
                            mFrontDrive_FU_LicenseDialog?.show()
                        }
                    }
                } else {
                    XToast.showCustomToast(_mActivity, "未授予权限")
                    getAppDetailSettingIntent()
                }
            }

        /**
         * 车辆左前方
         */
        requireView().findViewById<ImageView?>(R.id.iv_vif_subpage)
            ?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.compose(RxPermissions(this).ensure(Manifest.permission.CAMERA))
            ?.subscribe() {
                // Same flow for the front-left vehicle photo (code 102).
                if (it) {
                    if (mSubpageDriveLicenseDialog != null) {
                        if (mSubpageDriveLicenseDialog?.isShowing == null) {
                            throw NullPointerException()
                        } else if (!mSubpageDriveLicenseDialog?.isShowing!!) {
                            mSubpageDriveLicenseDialog?.show()
                        }
                    }
                } else {
                    XToast.showCustomToast(_mActivity, "未授予权限")
                    getAppDetailSettingIntent()
                }
            }

        /**
         * 车辆右后方
         */
        requireView().findViewById<ImageView?>(R.id.iv_vif_vehicle_back)
            ?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.compose(RxPermissions(this).ensure(Manifest.permission.CAMERA))
            ?.subscribe() {
                // Same flow for the rear-right vehicle photo (code 103).
                if (it) {
                    if (mVehicleBacksDialog != null) {
                        if (mVehicleBacksDialog?.isShowing == null) {
                            throw NullPointerException()
                        } else if (!mVehicleBacksDialog?.isShowing!!) {
                            mVehicleBacksDialog?.show()
                        }
                    }
                } else {
                    XToast.showCustomToast(_mActivity, "未授予权限")
                    getAppDetailSettingIntent()
                }
            }


        /**
         *  服务城市
         */
        requireView().findViewById<TextView?>(R.id.tv_vif_city)
            ?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.subscribe {
                // SelectCityFragment replies with request 1004, and onFragmentResult reads "city"
                // and "cityId" from the reply. The input method is hidden right after the page is
                // started.
                startForResult(SelectCityFragment(), 1004)
                //隐藏输入法
                Tools.hideInputMethod(_mActivity)
            }
        /**
         *  跳转品牌选择页面
         */
        requireView().findViewById<TextView?>(R.id.tv_vif_driver_license_number)
            ?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.subscribe {
                // The brand picker uses request 1005. onFragmentResult has no 1005 branch; brand
                // and series are applied through setCarInfo.
                startForResult(ChoseBrandFragment(), 1005)
                //隐藏输入法
                Tools.hideInputMethod(_mActivity)
            }
        /**
         * 跳转颜色选择页面
         */
        requireView().findViewById<TextView?>(R.id.tv_vif_issue_date)
            ?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.subscribe {
                // The color picker uses request 1006, read back as vehicleColor and
                // vehicleColorId.
                startForResult(SelectVehicleColorFragment(), 1006)
                //隐藏输入法
                Tools.hideInputMethod(_mActivity)
            }
        /**
         * 提交按钮
         */
        requireView().findViewById<Button?>(R.id.btn_vif_submit)
            ?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.subscribe {
                // The checks run in a fixed order and only the first failure is shown. For
                // example, with no city and no photos, the user sees only the city message. Photo
                // checks compare against "", the URL fields' initial value, which only a
                // successful upload replaces.
                if (null == cityId) {
                    XToast.showCustomToast(_mActivity, "请选择车辆服务城市")
                } else if (vehicleFaceUrl == "") {
                    XToast.showCustomToast(_mActivity, "请拍摄车辆左前方照片")
                } else if (vehicleBackUrl == "") {
                    XToast.showCustomToast(_mActivity, "请拍摄车辆右后方照片")
                } else if (certificateUrl == "") {
                    XToast.showCustomToast(_mActivity, "请拍摄行驶证照片")
                } else if (certificateBackUrl == "") {
                    XToast.showCustomToast(_mActivity, "请拍摄行驶证副页照片")
                } else if (null == vehicleBrandName) {
                    XToast.showCustomToast(_mActivity, "请选择车型")
                } else if (null == vehicleColor) {
                    XToast.showCustomToast(_mActivity, "请选择车辆颜色")
                } else if (requireView().findViewById<EditText>(R.id.tv_vif_license_plate_number)
                        .text.toString() == ""
                ) {
                    XToast.showCustomToast(_mActivity, "车牌号不能为空")
                } else if (requireView().findViewById<EditText>(R.id.tv_vif_name)
                        .text.toString() == ""
                ) {
                    XToast.showCustomToast(_mActivity, "所有人不能为空")
                } else if (requireView().findViewById<EditText>(R.id.tv_vif_vin)
                        .text.toString() == ""
                ) {
                    XToast.showCustomToast(_mActivity, "vin不能为空")
                } else if (requireView().findViewById<TextView>(R.id.tv_vif_date)
                        .text.toString() == ""
                ) {
                    XToast.showCustomToast(_mActivity, "注册日期不能为空")
                } else {
                    // Optional fields that are null or empty get placeholder text, and issueDate
                    // gets a fixed date, so the request never carries them blank. The defaults are
                    // written back into the fields and remain for any later submit.
                    if (engineNum == null || engineNum == "") {
                        engineNum = "无"
                    }
                    if (issueDate == null || issueDate == "") {
                        issueDate = "1900-01-01"
                    }
                    if (model == null || model == "") {
                        model = "无"
                    }
                    if (useCharacter == null || useCharacter == "") {
                        useCharacter = "无"
                    }
                    if (vehicleType == null || vehicleType == "") {
                        vehicleType = "无"
                    }
                    if (addr == null || addr == "") {
                        addr = "无"
                    }

                    // driverId comes from SpUtil and falls back to 0 when absent. Outcomes are
                    // delivered to the mSaveTravelLicenseSuccess and mSaveTravelLicenseError
                    // observers registered in startObserve.
                    mViewModel.saveTravelLicense(
                        SaveTravelLicenseInfo(
                            addr = addr,//地址
                            certificateUrl = certificateUrl,//行驶证正面地址
                            certificateBackUrl = certificateBackUrl,//行驶证副页地址
                            cityId = cityId,//拟服务城市id
                            driverId = SpUtil.getInt("driverId", 0),
                            engineNum = engineNum,//发动机号
                            issueDate = issueDate,//发证日期
                            model = model,//车辆型号
                            owner = requireView().findViewById<EditText>(R.id.tv_vif_name).text.toString(),//所有人
                            plateNum = requireView().findViewById<EditText>(R.id.tv_vif_license_plate_number)
                                .text.toString(),//车牌号
                            registerDate = requireView().findViewById<TextView>(R.id.tv_vif_date)
                                .text.toString(),//注册日期
                            useCharacter = useCharacter,//使用性质
                            vehcileCity = vehcileCity,//登记城市
                            vehicleBackUrl = vehicleBackUrl,//车辆右后方地址
                            vehicleBrandId = vehicleBrandId,//车辆品牌
                            vehicleBrandName = vehicleBrandName,//车辆品牌
                            vehicleColor = vehicleColor,//车辆颜色
                            vehicleColorId = vehicleColorId,//车辆颜色
                            vehicleFaceUrl = vehicleFaceUrl,//车辆左前方地址
                            vehicleSeriesId = vehicleSeriesId,//车辆系列id
                            vehicleSeriesName = vehicleSeriesName,//车辆系列
                            vehicleType = vehicleType,//车辆类型
                            vin = requireView().findViewById<EditText>(R.id.tv_vif_vin)
                                .text.toString(),//vin
                        )
                    )
                }
            }

        /**
         *  注册日期
         */
        requireView().findViewById<TextView?>(R.id.tv_vif_date)
            ?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.subscribe {
                //1.创建 Calendar 对象
                val calendar: Calendar = Calendar.getInstance()
                // Opens on today's date from a fresh Calendar. DatePickerDialog months are
                // zero-based, which is why every branch below formats month + 1.
                val dialog = DatePickerDialog(
                    _mActivity,
                    AlertDialog.THEME_HOLO_DARK,
                    object : DatePickerDialog.OnDateSetListener {
                        // The four branches zero-pad month and day into yyyy-MM-dd. For example,
                        // year 2023, month 2, day 5 gives "2023-03-05", and month 10, day 12 gives
                        // "2023-11-12". The string goes into registerDate and tv_vif_date; submit
                        // reads the TextView.
                        override fun onDateSet(dp: DatePicker, year: Int, month: Int, day: Int) {
                            // 月份小于10时前面补0
                            if (month + 1 < 10) {
                                // 日期小于10时前面补0
                                if (day < 10) {
                                    // calendar.set and dp.updateDate only mirror the picked date.
                                    // The value actually used is the registerDate string built
                                    // next.
                                    calendar.set(
                                        year,
                                        month,
                                        day
                                    )//将日期选择器内的日期set到calendar对象中
                                    registerDate = "$year-" + "0" + (month + 1) + "-" + "0" + day
                                    dp.updateDate(
                                        year,
                                        month,
                                        day
                                    )//将日期选择器内的日期显示在对话框中
                                    requireView().findViewById<TextView?>(R.id.tv_vif_date)
                                        ?.setText(registerDate)
                                } else {
                                    calendar.set(
                                        year,
                                        month,
                                        day
                                    )//将日期选择器内的日期set到calendar对象中
                                    registerDate = "$year-" + "0" + (month + 1) + "-" + day
                                    dp.updateDate(
                                        year,
                                        month,
                                        day
                                    )//将日期选择器内的日期显示在对话框中
                                    requireView().findViewById<TextView?>(R.id.tv_vif_date)
                                        ?.setText(registerDate)
                                }
                            } else {
                                // 日期小于10时前面补0
                                if (day < 10) {
                                    calendar.set(
                                        year,
                                        month,
                                        day
                                    )//将日期选择器内的日期set到calendar对象中
                                    registerDate = "$year-" + (month + 1) + "-" + "0" + day
                                    dp.updateDate(
                                        year,
                                        month,
                                        day
                                    )//将日期选择器内的日期显示在对话框中
                                    requireView().findViewById<TextView?>(R.id.tv_vif_date)
                                        ?.setText(registerDate)
                                } else {
                                    calendar.set(
                                        year,
                                        month,
                                        day
                                    )//将日期选择器内的日期set到calendar对象中
                                    registerDate = "$year-" + (month + 1) + "-" + day
                                    dp.updateDate(
                                        year,
                                        month,
                                        day
                                    )//将日期选择器内的日期显示在对话框中
                                    requireView().findViewById<TextView?>(R.id.tv_vif_date)
                                        ?.setText(registerDate)
                                }
                            }
                        }
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                dialog.show()
            }

    }

    fun hideViewKeyBoard() {
        keyboardUtil?.hideKeyboard()
    }

    /**
     * 当前上传的图片类型
     * 101 行驶证正面
     * 102 车辆左前方
     * 103 车辆右后方
     * 104 行驶证副页
     */
    internal var picType: Int = 0

    /**
     * 上传图片的路径
     */
    internal var originalPath: String = ""
    /**
     * The four URL fields start as "". Submit and setButtonStatus treat "" as not uploaded, and
     * only uploadOssSuccess fills the fields in.
     */
    internal var certificateUrl: String = ""// 行驶证正页
    internal var certificateBackUrl: String = ""// 行驶证背页
    internal var certificateBackCompletePath: String = ""// 行驶证背页
    internal var vehicleFaceUrl: String = ""//车辆左前方的照片
    internal var vehicleBackUrl: String = ""//车辆右后方的照片

    /**
     * Only RESULT_OK is handled, so a cancelled capture changes nothing. For codes 101 to 104, it
     * records picType, replaces resultPhotos with the EasyPhotos list, and calls getLubanMethod
     * with the same code and the "driver_vehicle" label. picType set here is what later routes the
     * uploaded URL.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                //设置上传图片类型
                picType = 101
                resultPhotos.clear()
                // data is asserted non-null, so a RESULT_OK without an Intent would throw here.
                resultPhotos = data!!.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS)

                getLubanMethod(101, "driver_vehicle")
            } else if (requestCode == 102) {
                //设置上传图片类型
                picType = 102
                resultPhotos.clear()
                resultPhotos = data!!.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS)

                getLubanMethod(102, "driver_vehicle")

            } else if (requestCode == 103) {
                //设置上传图片类型
                picType = 103
                resultPhotos.clear()
                resultPhotos = data!!.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS)

                getLubanMethod(103, "driver_vehicle")

            }
            else if (requestCode == 104) {
                //设置上传图片类型
                picType = 104
                resultPhotos.clear()
                resultPhotos = data!!.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS)

                getLubanMethod(104, "driver_vehicle")

            }
        }
    }

    /**
     * 获取结果 压缩图片
     */
    override fun imgCompressSuccess(file: File?, type: Int) {
        /**
         * 行驶证正面
         */
        if (type == 101) {
            // type carries the code passed to getLubanMethod. Each branch previews the compressed
            // file with 5 px rounded corners, saves its path in originalPath, calls getThirdParty
            // with that code, and changes the tile's hint text.
            requireView().findViewById<ImageView>(R.id.iv_vif_front)
                .run {


                    // context!! requires the ImageView to still have a context when compression
                    // finishes.
                    Glide.with(context!!).load(file)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                        .into(this)
                }
            // A null file produces the string "null" here rather than "", which isTextViewTyoe
            // counts as a present photo.
            originalPath = file?.absolutePath.toString()
            mViewModel.getThirdParty(101)
            requireView().findViewById<TextView?>(R.id.tv_vif_front_desc)
                ?.run {
                    text = "点击可重新拍摄"
                }
        } else if (type == 102) {

            /**
             * 车辆左前方
             */
            requireView().findViewById<ImageView>(R.id.iv_vif_subpage)
                .run {
                    Glide.with(context!!).load(file)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                        .into(this)
                }
            originalPath = file?.absolutePath.toString()

            mViewModel.getThirdParty(102)
            requireView().findViewById<TextView?>(R.id.tv_vif_subpage_desc)
                ?.run {
                    text = "点击可重新拍摄"
                }
        } else if (type == 103) {
            /**
             * 车辆右后方
             */

            requireView().findViewById<ImageView>(R.id.iv_vif_vehicle_back)
                .run {

                    Glide.with(context!!).load(file)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                        .into(this)
                }
            originalPath = file?.absolutePath.toString()

            mViewModel.getThirdParty(103)

            // After the rear-right photo, plate, owner and VIN become editable whatever the review
            // status was.
            requireView().findViewById<EditText>(R.id.tv_vif_license_plate_number)
                .setFocusableInTouchMode(true)//设置可输入
            requireView().findViewById<EditText>(R.id.tv_vif_name)
                .setFocusableInTouchMode(true)//设置可输入
            requireView().findViewById<EditText>(R.id.tv_vif_vin)
                .setFocusableInTouchMode(true)//设置可输入

            requireView().findViewById<TextView?>(R.id.tv_vif_vehicle_back_desc)
                ?.run {
                    text = "点击可重新拍摄"
                }
        }else if (type == 104) {

            /**
             * 行驶证副页
             */
            requireView().findViewById<ImageView>(R.id.iv_vif_front_fu)
                .run {
                    Glide.with(context!!).load(file)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                        .into(this)
                }
            originalPath = file?.absolutePath.toString()

            mViewModel.getThirdParty(104)
            requireView().findViewById<TextView?>(R.id.tv_vif_front_desc_fu)
                ?.run {
                    text = "点击可重新拍摄"
                }

            // This branch makes submit clickable as soon as the secondary page is compressed,
            // without the full check in setButtonStatus. Submit's own validation still runs on
            // each click.
            requireView().findViewById<Button?>(R.id.btn_vif_submit)
                .run {
                    this?.isClickable = true
                }
            requireView().findViewById<Button?>(R.id.btn_vif_submit)
                .run {
                    this ?.setBackgroundResource(R.drawable.index_btn_default_press_bg)
                }
        }
    }

    /**
     * 开始监听
     */
    override fun startObserve() {
        super.startObserve()
        // Observers are bound to this fragment's lifecycle, so they go when it is destroyed.
        mViewModel.apply {
            // Each observer object gets the view model and this fragment. Because the fragment is
            // the lifecycle owner, callbacks fire only while it is at least started.
            mThirdPartySuccess.observe(this@VehicleInformationFragment, StsTokenObserver(this, this@VehicleInformationFragment))
            mThirdPartyError.observe(this@VehicleInformationFragment, ThirdPartyErrorObserver(this, this@VehicleInformationFragment))
            mTravelLicenseOcrSuccess.observe(this@VehicleInformationFragment, TravelLicenseOcrObserver(this, this@VehicleInformationFragment))
            mTravelLicenseOcrError.observe(this@VehicleInformationFragment, TravelLicenseOcrErrorObserver(this, this@VehicleInformationFragment))
            mVehicleTravelLicensDetailBoSuccess.observe(this@VehicleInformationFragment, VehicleTravelDetailSuccessObserver(this, this@VehicleInformationFragment))
            mVehicleTravelLicensDetailBoError.observe(this@VehicleInformationFragment, VehicleTravelDetailErrorObserver(this, this@VehicleInformationFragment))
            mSaveDrivingLicenceSuccess.observe(this@VehicleInformationFragment, SaveDrivingLicenceSuccessObserver(this, this@VehicleInformationFragment))
            mSaveDrivingLicenceError.observe(this@VehicleInformationFragment, SaveDrivingLicenceErrorObserver(this, this@VehicleInformationFragment))
            mSaveTravelLicenseSuccess.observe(this@VehicleInformationFragment, SaveTravelLicenseSuccessObserver(this, this@VehicleInformationFragment))
            mSaveTravelLicenseError.observe(this@VehicleInformationFragment, SaveTravelLicenseErrorObserver(this, this@VehicleInformationFragment))
        }
    }

    /**
     * Only ever turns submit on; it never turns it off. When every photo URL, city, plate, VIN,
     * owner, brand, series and color is non-empty, it makes the button clickable and swaps its
     * background; otherwise it leaves the current state. plateNum, vin and owner are fields, so
     * typing in the EditTexts alone does not satisfy them.
     */
    internal fun setButtonStatus() {
        if (certificateUrl != null && certificateUrl != ""
            && certificateBackUrl != null && certificateBackUrl != ""
            && vehicleFaceUrl != null && vehicleFaceUrl != ""
            && vehicleBackUrl != null && vehicleBackUrl != ""
            && cityId != null && cityId != ""
            && plateNum != null && plateNum != ""
            && vin != null && vin != ""
            && owner != null && owner != ""
            && vehicleBrandName != null && vehicleBrandName != ""
            && vehicleSeriesName != null && vehicleSeriesName != ""
            && vehicleColor != null && vehicleColor != ""
        ) {
            requireView().findViewById<Button?>(R.id.btn_vif_submit)
                .run {
                    this?.isClickable = true
                }
            requireView().findViewById<Button?>(R.id.btn_vif_submit)
                .run {
                    this ?.setBackgroundResource(R.drawable.index_btn_default_press_bg)
                }
        }
    }

    /**
     * 上传oss ( 图片 ) 结果
     * @param path 上传图片的路径
     * @param msg 提示信息
     */
    override fun uploadOssSuccess(callback: Int, msg: String, path: String) {
        // Upload callbacks are posted to the UI thread, and handling stops if the fragment's view
        // is already gone, since every branch touches views or toasts.
        _mActivity.runOnUiThread {
            if (view == null) return@runOnUiThread
            if (AppOssUploadUtil.UPLOAD_FAILED == callback) {
                XToast.showCustomToast(_mActivity, msg)
            } else if (AppOssUploadUtil.UPLOAD_SUCCESS == callback) {
                // picType holds the code of the most recent camera result, so it decides which
                // field receives this path.
                if (picType == 101) {
                    certificateUrl = path

                    // Only the licence front is sent for OCR, with type 2, side "face" and the
                    // uploaded URL.
                    mViewModel.getTravelLicenseOcr(
                        RequestIdCardInfo(
                            2,//证面为2
                            SpUtil.getInt("driverId", 0),
                            side = "face",
                            url = path

                        )
                    )

                } else if (picType == 102) {
                    vehicleFaceUrl = path
                } else if (picType == 103) {
                    vehicleBackUrl = path
                } else if (picType == 104) {
                    certificateBackUrl = path
                }
                // Re-checked after every stored URL, so the button turns on as soon as the last
                // required value arrives.
                setButtonStatus()
            } else if (AppOssUploadUtil.UPLOAD_TIME_OUT == callback) {
                // 第一次超时不提示，再次超时才提示
                if (isAgain) {
                    XToast.showCustomToast(_mActivity, msg)
                    isAgain = false
                } else {
                    isAgain = true
                }
            } else {
                // Any callback value other than failure, success or timeout ends up here.
                XToast.showCustomToast(_mActivity, "上传图片失败")
            }
        }
    }

    /**
     * 上传oss结果
     * @param path 上传文件的路径
     * @param msg 提示信息
     */
    override fun uploadOssRecoderSuccess(
        callback: Int,
        msg: String,
        path: String
    ) {

    }

    /**
     * 上传图片oss
     */
    override fun uploadOssResult(
        callback: Int,
        msg: String,
        path: List<String>?
    ) {
    }

    /**
     * Handles picker replies: 1004 for the city and 1006 for the color. A reply with null data or
     * any other code is ignored.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)

        /**
         * 城市返回的城市名称和 id
         */
        if (requestCode == 1004 && data != null) {
            // Missing keys give "". setButtonStatus treats an empty cityId or vehicleColor as
            // unset, so the button stays as it was.
            vehcileCity = data.getString("city", "")
            cityId = data.getString("cityId", "")

            requireView().findViewById<TextView?>(R.id.tv_vif_city)
                ?.run {
                    text = vehcileCity
                }
            setButtonStatus()
        } else if (requestCode == 1006 && data != null) {
            //颜色返回的颜色名称和 id
            vehicleColor = data.getString("vehicleColor", "")
            // A missing color id becomes 0.
            vehicleColorId = data.getInt("vehicleColorId", 0)

            //颜色选择
            requireView().findViewById<TextView?>(R.id.tv_vif_issue_date)
                ?.run {
                    text = vehicleColor
                }
            setButtonStatus()
        }
    }

    /**
     * Sets whether plate, owner and VIN accept touch focus, based on the review status. Status -1,
     * 0 or 1 locks them, 2 unlocks them, and any other value unlocks them only once a licence URL
     * or compressed photo path exists. For example, status 3 with certificateUrl "" and
     * originalPath "/x.jpg" leaves them editable.
     */
    fun isTextViewTyoe(reviewStatus: Int) {
        if (reviewStatus == -1) {
            requireView().findViewById<EditText>(R.id.tv_vif_license_plate_number)
                .setFocusableInTouchMode(false)//设置不可输入
            requireView().findViewById<EditText>(R.id.tv_vif_name)
                .setFocusableInTouchMode(false)//设置不可输入
            requireView().findViewById<EditText>(R.id.tv_vif_vin)
                .setFocusableInTouchMode(false)//设置不可输入

        } else if (reviewStatus == 0) {
            requireView().findViewById<EditText>(R.id.tv_vif_license_plate_number)
                .setFocusableInTouchMode(false)//设置不可输入
            requireView().findViewById<EditText>(R.id.tv_vif_name)
                .setFocusableInTouchMode(false)//设置不可输入
            requireView().findViewById<EditText>(R.id.tv_vif_vin)
                .setFocusableInTouchMode(false)//设置不可输入

        } else if (reviewStatus == 1) {
            requireView().findViewById<EditText>(R.id.tv_vif_license_plate_number)
                .setFocusableInTouchMode(false)//设置不可输入
            requireView().findViewById<EditText>(R.id.tv_vif_name)
                .setFocusableInTouchMode(false)//设置不可输入
            requireView().findViewById<EditText>(R.id.tv_vif_vin)
                .setFocusableInTouchMode(false)//设置不可输入

        } else if (reviewStatus == 2) {
            requireView().findViewById<EditText>(R.id.tv_vif_license_plate_number)
                .setFocusableInTouchMode(true)//设置可输入
            requireView().findViewById<EditText>(R.id.tv_vif_name)
                .setFocusableInTouchMode(true)//设置可输入
            requireView().findViewById<EditText>(R.id.tv_vif_vin)
                .setFocusableInTouchMode(true)//设置可输入

        } else {
            // 已有图片时才可输入
            requireView().findViewById<EditText>(R.id.tv_vif_license_plate_number)
                .setFocusableInTouchMode(certificateUrl != "" || originalPath != "")
            requireView().findViewById<EditText>(R.id.tv_vif_name)
                .setFocusableInTouchMode(certificateUrl != "" || originalPath != "")
            requireView().findViewById<EditText>(R.id.tv_vif_vin)
                .setFocusableInTouchMode(certificateUrl != "" || originalPath != "")

        }

    }

    /**
     * Stores the brand and series passed in, re-checks the submit button, then shows "brand
     * series" in the picker row. A null name prints as the text "null".
     */
    fun setCarInfo(
        vehicleBrandName1: String?,
        vehicleBrandId1: Int?,
        vehicleSeriesName1: String?,
        vehicleSeriesId1: Int?,
    ) {

        this.vehicleBrandName = vehicleBrandName1
        this.vehicleBrandId = vehicleBrandId1
        this.vehicleSeriesName = vehicleSeriesName1
        this.vehicleSeriesId = vehicleSeriesId1
        setButtonStatus()
        //品牌选择
        requireView().findViewById<TextView?>(R.id.tv_vif_driver_license_number)
            ?.run {
                text = vehicleBrandName + " " + vehicleSeriesName
            }
    }


}
