/*
 * Shows, edits and submits a driver's online car-hailing license record, made up of a certificate
 * number, an expiry date and an uploaded photo URL. On start it asks the view model for the saved
 * record, and the detail observer fills the fields and sets read-only or editable states from
 * reviewStatus and onlineLicenseState. A new photo takes this path: camera permission, then the
 * take-photo dialog, then EasyPhotos with request 101, then onActivityResult, then compression,
 * then imgCompressSuccess, then the OSS config request, then an upload on an IO thread, and
 * finally uploadOssSuccess stores the URL. The fields certificateNumber, certificateUrl and
 * onlineLicenseEndDate are shared by all of these handlers. The submit button's look and
 * clickability are recomputed from those three fields after each one changes.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.huantansheng.easyphotos.EasyPhotos
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.base.BaseImgFragment
import com.obnevio.general_framework.net.info.SaveDriverNetCarLicenseInfo
import com.obnevio.general_framework.ui.dialog.TakePhotoDialog
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.GlideEngine
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Relies on BaseImgFragment for resultPhotos, getLubanMethod, hideSoftInput and the image and
 * upload callbacks it overrides below; mViewModel is an AuthenticationViewModel.
 */
class OnlinecCarHailingLicenseFragment : BaseImgFragment<AuthenticationViewModel,ViewDataBinding>()  {

    // 拍照、图库Dialog
    private var mTakePhotoDialog: TakePhotoDialog? = null
    /**
     * Built once in initLunarPicker and null until then; the nested click listeners reach it
     * through their owner reference to confirm or dismiss it.
     */
    var pvCustomLunar: TimePickerView? = null
    /**
     * Records whether the previous upload ended in a timeout, so that the first timeout is silent
     * and the second one in a row shows the message and clears the flag.
     */
    private var isAgain = false
    /**
     * Holds the space-stripped text of the number field, or the loaded record's number; an empty
     * value blocks submission.
     */
    var certificateNumber = "" // 证件编号

    /**
     * Holds the uploaded photo path reported by the OSS callback, or the loaded record's
     * certificateUrl; an empty value means no photo and blocks submission.
     */
    var certificateUrl = "" // 证件地址

    override fun getLayoutResId(): Int {
        return R.layout.fragment_online_car_hailing_license
    }

