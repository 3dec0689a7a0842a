/*
 * Runs the settings screen: it fills in the title, cache size, current version and the
 * account-closing row, then wires throttled click streams to navigation, cache clearing, logout
 * and update prompts. The version lookup starts in initView, and its result arrives in
 * appVersionSuccess or appVersionError. A usable result is kept in appVersionInfo, which a tap on
 * the version row hands to updateAppDialog. A captured photo passes through onActivityResult,
 * compression in imgCompressSuccess, getThirdParty(1001) and an IO-thread upload, whose outcome
 * reaches uploadOssSuccess and is stored in path. Each observer resets its LiveData to null after
 * handling it, so the same event is not handled again.
 */
package com.obnevio.general_framework.ui.fragment.user

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding

import com.gyf.immersionbar.ImmersionBar
import com.huantansheng.easyphotos.EasyPhotos
import com.jakewharton.rxbinding3.view.clicks
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quasavik.kplibrary.KPSDK
import com.quasavik.kplibrary.R
import com.obnevio.general_framework.App
import com.obnevio.general_framework.base.BaseImgFragment
import com.obnevio.general_framework.bean.VersionBean
import com.obnevio.general_framework.interfaces.GetPassengerBoardinghealthCallBack
import com.obnevio.general_framework.ui.dialog.PassengerhealthDialog
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.login.VerificationPhoneFragment
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import com.obnevio.general_framework.util.AppVersionUtil
import com.obnevio.general_framework.util.DataCleanManagerUtils
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.util.setRightDrawable
import com.obnevio.general_framework.viewmodel.UserViewModel
import com.obnevio.general_framework.widget.LHOrderLayout
import com.xzy.ui.xtoast.XToast

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import listener.OnBtnClickListener
import listener.OnInitUiListener

import model.UiConfig
import model.UpdateConfig

import update.UpdateAppUtils

/**
 * Server results reach this fragment through the view model's LiveData fields; image compression
 * and upload results come back through the overridden callbacks near the end.
 */
class SettingFragment : BaseImgFragment<UserViewModel, ViewDataBinding>(){
    /**
     * Set only when a version response has a non-empty download file name; while it is null,
     * tapping the version row does nothing.
     */
    var appVersionInfo: VersionBean? = null
    /**
     * Rebuilt on every logout tap that passes the token check.
     */
    private var builder: AlertDialog.Builder? = null
    /**
     * Kept as a field so imgCompressSuccess can show the compressed image in the dialog that asked
     * for it.
     */
    private var mPassengerhealthDialog: PassengerhealthDialog? = null
    /**
     * Flips on each upload timeout, so the timeout toast appears only on every second one.
     */
    private var isAgain = false

    override fun getLayoutResId(): Int =
        com.obnevio.driver.R.layout.fragment_setting

