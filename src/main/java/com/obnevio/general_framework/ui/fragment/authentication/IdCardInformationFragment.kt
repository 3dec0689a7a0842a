/*
 * Lets a driver photograph both sides of an identity card, upload the photos, have them read by
 * OCR and submit the card details, and shows the review state of a card already on file. Control
 * runs from a camera click through onActivityResult and compression into imgCompressSuccess, which
 * asks the view model for upload credentials; the credential observer starts the upload,
 * uploadOssSuccess stores the returned path and asks for OCR, and the OCR observer fills the form.
 * The flags isUploadBack and isUploadFace, the card fields and the two certificate URLs are shared
 * by these steps and by the submit handler, which sends them in one SaveDriverIdcardInfo. The
 * detail request made in initView can set the same fields and flags first, and its reviewStatus
 * decides which controls stay usable.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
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
import com.obnevio.general_framework.net.info.SaveDriverIdcardInfo
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Request code 101 stands for the portrait side and 102 for the emblem side throughout: the camera
 * start, the activity result, the compression type, the credential response type and picType all
 * use these same two values.
 */
class IdCardInformationFragment : BaseImgFragment<AuthenticationViewModel,ViewDataBinding>() {
    private var idCardId:Int? = null//身份证编号
    /**
     * Side of the last photo returned by the camera (101 or 102, 0 before any); the OCR observer
     * uses it to decide which fields a result fills.
     */
    private var picType:Int = 0
    /**
     * Read from the arguments; decides whether a successful save opens face recognition or just
     * closes the screen.
     */
    var isFaceLiveness:Boolean = false//是否开启人脸识别
    /**
     * Per-side done flags, set by a compressed photo, by an OCR result or by the detail on file,
     * and both required by the submit handler.
     */
    var isUploadFace:Boolean = false
    var isUploadBack:Boolean = false
    /**
     * Absolute paths of the compressed portrait (101) and emblem (102) photos; the credential
     * observer uploads from them and uploadOssSuccess compares the returned path against them.
     */
    var originalPath101 = ""
    var originalPath102 = ""
    //身份证id
    var idCardNum:String? = null
    //开始时间
    var idCardStartDate:String? = null
    //结束时间
    var idCardEndDate:String? = null
    //签发机关
    var idCardIssue:String? = null
    //住址
    var idCardAddress:String? = null
    //姓名
    var idCardName:String? = null
    //性别
    var idCardSex:String? = null
    //生日
    var idCardBirth:String? = null
    //民族
    var idCardNationality:String? = null
    //正面证件照
    var certificateFaceUrl:String? = null
    //反面证件照
    var certificateBackUrl:String? = null
    //是否是重新上传
    private var isAgain:Boolean = false
    private var isIdcardCertificateOcr: Boolean? = false
    /**
     * Set from each credential response, together with the upload helper's token.
     */
    var fileServiceConfig:StsTokenBean? = null

    override fun initView(savedInstanceState: Bundle?) {


        val tvTitle: TextView? = requireView().findViewById(R.id.tv_common_title)
        tvTitle?.text = "身份证信息"

        // When newInstance got a null idCardId the arguments hold only isFaceLiveness, so the two
        // reads below fall back to the Bundle defaults false and 0.
        val bundle = arguments
        bundle?.let {
            //是否人脸识别
            isFaceLiveness = it.getBoolean("isFaceLiveness")
            isIdcardCertificateOcr = it.getBoolean("isIdcardCertificateOcr")
            //身份证编号
            idCardId = it.getInt("idCardId")
        }

        // Loads the card already on file; the result arrives in the mIdCardDetailSuccess observer
        // registered in startObserve, which may mark sides as done and lock the screen.
        mViewModel.getIdCardDetailBo()
    }

