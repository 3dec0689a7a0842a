/*
 * Collects a ride-hailing transport certificate (a photo, a number and an expiry date) and submits
 * it through AuthenticationViewModel. initView builds the date picker and photo dialog and
 * requests the saved record, which startObserve writes into the fields before locking or unlocking
 * the form by review status. A photo goes from EasyPhotos to onActivityResult, then to
 * compression, then to getThirdParty; the token that comes back sets up AppOssUploadUtil, whose
 * upload callback finally sets certificateUrl. The three private strings are the shared form
 * state; setButtonStatus styles the submit button from them, and the submit handler checks them
 * again before saving.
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
import androidx.lifecycle.Observer

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.huantansheng.easyphotos.EasyPhotos
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.base.BaseImgFragment
import com.obnevio.general_framework.net.info.SaveVehicleTransCertificateInfo
import com.obnevio.general_framework.ui.dialog.TakePhotoDialog
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.GlideEngine
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.lib_base.widget.KeyboardUtil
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
 *
 * @Description:网约车运输证
 *
 */
class TransportCertificateFragment : BaseImgFragment<AuthenticationViewModel, ViewDataBinding>() {

    /**
     * Created once by initTakePhotoDialog during initView and reused; the photo click handler
     * null-checks it because it stays null until then.
     */
    private var mTakePhotoDialog: TakePhotoDialog? = null

    /**
     * Holds the uploaded photo's path, set only by uploadOssSuccess or by the saved record; an
     * empty string means no photo, and both setButtonStatus and the submit handler test for it.
     */
    private var certificateUrl: String = ""
    /**
     * Stored with every space removed, so the value submitted never matches the on-screen text
     * exactly when the user typed spaces.
     */
    private var transportationCardNumber: String = ""
    /**
     * Holds the picker result in yyyy-MM-dd form, or the saved record's date; empty means not
     * chosen.
     */
    private var transportationEndDate: String = ""
    /**
     * Absolute path of the latest compressed photo; the mThirdPartySuccess observer reads it
     * later, so it must be set before getThirdParty is called.
     */
    private var originalPath = ""

    override fun initImmersionBar() {
        // The base setup runs first, so the ImmersionBar settings below are applied after it and
        // take effect last.
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }


