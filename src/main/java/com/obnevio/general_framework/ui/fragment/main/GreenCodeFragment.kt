/*
 * Lets a driver record a vaccination status and upload a picture of today's green code, then
 * submit it as a report. A photo picked in the TakePhotoDialog comes back through onActivityResult
 * and is kept only if its timestamp falls on today's date; getLubanMethod is then called with
 * 1001. When imgCompressSuccess receives a file, it requests upload settings with
 * getThirdParty(1001). The mThirdPartySuccess observer then uploads on an IO thread, and
 * uploadOssSuccess stores the returned path. The submit button sends that path as a type-3 report.
 * Its success may show tipsDialog, depending on isInoculate, before leaving the screen.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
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
import com.obnevio.general_framework.net.info.SaveDriverReportInfo
import com.obnevio.general_framework.ui.dialog.TakePhotoDialog
import com.obnevio.general_framework.ui.dialog.TipsDialog
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.GlideEngine
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.xzy.ui.xtoast.XToast

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class GreenCodeFragment : BaseImgFragment<MainViewModel, ViewDataBinding>() {
    /**
     * Stays empty until uploadOssSuccess receives UPLOAD_SUCCESS; while it is empty the submit
     * click only shows a toast.
     */
    var path = ""//1001 绿码
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance; this one parses
     * the full date-time strings in toDate.
     */
    private  val dateFormater = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        }
    }
    /**
     * Day-only formatter; isToday compares two dates by formatting both with it.
     */
    private  val dateFormater2 = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd")
        }
    }
    override fun getLayoutResId(): Int {
        return R.layout.fragment_greencode
    }

    /**
     * Applies the status and navigation bar colours and dark icons; fitsSystemWindows keeps
     * content below the status bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.bg_layout).barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f).statusBarDarkFont(true).fitsSystemWindows(true).init()
    }

    /**
     * The listener is attached before any button is checked, so the programmatic checks below also
     * set isInoculate and the hint text. The mapping is rbtn_vaccines1 to 2, rbtn_vaccines2 to 1
     * and rbtn_vaccines3 to 0.
     */
    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_common_title).text = "上传绿码"
        initTakePhotoDialog()
        requireView().findViewById<RadioGroup>(R.id.rg_vaccines).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbtn_vaccines1 -> {
                    requireView().findViewById<TextView>(R.id.message_tishi_tv).text = "提示：已完成1/3，2/3，1/2都属于接种中"
                    isInoculate = 2
                }
                R.id.rbtn_vaccines2 -> {
                    requireView().findViewById<TextView>(R.id.message_tishi_tv).text = "提示：已完成1/3，2/3，1/2都属于接种中"
                    isInoculate = 1
                }
                R.id.rbtn_vaccines3 -> {
                    requireView().findViewById<TextView>(R.id.message_tishi_tv).text = "请正确选择疫苗接种情况，否则会影响接单"
                    isInoculate = 0
                }
            }
        }
        // Stored values map back to the same buttons as the listener mapping. The default of -1,
        // or any other value, matches no case and leaves rbtn_vaccines1 checked, so isInoculate
        // becomes 2.
        val storedInoculate = SpUtil.getInt("isInoculate", -1)
        requireView().findViewById<AppCompatRadioButton>(R.id.rbtn_vaccines1).isChecked = true
        when (storedInoculate) {

            0 -> {
                requireView().findViewById<AppCompatRadioButton>(R.id.rbtn_vaccines3).isChecked =
                    true
            }
            1 -> {
                requireView().findViewById<AppCompatRadioButton>(R.id.rbtn_vaccines2).isChecked =
                    true
            }
            2 -> {
                requireView().findViewById<AppCompatRadioButton>(R.id.rbtn_vaccines1).isChecked =
                    true
            }
        }
    }


    /**
     * Each click stream is throttled to its first event per second, so a double tap cannot pop
     * twice, open the dialog twice or send two reports.
     */
    override fun initData() {
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks()
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                pop()
            }
        requireView().findViewById<ImageView>(R.id.green_img_add_imv).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (mTakePhotoDialog != null && !mTakePhotoDialog!!.isShowing) mTakePhotoDialog?.show()
        }
        requireView().findViewById<Button>(R.id.green_code_btn).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if ("" == path) {
                XToast.showToast(_mActivity, "未上传图片")
                return@subscribe
            }
            // The third argument 3 pairs with the "3" case in the mSaveDriverReportSuccess
            // observer; driverId falls back to 0 when it is not stored.
            mViewModel.saveDriverReport(SaveDriverReportInfo("", SpUtil.getInt("driverId", 0), 3, path))
        }
    }
    /**
     * Created on first use; it is shown only after a type-3 success while isInoculate is 0, and
     * its callback closes the fragment.
     */
    val tipsDialog by lazy{
        TipsDialog(requireContext(),"防疫期间为保证司乘安全，未接种疫苗不允许出车，请尽快接种疫苗"){
            pop()
        }
    }
    private var mTakePhotoDialog: TakePhotoDialog? = null
    /**
     * The dialog is built once and reused. Camera and album both use request code 1002, and the
     * album is limited to one photo.
     */
    private fun initTakePhotoDialog() {
        if (null == mTakePhotoDialog) {
            mTakePhotoDialog = TakePhotoDialog(_mActivity)
        }
        mTakePhotoDialog?.setOnclickListener {
            if (it.id == R.id.take_photo_tv) {
                mTakePhotoDialog?.dismiss()
                EasyPhotos.createCamera(this)
                    .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                    .start(1002)
            }
            if (it.id == R.id.picture_tv) {
                mTakePhotoDialog?.dismiss()
                EasyPhotos.createAlbum(this, false, GlideEngine.getInstance()).setCount(1)
                    .start(1002)
            }
            if (it.id == com.quasavik.kplibrary.R.id.cancle_tv) {
                mTakePhotoDialog?.dismiss()
            }
        }
    }

    var imgFile: File? = null
    /**
     * requestCode is not checked, so any RESULT_OK result is read as EasyPhotos output. Only the
     * first photo is used. Its time is passed on as seconds, and a photo not taken today is
     * rejected with a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            resultPhotos.clear();
            resultPhotos = data!!.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult");
            if (resultPhotos != null) {
                Log.d("resultPhotos","图片获取的时间=="+resultPhotos[0].time)
                Log.d("resultPhotos","图片获取的时间=="+timeStamp2Date(resultPhotos[0].time,"yyyy-MM-dd HH:mm:ss"))
              if(isToday(resultPhotos[0].time)){
                  getLubanMethod(1001,"driver_behavior");
              }else{
                  XToast.showToast(requireContext(),"请上传今日的绿码,若上传失败请重新截图或拍照上传")
              }
            }
        }

    }

    /**
     * Success and failure callbacks do not clear this flag, so a timeout counts as the second one
     * even when other results came in between.
     */
    private var isAgain = false
    /**
     * Upload callbacks may arrive off the main thread, so the UI work is posted to it; the view
     * check skips the work once the fragment's view is gone.
     */
    override fun uploadOssSuccess(callback: Int, msg: String, mpath: String) {
        _mActivity.runOnUiThread {
            if (view == null) return@runOnUiThread
            //需要在主线程中执行UI操作
            if (AppOssUploadUtil.UPLOAD_FAILED == callback) {
                XToast.showCustomToast(_mActivity, msg)
            } else if (AppOssUploadUtil.UPLOAD_SUCCESS == callback) {
                path = mpath
                if (imgFile != null) {
                    // The preview shows the locally compressed file rather than the uploaded copy,
                    // with a 5-pixel corner radius.
                    Glide.with(context!!).load(imgFile).apply(RequestOptions.bitmapTransform(RoundedCorners(5))).into(requireView().findViewById(R.id.green_img_add_imv))
                }
            } else if (AppOssUploadUtil.UPLOAD_TIME_OUT == callback) {
                // 第一次超时只记录，连续第二次超时才提示
                if (isAgain) {
                    XToast.showCustomToast(_mActivity, msg)
                    isAgain = false
                } else {
                    isAgain = true
                }
            } else {
                XToast.showCustomToast(_mActivity, "上传图片失败")
            }
        }
    }

    /**
     * Null until a radio button is checked; initView always checks one, so it is set after
     * initView.
     */
    var isInoculate: Int? = null

    override fun uploadOssRecoderSuccess(callback: Int, msg: String, path: String) {

    }
    /**
     * The seconds value is turned into a date-time string and parsed back. Both dates are then
     * reduced to yyyy-MM-dd in the default time zone. Any two moments on the same calendar day
     * give equal strings; a parse failure returns false.
     */
    fun isToday(time: Long): Boolean { //是当前日期
        val t= timeStamp2Date(time,"yyyy-MM-dd HH:mm:ss");
        val t1 = toDate(t)

        val today = Date()
        if (t1!=null) {
            val nowDate = dateFormater2.get()!!.format(today)
            val timeDate = dateFormater2.get()!!.format(t1)
            if (nowDate == timeDate) {
                return true
            }
        }
        return false
    }
    // time 为秒级时间戳，补 "000" 转为毫秒
    fun timeStamp2Date(
        time: Long,
        format: String?,
    ): String {
        // Shadows the parameter so a null or empty format can be replaced by the full date-time
        // pattern.
        var format = format
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss"
        }
        val sdf = SimpleDateFormat(format)
        // Appending "000" multiplies by 1000, so 12 becomes "12000" and Date gets 12000 ms. If the
        // result is outside the Long range, toLong throws NumberFormatException.
        val timetamp = time.toString() + "000"
        return sdf.format(Date(timetamp.toLong()))
    }
    fun toDate(sdate: String?): Date? {
        // Returns null instead of throwing when the string does not match yyyy-MM-dd HH:mm:ss.
        return try {
            dateFormater.get()?.parse(sdate)
        } catch (e: ParseException) {
            null
        }
    }

    override fun uploadOssResult(callback: Int, msg: String, path: List<String>?) {
    }

    /**
     * After each event is handled, its LiveData value is reset to null; the null checks then skip
     * that reset. This keeps an event from being handled again when the observer is attached anew.
     */
    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            mThirdPartySuccess.observe(this@GreenCodeFragment) {
                if (it != null) {
                    // The token config is applied for every type, including 1003 and 1004, which
                    // upload nothing here.
                    AppOssUploadUtil.get().setSTSTokenBean(it.fileServiceConfig)
                    var filePath = ""
                    when (it.type) {
                        1003, 1004 -> {
                        }
                        else -> {
                            filePath = originalPath1001
                            with(AppOssUploadUtil.get()) {
                                setCallbackOss(this@GreenCodeFragment)
                                setFilePath(filePath)
                                // The one-item Flowable exists only to move ossUploadImg onto an
                                // IO thread; its result comes back through uploadOssSuccess.
                                Flowable.just("").observeOn(Schedulers.io()).subscribe {
                                    ossUploadImg(filePath)
                                }
                            }
                        }
                    }
                    mViewModel.mThirdPartySuccess.value = null
                }
            }
            mThirdPartyError.observe(this@GreenCodeFragment) {
                if (it != null) {
                    // Both branches show the same server message.
                    if (110004 == it.errorCode) {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    mViewModel.mThirdPartyError.value = null
                }
            }
            mSaveDriverReportSuccess.observe(this@GreenCodeFragment) {
                if (it != null) {
                    when(it){
                        "1"->{
                            XToast.showCustomToast(_mActivity, "防疫承诺书已签署")
                            pop()
                        }
                        "2"->{
                            XToast.showCustomToast(_mActivity, "口罩人脸照片上传成功")
                            pop()
                        }
                        "3"->{
                            XToast.showCustomToast(_mActivity, "今日绿码上传成功")
                            // Only a status of 0, which comes from rbtn_vaccines3, keeps the
                            // screen open with tipsDialog; a null status or any other value pops.
                            if (null != isInoculate && 0 == isInoculate) {
                                tipsDialog.show()
                            } else {
                                pop()
                            }
                        }
                        "4"->{
                            XToast.showCustomToast(_mActivity, "体温上传成功")
                            pop()
                        }
                    }

                    mViewModel.mSaveDriverReportSuccess.value = null
                }
            }
            mSaveDriverReportError.observe(this@GreenCodeFragment) {
                if (it != null) {
                    // Error 110004 goes to setLogin, but only when no LoginFragment is found in
                    // the stack, so a second login screen is not opened.
                    if (it.errorCode == 110004) {
                        val loginFragment =
                            this@GreenCodeFragment.findFragment<LoginFragment>(LoginFragment::class.java)
                        if (loginFragment == null)
                            setLogin(it.errorMsg, _mActivity, this@GreenCodeFragment)
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    mViewModel.mSaveDriverReportError.value = null
                }
            }

        }
    }

    /**
     * Set by imgCompressSuccess and read by the mThirdPartySuccess observer as the file to upload.
     */
    private var originalPath1001 = "";//图片绝对地址

    /**
     * Stores the file for the later preview and enables submit. It then requests upload settings
     * for type 1001, which the observer handles in its upload branch. A null file makes
     * originalPath1001 the string "null".
     */
    override fun imgCompressSuccess(file: File?, type: Int) {
        //压缩成功
        this.imgFile = file
        requireView().findViewById<Button>(R.id.green_code_btn).isEnabled = true
        originalPath1001 = file?.absolutePath.toString()//1001 绿码
        mViewModel.getThirdParty(1001)
    }

}