    companion object {
        /**
         * Builds the fragment with its arguments; the OCR flag is written only inside the idCardId
         * block, so passing idCardId = null also leaves isIdcardCertificateOcr out.
         */
        fun newInstance(
            idCardId: Int?,
            isFaceLiveness: Boolean,
            /** 是否支持身份证自动识别*/
            isIdcardCertificateOcr: Boolean
        ): IdCardInformationFragment {
            val fragment = IdCardInformationFragment()
            val args = Bundle()
            //是否人脸识别
            args.putBoolean("isFaceLiveness", isFaceLiveness)
            idCardId?.let {
                //身份证编号
                args.putInt("idCardId", it)
                args.putBoolean("isIdcardCertificateOcr", isIdcardCertificateOcr)
            }
            fragment.arguments = args

            return fragment
        }
    }

    override fun initData() {
        // throttleFirst passes the first click and drops any others within the next second, so a
        // quick double tap pops only once.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back)?.let {
            it.clicks()?.throttleFirst(1, TimeUnit.SECONDS)
                ?.subscribe {
                    pop()
                }
        }

        //上传人像面
        requireView().findViewById<ImageView>(R.id.iv_icif_front)?.let {

            // After the throttle, RxPermissions.ensure asks for the camera permission and emits
            // true only when it is granted; on refusal the user sees a toast and
            // getAppDetailSettingIntent is called. The FileProvider authority given to the camera
            // must match a provider declared in the app manifest.
            it.clicks()?.throttleFirst(1, TimeUnit.SECONDS)
                ?.compose(RxPermissions(this).ensure(android.Manifest.permission.CAMERA))
                ?.subscribe { isAllow ->
                    if (isAllow) {
                        // Request code 101 brings the result back to onActivityResult as the
                        // portrait side.
                        EasyPhotos.createCamera(this)
                            .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                            .start(101)
                    } else {
                        XToast.showCustomToast(_mActivity, "未授予权限")
                        getAppDetailSettingIntent()
                    }
                }
        }

        //上传国徽面
        requireView().findViewById<ImageView>(R.id.iv_icif_subpage)?.let {

            it.clicks()?.throttleFirst(1, TimeUnit.SECONDS)
                ?.compose(RxPermissions(this).ensure(android.Manifest.permission.CAMERA))
                ?.subscribe { isAllow ->
                    if (isAllow) {
                        // Same flow as the portrait button, with request code 102 so the result is
                        // handled as the emblem side.
                        EasyPhotos.createCamera(this)
                            .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                            .start(102)
                    } else {
                        XToast.showCustomToast(_mActivity, "未授予权限")
                        getAppDetailSettingIntent()
                    }
                }
        }