    /**
     * Built in initLunarPicker; the valid-until click uses a safe call, so a tap before initView
     * does nothing.
     */
    var pvCustomLunar: TimePickerView? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_transport_certificate
    }


    private var keyboardUtil: KeyboardUtil? = null
    fun hideViewKeyBoard() {
        keyboardUtil?.hideKeyboard()
    }

    /**
     * The picker and dialog must exist before initData wires the clicks that show them;
     * getTransCertificateBo's answer arrives through mTransCertificateBoSuccess in startObserve.
     */
    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_common_title)?.text =
            "网约车运输证"
        initLunarPicker()
        initTakePhotoDialog()
        mViewModel.getTransCertificateBo()
        requireView().findViewById<EditText>(R.id.et_tcf_certificate_number).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // For example "AB 12 3" becomes "AB123"; the watcher also fires when startObserve
                // fills the field from the saved record.
                transportationCardNumber = s.toString().replace(" ", "").trim()
                // Re-evaluated on each edit, so clearing the field greys the button right away.
                setButtonStatus()
            }

        })
    }

    /**
     * Enables the button only when all three values are non-empty; for example, with a photo and a
     * number but no date it stays grey and unclickable.
     */
    fun setButtonStatus() {
        if (certificateUrl == "" || transportationCardNumber == "" || transportationEndDate == "") {
            requireView().findViewById<Button>(R.id.btn_tcf_submit).isClickable=false
            requireView().findViewById<Button>(R.id.btn_tcf_submit)
                .setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
        }else{
            requireView().findViewById<Button>(R.id.btn_tcf_submit).isClickable=true
            requireView().findViewById<Button>(R.id.btn_tcf_submit)
                .setBackgroundResource(R.drawable.index_btn_default_press_bg)
        }
    }

    override fun initData() {
        // throttleFirst(1, SECONDS) lets only the first click in each one-second window through,
        // so a double tap pops once.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back)?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.subscribe { pop() }

        //有效日期
        requireView().findViewById<TextView>(R.id.tv_tcf_valid_until)?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.subscribe {
                // The keyboard is closed before the picker opens, so the number field's input does
                // not stay up under it.
                hideSoftInput()
                pvCustomLunar?.show()
            }

        // ensure(CAMERA) asks for the permission on each click and turns the click into a granted
        // or denied boolean.
        requireView().findViewById<ImageView>(R.id.iv_tcf_front)?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.compose(RxPermissions(this).ensure(Manifest.permission.CAMERA))
            ?.subscribe {
                if (it) {
                    // The isShowing check stops a second show call on a dialog that is already
                    // open.
                    if (mTakePhotoDialog != null && !mTakePhotoDialog!!.isShowing) {
                        mTakePhotoDialog?.show()
                    }
                } else {
                    XToast.showCustomToast(_mActivity, "未授予权限")
                    // A denial gives a toast and then calls getAppDetailSettingIntent.
                    getAppDetailSettingIntent()
                }
            }

        requireView().findViewById<Button>(R.id.btn_tcf_submit)?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.subscribe {
                // When all values are present the active style is re-applied before the same
                // values are validated below.
                if (certificateUrl != "" && transportationCardNumber != "" && transportationEndDate != "") {
                    requireView().findViewById<Button>(R.id.btn_tcf_submit).isClickable=true
                    requireView().findViewById<Button>(R.id.btn_tcf_submit)
                        .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                }

                // Checks run in order: number, then date, then photo, and only the first missing
                // one gets a toast; for example, a typed number with no date and no photo reports
                // only the date.
                if (transportationCardNumber == "") {
                    XToast.showCustomToast(_mActivity, "请输入证件编号")
                } else if (transportationEndDate == "") {
                    XToast.showCustomToast(_mActivity, "请选择证件有效期")
                } else if (certificateUrl == "") {
                    XToast.showCustomToast(_mActivity, "请拍摄网约车运输证")
                } else {
                    // driverId is read from SpUtil and falls back to 0 when nothing is stored; the
                    // result arrives through the save observers in startObserve.
                    mViewModel.saveVehicleTransCertificateInfo(
                        SaveVehicleTransCertificateInfo(
                            certificateUrl,
                            SpUtil.getInt("driverId",0),
                            transportationCardNumber,
                            transportationEndDate
                        )
                    )
                }
            }
    }

    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        // Logs the picked time in epoch milliseconds before it is formatted.
        Log.d("getTime()", "choice date millis: " + date.time)
        // The pattern gives a four-digit year and a two-digit month and day joined by hyphens,
        // formatted in the device's default time zone.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }


    /**
     * 证件有效期选择器
     */
    private fun initLunarPicker() {
        //开始日期
        val selectedDate = Calendar.getInstance()
        // Calendar's month argument is zero-based, so month 1 here is February and month 2 in
        // endDate is March; the picker limits its choices to this range and opens on the current
        // day.
        val startDate = Calendar.getInstance()
        startDate[2021, 1] = 23
        //结束日期
        val endDate = Calendar.getInstance()
        endDate[2030, 2] = 28
        //时间选择器
        pvCustomLunar = TimePickerBuilder(_mActivity) { date, v ->
            transportationEndDate = getTime(date)
            // Runs when returnData is called: the chosen day is stored, shown in the date row, and
            // the button state is worked out again.
            requireView().findViewById<TextView>(R.id.tv_tcf_valid_until)?.text =
                transportationEndDate
            setButtonStatus()
        } //年月日时分秒 的显示与否，不设置则默认全部显示
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.pickerview_chose_date_dialog) { v ->
                val tvSubmit = v.findViewById<TextView>(R.id.tv_finish)
                val ivCancel = v.findViewById<TextView>(R.id.tv_cancel)
                // The custom layout replaces the picker's own buttons, so confirm must call
                // returnData to fire the selection callback above before it dismisses.
                tvSubmit.setOnClickListener {
                    pvCustomLunar?.returnData()
                    pvCustomLunar?.dismiss()
                }
                // Cancel only dismisses, leaving transportationEndDate and the date row as they
                // were.
                ivCancel.setOnClickListener { pvCustomLunar?.dismiss() }
            }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isCenterLabel(false) //是否只显示中间选中项的lable文字，false则每项item全部都带有label。
            .setDividerColor(resources.getColor(R.color.transparent))
            .setBgColor(resources.getColor(R.color.transparent))
            .setItemVisibleCount(5) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
            .setLineSpacingMultiplier(2.5f) //设置两横线之间的间距倍数（多倍行间距）
            .isAlphaGradient(true) //来设置选中项文字透明度 想要0-1 顶部->中间->底部
            .setTextColorCenter(resources.getColor(R.color.color_333333)) //设置选中项文字颜色
            .setTextColorOut(resources.getColor(R.color.color_50333333))
            .build()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera or album returns a result other than RESULT_OK and changes nothing;
        // request code 101 matches both starts in initTakePhotoDialog.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                101 -> {
                    //清空上次选择的照片
                    resultPhotos.clear()
                    // The returned list replaces resultPhotos; data!! throws if the activity
                    // returned no intent.
                    resultPhotos =
                        data!!.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS)!!
                    // Hands code 101 to the inherited getLubanMethod; imgCompressSuccess handles
                    // type 101, the same code.
                    getLubanMethod(101, "driver_license")
                }

            }
        }
    }

    override fun imgCompressSuccess(file: File?, type: Int) {
        when (type) {
            101 -> {
                // The preview shows the compressed file at once, before the upload finishes;
                // certificateUrl stays unchanged until uploadOssSuccess reports success.
                Glide.with(_mActivity).load(file)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                    .error(R.drawable.icon_detect_error).placeholder(R.drawable.loading)
                    .into(requireView().findViewById(R.id.iv_tcf_front))
                originalPath = file?.absolutePath.toString()
                // Requesting getThirdParty(101) is what starts the upload: the mThirdPartySuccess
                // observer uses originalPath, so this line must follow the assignment above it.
                mViewModel.getThirdParty(101)
                requireView().findViewById<TextView>(R.id.tv_tcf_front_desc)
                    ?.setText("点击可重新拍摄")
            }
            else -> {}
        }

    }


    /**
     * Toggles across time-out callbacks: the first time-out is silent and sets it, the next shows
     * msg and clears it, so a time-out, time-out sequence gives exactly one toast.
     */
    private var isAgain = false
    override fun uploadOssSuccess(callback: Int, msg: String, path: String) {
        // The upload is started on an io thread in the mThirdPartySuccess observer, so this
        // callback moves to the UI thread before touching views or state.
        _mActivity.runOnUiThread {
            // Skips the callback once the fragment's view is gone, because setButtonStatus calls
            // requireView and would throw.
            if (view == null) return@runOnUiThread
            if (AppOssUploadUtil.UPLOAD_FAILED == callback) {
                XToast.showCustomToast(_mActivity, msg)
            } else if (AppOssUploadUtil.UPLOAD_SUCCESS == callback) {
                // This is the only place where a fresh photo sets certificateUrl, so a failed
                // upload leaves the submit check failing on the photo.
                certificateUrl = path
                setButtonStatus()
            } else if (AppOssUploadUtil.UPLOAD_TIME_OUT == callback) {
                if (isAgain) {
                    XToast.showCustomToast(_mActivity, msg)
                    isAgain = false
                } else {
                    isAgain = true
                }
            } else {
                // Any callback code not matched above gets a generic failure toast.
                XToast.showCustomToast(_mActivity, "上传图片失败")
            }
        }
    }

    /**
     * 初始化相机  相册选择控件
     */
    private fun initTakePhotoDialog() {
        // Reuses the existing dialog, so calling this again only replaces its click listener.
        if (mTakePhotoDialog == null) {
            mTakePhotoDialog = TakePhotoDialog(_mActivity)
        }
        // One listener handles every button in the dialog by view id, and each branch dismisses
        // the dialog before acting.
        mTakePhotoDialog?.setOnclickListener { v ->
            if (v.id == R.id.take_photo_tv) {   //相机
                if (mTakePhotoDialog != null) {
                    mTakePhotoDialog!!.dismiss()
                }
                // Camera capture uses this file provider authority and request code 101, which
                // onActivityResult expects.
                EasyPhotos.createCamera(this)
                    .setFileProviderAuthority(
                        "com.obnevio.driver.fileprovider"
                    )
                    .start(101)
            }
            if (v.id == R.id.picture_tv) {  //相册
                if (mTakePhotoDialog != null) {
                    mTakePhotoDialog!!.dismiss()
                }
                // setCount(1) limits the album to one photo, and the same request code 101 sends
                // it down the same path as the camera.
                EasyPhotos.createAlbum(
                    this,
                    false,
                    GlideEngine.getInstance()
                )
                    .setCount(1)
                    .start(101)
            }
            // The cancel id comes from a different R class than the other two buttons.
            if (v.id == com.quasavik.kplibrary.R.id.cancle_tv) {  //取消
                if (mTakePhotoDialog != null) {
                    mTakePhotoDialog!!.dismiss()
                }
            }
        }
    }

    /**
     * All observers use the fragment as lifecycle owner. Each one sets its value back to null
     * after handling it, and the null checks skip that reset emission. This way a later observer
     * does not replay a stale result.
     */
    override fun startObserve() {
        // The base observers are registered first, then the six here.
        super.startObserve()
        mViewModel.run {
            mTransCertificateBoSuccess.observe(this@TransportCertificateFragment, Observer {
                if (it != null) {
                    // certificateUrl is taken as is, while the number and date fall back to empty
                    // strings when null, which keeps the empty-string checks working.
                    certificateUrl = it.certificateUrl
                    transportationCardNumber = it.transportationCardNumber ?: ""
                    transportationEndDate = it.transportationEndDate ?: ""
                    // Setting this text fires the TextWatcher, which strips spaces from
                    // transportationCardNumber again and recomputes the button.
                    requireView().findViewById<EditText>(R.id.et_tcf_certificate_number)
                        ?.setText(it.transportationCardNumber ?: "")
                    requireView().findViewById<TextView>(R.id.tv_tcf_valid_until)
                        ?.text = transportationEndDate

                    // The preview loads it.url, a different field from the certificateUrl stored
                    // for submission.
                    Glide.with(context!!)
                        .load(it.url)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                        .into(requireView().findViewById(R.id.iv_tcf_front))

                    // The default button state is set here, and the status branches below may then
                    // override its visibility, clickability and background.
                    setButtonStatus()
                    // Status -1 makes the form read-only: photo, date and number are locked, and
                    // the reason box and submit button are hidden.
                    if (it.reviewStatus == -1) {
                        requireView().findViewById<ConstraintLayout>(R.id.cl_tcf_reason)
                            ?.visibility = View.GONE
                        requireView().findViewById<Button>(R.id.btn_tcf_submit)?.visibility =
                            View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_tcf_front)?.isClickable =
                            false
                        requireView().findViewById<TextView>(R.id.tv_tcf_valid_until)?.isClickable =
                            false
                        requireView().findViewById<EditText>(R.id.et_tcf_certificate_number)?.isEnabled =
                            false
                    } else
                    //待审核
                        if (it.reviewStatus == 0) {
                            // Pending review is also read-only; the description line shows only
                            // when reviewContent is non-null and non-empty.
                            requireView().findViewById<ConstraintLayout>(R.id.cl_tcf_reason)
                                ?.visibility = View.GONE
                            requireView().findViewById<Button>(R.id.btn_tcf_submit)?.visibility =
                                View.GONE
                            requireView().findViewById<TextView>(R.id.tv_tcf_audit_status)
                                ?.setText("审核中")
                            requireView().findViewById<TextView>(R.id.tv_tcf_audit_desc)
                                ?.setText(it.reviewContent ?: "")
                            requireView().findViewById<TextView>(R.id.tv_tcf_audit_desc)
                                ?.setVisibility(
                                    if (it.reviewContent == null || it.reviewContent == "") View.GONE else View.VISIBLE
                                )
                            requireView().findViewById<ImageView>(R.id.iv_tcf_front)?.isClickable =
                                false
                            requireView().findViewById<TextView>(R.id.tv_tcf_valid_until)?.isClickable =
                                false
                            requireView().findViewById<EditText>(R.id.et_tcf_certificate_number)?.isEnabled =
                                false

                        } else
                            if (it.reviewStatus == 1) {
                                // For status 1 the certificate state decides: 1 locks the form,
                                // while 0 and -1 show a warning and a submit button but leave the
                                // inputs editable.
                                if (it.transportationCertificateState == 1) {
                                    requireView().findViewById<ConstraintLayout>(R.id.cl_tcf_reason)
                                        ?.visibility = View.GONE
                                    requireView().findViewById<Button>(R.id.btn_tcf_submit)?.visibility =
                                        View.GONE
                                    requireView().findViewById<ImageView>(R.id.iv_tcf_front)?.isClickable =
                                        false
                                    requireView().findViewById<TextView>(R.id.tv_tcf_valid_until)?.isClickable =
                                        false
                                    requireView().findViewById<EditText>(R.id.et_tcf_certificate_number)?.isEnabled =
                                        false
                                } else if (it.transportationCertificateState == 0) {
                                    requireView().findViewById<Button>(R.id.btn_tcf_submit)?.visibility =
                                        View.VISIBLE
                                    requireView().findViewById<ConstraintLayout>(R.id.cl_tcf_reason)
                                        ?.visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tv_tcf_audit_status)
                                        ?.setText("此证件即将过期")
                                    requireView().findViewById<TextView>(R.id.tv_tcf_audit_desc)
                                        ?.setText(it.reviewContent ?: "")
                                    requireView().findViewById<TextView>(R.id.tv_tcf_audit_desc)
                                        ?.setVisibility(
                                            if (it.reviewContent == null || it.reviewContent == "") View.GONE else View.VISIBLE
                                        )
                                    // Forces the button active whatever setButtonStatus decided,
                                    // so an incomplete form can still be tapped; the submit
                                    // handler's validation then reports what is missing.
                                    requireView().findViewById<Button>(R.id.btn_tcf_submit).isClickable=true
                                    requireView().findViewById<Button>(R.id.btn_tcf_submit)
                                        .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                                } else if (it.transportationCertificateState == -1) {
                                    requireView().findViewById<Button>(R.id.btn_tcf_submit)?.visibility =
                                        View.VISIBLE
                                    requireView().findViewById<ConstraintLayout>(R.id.cl_tcf_reason)
                                        ?.visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tv_tcf_audit_status)
                                        ?.setText("此证件已过期")
                                    requireView().findViewById<TextView>(R.id.tv_tcf_audit_desc)
                                        ?.setText(it.reviewContent ?: "")
                                    requireView().findViewById<TextView>(R.id.tv_tcf_audit_desc)
                                        ?.setVisibility(
                                            if (it.reviewContent == null || it.reviewContent == "") View.GONE else View.VISIBLE
                                        )
                                    requireView().findViewById<Button>(R.id.btn_tcf_submit).isClickable=true
                                    requireView().findViewById<Button>(R.id.btn_tcf_submit)
                                        .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                                }
                            } else
                            //认证失败
                                if (it.reviewStatus == 2) {
                                    // A failed review reopens the form with the reason shown and
                                    // relabels the photo hint so the user knows they can retake
                                    // it.
                                    requireView().findViewById<ConstraintLayout>(R.id.cl_tcf_reason)
                                        ?.visibility = View.VISIBLE
                                    requireView().findViewById<Button>(R.id.btn_tcf_submit)?.visibility =
                                        View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tv_tcf_audit_status)
                                        ?.setText("认证失败")
                                    requireView().findViewById<TextView>(R.id.tv_tcf_audit_desc)
                                        ?.setText(it.reviewContent ?: "")
                                    requireView().findViewById<TextView>(R.id.tv_tcf_audit_desc)
                                        ?.setVisibility(
                                            if (it.reviewContent == null || it.reviewContent == "") View.GONE else View.VISIBLE
                                        )
                                    requireView().findViewById<Button>(R.id.btn_tcf_submit).isClickable=true
                                    requireView().findViewById<Button>(R.id.btn_tcf_submit)
                                        .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                                    requireView().findViewById<TextView>(R.id.tv_tcf_front_desc)
                                        ?.setText("点击可重新拍摄")
                                } else
                                //即将过期
                                    if (it.reviewStatus == 5) {
                                        // Status 5 repeats the certificate-state-0 branch; any
                                        // status not handled here leaves the form editable with
                                        // the default button state.
                                        requireView().findViewById<Button>(R.id.btn_tcf_submit)?.visibility =
                                            View.VISIBLE
                                        requireView().findViewById<ConstraintLayout>(R.id.cl_tcf_reason)
                                            ?.visibility = View.VISIBLE

                                        requireView().findViewById<TextView>(R.id.tv_tcf_audit_status)
                                            ?.setText("此证件即将过期")
                                        requireView().findViewById<TextView>(R.id.tv_tcf_audit_desc)
                                            ?.setText(it.reviewContent ?: "")
                                        requireView().findViewById<TextView>(R.id.tv_tcf_audit_desc)
                                            ?.setVisibility(
                                                if (it.reviewContent == null || it.reviewContent == "") View.GONE else View.VISIBLE
                                            )
                                        requireView().findViewById<Button>(R.id.btn_tcf_submit).isClickable=true
                                        requireView().findViewById<Button>(R.id.btn_tcf_submit)
                                            .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                                    }
                    // Clearing the value makes the observer run again with null, which the outer
                    // check skips, so a later observer never replays this record.
                    mTransCertificateBoSuccess.value = null
                }
            })
            mTransCertificateBoError.observe(this@TransportCertificateFragment, Observer {
                if (it != null) {
                    // Error code 110004 sends the user to the login flow through setLogin, and any
                    // other code shows errorMsg as a toast.
                    if (it.errorCode == 110004) {
                        // The findFragment check stops a second LoginFragment from opening when
                        // several requests fail at once.
                        if (findFragment(LoginFragment::class.java) == null) {
                            setLogin(it.errorMsg, _mActivity, this@TransportCertificateFragment)
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    mTransCertificateBoError.value = null
                }
            })
            mThirdPartySuccess.observe(this@TransportCertificateFragment, Observer {
                if (it != null) {
                    // The singleton uploader is given the token config, this fragment as its
                    // callback and the file path, and all three must be set before ossUploadImg
                    // runs.
                    AppOssUploadUtil.get().setSTSTokenBean(it.fileServiceConfig)
                    AppOssUploadUtil.get().setCallbackOss(this@TransportCertificateFragment)
                    AppOssUploadUtil.get().setFilePath(originalPath)
                    // Flowable.just("") only serves to run the upload on an io thread; the
                    // subscription is not kept, so leaving the screen does not cancel it.
                    Flowable.just("").observeOn(Schedulers.io()).subscribe {
                        AppOssUploadUtil.get().ossUploadImg(originalPath)
                    }
                    mThirdPartySuccess.value = null
                }
            })
            mThirdPartyError.observe(this@TransportCertificateFragment, Observer {
                if (it != null) {
                    if (it.errorCode == 110004) {
                        if (findFragment(LoginFragment::class.java) == null) {
                            setLogin(it.errorMsg, _mActivity, this@TransportCertificateFragment)
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    mThirdPartyError.value = null
                }
            })
            mSaveVehicleTransCertificateInfoSuccess.observe(this@TransportCertificateFragment, Observer {
                if (it != null) {
                    XToast.showCustomToast(_mActivity, "提交成功")
                    // After a successful save the fragment pops itself, so the value is cleared
                    // just before this observer is removed.
                    pop()
                    mSaveVehicleTransCertificateInfoSuccess.value = null
                }
            })
            mSaveVehicleTransCertificateInfoError.observe(this@TransportCertificateFragment, Observer {
                if (it != null) {
                    if (it.errorCode == 110004) {
                        if (findFragment(LoginFragment::class.java) == null) {
                            setLogin(it.errorMsg, _mActivity, this@TransportCertificateFragment)
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    mSaveVehicleTransCertificateInfoError.value = null
                }
            })
        }
    }

    /**
     * Left empty: this screen uploads a single image and takes its result from uploadOssSuccess
     * instead.
     */
    override fun uploadOssResult(callback: Int, msg: String, path: List<String>?) {}

    override fun uploadOssRecoderSuccess(callback: Int, msg: String, path: String) {}


}