    /**
     * Dark status-bar text and navigation icons keep them readable on the light bars;
     * fitsSystemWindows keeps the layout below the status bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(com.obnevio.driver.R.color.bg_layout)
            .barColor(R.color.white)
            .navigationBarDarkIcon(true,0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_common_title)?.text = "设置"
        // The same TextView also works as the clear-cache button, so it starts out showing the
        // size that can be cleared.
        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_sf_wipe_cache1)?.text = DataCleanManagerUtils.getTotalCacheSize(_mActivity)
        // The font tags give the label and the version number different colours, and Html.fromHtml
        // turns them into styled text.
        val text = "<font color='#333333'>当前版本  </font>" +
                "<font color='#888888'>${AppVersionUtil.getAppVersionName(App.CONTEXT)} </font>"
        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_sf_current_version)?.text = Html.fromHtml(text)
        // Asynchronous; the views below are updated later by the appVersionSuccess or
        // appVersionError observers.
        mViewModel.getAppVersion()
        // The account-closing entry shows only when the logOutFlag preference is true; if the key
        // is missing, the default false hides it.
        if (SpUtil.getBoolean("logOutFlag", false)) {
            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_close_user_agreement).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_close_user_agreement).visibility = View.GONE
        }
    }

    override fun initData() {
        // throttleFirst passes only the first click in each one-second window, so a double tap
        // cannot push two fragments or run an action twice.
        requireView().findViewById<LinearLayout>(com.obnevio.driver.R.id.ll_common_back).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { pop() }

        // The service and privacy rows open the same fragment; the argument string alone decides
        // which text it loads.
        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_sf_agreement).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                start(CustomerServiceFragment.newInstance("service"))
            }

        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_ys_agreement).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                start(CustomerServiceFragment.newInstance("privacytext"))
            }

        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_password_agreement).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                start(VerificationPhoneFragment.newInstance(false,1))
            }

        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_close_user_agreement).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                start(ColseUserFragment())
            }

        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_sf_wipe_cache1).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // The label changes only when clearing reports success; on false, the old size and
                // arrow stay as they were.
                if (DataCleanManagerUtils.clearAllCache(_mActivity)) {
                    // Removing the drawables drops the arrow, since there is nothing left to
                    // clear.
                    requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_sf_wipe_cache1)
                        .setCompoundDrawables(null, null, null, null)
                    requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_sf_wipe_cache1)?.text = "缓存已清空"
                }
            }

        requireView().findViewById<ConstraintLayout>(com.obnevio.driver.R.id.cl_sf_version).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // appVersionInfo stays null until a version response with a download file arrives,
                // so early taps are ignored.
                appVersionInfo?.let {
                    updateAppDialog(it)
                }
            }

        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_sf_login_out).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                val token = SpUtil.getString("token", "")
                // The logout confirmation is offered only when a non-empty token is stored;
                // otherwise the tap does nothing.
                if (token != null && token != "") {
                    builder = AlertDialog.Builder(_mActivity)
                        .setTitle("提示")
                        .setMessage("确定退出登录？")
                        .setPositiveButton("确定退出") { _, _ ->
                            mViewModel.loginOut()
                            // The alipay_id key is cleared as soon as the user confirms, before
                            // the logout response arrives, so it is cleared whatever the server
                            // answers.
                            SpUtil.saveValue("alipay_id", "")
                        }
                        .setNegativeButton("取消") { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        }
                    // The dialog is shown before its window is resized. The width is 95% of the
                    // display, so a 1080 px wide display gives (1080 * 0.95).toInt() = 1026 px,
                    // centred.
                    val dialog: AlertDialog? = builder?.create()
                    dialog?.show()
                    val dialogWindow: Window? = dialog?.window
                    val m: WindowManager = _mActivity.windowManager
                    val d: Display = m.defaultDisplay
                    val p: WindowManager.LayoutParams = dialogWindow!!.attributes
                    p.width = (d.width * 0.95).toInt()
                    p.gravity = Gravity.CENTER
                    dialogWindow.attributes = p
                }
            }
        // Each tap on the card toggles the expanded state of the layout inside it.
        requireView().findViewById<CardView>(com.obnevio.driver.R.id.lhorder_ly).clicks().throttleFirst(1, TimeUnit.SECONDS)
        .subscribe {
            requireView().findViewById<LHOrderLayout>(com.obnevio.driver.R.id.setting_lhorder_ly).toggleExpand()
        }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            // On logout success, the stored session is removed and the main fragment's float
            // window is hidden if that fragment is on the stack. Listeners are told through the
            // updateUserInfo event, KPSDK is torn down, and login opens for a result with request
            // code 1001.
            loginOutSuccess.safeObserve(this@SettingFragment){
                it?.let {
                    SpUtil.remove("token")
                    SpUtil.remove("userName")
                    findFragment(MainFragment::class.java)?.floatWindow?.hideFloatWindow()
                    LiveEventBus.get<Any>("updateUserInfo").post("1")
                    KPSDK.destroyKp()
                    findFragment(MainFragment::class.java)?.onDestroy()
                    startForResult(
                        LoginFragment.newInstance(false),
                        1001
                    )
                    // Clearing the value keeps a later re-observe from running the whole logout
                    // sequence again.
                    loginOutSuccess.value = null
                }
            }

            loginOutError.safeObserve(this@SettingFragment){
                it?.let {
                    // Error code 110004 goes to setLogin, but only when no LoginFragment is
                    // already on the stack, so a second login screen is never stacked; any other
                    // code just shows a toast.
                    if (it.errorCode == 110004) {
                        if (findFragment(LoginFragment::class.java) == null)
                            setLogin(it.errorMsg, _mActivity, this@SettingFragment)
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    loginOutError.value = null
                }
            }
            // Any version error disables the version row and shows it as already up to date before
            // the error itself is handled.
            appVersionError.observe(this@SettingFragment) {
                it?.run {
                    requireView().findViewById<ConstraintLayout>(com.obnevio.driver.R.id.cl_sf_version)?.isClickable =
                        false
                    requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_sf_update)?.text =
                        "已是最新版本"
                    requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_sf_update)
                        .setCompoundDrawables(null, null, null, null)
                    if (errorCode == 110004) {
                        if (findFragment(LoginFragment::class.java) == null)
                            setLogin(errorMsg, _mActivity, this@SettingFragment)
                    } else {
                        XToast.showCustomToast(_mActivity, errorMsg)
                    }
                    appVersionError.value = null
                }
            }

            appVersionSuccess.observe(this@SettingFragment) {
                it?.let {
                    // A null or empty file name is treated as no update, so the row becomes
                    // unclickable and loses its arrow.
                    if (it.appVersionInfo?.appFilename == null || it.appVersionInfo?.appFilename == "") {
                        requireView().findViewById<ConstraintLayout>(com.obnevio.driver.R.id.cl_sf_version)?.isClickable =
                            false
                        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_sf_update)?.text =
                            "已是最新版本"
                        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_sf_update)
                            .setCompoundDrawables(null, null, null, null)
                    } else {
                        appVersionInfo = it
                        requireView().findViewById<ConstraintLayout>(com.obnevio.driver.R.id.cl_sf_version)?.isClickable =
                            true
                        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_sf_update)?.text =
                            "可更新至v${it.appVersionInfo?.versionName}"
                        // Both sizes are converted from dp to pixels before setRightDrawable
                        // places the arrow to the right of the update label.
                        val image1Margin = Tools.dp2px(_mActivity, 7f)
                        val imageWidth1 = Tools.dp2px(_mActivity, 12f)
                        setRightDrawable(
                            com.obnevio.driver.R.drawable.right_arrow_gray_icon2,
                            image1Margin,
                            imageWidth1,
                            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_sf_update),
                            _mActivity
                        )
                    }
                    mViewModel.appVersionSuccess.value = null
                }
            }
            mThirdPartySuccess.observe(this@SettingFragment){
                it?.let {
                    // The upload credentials are set on the shared upload utility first, so the
                    // upload below runs with this response's token.
                    AppOssUploadUtil.get()?.setSTSTokenBean(it.fileServiceConfig)
                    var filePath = ""
                    when (it.type) {
                        // For types 1003 and 1004, nothing happens beyond storing the credentials;
                        // every other type uploads the image compressed last.
                        1003, 1004 -> {}
                        else -> {
                            filePath = originalPath1001
                            AppOssUploadUtil.get()?.apply {
                                // The result of the upload comes back to this fragment through
                                // uploadOssSuccess, which moves to the UI thread itself.
                                callbackOss = this@SettingFragment
                                this.filePath = filePath
                                // upload off the main thread
                                Flowable.just("").observeOn(Schedulers.io())
                                    .subscribe{
                                        ossUploadImg(filePath)
                                    }
                            }
                        }
                    }
                    mThirdPartySuccess.value = null
                }
            }
            // Every error shows its message as a toast and is then cleared.
            mThirdPartyError.observe(this@SettingFragment){
                it?.let {
                    if (it.errorCode == 110004) {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    mThirdPartyError.value = null
                }
            }
        }
    }

    /**
     * Builds and shows the update prompt from a stored VersionBean, using the custom layout. The
     * download dialog always shows, with a toast while downloading.
     */
    private fun updateAppDialog(it: VersionBean) {
        UpdateAppUtils
            .getInstance()
            .apkUrl(it.appVersionInfo?.appFilename.toString())
            .updateTitle(it.appVersionInfo?.title.toString())
            .updateContent(it.appVersionInfo?.updateContent.toString())
            .updateConfig(
                UpdateConfig(
                    alwaysShowDownLoadDialog = true,
                    showDownloadingToast = true
                )
            )
            .uiConfig(
                UiConfig(
                    uiType = "CUSTOM",
                    customLayoutId = com.obnevio.driver.R.layout.view_update_dialog_custom
                )
            )
            .setOnInitUiListener(object : OnInitUiListener {
                // Fills the custom layout once it is inflated: the title with the version name,
                // and a scrollable content area holding the update notes.
                override fun onInitUpdateUi(view: View?, updateConfig: UpdateConfig, uiConfig: UiConfig) {
                    view?.findViewById<TextView>(com.obnevio.driver.R.id.tv_update_title)?.run {
                        text =
                            "最新版本V${it.appVersionInfo?.versionName}，更新内容:"
                    }
                    view?.findViewById<TextView>(com.obnevio.lib_base.R.id.tv_update_content)?.run {
                        movementMethod = ScrollingMovementMethod.getInstance()
                    }
                    view?.findViewById<TextView>(com.obnevio.lib_base.R.id.tv_update_content)?.run {
                        text = it.appVersionInfo?.updateContent.toString()
                    }
                    // The cancel button shows only when isForceUpgrade is exactly 0; any other
                    // value, null included, hides it, so the update cannot be dismissed.
                    if (it.appVersionInfo?.isForceUpgrade == 0) {
                        view?.findViewById<ImageView>(com.obnevio.lib_base.R.id.btn_update_cancel)?.run {
                            visibility = View.VISIBLE
                        }
                    } else {
                        view?.findViewById<ImageView>(com.obnevio.lib_base.R.id.btn_update_cancel)?.run {
                            visibility = View.GONE
                        }
                    }
                }
            })
            .setCancelBtnClickListener(object : OnBtnClickListener {
                override fun onClick(): Boolean {
                    return false
                }
            })
            .update()
    }