        //提交
        requireView().findViewById<Button>(R.id.btn_icif_submit)?.let {
            it.clicks()?.throttleFirst(1, TimeUnit.SECONDS)
                ?.subscribe {
                    // Both photo flags must be set, by a new photo or by the detail on file,
                    // before the text boxes are checked; isUploadBack guards the portrait side and
                    // isUploadFace the emblem side, matching the two toasts.
                    if(!isUploadBack) {
                        XToast.showCustomToast(_mActivity, "请上传身份证人像面照片")
                    }else if(!isUploadFace) {
                        XToast.showCustomToast(_mActivity, "请上传身份证国徽面照片")
                    }else {
                        // Name and number are read from the text boxes rather than from idCardName
                        // and idCardNum, so edits made after OCR are what gets saved; an empty box
                        // stops the submit with a toast.
                        val tvName = requireView().findViewById<EditText>(R.id.et_icif_name)
                        val tvNum = requireView().findViewById<EditText>(R.id.tv_icif_driving_type)
                        if(tvName.text.toString() == "") {
                            XToast.showCustomToast(_mActivity, "姓名不能为空")
                        }else if(tvNum.text.toString() == ""){
                            XToast.showCustomToast(_mActivity, "身份证不能为空")
                        }else {
                            // Values that neither OCR nor the detail supplied are replaced before
                            // sending: text fields become "无", both dates "1900-01-01" and sex
                            // "-1". For example, an emblem photo whose OCR returned no dates
                            // leaves idCardStartDate null, so the request carries "1900-01-01".
                            // The replacements stay in the fields, so a second submit sends the
                            // same values.
                            if(idCardAddress == "" || idCardAddress == null) {
                                idCardAddress = "无"
                            }
                            if(idCardBirth == "" || idCardBirth == null) {
                                idCardBirth = "无"

                            }
                            if(idCardEndDate == "" || idCardEndDate == null) {
                                idCardEndDate = "1900-01-01"
                            }
                            if(idCardStartDate == "" || idCardStartDate == null) {
                                idCardStartDate = "1900-01-01"
                            }
                            if(idCardIssue == "" || idCardIssue == null) {
                                idCardIssue = "无"
                            }
                            if(idCardNationality == "" || idCardNationality == null) {
                                idCardNationality = "无"
                            }
                            if(idCardSex == "" || idCardSex == null) {
                                idCardSex = "-1"
                            }

                            // Arguments are positional: back URL, face URL, driver id read from
                            // SpUtil with 0 as default, address, birth, end date, issuing
                            // authority, name, nationality, number, sex, start date. The outcome
                            // arrives in the mSaveDriverIdcardInfoSuccess or
                            // mSaveDriverIdcardInfoError observer.
                            mViewModel.saveDriverIdcardInfo(SaveDriverIdcardInfo(certificateBackUrl,certificateFaceUrl,SpUtil.getInt("driverId",0),idCardAddress,idCardBirth,idCardEndDate,idCardIssue,tvName.text.toString(),idCardNationality,tvNum.text.toString(),idCardSex,idCardStartDate))
                        }
                    }

                }
        }
    }

    override fun getLayoutResId(): Int {

        return R.layout.fragment_id_card_information
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; a cancelled camera leaves the earlier photo, flags and paths
        // as they were.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                picType = 101
                // The previous selection is cleared and replaced by the camera result list before
                // getLubanMethod is called with 101, the same code imgCompressSuccess branches on.
                resultPhotos.clear()
                resultPhotos = data?.getParcelableArrayListExtra(
                    EasyPhotos.RESULT_PHOTOS
                )!!
                getLubanMethod(101,"id_card")
                // A new portrait photo makes the name and number boxes focusable again, undoing
                // the lock that some review states apply.
                val tvName = requireView().findViewById<EditText>(R.id.et_icif_name)
                tvName.setFocusableInTouchMode(true)
                val tvNum = requireView().findViewById<EditText>(R.id.tv_icif_driving_type)
                tvNum.setFocusableInTouchMode(true)

            } else if (requestCode == 102) {
                picType = 102
                resultPhotos.clear()
                resultPhotos = data?.getParcelableArrayListExtra(
                    EasyPhotos.RESULT_PHOTOS
                )!!
                // The emblem side leaves the text boxes alone; only its dates and issuing
                // authority come from OCR.
                getLubanMethod(102,"id_card")
            }
        }
    }

    /**
     * 是否开启编辑框
     */
    fun isEditFocusable() {
        // Ties editability to the portrait flag: with isUploadBack true both boxes accept touch
        // focus, otherwise neither does.
        if(isUploadBack) {
            val tvName = requireView().findViewById<EditText>(R.id.et_icif_name)
            tvName.setFocusableInTouchMode(true)
            val tvNum = requireView().findViewById<EditText>(R.id.tv_icif_driving_type)
            tvNum.setFocusableInTouchMode(true)
        }else {
            val tvName = requireView().findViewById<EditText>(R.id.et_icif_name)
            tvName.setFocusableInTouchMode(false)
            val tvNum = requireView().findViewById<EditText>(R.id.tv_icif_driving_type)
            tvNum.setFocusableInTouchMode(false)
        }
    }

    /**
     * For either side it shows the file with 5-pixel rounded corners, keeps its path and calls
     * getThirdParty with the same type, so the credential observer knows which path to upload. The
     * side's flag is set here, before upload or OCR finish, so the submit checks pass even if OCR
     * later fails.
     */
    override fun imgCompressSuccess(file: File?, type: Int) {

        if (type == 101) {
            Glide.with(requireContext()).load(file)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                .error(R.drawable.icon_detect_error)
                .placeholder(R.drawable.loading)
                .into(requireView().findViewById<ImageView>(R.id.iv_icif_front))

            originalPath101 = file?.absolutePath.toString()
            //获取oss第三方上传服务
            mViewModel.getThirdParty(101)
            requireView().findViewById<TextView>(R.id.tv_icif_front_desc)?.let {
                it.text = "点击可重新拍摄"

            }
            isUploadBack = true
        } else if (type == 102){
            Glide.with(requireContext()).load(file)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                .error(R.drawable.icon_detect_error)
                .placeholder(R.drawable.loading)
                .into(requireView().findViewById<ImageView>(R.id.iv_icif_subpage))

            originalPath102 = file?.absolutePath.toString()

            //获取oss第三方上传服务
            mViewModel.getThirdParty(102)
            requireView().findViewById<TextView>(R.id.tv_icif_subpage_desc)?.let {
                it.text = "点击可重新拍摄"

            }

            // Submit becomes enabled once an emblem photo is ready; the click handler still
            // refuses until the portrait flag is set as well.
            requireView().findViewById<Button>(R.id.btn_icif_submit).isEnabled = true
            requireView().findViewById<Button>(R.id.btn_icif_submit).setBackgroundResource(R.drawable.index_btn_default_press_bg)
            isUploadFace = true
        }

    }

    override fun startObserve() {
        // Every observer below acts only on non-null values and sets its LiveData back to null
        // afterwards, so each value is handled once and is not delivered again when an observer is
        // registered anew.
        super.startObserve()
        // Observers use this fragment as lifecycle owner, so they are removed when it is
        // destroyed.
        mViewModel.mThirdPartySuccess.observe(this){ oss ->
            oss?.let {
                // The token config from the response is put on the upload helper before the upload
                // is started on that helper.
                fileServiceConfig = it.fileServiceConfig
                AppOssUploadUtil.get().STSTokenBean = it.fileServiceConfig
                // The response type picks the file: 101 uploads originalPath101, 102 uploads
                // originalPath102, and any other type uploads the empty path.
                val path = if (it.type == 101) originalPath101 else if (it.type == 102)originalPath102 else ""
                val appOssUploadUtil = AppOssUploadUtil.get()
                // This fragment becomes the helper's callback, so the upload result reaches
                // uploadOssSuccess.
                appOssUploadUtil.callbackOss = this
                appOssUploadUtil.filePath = path
                // A one-item Flowable observed on Schedulers.io runs the upload off the main
                // thread; uploadOssSuccess therefore posts its work back with runOnUiThread.
                Flowable.just("").observeOn(Schedulers.io())
                    .subscribe {
                        appOssUploadUtil.ossUploadImg(path)
                    }

                mViewModel.mThirdPartySuccess.value = null
            }
        }

        mViewModel.mThirdPartyError.observe(this){
            it?.let {
                // Error code 110004 leads to setLogin with the server message, skipped while
                // findFragment finds a LoginFragment; any other code is only shown as a toast. The
                // OCR, detail and save error observers repeat this handling.
                if(it.errorCode == 110004) {
                    if(findFragment(LoginFragment::class.java) == null)
                        setLogin(it.errorMsg,_mActivity,this)
                }else {
                    XToast.showCustomToast(_mActivity, it.errorMsg)
                }
                mViewModel.mThirdPartyError.value = null
            }
        }

        mViewModel.mIdCardOcrInfoSuccess.observe(this) {
            it?.let {


                // A portrait-side result writes the number and name into the boxes in grey and
                // stores the address, birth, name, nationality and sex for submit.
                if(picType == 101) {
                    requireView().findViewById<EditText>(R.id.tv_icif_driving_type).setText(it.num)
                    requireView().findViewById<EditText>(R.id.tv_icif_driving_type)?.let{
                        it.setTextColor(resources.getColor(R.color.color_888888))
                    }
                    idCardNum = it.num
                    requireView().findViewById<EditText>(R.id.et_icif_name).setText(it.idCardName)
                    requireView().findViewById<EditText>(R.id.et_icif_name)?.let {
                        it.setTextColor(resources.getColor(R.color.color_888888))
                    }
                    isUploadBack = true

                    idCardAddress = it.address
                    idCardBirth = it.birth
                    idCardName = it.idCardName
                    idCardNationality = it.nationality
                    idCardSex = it.sex
                }
                if(picType == 102) {
                    // An emblem-side result is taken only when both dates are non-empty; otherwise
                    // earlier dates and issuing authority stay, and submit falls back to
                    // "1900-01-01" if none were ever set.
                    if(it.startDate != null && it.startDate != "" && it.endDate != null && it.endDate != "") {
                        isUploadFace = true

                        idCardStartDate = it.startDate
                        idCardEndDate = it.endDate
                        idCardIssue = it.issue
                    }
                }



                mViewModel.mIdCardOcrInfoSuccess.value = null
            }
        }

        mViewModel.mIdCardOcrInfoError.observe(this){
            it?.let {
                if(it.errorCode == 110004) {
                    if(findFragment(LoginFragment::class.java) == null)
                        setLogin(it.errorMsg,_mActivity,this)
                }else {
                    XToast.showCustomToast(_mActivity, it.errorMsg)
                }
                mViewModel.mIdCardOcrInfoError.value = null
            }
        }

        mViewModel.mIdCardDetailSuccess.observe(this){
            it?.let {
                // The portrait side counts as done only when the detail has both a name and a
                // number; then the boxes are filled in grey, the values stored and the front image
                // loaded from faceUrl.
                if(it.idCardName != null && it.idCardName != "" && it.idCardNum != null && it.idCardNum != "") {
                    requireView().findViewById<EditText>(R.id.et_icif_name).setText(it.idCardName)
                    requireView().findViewById<EditText>(R.id.et_icif_name)?.let{
                        it.setTextColor(resources.getColor(R.color.color_888888))
                    }
                    requireView().findViewById<EditText>(R.id.tv_icif_driving_type).setText(it.idCardNum)
                    requireView().findViewById<EditText>(R.id.tv_icif_driving_type)?.let{
                        it.setTextColor(resources.getColor(R.color.color_888888))
                    }

                    isUploadBack = true

                    idCardAddress = it.idCardAddress
                    idCardBirth = it.idCardBirth
                    idCardName = it.idCardName
                    idCardNationality = it.idCardNationality
                    idCardNum = it.idCardNum
                    idCardSex = it.sex

                    Glide.with(requireContext()).load(it.faceUrl)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                        .into(requireView().findViewById<ImageView>(R.id.iv_icif_front))
                }else {
                    // No portrait side on file yet (isUploadBack marks the portrait side and
                    // isUploadFace the emblem side, as imgCompressSuccess sets them).
                    isUploadBack = false
                }

                // The emblem side counts as done only when both dates are present; then the dates
                // and issuing authority are stored and backUrl is shown.
                if(it.idCardStartDate != null && it.idCardStartDate != "" && it.idCardEndDate != null && it.idCardEndDate != "") {
                    isUploadFace = true

                    idCardStartDate = it.idCardStartDate
                    idCardEndDate = it.idCardEndDate
                    idCardIssue = it.idCardIssue

                    Glide.with(requireContext()).load(it.backUrl)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                        .into(requireView().findViewById<ImageView>(R.id.iv_icif_subpage))
                }else {
                    // No emblem side on file yet.
                    isUploadFace = false
                }

                // Both certificate URLs are copied whatever the checks above decided, so a submit
                // without new uploads resends the URLs on file; a later upload replaces them in
                // uploadOssSuccess.
                certificateBackUrl = it.certificateBackUrl
                certificateFaceUrl = it.certificateFaceUrl
                // 审核状态：0审核中，2认证失败
                when(it.reviewStatus) {
                    -1 -> {
                        requireView().findViewById<ConstraintLayout>(R.id.cl_icif_reason)?.let {
                            it.visibility = View.GONE
                        }
                        requireView().findViewById<Group>(R.id.g_icif_button)?.let {
                            it.visibility = View.GONE
                        }

                        requireView().findViewById<ImageView>(R.id.iv_icif_front)?.let {
                            it.isEnabled = false
                        }
                        requireView().findViewById<ImageView>(R.id.iv_icif_subpage)?.let {
                            it.isEnabled = false
                        }
                        val tvName = requireView().findViewById<EditText>(R.id.et_icif_name)
                        tvName.setFocusableInTouchMode(false)
                        val tvNum = requireView().findViewById<EditText>(R.id.tv_icif_driving_type)
                        tvNum.setFocusableInTouchMode(false)

                    }
                    0 -> {
                        requireView().findViewById<ConstraintLayout>(R.id.cl_icif_reason)?.let {
                            it.visibility = View.GONE
                        }
                        requireView().findViewById<Group>(R.id.g_icif_button)?.let {
                            it.visibility = View.GONE
                        }
                        requireView().findViewById<TextView>(R.id.tv_icif_audit_status)?.let {
                            it.text = "审核中"
                        }
                        requireView().findViewById<TextView>(R.id.tv_icif_audit_desc)?.let { view ->
                            view.text = it.reviewContent ?: ""
                        }
                        // The description line is hidden when reviewContent is null or empty and
                        // shown otherwise; every branch that shows review content repeats this
                        // rule.
                        requireView().findViewById<TextView>(R.id.tv_icif_audit_desc)?.visibility = if(it.reviewContent == null || it.reviewContent == "") View.GONE else View.VISIBLE

                        requireView().findViewById<ImageView>(R.id.iv_icif_front)?.let {
                            it.isEnabled = false
                        }
                        requireView().findViewById<ImageView>(R.id.iv_icif_subpage)?.let {
                            it.isEnabled = false
                        }
                        val tvName = requireView().findViewById<EditText>(R.id.et_icif_name)
                        tvName.setFocusableInTouchMode(false)
                        val tvNum = requireView().findViewById<EditText>(R.id.tv_icif_driving_type)
                        tvNum.setFocusableInTouchMode(false)
                    }
                    1 -> {
                        when(it.idCardState) {
                            1 -> {
                                requireView().findViewById<ConstraintLayout>(R.id.cl_icif_reason)?.let {
                                    it.visibility = View.GONE
                                }
                                requireView().findViewById<Group>(R.id.g_icif_button)?.let {
                                    it.visibility = View.GONE
                                }

                                requireView().findViewById<ImageView>(R.id.iv_icif_front)?.let {
                                    it.isEnabled = false
                                }
                                requireView().findViewById<ImageView>(R.id.iv_icif_subpage)?.let {
                                    it.isEnabled = false
                                }
                                val tvName = requireView().findViewById<EditText>(R.id.et_icif_name)
                                tvName.setFocusableInTouchMode(false)
                                val tvNum = requireView().findViewById<EditText>(R.id.tv_icif_driving_type)
                                tvNum.setFocusableInTouchMode(false)
                            }
                            0 -> {
                                requireView().findViewById<Group>(R.id.g_icif_button)?.let {
                                    it.visibility = View.VISIBLE
                                }
                                requireView().findViewById<ConstraintLayout>(R.id.cl_icif_reason)?.let {
                                    it.visibility = View.VISIBLE
                                }

                                requireView().findViewById<TextView>(R.id.tv_icif_audit_status)?.let {
                                    it.text = "此证件即将过期"
                                }

                                requireView().findViewById<TextView>(R.id.tv_icif_audit_desc)?.let { view ->
                                    view.text = it.reviewContent ?: ""
                                }
                                requireView().findViewById<TextView>(R.id.tv_icif_audit_desc)?.visibility = if(it.reviewContent == null || it.reviewContent == "") View.GONE else View.VISIBLE

                                // Submit is enabled here only when the detail above set both
                                // flags, e.g. a card on file with a name, a number and both dates;
                                // otherwise it gets the grey background and stays disabled until
                                // an emblem photo is compressed.
                                if(isUploadBack && isUploadFace) {
                                    requireView().findViewById<Button>(R.id.btn_icif_submit).isEnabled = true
                                    requireView().findViewById<Button>(R.id.btn_icif_submit).setBackgroundResource(R.drawable.index_btn_default_press_bg)
                                }else {
                                    requireView().findViewById<Button>(R.id.btn_icif_submit).isEnabled = false
                                    requireView().findViewById<Button>(R.id.btn_icif_submit).setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                                }
                            }
                            -1 -> {
                                requireView().findViewById<Group>(R.id.g_icif_button)?.let {
                                    it.visibility = View.VISIBLE
                                }
                                requireView().findViewById<ConstraintLayout>(R.id.cl_icif_reason)?.let {
                                    it.visibility = View.VISIBLE
                                }

                                requireView().findViewById<TextView>(R.id.tv_icif_audit_status)?.let {
                                    it.text = "此证件已过期"
                                }

                                requireView().findViewById<TextView>(R.id.tv_icif_audit_desc)?.let { view ->
                                    view.text = it.reviewContent ?: ""
                                }
                                requireView().findViewById<TextView>(R.id.tv_icif_audit_desc)?.visibility = if(it.reviewContent == null || it.reviewContent == "") View.GONE else View.VISIBLE

                                if(isUploadBack && isUploadFace) {
                                    requireView().findViewById<Button>(R.id.btn_icif_submit).isEnabled = true
                                    requireView().findViewById<Button>(R.id.btn_icif_submit).setBackgroundResource(R.drawable.index_btn_default_press_bg)
                                }else {
                                    requireView().findViewById<Button>(R.id.btn_icif_submit).isEnabled = false
                                    requireView().findViewById<Button>(R.id.btn_icif_submit).setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                                }
                            }
                        }
                    }
                    // Status 5 behaves like idCardState -1 under status 1: same status text,
                    // reason panel, buttons and submit rule.
                    5 -> {
                        requireView().findViewById<Group>(R.id.g_icif_button)?.let {
                            it.visibility = View.VISIBLE
                        }
                        requireView().findViewById<ConstraintLayout>(R.id.cl_icif_reason)?.let {
                            it.visibility = View.VISIBLE
                        }

                        requireView().findViewById<TextView>(R.id.tv_icif_audit_status)?.let {
                            it.text = "此证件已过期"
                        }

                        requireView().findViewById<TextView>(R.id.tv_icif_audit_desc)?.let { view ->
                            view.text = it.reviewContent ?: ""
                        }
                        requireView().findViewById<TextView>(R.id.tv_icif_audit_desc)?.visibility = if(it.reviewContent == null || it.reviewContent == "") View.GONE else View.VISIBLE

                        if(isUploadBack && isUploadFace) {
                            requireView().findViewById<Button>(R.id.btn_icif_submit).isEnabled = true
                            requireView().findViewById<Button>(R.id.btn_icif_submit).setBackgroundResource(R.drawable.index_btn_default_press_bg)
                        }else {
                            requireView().findViewById<Button>(R.id.btn_icif_submit).isEnabled = false
                            requireView().findViewById<Button>(R.id.btn_icif_submit).setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                        }
                    }
                    2 -> {
                        requireView().findViewById<ConstraintLayout>(R.id.cl_icif_reason)?.let {
                            it.visibility = View.VISIBLE
                        }
                        requireView().findViewById<Group>(R.id.g_icif_button)?.let {
                            it.visibility = View.VISIBLE
                        }

                        requireView().findViewById<TextView>(R.id.tv_icif_audit_status)?.let {
                            it.text = "认证失败"
                        }

                        // A failed review also sets both photo hints to the same text
                        // imgCompressSuccess shows after a photo; the photo buttons are not
                        // disabled in this branch.
                        requireView().findViewById<TextView>(R.id.tv_icif_front_desc)?.let {
                            it.text = "点击可重新拍摄"
                        }
                        requireView().findViewById<TextView>(R.id.tv_icif_subpage_desc)?.let {
                            it.text = "点击可重新拍摄"
                        }
                        requireView().findViewById<TextView>(R.id.tv_icif_audit_desc)?.let { view ->
                            view.text = it.reviewContent ?: ""
                        }
                        requireView().findViewById<TextView>(R.id.tv_icif_audit_desc)?.visibility = if(it.reviewContent == null || it.reviewContent == "") View.GONE else View.VISIBLE

                        if(isUploadBack && isUploadFace) {
                            requireView().findViewById<Button>(R.id.btn_icif_submit).isEnabled = true
                            requireView().findViewById<Button>(R.id.btn_icif_submit).setBackgroundResource(R.drawable.index_btn_default_press_bg)
                        }else {
                            requireView().findViewById<Button>(R.id.btn_icif_submit).isEnabled = false
                            requireView().findViewById<Button>(R.id.btn_icif_submit).setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                        }
                    }
                }

                mViewModel.mIdCardDetailSuccess.value = null
            }
        }

        mViewModel.mIdCardDetailError.observe(this){
            it?.let {
                if(it.errorCode == 110004) {
                    if(findFragment(LoginFragment::class.java) == null)
                        setLogin(it.errorMsg,_mActivity,this)
                }else {
                    XToast.showCustomToast(_mActivity, it.errorMsg)
                }
                mViewModel.mIdCardDetailError.value = null
            }
        }

        mViewModel.mSaveDriverIdcardInfoSuccess.observe(this){
            it?.let {
                // A successful save opens FaceRecognitionFragment when the arguments asked for
                // face liveness; otherwise a toast confirms and the screen is popped.
                if(isFaceLiveness) {
                    start(FaceRecognitionFragment())
                }else {
                    XToast.showCustomToast(_mActivity, "提交成功")
                    pop()
                }
                mViewModel.mSaveDriverIdcardInfoSuccess.value = null
            }
        }

        mViewModel.mSaveDriverIdcardInfoError.observe(this){
            it?.let {
                if(it.errorCode == 110004) {
                    if(findFragment(LoginFragment::class.java) == null)
                        setLogin(it.errorMsg,_mActivity,this)
                }else {
                    XToast.showCustomToast(_mActivity, it.errorMsg)
                }
                mViewModel.mSaveDriverIdcardInfoError.value = null
            }
        }
    }

    override fun uploadOssSuccess(callback: Int, msg: String, path: String) {
        // The upload was started on an io thread, so the handling is posted to the UI thread
        // before toasts and view model calls.
        _mActivity.runOnUiThread {
            if (AppOssUploadUtil.UPLOAD_FAILED == callback) {
                XToast.showCustomToast(_mActivity, msg)
            } else if (AppOssUploadUtil.UPLOAD_SUCCESS == callback) {
                // The uploaded path ends as the compressed file's path does, so it tells which
                // photo finished: it is stored as the face or the back URL, and OCR is asked to
                // read that side. An upload of a photo taken again since then matches neither.
                if(originalPath101.endsWith(path)) {
                    certificateFaceUrl = path
                    // OCR is requested with side "face" for the portrait path and "back" for the
                    // emblem path; the driver id defaults to 0, as on submit.
                    mViewModel.getIdCardOcr(RequestIdCardInfo(0,SpUtil.getInt("driverId",0),"face",path))
                }else if(originalPath102.endsWith(path)) {
                    certificateBackUrl = path
                    mViewModel.getIdCardOcr(RequestIdCardInfo(0,SpUtil.getInt("driverId",0),"back",path))
                }

            } else if (AppOssUploadUtil.UPLOAD_TIME_OUT == callback) {
                // A timeout is shown only on every second occurrence: the first sets isAgain, the
                // next shows the message and clears it. For example timeout, timeout, timeout
                // gives one toast, on the second; a success in between does not reset isAgain.
                if (isAgain) {
                    XToast.showCustomToast(_mActivity, msg)
                    isAgain = false
                } else {
                    isAgain = true
                }
            } else {
                // Any other callback code shows a generic failure toast.
                XToast.showCustomToast(_mActivity, "上传图片失败")
            }
        }
    }

    /**
     * uploadOssRecoderSuccess and uploadOssResult have empty bodies, so these results have no
     * effect on this screen.
     */
    override fun uploadOssRecoderSuccess(callback: Int, msg: String, path: String) {}

    override fun uploadOssResult(callback: Int, msg: String, path: List<String>?) {}

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Sets the bar colours, dark status font and dark navigation icons, and fitsSystemWindows
        // so the content is not drawn under the status bar.
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }
}
