/*
 * Lets the user attach up to two photos of a paper vaccination voucher and submit them for review;
 * the screen's state follows the review status the server returns. A photo comes from the camera
 * or the album under request code 101 (front) or 102 (second image). The result goes to the base
 * class through getLubanMethod, and imgCompressSuccess then records the file path and asks the
 * view model for upload credentials. The mThirdPartySuccess observer starts the upload on an io
 * thread, and uploadOssSuccess stores the returned path in the matching slot. Submit sends
 * whichever slot URLs are filled, and each LiveData is reset to null once it has been handled.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.Manifest
import android.annotation.SuppressLint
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
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

/*
* 上传纸质疫苗证
* */
class UploadPaperVaccinationCertificateFragment :
    BaseImgFragment<AuthenticationViewModel, ViewDataBinding>() {

    companion object {
        /**
         * The status goes into the arguments Bundle so that initView can read it back; initView
         * shows a title for -1, 0, 1 and 2 only.
         */
        fun newInstance(vaccinationStatus: Int): UploadPaperVaccinationCertificateFragment {
            val fragment = UploadPaperVaccinationCertificateFragment()
            val bundle = Bundle()
            bundle.putInt("vaccinationStatus", vaccinationStatus)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Front-image chooser; its camera and album actions both use request code 101, which ties
     * every later step to the front slot.
     */
    private var mTakePhotoDialog: TakePhotoDialog? = null
    /**
     * Second-image chooser; same as mTakePhotoDialog but with request code 102, so results land in
     * the subpage slot and paperyVoucherTwoUrl.
     */
    private var mTakePhotoDialog2: TakePhotoDialog? = null
    private var type: Int = 0
    private var picType = 0
    /**
     * Starts as the fragment argument and is replaced by reviewStatus from the detail response;
     * -1, 0, 1 and 2 each select a layout state.
     */
    internal var vaccinationStatus = 0
    /**
     * Absolute path of the latest compressed front image; the upload reads it and uploadOssSuccess
     * matches results against it.
     */
    internal var originalPath101: String = ""
    internal var originalPath102: String = ""
    /**
     * Holds the credentials object from the last mThirdPartySuccess response; the same object is
     * also passed to AppOssUploadUtil before each upload.
     */
    var fileServiceConfig: StsTokenBean? = null
    /**
     * Server-side path of the front image, sent on submit; it is first filled from the detail
     * response and then replaced by each successful front upload.
     */
    internal var paperyVoucherOneUrl: String? = ""
    internal var paperyVoucherTwoUrl: String? = ""
    /**
     * Timeout toggle: the first UPLOAD_TIME_OUT only sets it, and the next one shows the message
     * and clears it, so a toast appears on every second timeout.
     */
    private var isAgain = false

    /**
     * Sets a status bar colour with dark status-bar text and fits the content to the system
     * windows, so the title bar is not drawn under the status bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white).navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)  //状态栏字体是深色，不写默认为亮色
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_upload_paper_vaccination_certificate
    }

    /**
     * Sets the title from the argument right away, so something shows before the detail request
     * returns; the mVaccinationDetailSuccess observer then sets the title again from the server's
     * reviewStatus.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val bundle = arguments
        bundle?.also {
            vaccinationStatus = it.getInt("vaccinationStatus")
        }
        // A status outside -1, 0, 1 and 2 matches no branch and leaves the layout's own title.
        if (vaccinationStatus == -1) {
            //上传接种证
            view?.findViewById<TextView>(R.id.tv_common_title)?.text = "上传接种凭证"
        } else if (vaccinationStatus == 0) {
            //接种证审核中
            view?.findViewById<TextView>(R.id.tv_common_title)?.text = "接种凭证审核中"
        } else if (vaccinationStatus == 2) {
            //接种证审核失败
            view?.findViewById<TextView>(R.id.tv_common_title)?.text = "接种凭证审核失败"
        } else if (vaccinationStatus == 1) {
            //接种证审核通过
            view?.findViewById<TextView>(R.id.tv_common_title)?.text = "接种凭证审核通过"
        }
        //拿到疫苗接种详情
        mViewModel.getVaccinationDetail()
        //实例化拍照选择控件
        initTakePhotoDialog()
        // Both choosers must exist before initData runs, because the image click handlers show
        // them only when they are non-null.
        initTakePhotoDialog2()
    }

    /**
     * Creates the dialog only once, so a repeat call reuses it and just sets the click listener
     * again.
     */
    private fun initTakePhotoDialog() {
        if (mTakePhotoDialog == null) {
            //实例化拍照选择控件
            mTakePhotoDialog = TakePhotoDialog(_mActivity)
        }
        mTakePhotoDialog?.let {
            it.setOnclickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    when {
                        // The dialog is dismissed before the camera starts, so it is not still
                        // open when the user returns.
                        view.id == R.id.take_photo_tv -> {
                            //使用相机
                            mTakePhotoDialog?.dismiss()
                            // The file provider authority is given so the camera app can write its
                            // output; 101 comes back in onActivityResult as the front slot.
                            EasyPhotos.createCamera(this@UploadPaperVaccinationCertificateFragment)
                                .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                                .start(101)
                        }
                        view.id == R.id.picture_tv -> {
                            //使用相册
                            mTakePhotoDialog?.dismiss()
                            // The album is limited to one photo, because each slot holds a single
                            // image and onActivityResult handles the result as one selection.
                            EasyPhotos.createAlbum(
                                this@UploadPaperVaccinationCertificateFragment,
                                false,
                                GlideEngine.getInstance()
                            ).setCount(1).start(
                                101
                            )
                        }
                        // Cancel only closes the dialog, leaving every path and URL as it was.
                        view.id == com.quasavik.kplibrary.R.id.cancle_tv -> {
                            mTakePhotoDialog?.dismiss()
                        }
                    }
                }
            })
        }
    }


    /**
     * Same setup as initTakePhotoDialog, but both actions start with request code 102, which
     * routes the photo to the subpage image and the second URL.
     */
    private fun initTakePhotoDialog2() {
        if (mTakePhotoDialog2 == null) {
            //实例化拍照选择控件
            mTakePhotoDialog2 = TakePhotoDialog(_mActivity)
        }
        mTakePhotoDialog2?.let {
            it.setOnclickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    when {
                        view.id == R.id.take_photo_tv -> {
                            //使用相机
                            mTakePhotoDialog2?.dismiss()
                            EasyPhotos.createCamera(this@UploadPaperVaccinationCertificateFragment)
                                .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                                .start(102)
                        }
                        view.id == R.id.picture_tv -> {
                            //使用相册
                            mTakePhotoDialog2?.dismiss()
                            EasyPhotos.createAlbum(
                                this@UploadPaperVaccinationCertificateFragment,
                                false,
                                GlideEngine.getInstance()
                            ).setCount(1).start(
                                102
                            )
                        }
                        view.id == com.quasavik.kplibrary.R.id.cancle_tv -> {
                            mTakePhotoDialog2?.dismiss()
                        }
                    }
                }
            })
        }
    }

    /**
     * Dismissing both choosers here keeps a dialog from staying open after the fragment's view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mTakePhotoDialog != null) {
            mTakePhotoDialog?.dismiss()
        }
        if (mTakePhotoDialog2 != null) {
            mTakePhotoDialog2?.dismiss()
        }
    }

    /**
     * CheckResult is suppressed because the click subscriptions are not stored or disposed in the
     * code shown.
     */
    @SuppressLint("CheckResult")
    override fun initData() {
        //点击返回事件
        view?.findViewById<LinearLayout>(R.id.ll_common_back)?.let {
            // throttleFirst lets through only the first click in each one-second window, so a
            // double tap pops once.
            it.clicks()
                .throttleFirst(
                    1, TimeUnit.SECONDS
                )
                .subscribe {
                    pop()
                }
        }
        //点击接种信息上方图片
        view?.findViewById<ImageView>(R.id.iv_upvcf_front)?.let {
            // Each click passes through RxPermissions.ensure for CAMERA, which turns it into a
            // granted or denied boolean before the subscriber runs.
            it.clicks().throttleFirst(1, TimeUnit.SECONDS).compose(
                RxPermissions(this).ensure(
                    Manifest.permission.CAMERA
                )
            ).subscribe {
                if (it) {
                    // The isShowing check stops a second show() call while the chooser is already
                    // open.
                    if (mTakePhotoDialog != null && !mTakePhotoDialog!!.isShowing) {
                        mTakePhotoDialog?.show()
                    }
                } else {
                    XToast.showCustomToast(_mActivity, "未授予权限")
                    // On denial the user is told that the permission was not granted, and
                    // getAppDetailSettingIntent is then called, so it can be granted from outside
                    // the app.
                    getAppDetailSettingIntent()
                }
            }
        }
        //点击接种信息下方图片
        view?.findViewById<ImageView>(R.id.iv_upvcf_subpage)?.let {
            it.clicks().throttleFirst(1, TimeUnit.SECONDS).compose(
                RxPermissions(this).ensure(
                    Manifest.permission.CAMERA
                )
            ).subscribe {
                if (it) {
                    if (mTakePhotoDialog2 != null && !mTakePhotoDialog2!!.isShowing) {
                        mTakePhotoDialog2?.show()
                    }
                } else {
                    XToast.showCustomToast(_mActivity, "未授予权限")
                    getAppDetailSettingIntent()
                }
            }
        }
        //点击提交事件
        view?.findViewById<Button>(R.id.btn_upvcf_submit)?.let {
            it.clicks()
                .throttleFirst(
                    1, TimeUnit.SECONDS
                )
                .subscribe {
                    // && binds tighter than ||, so this passes when either URL is non-null and not
                    // empty; for example, one "" and two "a.jpg" still submits.
                    if ((paperyVoucherOneUrl ?: null) != null && paperyVoucherOneUrl != "" || (paperyVoucherTwoUrl ?: null) != null && paperyVoucherTwoUrl != "") {
                        // Both URLs are sent as they stand, so an empty slot is passed as "" or
                        // null, together with a null third field and the constant 1.
                        mViewModel.saveVccinationInfo(
                            SaveVaccinationInfo(
                                paperyVoucherOneUrl,
                                paperyVoucherTwoUrl,
                                null,
                                1
                            )
                        )
                    } else {
                        XToast.showCustomToast(_mActivity, "请上传纸质凭证")
                    }
                }
        }
    }

    /**
     * Only RESULT_OK is handled, so cancelling the camera or album leaves the previous photo, path
     * and URL in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                picType = 101
                // The previous selection is cleared before it is replaced, and the request code is
                // passed on as the slot type.
                resultPhotos.clear()
                val selectedPhotos =
                    data!!.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)
                resultPhotos = selectedPhotos
                // The same request code goes on to getLubanMethod, and imgCompressSuccess compares
                // its type against these same codes 101 and 102.
                getLubanMethod(requestCode, "vaccines")
            } else if (requestCode == 102) {
                picType = 102
                resultPhotos.clear()
                val selectedPhotos =
                    data!!.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)
                resultPhotos = selectedPhotos
                getLubanMethod(requestCode, "vaccines")
            }
        }
    }


    /**
     * Called with the processed file and the slot code; any type other than 101 or 102 is ignored.
     */
    override fun imgCompressSuccess(file: File?, type: Int) {
        if (type == 101) {
            Glide.with(context!!).load(file)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(5))).into(
                    view!!.findViewById<ImageView>(
                        R.id.iv_upvcf_front
                    )
                )
            // A null file gives the text "null" here, because toString is applied to the null
            // result of the safe call.
            originalPath101 = file?.absolutePath.toString()

            // Credentials are requested per slot; the mThirdPartySuccess observer compares the
            // response's type with 101 and 102 to choose between originalPath101 and
            // originalPath102.
            mViewModel.getThirdParty(101)
            view?.findViewById<TextView>(R.id.tv_upvcf_front_desc)?.let {
                it.text = "点击可重新拍摄上传"
            }
        } else if (type == 102) {
            Glide.with(context!!).load(file)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(5))).into(
                    view!!.findViewById<ImageView>(
                        R.id.iv_upvcf_subpage
                    )
                )
            originalPath102 = file?.absolutePath.toString()

            mViewModel.getThirdParty(102)
            view?.findViewById<TextView>(R.id.tv_upvcf_subpage_desc)?.let {
                it.text = "点击可重新拍摄上传"
            }
        }
    }

    /**
     * Every observer returns early on null, and it sets its LiveData back to null after handling a
     * value, so a value is acted on once and the reset itself does nothing.
     */
    override fun startObserve() {
        super.startObserve()
        mViewModel.also { viewModel ->
            viewModel.mThirdPartySuccess.observe(this@UploadPaperVaccinationCertificateFragment, androidx.lifecycle.Observer {
                it.let {
                    if (it == null) {
                        return@Observer
                    }

                    // The credentials are given to AppOssUploadUtil before the upload starts,
                    // because the upload reads them from that shared object.
                    fileServiceConfig = it?.fileServiceConfig

                    AppOssUploadUtil.get().setSTSTokenBean(it?.fileServiceConfig)

                    // A response type other than 101 or 102 leaves filePath empty, and an upload
                    // is still started with that empty path.
                    var filePath = ""
                    if (it.type == 101) {
                        filePath = originalPath101
                    } else if (it.type == 102) {
                        filePath = originalPath102
                    }

                    val ossUtil = AppOssUploadUtil.get()
                    ossUtil.setCallbackOss(this@UploadPaperVaccinationCertificateFragment)
                    ossUtil.setFilePath(filePath)
                    // Flowable.just with observeOn(Schedulers.io) runs ossUploadImg on a
                    // background thread rather than the main thread; its outcome comes back
                    // through uploadOssSuccess.
                    Flowable.just("").observeOn(Schedulers.io())
                        .subscribe(object : Consumer<String?> {
                            override fun accept(s: String?) {
                                ossUtil.ossUploadImg(filePath)
                            }
                        })
                    // The reset is needed because LiveData delivers its current value again to an
                    // observer that becomes active, which would start the same upload a second
                    // time.
                    viewModel.mThirdPartySuccess.value = null
                }
            })
            viewModel.mThirdPartyError.observe(this@UploadPaperVaccinationCertificateFragment, androidx.lifecycle.Observer {
                it.also {
                    if (it == null) {
                        return@Observer
                    }
                    // Error code 110004 leads to the login flow; any other code just shows the
                    // server's message.
                    if (it?.errorCode == 110004) {
                        //进入登录界面
                        val fragment: LoginFragment? = findFragment(LoginFragment::class.java)
                        // setLogin is called only when findFragment finds no LoginFragment, so a
                        // LoginFragment already present is left as it is.
                        if (fragment == null) {
                            setLogin(it?.errorMsg, _mActivity, this)
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, it?.errorMsg)
                    }
                    viewModel.mThirdPartyError.value = null
                }
            })
            //疫苗接种信息成功
            viewModel.mVaccinationDetailSuccess.observe(this@UploadPaperVaccinationCertificateFragment, androidx.lifecycle.Observer {
                // The server's answer overrides the status passed in newInstance, so the layout
                // reflects the current review state rather than the caller's.
                it.also {
                    if (it == null) {
                        return@Observer
                    }
                    //保存数据源
                    paperyVoucherOneUrl = it?.paperyVoucherOneUrl
                    paperyVoucherTwoUrl = it?.paperyVoucherTwoUrl
                    // reviewStatus replaces vaccinationStatus before the branches below, so they
                    // act on the server's value.
                    vaccinationStatus = it.reviewStatus
                    //加载接种信息上方图
                    Glide.with(_mActivity).load(it?.oneFullUrl)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(5))).into(
                            view!!.findViewById<ImageView>(
                                R.id.iv_upvcf_front
                            )
                        )
                    //加载接种信息下方图片
                    Glide.with(_mActivity).load(it?.twoFullUrl)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(5))).into(
                            view!!.findViewById<ImageView>(
                                R.id.iv_upvcf_subpage
                            )
                        )
                    // Status -1 (upload) shows the tip, the submit button and enabled images, and
                    // it hides the failure reason.
                    if (vaccinationStatus == -1) {
                        //上传接种证
                        view?.findViewById<TextView>(R.id.tv_common_title)?.text = "上传接种凭证"
                        //隐藏接种证审核失败的理由
                        view?.findViewById<ConstraintLayout>(R.id.cl_upvcf_reason)?.visibility =
                            View.GONE
                        //提示信息上传
                        view?.findViewById<TextView>(R.id.tv_upvcf_tip)?.visibility = View.VISIBLE
                        //显示提交按钮
                        view?.findViewById<Button>(R.id.btn_upvcf_submit)?.visibility = View.VISIBLE
                        //上传
                        view?.findViewById<ImageView>(R.id.iv_upvcf_subpage)?.isEnabled = true
                        view?.findViewById<ImageView>(R.id.iv_upvcf_front)?.isEnabled = true
                    } else if (vaccinationStatus == 0) {
                        //激活可提交
                        view?.findViewById<ImageView>(R.id.iv_upvcf_subpage)?.isEnabled = true
                        view?.findViewById<ImageView>(R.id.iv_upvcf_front)?.isEnabled = true
                        //隐藏审核失败理由
                        view?.findViewById<ConstraintLayout>(R.id.cl_upvcf_reason)?.visibility =
                            View.GONE
                        //显示接种证审核中
                        view?.findViewById<TextView>(R.id.tv_common_title)?.text = "接种凭证审核中"
                        // Under review, the tip is hidden but both images and submit stay usable,
                        // so the voucher can be replaced and sent again.
                        view?.findViewById<TextView>(R.id.tv_upvcf_tip)?.visibility = View.GONE
                        //显示提交按钮
                        view?.findViewById<Button>(R.id.btn_upvcf_submit)?.visibility =
                            View.VISIBLE
                    } else if (vaccinationStatus == 2) {
                        //接种证审核失败
                        view?.findViewById<TextView>(R.id.tv_common_title)?.text = "接种凭证审核失败"
                        //显示审核理由
                        view?.findViewById<ConstraintLayout>(R.id.cl_upvcf_reason)?.visibility =
                            View.VISIBLE
                        //标题
                        view?.findViewById<TextView>(R.id.tv_upvcf_audit_status)?.let { it1 ->
                            it1.text = "接种凭证审核失败，请重新上传"
                        }
                        //理由
                        view?.findViewById<TextView>(R.id.tv_upvcf_audit_desc)?.let { it1 ->
                            it1.text = if ((it?.reviewContent ?: null) != null && it?.reviewContent != "") it?.reviewContent else ""
                        }
                        // Failed review shows the reason block with reviewContent, using "" when
                        // the content is null or empty, and keeps re-capture and submit available.
                        view?.findViewById<TextView>(R.id.tv_upvcf_tip)?.visibility = View.GONE
                        //可以点击图片重新拍照
                        view?.findViewById<ImageView>(R.id.iv_upvcf_subpage)?.isEnabled = true
                        view?.findViewById<ImageView>(R.id.iv_upvcf_front)?.isEnabled = true
                        //显示提交按钮
                        view?.findViewById<Button>(R.id.btn_upvcf_submit)?.visibility =
                            View.VISIBLE
                    } else if (vaccinationStatus == 1) {
                        //接种证审核成功
                        //取消审核失败提示
                        view?.findViewById<ConstraintLayout>(R.id.cl_upvcf_reason)?.visibility =
                            View.GONE
                        //取消提交按钮
                        view?.findViewById<Button>(R.id.btn_upvcf_submit)?.visibility = View.GONE
                        //不可点击图片重新拍照
                        view?.findViewById<ImageView>(R.id.iv_upvcf_subpage)?.isEnabled = false
                        // Once approved, both images are disabled and submit is hidden, so no new
                        // photo or submission can start from this screen.
                        view?.findViewById<ImageView>(R.id.iv_upvcf_front)?.isEnabled = false
                        //显示接种证审核通过
                        view?.findViewById<TextView>(R.id.tv_common_title)?.text = "接种凭证审核通过"
                        view?.findViewById<TextView>(R.id.tv_upvcf_tip)?.visibility = View.GONE
                    }
                    // Submit is disabled only when both URLs are exactly ""; any other pair, null
                    // included, enables it with the active background.
                    if (paperyVoucherTwoUrl == "" && paperyVoucherOneUrl == "") {
                        view?.findViewById<Button>(R.id.btn_upvcf_submit)?.let {
                            it.isEnabled = false
                            view?.findViewById<Button>(R.id.btn_upvcf_submit)!!
                                .setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                        }
                    } else {
                        view?.findViewById<Button>(R.id.btn_upvcf_submit)?.let {
                            it.isEnabled = true
                            view?.findViewById<Button>(R.id.btn_upvcf_submit)!!
                                .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                        }
                    }
                    // Clearing the detail value stops a resubscribed observer from applying the
                    // server state again over photos the user has picked since.
                    viewModel.mVaccinationDetailSuccess.value = null
                }
            })
            // Same 110004 login handling as mThirdPartyError, here for a failed detail request.
            viewModel.mVaccinationDetailError.observe(this@UploadPaperVaccinationCertificateFragment, androidx.lifecycle.Observer {
                it.also {
                    if (it == null) {
                        return@Observer
                    }
                    if (it?.errorCode == 110004) {
                        //进入登录界面
                        val fragment: LoginFragment? = findFragment(LoginFragment::class.java)
                        if (fragment == null) {
                            setLogin(it?.errorMsg, _mActivity, this)
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, it?.errorMsg)
                    }
                    viewModel.mVaccinationDetailError.value = null
                }
            })
            // After a successful save, a success toast is shown and the screen pops back to the
            // previous fragment.
            viewModel.mSaveVccinationInfoSuccess.observe(this@UploadPaperVaccinationCertificateFragment, androidx.lifecycle.Observer {
                it.also {
                    if (it == null) {
                        return@Observer
                    }
                    XToast.showCustomToast(_mActivity, "提交成功")
                    pop()
                    viewModel.mSaveVccinationInfoSuccess.value = null
                }
            })
            // Same error handling as the other error observers, applied to a failed save; the
            // screen stays open so the user can submit again.
            viewModel.mSaveVccinationInfoError.observe(this@UploadPaperVaccinationCertificateFragment, androidx.lifecycle.Observer {
                it.also {
                    if (it == null) {
                        return@Observer
                    }
                    if (it?.errorCode == 110004) {
                        //进入登录界面
                        val fragment: LoginFragment? = findFragment(LoginFragment::class.java)
                        if (fragment == null) {
                            setLogin(it?.errorMsg, _mActivity, this)
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, it?.errorMsg)
                    }
                    viewModel.mSaveVccinationInfoError.value = null
                }
            })
        }
    }


    /**
     * <pre>
     * Method：uploadOssSuccess
     * Description：上传图片
     * Param 返回码
     * Param 返回信息
     */
    override fun uploadOssSuccess(callback: Int, msg: String, path: String) {
        // The upload was started on an io scheduler thread, so everything here is posted to the UI
        // thread before any view is touched.
        _mActivity.runOnUiThread(Runnable {
            // UPLOAD_FAILED shows the message from the upload utility, and any code not listed
            // below shows a generic failure toast.
            if (AppOssUploadUtil.UPLOAD_FAILED == callback) {
                XToast.showCustomToast(_mActivity, msg)
            } else if (AppOssUploadUtil.UPLOAD_SUCCESS == callback) {
                // The uploaded path ends as the compressed file's path does, so the URL goes into
                // the slot whose upload finished, even when the other image was picked since.
                if (originalPath101.endsWith(path)) {
                    paperyVoucherOneUrl = path
                } else if (originalPath102.endsWith(path)) {
                    paperyVoucherTwoUrl = path
                }
                // Recomputed after each success; if the path matched neither slot, for example
                // because a new photo replaced it in the meantime, only this button refresh
                // happens.
                if (paperyVoucherTwoUrl == "" && paperyVoucherOneUrl == "") {
                    view?.findViewById<Button>(R.id.btn_upvcf_submit)?.let {
                        it.isEnabled = false
                        view?.findViewById<Button>(R.id.btn_upvcf_submit)!!
                            .setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                    }
                } else {
                    view?.findViewById<Button>(R.id.btn_upvcf_submit)?.let {
                        it.isEnabled = true
                        view?.findViewById<Button>(R.id.btn_upvcf_submit)!!
                            .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                    }
                }

            } else if (AppOssUploadUtil.UPLOAD_TIME_OUT == callback) {
                // Example: timeout 1 sets isAgain, timeout 2 shows msg and clears it, and timeout
                // 3 sets it again without a toast.
                if (isAgain) {
                    XToast.showCustomToast(_mActivity, msg)
                    isAgain = false
                } else {
                    isAgain = true
                }
            } else {
                XToast.showCustomToast(_mActivity, "上传图片失败")
            }
        })
    }

    /**
     * Has no body, so a result delivered here changes no field or view; the slot URLs are set only
     * in uploadOssSuccess.
     */
    override fun uploadOssResult(callback: Int, msg: String, path: List<String>?) {

    }

    /**
     * Method：uploadOssRecoderSuccess
     * Description：续传回掉
     * Param 返回码
     * Param 返回结果
     */
    override fun uploadOssRecoderSuccess(callback: Int, msg: String, path: String) {

    }

}
