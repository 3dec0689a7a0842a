/*
 * Lets a driver photograph the front and back of a driving licence, then checks and submits a
 * licence form. A tap on either image asks for camera permission and shows a tips dialog; the
 * dialog's button opens the EasyPhotos camera with code 101 for the front or 102 for the back.
 * onActivityResult passes the photo to base-class compression, and imgCompressSuccess shows the
 * file, keeps its path and calls getThirdParty with the same code. uploadOssSuccess matches the
 * uploaded path to a side, stores it as the face or back URL and requests OCR. View-model results
 * come back through the observers registered in startObserve.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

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
import com.obnevio.general_framework.net.info.SaveDriverLicenseInfo
import com.obnevio.general_framework.ui.dialog.DriveLicenseInformationTipsDialog
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import java.io.File
import java.util.concurrent.TimeUnit

class DriverLicenseInformationFragment : BaseImgFragment<AuthenticationViewModel, ViewDataBinding>() {
    var isUploadFace = false
    var isUploadBack =  false
    var certificateFaceUrl: String? = null
    var certificateBackUrl: String? = null
    /**
     * These are public so the observer classes, which receive this fragment, can reach them. On
     * submit, only addr, backName, backNum, sex and startDate are read from these fields; every
     * other value is read from the views.
     */
    var name: String? = null
    var num: String? = null
    var archiveNo: String? = null
    var sex: String? = null
    var vehicleType: String? = null
    var startDate: String? = null
    var issueDate: String? = null
    var endDate: String? = null
    var addr: String? = null
    var backName: String? = null
    var backNum: String? = null
    /**
     * Read from the arguments in initView. When newInstance got null, the key is absent and
     * Bundle.getInt returns 0.
     */
    private var licenceId: Int? = null
    /**
     * Alternates on each upload timeout, so a toast appears only on every second timeout.
     */
    private var isAgain: Boolean = false
    var fileServiceConfig : StsTokenBean? = null
    /**
     * Absolute paths of the last compressed front (101) and back (102) files. uploadOssSuccess
     * compares the uploaded path against these to decide which side it belongs to.
     */
    var originalPath101= ""
    var originalPath102= ""
    /**
     * Holds the side captured most recently: 101 for the front and 102 for the back. An OCR
     * result is filed as face or back by this value.
     */
    internal var picType: Int = 0
    /**
     * Both dialogs are built once in initView and reused for every tap, so each holds a single
     * click listener.
     */
    var mFrontDriveLicenseInformationTipsDialog: DriveLicenseInformationTipsDialog? = null
    var mSubpageDriveLicenseInformationTipsDialog:DriveLicenseInformationTipsDialog? = null

    companion object {
        /**
         * licenceId is put into the bundle only when it is non-null, so a null leaves the
         * arguments empty rather than storing a placeholder.
         */
        fun newInstance(licenceId:Int?): DriverLicenseInformationFragment {
            val driverLicenseInformationFragment = DriverLicenseInformationFragment()
            val bundle = Bundle()
            if (null != licenceId) {
                bundle.putInt("licenceId", licenceId)
            }
            driverLicenseInformationFragment.arguments = bundle
            return driverLicenseInformationFragment
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_layout)
                .barColor(com.quasavik.kplibrary.R.color.white)
                .navigationBarDarkIcon(true,0.2f)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init()
    }




    override fun getLayoutResId()=R.layout.fragment_driver_license_information

    /**
     * Sets the title (driving licence information) and reads licenceId. It greys out the submit
     * button and stops the text fields from taking touch focus until the matching photo has been
     * taken. It then requests the stored licence detail, which LicenceDetailObserver handles, and
     * builds both tips dialogs.
     */
    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_common_title)?.text="驾驶证信息"
        arguments?.let {
            licenceId = it.getInt("licenceId")
        }
        // Submit stays unclickable until a back photo comes back. onActivityResult's 102 branch
        // makes it clickable, and imgCompressSuccess for 102 also gives it the active background.
        requireView().findViewById<Button>(R.id.btn_dlif_submit).setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
        requireView().findViewById<Button>(R.id.btn_dlif_submit).isClickable= false
        // Touch focus returns per side: name, driving type and licence number after a front photo,
        // and file number after a back photo.
        requireView().findViewById<EditText>(R.id.tv_dlif_name).isFocusableInTouchMode=false
        requireView().findViewById<EditText>(R.id.tv_dlif_driving_type).isFocusableInTouchMode=false
        requireView().findViewById<EditText>(R.id.tv_dlif_driver_license_number).isFocusableInTouchMode=false
        requireView().findViewById<EditText>(R.id.tv_file_number).isFocusableInTouchMode=false
        mViewModel.getLicenceDetailBo()
        initFrontDialog()
        initSubpageDialog()
    }

    /**
     * Dialog variant 2 is for the back side. Only its tv_dlitd_text6 view reacts: it dismisses the
     * dialog and starts the camera with code 102, so the result lands in the back branch of
     * onActivityResult.
     */
    private fun initSubpageDialog() {
        mSubpageDriveLicenseInformationTipsDialog =
                DriveLicenseInformationTipsDialog(_mActivity, 2)
        mSubpageDriveLicenseInformationTipsDialog?.setCancelable(false)
        mSubpageDriveLicenseInformationTipsDialog?.setCanceledOnTouchOutside(true)
        mSubpageDriveLicenseInformationTipsDialog?.setOnclickListener {
            when (it?.id) {
                R.id.tv_dlitd_text6 -> {
                    mSubpageDriveLicenseInformationTipsDialog?.dismiss()
                    EasyPhotos.createCamera(this).setFileProviderAuthority("com.obnevio.driver.fileprovider").start(102)
                }
            }
        }
    }

    /**
     * Same as initSubpageDialog but with variant 1 and code 101, so the capture is treated as the
     * front side.
     */
    private fun initFrontDialog() {
        mFrontDriveLicenseInformationTipsDialog =
                DriveLicenseInformationTipsDialog(_mActivity, 1)
        mFrontDriveLicenseInformationTipsDialog?.setCancelable(false)
        mFrontDriveLicenseInformationTipsDialog?.setCanceledOnTouchOutside(true)
        mFrontDriveLicenseInformationTipsDialog?.setOnclickListener {
            when (it?.id) {
                R.id.tv_dlitd_text6 -> {
                    mFrontDriveLicenseInformationTipsDialog?.dismiss()
                    EasyPhotos.createCamera(this).setFileProviderAuthority("com.obnevio.driver.fileprovider").start(101)
                }
            }
        }
    }

    /**
     * Every click stream here uses throttleFirst over one second, so a double tap within a second
     * fires only once.
     */
    override fun initData() {
        requireView().findViewById<LinearLayout>(R.id.ll_common_back)?.let {
            it.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    pop()
                }
        }

        requireView().findViewById<ImageView>(R.id.iv_dlif_front)?.let {
            it.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .compose(RxPermissions(this).ensure(android.Manifest.permission.CAMERA))
                    .subscribe {
                        if (it) {
                            // The null check comes first, so the !! on isShowing cannot meet a
                            // null. The dialog is shown only when it is not already on screen.
                            if(null!=mFrontDriveLicenseInformationTipsDialog&&!mFrontDriveLicenseInformationTipsDialog?.isShowing!!){
                                mFrontDriveLicenseInformationTipsDialog?.show()
                            }
                        } else {
                            XToast.showCustomToast(_mActivity, "未授予权限")
                            getAppDetailSettingIntent()
                        }
                    }
        }

        requireView().findViewById<ImageView>(R.id.iv_dlif_subpage)?.let {
            it.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .compose(RxPermissions(this).ensure(android.Manifest.permission.CAMERA))
                    .subscribe {
                        if (it) {
                            // Same permission and dialog flow as the front image, but for the
                            // back-side dialog.
                            if(null!=mSubpageDriveLicenseInformationTipsDialog&&!mSubpageDriveLicenseInformationTipsDialog?.isShowing!!){
                                mSubpageDriveLicenseInformationTipsDialog?.show()
                            }
                        } else {
                            XToast.showCustomToast(_mActivity, "未授予权限")
                            getAppDetailSettingIntent()
                        }
                    }
        }

        requireView().findViewById<Button>(R.id.btn_dlif_submit)?.let {
            it.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        // The required fields are checked in this order: name, driving type,
                        // licence number, first issue date, valid-until date, file number. The
                        // first empty one shows its "cannot be empty" toast and ends this click
                        // without saving.
                        if (requireView().findViewById<EditText>(R.id.tv_dlif_name).text.toString()==""){
                            XToast.showCustomToast(_mActivity, "驾驶证姓名不能为空")
                            return@subscribe
                        }
                        if (requireView().findViewById<EditText>(R.id.tv_dlif_driving_type).text.toString()==""){
                            XToast.showCustomToast(_mActivity, "准驾类型不能为空")
                            return@subscribe
                        }
                        if (requireView().findViewById<EditText>(R.id.tv_dlif_driver_license_number).text.toString()==""){
                            XToast.showCustomToast(_mActivity, "驾照号不能为空")
                            return@subscribe
                        }
                        if (requireView().findViewById<TextView>(R.id.tv_dlif_issue_date).text.toString()==""){
                            XToast.showCustomToast(_mActivity, "初次领证日期不能为空")
                            return@subscribe
                        }
                        if (requireView().findViewById<TextView>(R.id.tv_dlif_valid_until).text.toString()==""){
                            XToast.showCustomToast(_mActivity, "有效期限日期不能为空")
                            return@subscribe
                        }
                        if (requireView().findViewById<EditText>(R.id.tv_file_number).text.toString()==""){
                            XToast.showCustomToast(_mActivity, "档案编号不能为空")
                            return@subscribe
                        }
                        // Optional values get placeholders: "无" for address and both back fields,
                        // "-1" for sex and "1900-01-01" for startDate. The fields themselves are
                        // overwritten, so a later submit sends the same placeholders.
                        if (addr==null||addr==""){
                            addr="无"
                        }
                        if (backName==null||backName==""){
                            backName="无"
                        }
                        if (backNum==null||backNum==""){
                            backNum="无"
                        }
                        if (sex==null||sex==""){
                            sex="-1"
                        }
                        if (startDate==null||startDate==""){
                            startDate="1900-01-01"
                        }
                        // The first two arguments are positional: the back URL, then the face URL,
                        // each null until uploadOssSuccess has set it. driverId falls back to 0
                        // when SpUtil has none stored. The outcome arrives through
                        // SaveDrivingLicenceObserver or SaveLicenceErrorObserver.
                        mViewModel.saveDrivingLicence(
                            SaveDriverLicenseInfo(
                                certificateBackUrl,
                                certificateFaceUrl,
                                SpUtil.getInt("driverId", 0),
                                addr = addr,
                                endDate = requireView().findViewById<TextView>(R.id.tv_dlif_valid_until).text.toString(),
                                issueDate = requireView().findViewById<TextView>(R.id.tv_dlif_issue_date).text.toString(),
                                name = requireView().findViewById<EditText>(R.id.tv_dlif_name).text.toString(),
                                num = requireView().findViewById<EditText>(R.id.tv_dlif_driver_license_number).text.toString(),
                                sex = sex,
                                startDate = startDate,
                                vehicleType = requireView().findViewById<EditText>(R.id.tv_dlif_driving_type).text.toString(),
                                archiveNo = requireView().findViewById<EditText>(R.id.tv_file_number).text.toString(),
                                backName = backName,
                                backNum =  backNum

                            )

                        )
                    }
        }
        // Both date views hand their throttled clicks to picker actions that receive this
        // fragment.
        requireView().findViewById<TextView>(R.id.tv_dlif_issue_date)?.let {
            it.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(IssueDatePickerAction(this))
        }

        requireView().findViewById<TextView>(R.id.tv_dlif_valid_until)?.let {
            it.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(ValidUntilDatePickerAction(this))
        }
    }


    /**
     * Only RESULT_OK is handled, so a cancelled capture changes nothing. picType is set before
     * compression starts, so the OCR result that follows is filed under this side. data!! throws
     * if the camera returns no intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                picType = 101
                // The previous selection is cleared before being replaced with this capture's
                // photos, so compression works on the new photo only.
                resultPhotos?.clear()
                resultPhotos =
                    data!!.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS)
                // 压缩图片
                getLubanMethod(101,"driver_license")

                requireView().findViewById<EditText>(R.id.tv_dlif_name).isFocusableInTouchMode=true
                requireView().findViewById<EditText>(R.id.tv_dlif_driving_type).isFocusableInTouchMode=true
                requireView().findViewById<EditText>(R.id.tv_dlif_driver_license_number).isFocusableInTouchMode=true
            } else if (requestCode == 102) {
                picType = 102
                resultPhotos?.clear()
                resultPhotos =
                    data!!.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS)
                // 压缩图片
                getLubanMethod(102,"driver_license")

                requireView().findViewById<EditText>(R.id.tv_file_number).isFocusableInTouchMode=true
                requireView().findViewById<Button>(R.id.btn_dlif_submit).isClickable= true
            }
        }

    }

    /**
     * Shows the compressed file in the matching image view with 5 px rounded corners, a loading
     * placeholder and an error icon. It records the file's path and then calls getThirdParty with
     * the side code. Calls with a type other than 101 or 102 are ignored.
     */
    override fun imgCompressSuccess(file: File?, type: Int) {
        if (type == 101) {
            Glide.with(context!!)
                    .load(file)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                    .error(R.drawable.icon_detect_error)
                    .placeholder(R.drawable.loading)
                    .into(requireView().findViewById<ImageView>(R.id.iv_dlif_front))
            // With a null file this stores the text "null", because toString on a null String?
            // gives that text.
            originalPath101 = file?.absolutePath.toString()

            // The result of getThirdParty reaches OssServiceConfigObserver or
            // ThirdPartyErrorObserver, registered in startObserve.
            mViewModel.getThirdParty(101)
        } else if (type == 102) {
            Glide.with(context!!)
                    .load(file)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                    .error(R.drawable.icon_detect_error)
                    .placeholder(R.drawable.loading)
                    .into(requireView().findViewById<ImageView>(R.id.iv_dlif_subpage))
            originalPath102 = file?.absolutePath.toString()
            mViewModel.getThirdParty(102)
            // Only the back side activates submit. The front side leaves it in whatever state it
            // had.
            requireView().findViewById<Button>(R.id.btn_dlif_submit).isClickable= true
            requireView().findViewById<Button>(R.id.btn_dlif_submit).setBackgroundResource(R.drawable.index_btn_default_press_bg)
        }
    }
    override fun startObserve() {
        // Each view-model result has a success and an error LiveData, and each observer gets both
        // the view model and this fragment.
        super.startObserve()
        // The observers are tied to this fragment's lifecycle, so they go when it is destroyed.
        mViewModel.mThirdPartySuccess.observe(this, OssServiceConfigObserver(mViewModel,this))
        mViewModel.mThirdPartyError.observe(this, ThirdPartyErrorObserver(mViewModel,this))
        mViewModel.mDrivingLicenceOcrSuccess.observe(this, DrivingLicenceOcrObserver(mViewModel,this))
        mViewModel.mDrivingLicenceOcrError.observe(this, DrivingLicenceOcrErrorObserver(mViewModel,this))
        mViewModel.mSaveDrivingLicenceSuccess.observe(this, SaveDrivingLicenceObserver(mViewModel,this))
        mViewModel.mSaveDrivingLicenceError.observe(this, SaveLicenceErrorObserver(mViewModel,this))
        mViewModel.mLicenceDetailSuccess.observe(this, LicenceDetailObserver(mViewModel,this))
        mViewModel.mLicenceDetailError.observe(this, LicenceDetailErrorObserver(mViewModel,this))
    }

    override fun uploadOssResult(callback: Int, msg: String, path: List<String>?) {
    }

    /**
     * The whole body runs through runOnUiThread, so toasts and view-model calls happen on the main
     * thread whichever thread reports the upload.
     */
    override fun uploadOssSuccess(callback: Int, msg: String, path: String) {
        _mActivity.runOnUiThread{
            if (AppOssUploadUtil.UPLOAD_FAILED == callback) {
                XToast.showCustomToast(_mActivity, msg)
            }else if (AppOssUploadUtil.UPLOAD_SUCCESS == callback){
                // A successful upload stores the returned path as the face or back URL, by the
                // compressed file whose path it ends like. It then asks for OCR of that side with
                // the side tag "face" or "back".
                if (originalPath101.endsWith(path)) {
                    certificateFaceUrl=path
                    // The OCR request carries the constant 1, the stored driverId (0 if absent),
                    // the side tag and the uploaded path.
                    mViewModel.getDrivingLicenceOcr(RequestIdCardInfo(1,SpUtil.getInt("driverId", 0),"face",path))
                }else if (originalPath102.endsWith(path)){
                    certificateBackUrl=path
                    mViewModel.getDrivingLicenceOcr(RequestIdCardInfo(1,SpUtil.getInt("driverId", 0),"back",path))

                }
            }else if (AppOssUploadUtil.UPLOAD_TIME_OUT == callback) {
                // Trace: on the first timeout isAgain goes from false to true with no toast. On
                // the second, msg is shown and isAgain resets to false, so a third timeout is
                // silent again.
                if (isAgain){
                    XToast.showCustomToast(_mActivity, msg)
                    isAgain=false
                }else{
                    isAgain=true
                }
            }else {
                // Any callback code not matched above shows a generic "image upload failed" toast.
                XToast.showCustomToast(_mActivity, "上传图片失败")
                //上传oss失败处理
            }
        }
    }

    override fun uploadOssRecoderSuccess(callback: Int, msg: String, path: String) {
    }
}