    /**
     * Builds the health dialog. Dismissing it also hides the keyboard, and its callbacks either
     * open the camera or submit a temperature together with the last uploaded image path.
     */
    private fun showPassengerBoardingVerificationDialog2() {
        mPassengerhealthDialog = PassengerhealthDialog(_mActivity)
        mPassengerhealthDialog!!.setOnDismissListener {
            mPassengerhealthDialog?.dismiss()
            Tools.hideInputMethod(_mActivity)
        }
        mPassengerhealthDialog!!.let {
            it.setPassengerBoardinghealthCallBack(
                object : GetPassengerBoardinghealthCallBack {
                    override fun setHealthError(error: String?) {

                    }

                    override fun setHealth(temperature: String?) {
                        // temperature must not be null here, since !! throws on null; path is
                        // still empty if no upload has succeeded yet.
                        mViewModel.getpassenger("oder",path,temperature!!)
                    }

                    override fun setCamera() {
                        // Request code 1002 with the app's file provider authority; the photo
                        // comes back through onActivityResult.
                        EasyPhotos.createCamera(this@SettingFragment)
                            .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                            .start(1002)
                    }
                }
            )
        }

    }
    /**
     * Every RESULT_OK result is handled here whatever its request code: the photo list is replaced
     * and compression starts under type 1001 with the driver_behavior tag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            resultPhotos.clear()
            resultPhotos = data!!.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS)
            getLubanMethod(1001, "driver_behavior")
        }
    }

    private var originalPath1001:String = ""
    /**
     * Records the compressed path before calling getThirdParty(1001), because the
     * mThirdPartySuccess observer reads originalPath1001 to choose what to upload.
     */
    override fun imgCompressSuccess(file: File?, type: Int) {
        mPassengerhealthDialog?.setImg(file!!)
        originalPath1001 = file?.absolutePath.toString()
        mViewModel.getThirdParty(1001)
    }
    var path:String = ""
    /**
     * The upload utility may call back on an IO thread, so every branch runs on the UI thread
     * before touching toasts or fields.
     */
    override fun uploadOssSuccess(callback: Int, msg: String, mpath: String) {
        _mActivity.runOnUiThread {
            if (AppOssUploadUtil.UPLOAD_FAILED == callback) {
                XToast.showCustomToast(_mActivity, msg)
            } else if (AppOssUploadUtil.UPLOAD_SUCCESS == callback) {
                // The stored path is what setHealth later sends to getpassenger.
                path = mpath
            }else if(AppOssUploadUtil.UPLOAD_TIME_OUT == callback){
                // only report a timeout on the second consecutive one
                if(isAgain) {
                    XToast.showCustomToast(_mActivity, msg)
                    isAgain = false
                }else{
                    // The first timeout is silent and the second shows the message, then the count
                    // resets; for example, timeout, timeout, timeout gives silent, toast, silent.
                    isAgain = true
                }
            } else {
                XToast.showCustomToast(_mActivity, "上传图片失败")
            }
        }
    }

    /**
     * Recording uploads need no handling on this screen.
     */
    override fun uploadOssRecoderSuccess(callback: Int, msg: String, path: String) {

    }

    /**
     * Multi-file upload results are ignored on this screen.
     */
    override fun uploadOssResult(callback: Int, msg: String, path: List<String>?) {

    }
    /**
     * Counts down 8000 ms in 1000 ms steps; the button shows whole seconds left plus one, so a
     * tick at 2500 ms gives 2500/1000 + 1 = 3S, and when the countdown ends the label switches to
     * its final text.
     */
    var timer: CountDownTimer? = null
    fun daoTimer(){
        timer = object : CountDownTimer(8000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<Button>(com.obnevio.driver.R.id.lhorder_time_btn).text = "无责取消${millisUntilFinished/1000+1}S"
            }

            override fun onFinish() {
                requireView().findViewById<Button>(com.obnevio.driver.R.id.lhorder_time_btn).text = "有责取消"
            }
        }
        timer?.start()
    }



    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any pending tick from calling requireView after the fragment is gone,
        // which would throw.
        timer?.cancel()
    }
}