    /**
     * Builds the date picker and photo dialog before requesting the saved record; the answer
     * arrives later in the mNetCarLicenseDetailBoSuccess observer registered in startObserve.
     */
    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_common_title)?.text = "网约车驾驶证"

        initLunarPicker()
        initTakePhotoDialog()
        mViewModel.getNetCarLicenseDetailBo()


    }

    /**
     * Wires the back, photo, submit, date and text handlers; each click stream is throttled so
     * repeated taps within one second count once.
     */
    override fun initData() {

        requireView().findViewById<LinearLayout>(R.id.ll_common_back)?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)// 增加防抖功能
            ?.subscribe {
                pop()
            }

        // 拍照
        requireView().findViewById<ImageView>(R.id.iv_ochlff_front)?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)// 增加防抖功能
            ?.compose(RxPermissions(this).ensure(Manifest.permission.CAMERA))
            ?.subscribe {
                if (it) {
                    // The isShowing check keeps a second tap from re-showing a dialog that is
                    // already open.
                    if (mTakePhotoDialog != null && !mTakePhotoDialog!!.isShowing) mTakePhotoDialog?.show()
                } else {
                    XToast.showCustomToast(_mActivity,"未授予权限")
                    getAppDetailSettingIntent()
                }
            }

        // 提交
        requireView().findViewById<Button>(R.id.btn_ochlff_submit)?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)// 增加防抖功能
            ?.subscribe {
                // Checks run in the order number, expiry, photo, so only the first missing item is
                // reported; driverId comes from SpUtil and falls back to 0 when absent.
                if (certificateNumber == "") {
                    XToast.showCustomToast(_mActivity,"请输入证件编号")
                } else if (onlineLicenseEndDate == "") {
                    XToast.showCustomToast(_mActivity,"请选择证件有效期")
                } else if (certificateUrl == "") {
                    XToast.showCustomToast(_mActivity,"请拍摄网约车驾驶证")
                } else {
                    mViewModel.saveDriverNetCarLicense(SaveDriverNetCarLicenseInfo(
                        certificateNumber,certificateUrl,SpUtil.getInt("driverId",0),onlineLicenseEndDate)
                    )
                }
            }

        // 选择时间  自定义布局
        requireView().findViewById<TextView>(R.id.tv_ochlff_until)?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)// 增加防抖功能
            ?.subscribe {
                // Hides the keyboard first so it does not stay open over the picker; the null
                // check covers the case where initLunarPicker has not run.
                hideSoftInput()
                if (pvCustomLunar != null)
                    pvCustomLunar!!.show() }

        // 证件编号
        requireView().findViewById<EditText>(R.id.et_ochlff_license_plate_number)?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Removes every space and then trims, so the input "AB 12 3" is stored as "AB123";
                // whitespace alone leaves the field empty.
                val  str = s.toString().replace(" ", "")
                certificateNumber = str.trim()

                // 证件编号、图片、有效期要全
                if (certificateUrl != "" && certificateNumber != "" && onlineLicenseEndDate != "") {
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit).isClickable = true
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit)
                        .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                } else {
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit).isClickable = false
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit)
                        .setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                }

            }

        })
    }

    //日期转字符串
    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        // Formats with the pattern yyyy-MM-dd, so the stored expiry is a four-digit year, then
        // month and day padded to two digits, joined by hyphens, in the default locale and time
        // zone.
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    private fun initTakePhotoDialog() {
        // Creates the dialog only once, so calling this method again keeps the existing instance
        // and replaces its listener.
        if (mTakePhotoDialog == null) mTakePhotoDialog = TakePhotoDialog(_mActivity)

        mTakePhotoDialog?.setOnclickListener(View.OnClickListener {

            if (it.id == R.id.take_photo_tv) {
                mTakePhotoDialog?.dismiss()
                // Camera and album both use request code 101, so onActivityResult treats a taken
                // photo and a picked photo the same way.
                EasyPhotos.createCamera(this@OnlinecCarHailingLicenseFragment)
                    .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                    .start(101)
            }

            if (it.id == R.id.picture_tv) {
                mTakePhotoDialog?.dismiss()
                // setCount(1) limits the album to one image, which matches the single photo slot
                // this page has.
                EasyPhotos.createAlbum(
                    this@OnlinecCarHailingLicenseFragment,
                    false,
                    GlideEngine.getInstance()
                )
                    .setCount(1)
                    .start(101)
            }

            // The cancel id comes from the library module's R class, not the app's, because the
            // dialog layout defines it there.
            if (it.id == com.quasavik.kplibrary.R.id.cancle_tv) {
                mTakePhotoDialog?.dismiss()
            }
        })
    }

    /**
     * 获取有效时限
     */
    private fun initLunarPicker() {
        // 控制时间范围
        val selectedDate = Calendar.getInstance()//系统当前时间
        // Calendar months count from zero, so the month arguments 1 and 2 mean the second and
        // third months; the picker refuses dates outside this range and opens on today.
        val startDate = Calendar.getInstance()
        startDate.set(2021, 1, 23)
        val endDate = Calendar.getInstance()
        endDate.set(2030, 2, 28)
        //时间选择器 ，自定义布局

        pvCustomLunar = TimePickerBuilder(_mActivity, object : OnTimeSelectListener {
            // Called when the custom finish button triggers returnData; it stores the formatted
            // date, shows it, and re-evaluates the submit button.
            override fun onTimeSelect(date: Date?, v: View?) {

                // Relies on the picker always passing a non-null date; a null would throw here.
                onlineLicenseEndDate =  getTime(date!!)
                requireView().findViewById<TextView>(R.id.tv_ochlff_until)?.text =onlineLicenseEndDate

                // 证件编号、图片、有效期要全
                if (certificateUrl != "" && certificateNumber != "" && onlineLicenseEndDate != "") {
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit).isClickable = true
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit)
                        .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                } else {
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit).isClickable = false
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit)
                        .setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                }


            }
        })
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.pickerview_chose_date_dialog,
                LunarCustomListener(this)
            )
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isCenterLabel(false)
            .setDividerColor(resources.getColor(R.color.transparent))
            .setBgColor(resources.getColor(R.color.transparent))
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.5f)
            .isAlphaGradient(true)
            .setTextColorCenter(
                resources.getColor(R.color.color_333333)
            )
            .setTextColorOut(
                resources.getColor(R.color.color_50333333)
            )
            .build()
    }

    /**
     * 自定义布局视图点击
     */
    private class LunarCustomListener(owner: OnlinecCarHailingLicenseFragment) : CustomListener {
        /**
         * Kept as an explicit field because this nested class is not inner and has no implicit
         * access to the fragment.
         */
        private val owner: OnlinecCarHailingLicenseFragment

        /**
         * Binds the custom layout's finish and cancel views to the listeners below, which replace
         * the picker's default buttons.
         */
        override fun customLayout(v: View) {
            val tvSubmit = v.findViewById<View>(R.id.tv_finish) as TextView
            val ivCancel = v.findViewById<View>(R.id.tv_cancel) as TextView
            tvSubmit.setOnClickListener(SubmitClickListener(this))
            ivCancel.setOnClickListener(CancelClickListener(this))
        }

        /**
         * Holds the LunarCustomListener so that it can reach the fragment's picker through
         * listener.owner.
         */
        private class SubmitClickListener(listener: LunarCustomListener) : View.OnClickListener {
            private val listener: LunarCustomListener
            override fun onClick(it: View) {
                // returnData must run before dismiss so the current wheel selection reaches
                // onTimeSelect while the picker is still intact.
                listener.owner.pvCustomLunar?.returnData()
                listener.owner.pvCustomLunar?.dismiss()
            }

            init {
                this.listener = listener
            }
        }

        /**
         * Closes the picker without calling returnData, so the stored expiry and the submit button
         * stay unchanged.
         */
        private class CancelClickListener(listener: LunarCustomListener) :
            View.OnClickListener {
            private val listener: LunarCustomListener
            override fun onClick(it: View) {
                listener.owner.pvCustomLunar?.dismiss()
            }

            init {
                this.listener = listener
            }
        }

        init {
            this.owner = owner
        }
    }



    /**
     * Only a RESULT_OK result with request code 101 is handled; a cancelled pick or camera shot
     * changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                101 -> {
                    // Replaces the base class's photo list with the EasyPhotos result read under
                    // the key keyOfEasyPhotosResult.
                    resultPhotos.clear()
                    resultPhotos =
                        data!!.getParcelableArrayListExtra("keyOfEasyPhotosResult")
                    // Passes the images to compression with type 101; the compressed file comes
                    // back through imgCompressSuccess under the same type.
                    getLubanMethod(101, "driver_license")
                }
            }
        }

    }

    /**
     * Shows the compressed image at once with rounded corners, then starts the upload by
     * requesting OSS settings.
     */
    override fun imgCompressSuccess(file: File?, type: Int) {
        when(type){
            101 -> {
                Glide.with(requireContext())
                    .load(file)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(5)
                        )
                    )
                    .error(R.drawable.icon_detect_error)
                    .placeholder(R.drawable.loading)
                    .into(requireView().findViewById<ImageView>(R.id.iv_ochlff_front))
                // Must be set before getThirdParty, because the mThirdPartySuccess observer reads
                // originalPath when it starts the upload.
                originalPath = file?.absolutePath.toString()
                mViewModel.getThirdParty(101)
                requireView().findViewById<TextView>(R.id.tv_ochlff_front_desc)?.text = "点击可重新拍摄"
            }
        }

    }

    override fun uploadOssResult(callback: Int, msg: String, path: List<String>?) {

    }

    /**
     * The upload runs on an IO thread, so every UI change is posted to the main thread, and the
     * callback code decides which branch runs.
     */
    override fun uploadOssSuccess(callback: Int, msg: String, path: String) {
        _mActivity.runOnUiThread {
            // Stops if the fragment's view is already gone, since requireView below would throw.
            if (view == null) return@runOnUiThread
            if (AppOssUploadUtil.UPLOAD_FAILED == callback) {
                XToast.showCustomToast(_mActivity,msg)
                return@runOnUiThread
            }
            if (AppOssUploadUtil.UPLOAD_SUCCESS == callback) {

                // Only this path fills certificateUrl after a new photo, so submission stays
                // blocked until the upload succeeds.
                certificateUrl = path

                // 证件编号、图片、有效期要全
                if (certificateUrl != "" && certificateNumber != "" && onlineLicenseEndDate != "") {
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit).isClickable = true
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit)
                        .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                } else {
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit).isClickable = false
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit)
                        .setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                }

                return@runOnUiThread
            }
            if (AppOssUploadUtil.UPLOAD_TIME_OUT == callback) {
                // The first timeout only sets isAgain and shows nothing; a second timeout in a row
                // shows msg and resets the flag. Any success or failure in between leaves the flag
                // unchanged.
                if (isAgain) {
                    XToast.showCustomToast(_mActivity,msg)
                    isAgain = false
                    return@runOnUiThread
                }
                isAgain = true
                return@runOnUiThread
            }
            // Any callback code other than failed, success or timeout ends in this generic toast.
            XToast.showCustomToast(_mActivity,"上传图片失败")
        }


    }

    override fun uploadOssRecoderSuccess(
        callback: Int,
        msg: String,
        path: String
    ) {

    }

    /**
     * Absolute path of the last compressed file; it stays empty until imgCompressSuccess runs.
     */
    private var originalPath = "" // 原图路径

    /**
     * Holds the expiry as text in the picker's yyyy-MM-dd form, or as the server returns it; an
     * empty value blocks submission.
     */
    private var onlineLicenseEndDate = ""

    /**
     * Every observer ignores null and sets its LiveData back to null after handling, so an event
     * is acted on once and is not replayed when observation restarts.
     */
    override fun startObserve() {
        super.startObserve()

        // 获取oss配置
        mViewModel.mThirdPartySuccess.observe(this,  { t ->
            if (t != null) {
                // Passes the returned fileServiceConfig to the shared upload singleton before the
                // upload starts, and registers this fragment for its callbacks.
                AppOssUploadUtil.get().STSTokenBean = t.fileServiceConfig
                with(AppOssUploadUtil.get()) {
                    setCallbackOss(this@OnlinecCarHailingLicenseFragment)
                    filePath = originalPath
                    // Moves the upload off the main thread; the empty string is only a trigger and
                    // its value is never used.
                    Flowable.just("")
                        .observeOn(Schedulers.io())
                        .subscribe {
                            ossUploadImg(originalPath)
                        }
                }


                mViewModel.mThirdPartySuccess.value = null
            }
        })
        //监听事件
        mViewModel.mThirdPartyError.observe(this,  { t ->
            if (t != null) {
                // Error code 110004 calls setLogin only when findFragment finds no LoginFragment,
                // which avoids stacking a second one; any other code shows errorMsg.
                if (t.errorCode == 110004){
                    val loginFrag = findFragment(LoginFragment::class.java)
                    if (loginFrag == null) {
                        setLogin(t.errorMsg, _mActivity, this)
                    }
                }else{
                    XToast.showCustomToast(_mActivity, t.errorMsg)
                }
                mViewModel.mThirdPartyError.value = null
            }
        })

        // 获取网约车
        mViewModel.mNetCarLicenseDetailBoSuccess.observe(this,  { t ->
            if (t != null) {

                // Overwrites the local fields with the saved record; certificateUrl is taken as
                // is, while the number and expiry default to empty when null.
                certificateUrl = t.certificateUrl
                onlineLicenseEndDate = t.onlineLicenseEndDate?:""
                certificateNumber = t.certificateNumber?:""

                // If the TextWatcher is already attached, this setText also runs onTextChanged,
                // which recomputes certificateNumber and the button state.
                requireView().findViewById<EditText>(R.id.et_ochlff_license_plate_number)?.setText(t.certificateNumber?:"")
                requireView().findViewById<TextView>(R.id.tv_ochlff_until)?.text = onlineLicenseEndDate


                // Displays t.url, which is a field separate from certificateUrl, the value
                // actually submitted.
                Glide.with(requireContext())
                    .load(t.url)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(5)
                        )
                    )
                    .into(requireView().findViewById<ImageView>(R.id.iv_ochlff_front))

                // 证件编号、图片、有效期要全
                if (certificateUrl != "" && certificateNumber != "" && onlineLicenseEndDate != "") {
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit).isClickable = true
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit)
                        .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                } else {
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit).isClickable = false
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit)
                        .setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                }

                // onlineLicenseState 0：即将过期；-1：过期；其他：正常
                // reviewStatus = 5 已过期

                // 驾驶证状态：-1:已过期;0:审核中;1:审核成功;2:审核失败

                if (t.reviewStatus == -1){//已过期
                    // Status -1 hides the reason area and the submit button and locks the photo,
                    // date and number, so the page becomes read-only.
                    requireView().findViewById<ConstraintLayout>(R.id.cl_ochlff_reason)?.visibility =
                        View.GONE

                    requireView().findViewById<Button>(R.id.btn_ochlff_submit)?.visibility =
                        View.GONE

                    // 文件不可点击
                    requireView().findViewById<ImageView>(R.id.iv_ochlff_front)?.isClickable =
                        false
                    requireView().findViewById<TextView>(R.id.tv_ochlff_until)?.isClickable = false

                    // 文本框不可以编辑
                    requireView().findViewById<EditText>(R.id.et_ochlff_license_plate_number)?.isEnabled = false

                }else if (t.reviewStatus == 0){// 审核中

                    // Status 0 is also read-only, but it fills the status text and shows
                    // reviewContent only when that is non-empty.
                    requireView().findViewById<ConstraintLayout>(R.id.cl_ochlff_reason)?.visibility =
                        View.GONE

                    requireView().findViewById<Button>(R.id.btn_ochlff_submit)?.visibility =
                        View.GONE

                    requireView().findViewById<TextView>(R.id.tv_ochlff_audit_status)?.text =
                        "审核中"
                    requireView().findViewById<TextView>(R.id.tv_ochlff_audit_desc)?.text =
                        t.reviewContent?:""

                    requireView().findViewById<TextView>(R.id.tv_ochlff_audit_desc)?.visibility =
                        if (t.reviewContent==null||t.reviewContent=="") View.GONE else View.VISIBLE

                    // 文件不可点击
                    requireView().findViewById<ImageView>(R.id.iv_ochlff_front)?.isClickable =
                        false
                    requireView().findViewById<TextView>(R.id.tv_ochlff_until)?.isClickable = false

                    // 文本框不可以编辑
                    requireView().findViewById<EditText>(R.id.et_ochlff_license_plate_number)?.isEnabled = false

                }else if (t.reviewStatus == 1){// 审核成功

                    // For status 1, onlineLicenseState chooses the state: 0 and -1 reopen editing
                    // with a notice, and any other value locks the page.
                    if (t.onlineLicenseState == 0) {// 即将过期
                        requireView().findViewById<ConstraintLayout>(R.id.cl_ochlff_reason)?.visibility =
                            View.VISIBLE

                        requireView().findViewById<Button>(R.id.btn_ochlff_submit)?.visibility =
                            View.VISIBLE

                        requireView().findViewById<TextView>(R.id.tv_ochlff_audit_status)?.text =
                            "此证件即将过期"

                        requireView().findViewById<TextView>(R.id.tv_ochlff_audit_desc)?.text =
                            t.reviewContent?:""

                        requireView().findViewById<TextView>(R.id.tv_ochlff_audit_desc)?.visibility =
                            if (t.reviewContent==null||t.reviewContent=="") View.GONE else View.VISIBLE

                        // Forces the button active whatever the local fields hold; the submit
                        // handler still checks all three fields before sending.
                        requireView().findViewById<Button>(R.id.btn_ochlff_submit).isClickable =
                            true
                        requireView().findViewById<Button>(R.id.btn_ochlff_submit)
                            .setBackgroundResource(R.drawable.index_btn_default_press_bg)

                        // 证件点击
                        requireView().findViewById<TextView>(R.id.tv_ochlff_front_desc)?.text = "点击可重新拍摄"

                    }else if (t.onlineLicenseState == -1) {// 已过期
                        requireView().findViewById<ConstraintLayout>(R.id.cl_ochlff_reason)?.visibility =
                            View.VISIBLE

                        requireView().findViewById<Button>(R.id.btn_ochlff_submit)?.visibility =
                            View.VISIBLE

                        requireView().findViewById<TextView>(R.id.tv_ochlff_audit_status)?.text =
                            "此证件已过期"

                        requireView().findViewById<TextView>(R.id.tv_ochlff_audit_desc)?.text = t.reviewContent?:""

                        requireView().findViewById<TextView>(R.id.tv_ochlff_audit_desc)?.visibility =
                            if (t.reviewContent==null||t.reviewContent=="") View.GONE else View.VISIBLE

                        requireView().findViewById<Button>(R.id.btn_ochlff_submit).isClickable =
                            true
                        requireView().findViewById<Button>(R.id.btn_ochlff_submit)
                            .setBackgroundResource(R.drawable.index_btn_default_press_bg)

                        // 证件点击
                        requireView().findViewById<TextView>(R.id.tv_ochlff_front_desc)?.text = "点击可重新拍摄"
                    } else { //正常
                        // 隐藏原因
                        requireView().findViewById<ConstraintLayout>(R.id.cl_ochlff_reason)?.visibility =
                            View.GONE

                        // In the normal state the button and the reason area are hidden and every
                        // input is locked.
                        requireView().findViewById<Button>(R.id.btn_ochlff_submit)?.visibility =
                            View.GONE

                        // 文本框不可以编辑
                        requireView().findViewById<EditText>(R.id.et_ochlff_license_plate_number)?.isEnabled = false

                        // 文件不可点击
                        requireView().findViewById<ImageView>(R.id.iv_ochlff_front)?.isClickable =
                            false
                        requireView().findViewById<TextView>(R.id.tv_ochlff_until)?.isClickable = false
                    }

                }else if (t.reviewStatus == 2){ // 审核失败
                    // Status 2 reopens editing and shows the failure label together with
                    // reviewContent.
                    requireView().findViewById<ConstraintLayout>(R.id.cl_ochlff_reason)?.visibility =
                        View.VISIBLE

                    requireView().findViewById<Button>(R.id.btn_ochlff_submit)?.visibility =
                        View.VISIBLE

                    requireView().findViewById<TextView>(R.id.tv_ochlff_audit_status)?.text =
                        "认证失败"

                    requireView().findViewById<TextView>(R.id.tv_ochlff_audit_desc)?.text =
                        t.reviewContent?:""

                    requireView().findViewById<TextView>(R.id.tv_ochlff_audit_desc)?.visibility =
                        if (t.reviewContent==null||t.reviewContent=="") View.GONE else View.VISIBLE

                    requireView().findViewById<Button>(R.id.btn_ochlff_submit).isClickable =
                        true
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit)
                        .setBackgroundResource(R.drawable.index_btn_default_press_bg)

                    // 证件点击
                    requireView().findViewById<TextView>(R.id.tv_ochlff_front_desc)?.text = "点击可重新拍摄"

                }else if (t.reviewStatus == 5){ // 已过期
                    // 不隐藏
                    requireView().findViewById<ConstraintLayout>(R.id.cl_ochlff_reason)?.visibility =
                        View.VISIBLE

                    // Status 5 matches status 2 except for its label; a reviewStatus outside the
                    // listed values leaves these views as they were.
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit)?.visibility =
                        View.VISIBLE

                    requireView().findViewById<TextView>(R.id.tv_ochlff_audit_status)?.text =
                        "已过期"

                    requireView().findViewById<TextView>(R.id.tv_ochlff_audit_desc)?.text =
                        t.reviewContent?:""

                    requireView().findViewById<TextView>(R.id.tv_ochlff_audit_desc)?.visibility =
                        if (t.reviewContent==null||t.reviewContent=="") View.GONE else View.VISIBLE

                    requireView().findViewById<Button>(R.id.btn_ochlff_submit).isClickable =
                        true
                    requireView().findViewById<Button>(R.id.btn_ochlff_submit)
                        .setBackgroundResource(R.drawable.index_btn_default_press_bg)

                    // 证件点击
                    requireView().findViewById<TextView>(R.id.tv_ochlff_front_desc)?.text = "点击可重新拍摄"

                }



                // Clears the event so the detail is not applied a second time over edits the user
                // has made.
                mViewModel.mNetCarLicenseDetailBoSuccess.value = null
            }
        })
        //监听事件
        mViewModel.mNetCarLicenseDetailBoError.observe(this,  { t ->
            if (t != null) {
                if (t.errorCode == 110004){
                    val loginFrag = findFragment(LoginFragment::class.java)
                    if (loginFrag == null) {
                        setLogin(t.errorMsg, _mActivity, this)
                    }
                }else{
                    XToast.showCustomToast(_mActivity, t.errorMsg)
                }
                mViewModel.mNetCarLicenseDetailBoError.value = null
            }
        })

        // 修改信息成功
        mViewModel.mSaveDriverNetCarLicenseSuccess.observe(this,  { t ->
            if (t != null) {
                // Shows a toast and pops back only after the server confirms; an error goes to the
                // observer below and keeps the page open.
                XToast.showCustomToast(_mActivity, "提交成功")
                pop()
                mViewModel.mSaveDriverNetCarLicenseSuccess.value = null
            }
        })
        //监听事件
        mViewModel.mSaveDriverNetCarLicenseError.observe(this,  { t ->
            if (t != null) {
                if (t.errorCode == 110004){
                    val loginFrag = findFragment(LoginFragment::class.java)
                    if (loginFrag == null) {
                        setLogin(t.errorMsg, _mActivity, this)
                    }
                }else{
                    XToast.showCustomToast(_mActivity, t.errorMsg)
                }
                mViewModel.mSaveDriverNetCarLicenseError.value = null
            }
        })
    }
    override fun initImmersionBar() {
        super.initImmersionBar()
        // Sets the status and navigation bar colours with dark icons and fitsSystemWindows, so the
        // content is laid out below the status bar.
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f).statusBarDarkFont(true).fitsSystemWindows(true)
            .init()
    }


}
