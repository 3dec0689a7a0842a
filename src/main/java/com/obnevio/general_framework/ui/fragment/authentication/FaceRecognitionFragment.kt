/*
 * Runs a face liveness check and uploads the captured face for identity verification. Startup
 * fills the liveness action list, copies quality thresholds into the face SDK config and starts
 * SDK initialization; the submit button opens the liveness screen only after initialization has
 * reported success. The returned Base64 image is decoded and saved as a JPEG, and its path is kept
 * in filePath. A view-model request then supplies storage credentials, the file is uploaded off
 * the main thread, and the upload callback sends the uploaded path with the stored driverId for
 * face verification. LiveData observers show results, handle login errors and close the page.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.idl.face.platform.listener.IInitCallback
import com.baidu.idl.face.platform.utils.Base64Utils
import com.baidu.lib_face_platform.manager.QualityConfigManager
import com.baidu.lib_face_platform.utils.IntentUtils
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.base.BaseImgFragment
import com.obnevio.general_framework.net.info.RequestFaceVerifyInfo
import com.obnevio.general_framework.ui.fragment.authentication.activity.FaceLivenessExpActivity
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.xzy.ui.xtoast.XToast
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class FaceRecognitionFragment : BaseImgFragment<AuthenticationViewModel, ViewDataBinding>() {

    /**
     * Path of the last saved face image; saveBitmap writes it and the upload observer reads it
     * later, so a new capture replaces the file that will be uploaded.
     */
    private var filePath = ""

    /**
     * Calls the base setup first, then applies this page's status and navigation bar colors, dark
     * icons and system-window fitting.
     */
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

    val TAG = FaceRecognitionFragment::class.java.simpleName

    override fun getLayoutResId(): Int = R.layout.fragment_face_recognition

    /**
     * The liveness list must be filled before initLicense, because setFaceConfig passes that list
     * to the SDK config.
     */
    override fun initView(savedInstanceState: Bundle?) {
        view?.findViewById<TextView>(R.id.tv_common_title)?.text = "人脸识别"
        addActionLive()
        initLicense()
    }

    /**
     * Actions handed to the SDK as livenessTypeList; with isLivenessRandom set, their order can
     * change during the check.
     */
    private val livenessList: MutableList<LivenessTypeEnum> = ArrayList()

    /**
     * 初始化活体检测
     */
    private fun addActionLive() {
        // Clearing first means a second initView call still leaves exactly three actions, since
        // the same action must not be added twice.
        livenessList.clear()
        livenessList.add(LivenessTypeEnum.Eye)
        livenessList.add(LivenessTypeEnum.Mouth)
        livenessList.add(LivenessTypeEnum.HeadRight)
    }

    /**
     * 检测授权
     */
    var mIsInitSuccess = false
    /**
     * Initialization is attempted only when setFaceConfig succeeds, and the result arrives later
     * through the callback, so mIsInitSuccess stays false until then.
     */
    private fun initLicense() {

        val isPropertyOk = setFaceConfig()

        if (isPropertyOk) {
            // 为了android和ios区分授权，appId=appname_face_android ,其中appname为申请sdk时的应用名
            // 应用上下文
            // 申请License取得的APPID
            // assets目录下License文件名
            FaceSDKManager.getInstance().initialize(
                _mActivity,
                "YOUR_FACE_LICENSE_ID",
                "idl-license-tonggang.face-android",
                object : IInitCallback {
                    // The callback's thread is not fixed here, so the flag update and toast are
                    // posted to the UI thread, where the click handler also reads the flag.
                    override fun initSuccess() {
                        _mActivity.runOnUiThread {
                            Log.e(TAG,"初始化成功")
                            mIsInitSuccess = true
                        }
                    }

                    override fun initFailure(errCode: Int, errMsg: String) {
                        _mActivity.runOnUiThread {
                            Log.e(TAG,"初始化失败 = $errCode $errMsg")
                            XToast.showCustomToast(_mActivity, "初始化失败")
                            mIsInitSuccess = false
                        }
                    }
                })
        } else {
            // A missing quality config means no SDK initialization and no success flag, so the
            // submit button keeps showing the waiting message.
            XToast.showCustomToast(_mActivity, "初始化失败 = json配置文件解析出错")
        }
    }

    /**
     * 设置配置文件（手动版）
     * 特殊配置在质量控制中去修改，eg:HeadPitch等
     */
    private fun setFaceConfig(): Boolean {
        // Reads quality thresholds from QualityConfigManager into the SDK's faceConfig and returns
        // true only when that manager and its config both exist.
        val config = FaceSDKManager.getInstance().faceConfig
        val qualityConfigManager = QualityConfigManager.getInstance()
        qualityConfigManager?.readQualityFile(_mActivity, 0)




        // Blur, illumination, occlusion and head-pose limits come from the quality config; the
        // remaining values are fixed. For example, timeDetectModule is 15 * 1000 = 15000 ms.
        qualityConfigManager?.config?.let {
            // 模糊度范围 (0-1) 推荐小于0.7
            config.blurnessValue = it.blur.toFloat()
            // 光照范围 (0-255) 推荐大于40
            config.brightnessValue = it.minIllum.toFloat()
            // 光照范围 (0-255)
            config.brightnessMaxValue = it.maxIllum.toFloat()
            // 左眼遮挡范围（0-1） 推荐小于0.5
            config.occlusionLeftEyeValue = it.leftEyeOcclusion.toFloat()
            // 右眼遮挡范围（0-1） 推荐小于0.5
            config.occlusionRightEyeValue = it.rightEyeOcclusion.toFloat()
            // 鼻子遮挡范围（0-1） 推荐小于0.7
            config.occlusionNoseValue = it.noseOcclusion.toFloat()
            // 嘴巴遮挡范围（0-1） 推荐小于0.7
            config.occlusionMouthValue = it.mouseOcclusion.toFloat()
            // 左脸颊遮挡范围（0-1） 推荐小于0.8
            config.occlusionLeftContourValue = it.leftContourOcclusion.toFloat()
            // 右脸颊遮挡范围（0-1） 推荐小于0.8
            config.occlusionRightContourValue = it.rightContourOcclusion.toFloat()
            // 下颚遮挡范围（0-1） 推荐小于0.6
            config.occlusionChinValue = it.chinOcclusion.toFloat()
            // 上下角度 推荐-20到+20
            config.headPitchValue = it.pitch
            // 左右角度 推荐-20到+20
            config.headYawValue = it.yaw
            // 左右旋转角度 推荐-20到+20
            config.headRollValue = it.roll
            // // 最小检测人脸（在图片人脸能够被检测到最小值）80-200， 越小越耗性能，推荐100-200  默认200
            config.minFaceSize = 200
            // 人脸检测阈值 推荐0.6
            config.notFaceValue = 0.6f
            // 闭眼阈值 推荐0.8
            config.eyeClosedValue = 0.7f
            // 图片缓存数量 默认为3
            config.cacheImageNum = 3
            // 设置活体动作，通过几个动作，设置几个，同一动作不可重复添加，可选动作：
            // LivenessTypeEnum.Eye, LivenessTypeEnum.Mouth, LivenessTypeEnum.HeadUp,
            // LivenessTypeEnum.HeadDown, LivenessTypeEnum.HeadLeft, LivenessTypeEnum.HeadRight
            config.livenessTypeList = livenessList
            // 设置动作活体是否随机
            config.isLivenessRandom = true
            // 设置开启提示音
            config.isSound = true

            // 原图缩放系数，用于界面显示。参数0-1.0f，效果：原始图片乘以该系数后，人脸和背景会缩小，如果检测不到脸，可以把这个参数调小
            // 范围0.3-1.0f
            config.scale = 1f
            // 抠图高
            config.cropHeight = 640
            // 抠图宽
            config.cropWidth = 480
            // 抠图人脸框与背景比例 1.0-2.0f 默认为1.5
            config.enlargeRatio = 1.5f
            // 加密类型，0：Base64加密，上传时image_sec传false；1：百度加密文件加密，上传时image_sec传true
            config.secType = 0

            // 检测超时，单位（毫秒）
            config.timeDetectModule = 15 * 1000

            // 人脸远近比率
            config.faceFarRatio = 0.4f
            // 人脸遮挡比率
            config.faceClosedRatio = 1f

            // The edited config is passed back explicitly so the SDK uses these values.
            FaceSDKManager.getInstance().setFaceConfig(config)

            return true
        }

        // Reached when the manager or its config is null, which leaves the SDK config unchanged.
        return false
    }

    override fun initData() {
        // throttleFirst passes the first tap and drops any further taps for one second, so a
        // double tap cannot pop twice.
        view?.findViewById<LinearLayout>(R.id.ll_common_back)?.let {
            it.clicks()
                ?.throttleFirst(1, TimeUnit.SECONDS)
                ?.subscribe {
                    pop()
                }
        }

        view?.findViewById<Button>(R.id.btn_frf_submit)?.let {
            it.clicks()
                ?.throttleFirst(1, TimeUnit.SECONDS)
                ?.subscribe {
                    // Until the init callback sets the flag, taps only show a waiting toast.
                    if (!mIsInitSuccess) {
                        XToast.showCustomToast(_mActivity, "初始化中，请稍候...")
                        return@subscribe
                    }

                    val intent = Intent(_mActivity, FaceLivenessExpActivity::class.java)
                    // The request code 1001 must match the check in onActivityResult, or the
                    // result is ignored.
                    startActivityForResult(intent, 1001)
                }
        }
    }

    /**
     * 销毁后，释放 - 可选
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the SDK with the view, and initView sets it up again if the view is recreated.
        FaceSDKManager.getInstance().release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //请求码和结果码，和之前传入匹配后，进行业务逻辑
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // The liveness screen passes the image as a Base64 string through the IntentUtils
            // singleton rather than through the result Intent.
            val base64 = IntentUtils.getInstance().bitmap
            val bitmap = base64ToBitmap(base64)!!
            // The view-model request starts only after the file is written, because the upload
            // observer reads filePath.
            if (saveBitmap(bitmap, System.currentTimeMillis().toString())) {
                mViewModel.getThirdParty(101)
            }
        }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            // Stores the returned storage credentials, registers this fragment for upload
            // callbacks and then uploads the saved file.
            mThirdPartySuccess.observe(viewLifecycleOwner, Observer {
                it?.also {
                    it.fileServiceConfig.let { bean ->
                        AppOssUploadUtil.get().STSTokenBean = bean
                    }
                    AppOssUploadUtil.get().apply {
                        setCallbackOss(this@FaceRecognitionFragment)
                        setFilePath(this@FaceRecognitionFragment.filePath)
                        // Flowable.just moves ossUploadImg onto an IO-scheduler thread, so the
                        // upload does not run on the main thread.
                        Flowable.just("")
                            .observeOn(Schedulers.io())
                            .subscribe { t: String ->
                                ossUploadImg(this@FaceRecognitionFragment.filePath)
                            }
                    }
                    // Resetting to null makes a re-attached observer skip the handled value, and
                    // the null emission caused by this reset is filtered out by it?.also.
                    mThirdPartySuccess.value = null
                }
            })
            mThirdPartyError.observe(viewLifecycleOwner, Observer {
                it?.also {
                    // For this error code, setLogin runs only when no LoginFragment is found, so
                    // the login page is not opened twice.
                    if (it.errorCode == 110004) {
                        findFragment(LoginFragment::class.java)
                            ?: it.errorMsg.setLogin(_mActivity, this@FaceRecognitionFragment)
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    mThirdPartyError.value = null
                }
            })
            // Verification succeeded, so the page closes after the toast.
            mFaceVerifySuccess.observe(viewLifecycleOwner, Observer {
                it?.also {
                    XToast.showDefaultToast(_mActivity, "身份信息补全成功")
                    pop()
                    mFaceVerifySuccess.value = null
                }
            })
            mFaceVerifyError.observe(viewLifecycleOwner, Observer {
                it?.also {
                    if (it.errorCode == 110004) {
                        findFragment(LoginFragment::class.java)
                            ?: it.errorMsg.setLogin(_mActivity, this@FaceRecognitionFragment)
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                        // Unlike the credential-request error, a verification error shows its
                        // message and also closes the page.
                        pop()
                    }
                    mFaceVerifyError.value = null
                }
            })
        }
    }


    //保存Bitmap到本地文件夹
    private fun saveBitmap(bitmap: Bitmap, filename: String): Boolean {
        // Builds the path as the app's external Pictures folder + "/face/" + filename + ".jpeg";
        // for filename "12345" the file is face/12345.jpeg.
        filePath = _mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path
            .toString() + "/face/" + filename + ".jpeg"
        try {
            val filePic = File(filePath)
            // The parent folder and file are created only on first use; FileOutputStream
            // overwrites an existing file.
            if (!filePic.exists()) {
                filePic.parentFile.mkdirs()
                filePic.createNewFile()
            }
            // use closes the stream even when compress throws; quality 100 gives the least JPEG
            // compression.
            FileOutputStream(filePic).use { fos ->
                //以JPEG格式把图片写入filePic，100为压缩质量
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            return true
        } catch (e: IOException) {
            XToast.showCustomToast(_mActivity, "保存图片失败")
            return false
        }
    }

    /**
     * Base64转Bitmap对象
     *
     * @param base64Data base64串
     * @return Bitmap对象
     */
    private fun base64ToBitmap(base64Data: String): Bitmap? {
        // Decodes the Base64 text to bytes, and BitmapFactory returns null when those bytes are
        // not a readable image.
        val bytes = Base64Utils.decode(base64Data, 2)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * Tracks upload timeouts: the first timeout only sets it, and the next one shows the message
     * and clears it, so a message appears on every second timeout.
     */
    private var isAgain = false

    override fun uploadOssResult(callback: Int, msg: String, path: List<String>?) {
    }

    /**
     * Upload callbacks may come from a background thread, so toasts and view-model calls are
     * posted to the UI thread.
     */
    override fun uploadOssSuccess(callback: Int, msg: String, path: String) {
        _mActivity.runOnUiThread(Runnable {
            when (callback) {
                AppOssUploadUtil.UPLOAD_FAILED -> {
                    XToast.showCustomToast(_mActivity, msg)
                }
                // Verification pairs the uploaded path with driverId from SpUtil, which defaults
                // to 0 when none is stored.
                AppOssUploadUtil.UPLOAD_SUCCESS -> {
                    mViewModel.saveFaceVerify(
                        RequestFaceVerifyInfo(
                            SpUtil.getInt("driverId", 0),
                            path
                        )
                    )
                }
                AppOssUploadUtil.UPLOAD_TIME_OUT -> {
                    if (isAgain) {
                        XToast.showCustomToast(_mActivity, msg)
                        isAgain = false
                    } else {
                        isAgain = true
                    }
                }
                else -> {
                    // Any callback code not listed above shows a generic upload-failed message.
                    XToast.showCustomToast(_mActivity, "上传图片失败")
                }
            }
        })
    }

    override fun uploadOssRecoderSuccess(
        callback: Int,
        msg: String,
        path: String
    ) {
    }
}
