/*
 * Lets the user submit a screenshot of an online vaccination proof and shows the review state of
 * any proof already on file. initView sets a provisional title from the vaccinationStatus argument
 * and requests the saved record. The detail observer in startObserve then replaces that status
 * with the server's reviewStatus and reshapes the page. Picking an image goes through EasyPhotos,
 * then compression, then imgCompressSuccess, which requests the file service config; the
 * mThirdPartySuccess observer uploads the compressed file on an io thread, and uploadOssSuccess
 * stores the returned path in onlineProveUrl, which the submit button saves with type 0.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.base.BaseImgFragment
import com.obnevio.general_framework.bean.StsTokenBean
import com.obnevio.general_framework.net.info.SaveVaccinationInfo
import com.obnevio.general_framework.ui.dialog.TakePhotoDialog
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.GlideEngine
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

/**
 *  功能描述： 上传线上接种证明 Fragment
 */
class UploadOnlineVaccinationCertificateFragment() :
    BaseImgFragment<AuthenticationViewModel, ViewDataBinding>() {
    /**
     * Created once in initTakePhotoDialog; the front image click only shows it when it exists and
     * is not already showing.
     */
    private var mTakePhotoDialog: TakePhotoDialog? = null
    /**
     * Tracks upload timeouts in pairs: the first UPLOAD_TIME_OUT only sets it, and the second
     * shows the message and clears it.
     */
    private var isAgain = false
    /**
     * Set to 101 when camera or album is chosen and again when a result arrives; uploadOssSuccess
     * stores the uploaded path only when it is 101.
     */
    private var picType = 0
    /**
     * Holds the latest config from mThirdPartySuccess; the same config is also handed to
     * AppOssUploadUtil before each upload.
     */
    var fileServiceConfig: StsTokenBean? = null

    /**
     * Starts from the fragment argument and is then overwritten by reviewStatus from the detail
     * response; -1, 0, 1 and 2 each select a page state, and any other value leaves the layout as
     * it is.
     */
    var vaccinationStatus = 0  //接种状态 -1 为初始状态
    /**
     * Path of the proof to submit: first the one from the saved record, then the one returned by a
     * successful upload. While it is null or empty, the submit button is disabled and a click only
     * shows a toast.
     */
    var onlineProveUrl:String? = null

    var originalPath101: String = ""

    override fun getLayoutResId(): Int {
        return R.layout.fragment_upload_online_vaccination_certificate
    }

    override fun initImmersionBar() {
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
     * Without arguments, vaccinationStatus stays 0, so the title reads as under review until the
     * detail response arrives.
     */
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            vaccinationStatus = it.getInt("vaccinationStatus")
        }
        // The title set here is provisional; the detail observer sets it again from the server's
        // reviewStatus.
        when (vaccinationStatus) {
            -1 -> {
                requireView().findViewById<TextView>(R.id.tv_common_title)
                    ?.let { it.text = "上传接种凭证" }
            }
            0 -> {
                requireView().findViewById<TextView>(R.id.tv_common_title)
                    ?.let { it.text = "接种凭证审核中" }
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_common_title)
                    ?.let { it.text = "接种凭证审核失败" }
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_common_title)
                    ?.let { it.text = "接种凭证审核通过" }
            }
        }

        //接种初始信息
        mViewModel.getVaccinationDetail()


        // Builds the dialog that the front image click in initData shows.
        initTakePhotoDialog()
    }


    /**
     * Camera and album both use request code 101 and yield a single photo, so onActivityResult
     * handles them in one branch.
     */
    private fun initTakePhotoDialog() {
        if (mTakePhotoDialog == null) {
            mTakePhotoDialog = TakePhotoDialog(_mActivity)
        }
        // One listener serves all three dialog buttons and tells them apart by view id; each
        // choice dismisses the dialog first.
        mTakePhotoDialog?.setOnclickListener(View.OnClickListener { v ->
            //相机
            if (v.id == R.id.take_photo_tv) {
                mTakePhotoDialog?.dismiss()
                picType = 101
                // The authority has to match a FileProvider declared in the app manifest for the
                // camera to write its output file.
                EasyPhotos.createCamera(this@UploadOnlineVaccinationCertificateFragment)
                    .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                    .start(101)
            }
            //图库
            if (v.id == R.id.picture_tv) {
                mTakePhotoDialog?.dismiss()
                picType = 101
                // setCount(1) limits the album to one image, matching the single image view.
                EasyPhotos.createAlbum(
                    this@UploadOnlineVaccinationCertificateFragment,
                    false,
                    GlideEngine.getInstance()
                ).setCount(1).start(101)
            }
            //取消
            if (v.id == com.quasavik.kplibrary.R.id.cancle_tv) {
                mTakePhotoDialog?.dismiss()
            }
        })
    }

    /**
     * Dismissing here keeps the dialog from outliving the fragment's view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mTakePhotoDialog?.dismiss()
    }


    override fun initData() {
        // Each click stream is throttled to one event per second, so a double tap does not pop
        // twice or open the picker twice.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back)?.let {
            it.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe { pop() }
        }

        requireView().findViewById<ImageView>(R.id.iv_uovcf_front)?.let {
            // ensure turns each click into a granted-or-not boolean for CAMERA; the check runs
            // even when the user then picks from the album.
            it.clicks()
                .throttleFirst(1, TimeUnit.SECONDS).compose(RxPermissions(this).ensure(Manifest.permission.CAMERA))
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        if (mTakePhotoDialog != null) {
                            if (mTakePhotoDialog!!.isShowing) {
                            } else {
                                mTakePhotoDialog?.show()
                            }
                        }
                    } else {
                        // On denial, a toast is shown and getAppDetailSettingIntent from the base
                        // class is called.
                        XToast.showCustomToast(_mActivity, "未授予权限")
                        getAppDetailSettingIntent()
                    }
                }
        }


        requireView().findViewById<Button>(R.id.btn_uovcf_submit)?.let {
            it.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // The URL is checked here as well, independent of the button's enabled state. The
                // record is sent with type 0, the online proof; the server then puts it under review.
                if (onlineProveUrl != null && onlineProveUrl != ""){
                    // The paper voucher fields are sent as null because this page only carries the
                    // online proof.
                    mViewModel.saveVccinationInfo(
                        SaveVaccinationInfo(
                            paperyVoucherOneUrl = null,
                            paperyVoucherTwoUrl = null,
                            onlineProveUrl = onlineProveUrl,
                            type = 0
                        )
                    )
                }else{
                    XToast.showCustomToast(_mActivity,"请上传已接种完成的线上证明截图")
                }

            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; a cancelled camera or album leaves the current image and path
        // unchanged.
        if (Activity.RESULT_OK == resultCode) {    //拍照顺利完成返回
            when (requestCode) {
                101 -> {
                    picType = 101
                    // resultPhotos belongs to the base class; clearing and replacing it makes
                    // compression see only the new pick.
                    resultPhotos?.clear()
                    // Assumes a RESULT_OK result always carries an intent; a null one throws here.
                    val resultPhotoList = data!!.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)
                    // Compression is started with type 101, and imgCompressSuccess only reacts to
                    // that same type.
                    resultPhotos = resultPhotoList
                    //压缩图片
                    getLubanMethod(101, "vaccines")
                }
            }
        }
    }

    override fun imgCompressSuccess(file: File?, type: Int) {

        when (type) {
            101 -> {
                // The compressed file is shown at once, before any upload, so the image view can
                // show the new picture even if the upload later fails.
                Glide.with(context!!).load(file)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                    .into(requireView().findViewById(R.id.iv_uovcf_front))
                // Stored for the mThirdPartySuccess observer, which reads it as the upload source;
                // a null file gives the text "null".
                originalPath101 = file?.absolutePath.toString()
                // This only fetches the file service config. The upload itself starts when that
                // config arrives in the mThirdPartySuccess observer.
                mViewModel.getThirdParty(101)

                requireView().findViewById<TextView>(R.id.tv_uovcf_front_desc)?.let {
                    it.text = "点击可重新拍摄上传"
                }

            }
        }
    }

    override fun startObserve() {
        super.startObserve()
        val viewModel = mViewModel
        //初始信息
        viewModel.mVaccinationDetailSuccess.observe(this, Observer {
            if (it != null) {
                // The saved path seeds onlineProveUrl, so a record that already has a proof can be
                // submitted again without picking a new image.
                this.onlineProveUrl = it.onlineProveUrl

                // The server's status replaces the one passed to newInstance.
                this.vaccinationStatus = it.reviewStatus

                //线上证明
                Glide.with(_mActivity).load(it.fullUrl)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                    .into(requireView().findViewById(R.id.iv_uovcf_front))
                //-1 未上传，0 审核中，2 接种审核不通过
                if (vaccinationStatus == -1){
                    requireView().findViewById<TextView>(R.id.tv_common_title)
                        ?.let { it.text = "上传接种凭证" }
                    requireView().findViewById<ConstraintLayout>(R.id.cl_uovcf_reason)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_uovcf_tip)?.visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id.btn_uovcf_submit)?.let {
                        it.visibility = View.VISIBLE
                    }
                } else if (vaccinationStatus == 0){
                    // States 0 and 1 disable the image view, so it receives no clicks and no new
                    // photo can be picked.
                    requireView().findViewById<ImageView>(R.id.iv_uovcf_front)?.isEnabled = false
                    requireView().findViewById<ConstraintLayout>(R.id.cl_uovcf_reason)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_common_title)
                        ?.let { it.text = "接种凭证审核中" }
                    requireView().findViewById<TextView>(R.id.tv_uovcf_tip)?.visibility = View.GONE
                    requireView().findViewById<Button>(R.id.btn_uovcf_submit)?.let {
                        it.visibility = View.GONE
                    }
                } else if (vaccinationStatus == 2){
                    requireView().findViewById<TextView>(R.id.tv_common_title)
                        ?.let { it.text = "接种凭证审核失败" }
                    requireView().findViewById<ConstraintLayout>(R.id.cl_uovcf_reason)?.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_uovcf_audit_status)?.let {
                        it.text = "接种凭证审核失败，请重新上传"
                    }
                    requireView().findViewById<TextView>(R.id.tv_uovcf_audit_desc)?.let { tv ->
                        tv.text = if (it.reviewContent == null || it.reviewContent == "") "" else it.reviewContent?:""
                    }
                    requireView().findViewById<TextView>(R.id.tv_uovcf_tip)?.visibility = View.GONE
                    requireView().findViewById<Button>(R.id.btn_uovcf_submit)?.let {
                        it.visibility = View.VISIBLE
                    }
                } else if (vaccinationStatus == 1){
                    requireView().findViewById<ConstraintLayout>(R.id.cl_uovcf_reason)?.visibility = View.GONE
                    requireView().findViewById<Button>(R.id.btn_uovcf_submit)?.let {
                        it.visibility = View.GONE
                    }
                    requireView().findViewById<ImageView>(R.id.iv_uovcf_front)?.isEnabled = false
                    requireView().findViewById<TextView>(R.id.tv_common_title)
                        ?.let { it.text = "接种凭证审核通过" }
                    requireView().findViewById<TextView>(R.id.tv_uovcf_tip)?.visibility = View.GONE
                }
                //线上接种完成截图
                if (onlineProveUrl != null && onlineProveUrl != ""){
                    // The button's enabled state follows onlineProveUrl only, whatever the status;
                    // in states 0 and 1 the button is hidden anyway.
                    requireView().findViewById<Button>(R.id.btn_uovcf_submit)?.isEnabled = true
                    requireView().findViewById<Button>(R.id.btn_uovcf_submit)
                        ?.setBackgroundResource(R.drawable.index_btn_default_press_bg)
                }else{
                    requireView().findViewById<Button>(R.id.btn_uovcf_submit)?.isEnabled = false
                    requireView().findViewById<Button>(R.id.btn_uovcf_submit)
                        ?.setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                }
                // Each observer clears its LiveData after handling, so a value is acted on once
                // and not delivered again when the observer re-attaches.
                viewModel.mVaccinationDetailSuccess.value = null
            }
        })
        viewModel.mVaccinationDetailError.observe(this, Observer {
            if (it != null) {
                if (it.errorCode == 110004) {
                    // Error code 110004 hands off to setLogin only when findFragment finds no
                    // LoginFragment, so repeated failures do not open several login pages.
                    var lfLogin = findFragment(LoginFragment::class.java)
                    if (lfLogin == null) setLogin(it.errorMsg, _mActivity,this@UploadOnlineVaccinationCertificateFragment)
                } else {
                    XToast.showCustomToast(_mActivity, it.errorMsg)
                }
                viewModel.mVaccinationDetailError.value = null
            }
        })
        //保存
        viewModel.mSaveVccinationInfoSuccess.observe(this, Observer {
            if (it != null) {
                XToast.showCustomToast(_mActivity,"提交成功")
                // After a successful save the page closes; the value is still cleared afterwards.
                pop()
                viewModel.mSaveVccinationInfoSuccess.value = null
            }
        })
        viewModel.mSaveVccinationInfoError.observe(this, Observer {
            if (it != null) {
                if (it.errorCode == 110004) {
                    var lfLogin = findFragment(LoginFragment::class.java)
                    if (lfLogin == null) setLogin(it.errorMsg, _mActivity,this@UploadOnlineVaccinationCertificateFragment)
                } else {
                    XToast.showCustomToast(_mActivity, it.errorMsg)
                }
                viewModel.mSaveVccinationInfoError.value = null
            }
        })


        //获取第三方配置
        viewModel.mThirdPartySuccess.observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                fileServiceConfig = it.fileServiceConfig
                // The config is pushed into the instance from AppOssUploadUtil.get() before the
                // upload uses it.
                AppOssUploadUtil
                    .get()
                    .setSTSTokenBean(it.fileServiceConfig)
                // For any type other than 101, filePath stays empty and that empty path is what
                // gets uploaded.
                var filePath = ""
                //压缩后图片路径
                if (it.type == 101) {
                    filePath = originalPath101
                }
                val ossUploadUtil = AppOssUploadUtil.get()
                // Registering the fragment as callbackOss routes upload results back through
                // uploadOssSuccess.
                ossUploadUtil.callbackOss = this@UploadOnlineVaccinationCertificateFragment
                ossUploadUtil.filePath = filePath
                // Flowable.just with observeOn(Schedulers.io()) only moves the ossUploadImg call
                // off the main thread; the emitted string is ignored.
                Flowable.just("").observeOn(Schedulers.io())
                    .subscribe {
                        ossUploadUtil.ossUploadImg(filePath)
                    }
                viewModel.mThirdPartySuccess.value = null
            }
        })
        viewModel.mThirdPartyError.observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                //登陆过期
                if (it.errorCode == 110004) {
                    val lfLogin = findFragment(LoginFragment::class.java)
                    if (lfLogin == null) setLogin(it.errorMsg, _mActivity,this@UploadOnlineVaccinationCertificateFragment)
                } else { //网络请求数据错误
                    XToast.showCustomToast(_mActivity, it.errorMsg)
                }
                viewModel.mThirdPartyError.value = null
            }
        })
    }

    override fun uploadOssSuccess(callback: Int, msg: String, path: String) {
        //上传回调
        _mActivity.runOnUiThread {
            if (view == null) return@runOnUiThread

            if (AppOssUploadUtil.UPLOAD_FAILED == callback) {
                XToast.showCustomToast(_mActivity, msg)
            } else if (AppOssUploadUtil.UPLOAD_SUCCESS == callback) {
                // Only the path for type 101 updates onlineProveUrl; the button state is then
                // recomputed from it.
                if (picType == 101){
                    onlineProveUrl = path
                }
                if (onlineProveUrl != null && onlineProveUrl != ""){
                    requireView().findViewById<Button>(R.id.btn_uovcf_submit)?.isEnabled = true
                    requireView().findViewById<Button>(R.id.btn_uovcf_submit)
                        ?.setBackgroundResource(R.drawable.index_btn_default_press_bg)
                }else{
                    requireView().findViewById<Button>(R.id.btn_uovcf_submit)?.isEnabled = false
                    requireView().findViewById<Button>(R.id.btn_uovcf_submit)
                        ?.setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                }

            } else if (AppOssUploadUtil.UPLOAD_TIME_OUT == callback) {
                // Example: the first timeout sets isAgain to true and shows nothing; the second
                // shows msg and resets it, so every second timeout is reported.
                if (isAgain) {
                    XToast.showCustomToast(_mActivity, msg)
                    isAgain = false
                } else {
                    isAgain = true
                }
            } else {
                // Any other callback code shows a generic upload failure toast.
                XToast.showCustomToast(_mActivity, "上传图片失败")
            }
        }
    }

    /**
     * Left empty; this page acts only on single-image results through uploadOssSuccess.
     */
    override fun uploadOssResult(callback: Int, msg: String, path: List<String>?) {
    }

    override fun uploadOssRecoderSuccess(callback: Int, msg: String, path: String) {
    }
    companion object {
        fun newInstance(vaccinationStatus: Int): UploadOnlineVaccinationCertificateFragment {
            val args = Bundle()
            val fragment = UploadOnlineVaccinationCertificateFragment()
            // Stored under the key "vaccinationStatus", the same key initView reads.
            args.putInt("vaccinationStatus", vaccinationStatus)
            fragment.arguments = args
            return fragment
        }

    }
}
