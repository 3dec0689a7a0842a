/*
 * Runs the startup screen. It gates first use on a membership-code dialog, requests location,
 * audio and storage permissions, then asks LoginViewModel for the app version and routes on the
 * result. The permission path in setPermissions calls getAppVersion. The appVersionSuccess
 * observer then opens ClauseUpdateFragment, shows the dialog built by updateAppDialog, or calls
 * checkToken. The token result opens MainActivity or LoginActivity and finishes the host activity.
 * The observers in initData are tied to _mActivity and set their LiveData back to null after
 * handling, so a replayed value is ignored.
 */
package com.obnevio.general_framework.ui.fragment.login

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.App
import com.obnevio.general_framework.bean.VersionBean
import com.obnevio.general_framework.ui.activity.LoginActivity
import com.obnevio.general_framework.ui.activity.MainActivity
import com.obnevio.general_framework.ui.dialog.MembershipCodeDialog
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.checkedAndroid_Q
import com.obnevio.general_framework.viewmodel.LoginViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import com.xzy.ui.xtoast.XToast

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import listener.OnBtnClickListener
import listener.OnInitUiListener

import model.UiConfig
import model.UpdateConfig

import update.UpdateAppUtils

class SplashFragment : BaseFragment<LoginViewModel, ViewDataBinding>() {

    /**
     * Permission tips dialog, built once by showDialog and reused while it is non-null.
     */
    private var hasChildOrderDialog: Dialog? = null
    private var rxPermissions: RxPermissions? = null
    /**
     * Tallies used only by the requestEach path of setPermissions. setPermissions zeroes them
     * before every request, because initView and the skip button can each start a new request and
     * leftover counts would skew the result.
     */
    private val permissionList = ArrayList<Permission>()
    private var permissionCount = 0
    private var rationaleCount = 0
    /**
     * Counts denials for which shouldShowRequestPermissionRationale is false; despite its name it
     * is a counter, not the flag.
     */
    private var shouldShowRequestPermissionRationale = 0

    override fun getLayoutResId() = R.layout.activity_splash

    override fun initView(savedInstanceState: Bundle?) {
        // The key is written only after the user taps tv_mcd_know, so the dialog appears on every
        // launch until it is accepted. Cancelling finishes the host activity without saving the
        // key.
        if (!SpUtil.getBoolean("Member_Ship_Code",false)) {
            var dialog = MembershipCodeDialog(_mActivity)
            dialog.show()
            dialog.setOnclickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    if (v.id == R.id.tv_mcd_know){
                        dialog.dismiss()
                        SpUtil.saveValue("Member_Ship_Code",true)
                        // Starts the permission request that leads to the version check;
                        // showDialog prepares the permission tips dialog.
                        checkPermission()
                        showDialog()
                    }else if (v.id == R.id.tv_mcd_cancel){
                      _mActivity.finish()
                    }
                }

            })
        }else{
            checkPermission()
            showDialog()
        }

    }

    override fun initData() {
        // The skip text restarts the permission request. throttleFirst drops further taps within
        // one second of the first, so rapid taps do not start overlapping requests.
        requireView().findViewById<TextView>(R.id.tv_sa_skip).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                checkPermission()
            }
        mViewModel.apply {
            // A non-null token result is copied into SpUtil, then MainActivity is opened and the
            // host activity finished. The activity null check keeps startActivity from running
            // while the fragment is detached.
            checkTokenSuccess.observe(_mActivity, Observer {
                if (it != null) {
                    SpUtil.saveValue("cityId", it.cityId)
                    it.appId?.let { it1 -> SpUtil.saveValue("appId", it1) }
                    it.hxzAppId?.let { it1 -> SpUtil.saveValue("hxzappId", it1) }
                    SpUtil.saveValue("driverId", it.id)
                    SpUtil.saveValue("driverName", it.driverName)
                    SpUtil.saveValue("tenantId", it.tenantOrgId)
                    SpUtil.saveValue("tenantSubOrgId", it.tenantSubOrgId)
                    SpUtil.saveValue("vehicleId", it.vehicleId)
                    SpUtil.saveValue("driverPhone", it.driverPhone)
                    SpUtil.saveValue("driverName", it.driverName)
                    SpUtil.saveValue("reviewStatus", it.reviewStatus)
                    if (activity != null) {
                        val intent = Intent(activity, MainActivity::class.java)
                        startActivity(intent)
                    }
                    _mActivity.finish()
                    // Clearing the value makes any later redelivery of this LiveData hit the null
                    // check and do nothing.
                    checkTokenSuccess.value = null
                }
            })
            checkTokenError.observe(_mActivity, Observer {
                if (it != null) {
                    // Error code 110004 sends the user to LoginActivity. Any other code only shows
                    // its message and leaves the user on this screen.
                    when (it.errorCode) {
                        110004 -> {
                            if (activity != null) {
                                val intent = Intent(activity, LoginActivity::class.java)
                                startActivity(intent)
                            }
                            _mActivity.finish()
                        }
                        else -> {
                            XToast.showCustomToast(_mActivity, it.errorMsg)
                            checkTokenError.value = null
                        }
                    }
                }
            })
            appVersionError.observe(_mActivity, Observer {
                if (it != null) {
                    // A failed version check does not block startup; the token check runs as
                    // though no update were available.
                    mViewModel.checkToken()
                    appVersionError.value = null
                }
            })

            appVersionSuccess.observe(_mActivity, Observer {
                if (it != null) {
                    // A pending clause update takes priority over any app update: the clause
                    // screen opens, and neither the update dialog nor checkToken runs here.
                    if(it.queryNewClauseDto!=null){
                        start(ClauseUpdateFragment.newInstance(it.queryNewClauseDto,true))
                    }else{
                        // An update is offered only when a download file name is present; a null
                        // or empty name goes straight to checkToken.
                        if (it.appVersionInfo?.appFilename != null && it.appVersionInfo?.appFilename != "") {
                            if (it.appVersionInfo?.isForceUpgrade == 0) {
                                when {
                                    // remindMode 1 offers an optional update once per version
                                    // name. With nothing stored, the dialog shows and the name is
                                    // saved. If the stored name matches, checkToken runs with no
                                    // dialog. If it differs, the dialog shows again and the new
                                    // name is saved. For example, stored A with server A skips the
                                    // dialog, while stored A with server B shows it and stores B.
                                    it.appVersionInfo?.remindMode == 1 -> {
                                        when {
                                            TextUtils.isEmpty(SpUtil.getString("remindModeVersion","")) -> {
                                                SpUtil.saveValue("remindModeVersion",it.appVersionInfo?.versionName)
                                                updateAppDialog(it)
                                            }
                                            SpUtil.getString("remindModeVersion","") == it.appVersionInfo?.versionName -> {
                                                mViewModel.checkToken()
                                            }
                                            else -> {
                                                updateAppDialog(it)
                                                SpUtil.saveValue("remindModeVersion",it.appVersionInfo?.versionName)
                                            }
                                        }

                                    }
                                    // remindMode 2 shows the optional update on every launch; any
                                    // other mode skips the dialog and checks the token.
                                    it.appVersionInfo?.remindMode == 2 -> {
                                        updateAppDialog(it)
                                    }
                                    else -> {
                                        mViewModel.checkToken()
                                    }
                                }
                            } else{
                                // Any non-zero isForceUpgrade counts as forced, so the dialog is
                                // always shown.
                                updateAppDialog(it)
                            }
                        } else {
                            mViewModel.checkToken()
                        }
                    }
                    // Reset after every branch so the observer ignores this result if LiveData
                    // delivers it again.
                    appVersionSuccess.value = null
                }
            })
        }
    }

    companion object {
        fun newInstance() = SplashFragment()
    }

    /**
     * Configures UpdateAppUtils with the version's file URL, title and content, using the custom
     * dialog layout, and shows it through update(). force follows isForceUpgrade: 0 gives false
     * and any other value gives true. The same test hides the cancel button in onInitUpdateUi for
     * forced updates.
     */
    fun updateAppDialog(it: VersionBean) {
        UpdateAppUtils
            .getInstance()
            .apkUrl(it.appVersionInfo.appFilename.toString())
            .updateTitle(it.appVersionInfo.title.toString())
            .updateContent(it.appVersionInfo.updateContent.toString())
            .updateConfig(
                UpdateConfig(
                    alwaysShowDownLoadDialog = true,
                    force = if (it.appVersionInfo.isForceUpgrade == 0) {
                        false
                    } else {
                        true
                    },
                    showDownloadingToast = true
                )
            )
            .uiConfig(
                UiConfig(
                    uiType = "CUSTOM",
                    customLayoutId = R.layout.view_update_dialog_custom
                )
            )
            .setOnInitUiListener(object : OnInitUiListener {
                override fun onInitUpdateUi(view: View?, updateConfig: UpdateConfig, uiConfig: UiConfig) {
                    // The title reads as the latest version V plus the version name, followed by
                    // an update-contents label. The content view gets a scrolling movement method
                    // so long release notes can scroll inside the fixed layout.
                    view?.findViewById<TextView>(R.id.tv_update_title)?.text =
                        "最新版本V" + it.appVersionInfo.versionName + "，更新内容:"
                    view?.findViewById<TextView>(com.obnevio.lib_base.R.id.tv_update_content)?.movementMethod =
                        ScrollingMovementMethod.getInstance()
                    view?.findViewById<TextView>(com.obnevio.lib_base.R.id.tv_update_content)?.text =
                        it.appVersionInfo.updateContent.toString()

                    if (it.appVersionInfo.isForceUpgrade == 0) {
                        view?.findViewById<ImageView>(com.obnevio.lib_base.R.id.btn_update_cancel)?.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<ImageView>(com.obnevio.lib_base.R.id.btn_update_cancel)?.visibility = View.GONE
                    }
                }
            }).setCancelBtnClickListener(object : OnBtnClickListener {
                // Cancelling continues startup as if there were no update: the clause screen opens
                // when clauses are pending, otherwise the token check runs.
                override fun onClick(): Boolean {
                    if(it.queryNewClauseDto!=null){
                        start(ClauseUpdateFragment.newInstance(it.queryNewClauseDto,true))
                    }else{
                        mViewModel.checkToken()
                    }
                    return false
                }
            })
            .update()
    }

    /**
     * Builds the permission tips dialog only while hasChildOrderDialog is null. It has no title, a
     * transparent window background, and can be closed neither by back nor by touching outside, so
     * only its two buttons end it.
     */
    private fun showDialog() {
        if (hasChildOrderDialog == null) {
            val inflater = LayoutInflater.from(_mActivity)
            val v = inflater.inflate(R.layout.dialog_permission_tips, null)
            // 提示框
            val titleTV = v.findViewById<View>(R.id.permission_dialog_title) as TextView
            val msgTV = v.findViewById<View>(R.id.permission_dialog_message) as TextView

            val cancelTV = v.findViewById<View>(R.id.permission_cancel_btn) as TextView
            val sureTV = v.findViewById<View>(R.id.permission_sure_btn) as TextView
            // The message says the app needs location permission and asks the user to turn it on
            // in the app's permission settings.
            val msg ="使用应用需要定位权限，请到请到应用权限中打开"
            val title = "提示"
            titleTV.text = title
            msgTV.text = msg
            hasChildOrderDialog = Dialog(_mActivity)
            hasChildOrderDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            hasChildOrderDialog!!.window!!.setBackgroundDrawableResource(com.quasavik.kplibrary.R.drawable.transparent)
            hasChildOrderDialog!!.setCancelable(false)
            hasChildOrderDialog!!.setCanceledOnTouchOutside(false)
            hasChildOrderDialog!!.setContentView(v)
            // Cancel dismisses the dialog, opens LoginActivity and finishes the host activity.
            cancelTV.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    if (hasChildOrderDialog != null) {
                        hasChildOrderDialog!!.dismiss()

                    }
                    if (activity != null) {
                        val intent = Intent(activity, LoginActivity::class.java)
                        startActivity(intent)
                    }
                    _mActivity.finish()
                }
            // Confirm dismisses the dialog and opens this app's system settings page, where the
            // user can grant permissions by hand.
            sureTV.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    if (hasChildOrderDialog != null) {
                        hasChildOrderDialog!!.dismiss()
                    }
                    getAppDetailSettingIntent(App.CONTEXT)
                }


        }
    }
    /**
     * Builds an intent to this app's details page in system settings. API 9 and above use the
     * APPLICATION_DETAILS_SETTINGS action with a package URI. Older versions target the
     * InstalledAppDetails component and pass the package name as an extra.
     */
    private fun getAppDetailSettingIntent(context: Context) {
        val localIntent = Intent()
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if(Build.VERSION.SDK_INT >= 9){
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.data = Uri.fromParts("package", _mActivity.packageName, null)
        } else if(Build.VERSION.SDK_INT <= 8){
            localIntent.action = Intent.ACTION_VIEW
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
            localIntent.putExtra("com.android.settings.ApplicationPkgName", _mActivity.packageName)
        }
        startActivity(localIntent)
    }


    /**
     * Dismisses and forgets the tips dialog, so the next showDialog call builds a fresh one.
     */
    private fun hideDialog(){
        if (hasChildOrderDialog != null) {
            hasChildOrderDialog!!.dismiss()
            hasChildOrderDialog = null
        }
    }

    /**
     * Picks the permission set. When checkedAndroid_Q() is true, background location replaces
     * coarse location. Fine location, audio, and storage read and write are requested either way.
     * The same check also picks the request path in setPermissions.
     */
    private fun checkPermission() {
        if (checkedAndroid_Q()) {
            setPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE

                )
            )
        } else {
            setPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE

                )
            )
        }
    }

    /**
     * Requests the given permissions and, depending on the answers, calls getAppVersion to
     * continue startup. Each call creates a new RxPermissions and clears the tallies first.
     */
    private fun setPermissions(it: Array<String>) {
        rxPermissions = RxPermissions(this)
        permissionList.clear()
        permissionCount = 0
        rationaleCount = 0
        shouldShowRequestPermissionRationale = 0
        if (checkedAndroid_Q()) {
            // requestEachCombined emits one Permission for the whole set, with granted true only
            // when every permission was granted. Every outcome of this branch calls getAppVersion.
            rxPermissions
                ?.requestEachCombined(*it)
                ?.subscribe(object : Consumer<Permission?> {
                    override fun accept(t: Permission?) {
                        if (t!=null && t.granted) {
                            mViewModel.getAppVersion()
                        } else {
                            val permissionAccessCoarseLocationApproved = ActivityCompat.checkSelfPermission(
                                _mActivity,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ) ==
                                    PackageManager.PERMISSION_GRANTED

                            val permissionBack =
                                ActivityCompat.checkSelfPermission(
                                    _mActivity,
                                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                ) ==
                                        PackageManager.PERMISSION_GRANTED

                            if (permissionAccessCoarseLocationApproved || permissionBack) {
                                mViewModel.getAppVersion()
                            } else {
                                mViewModel.getAppVersion()
                            }

                        }
                    }
                })
        } else {
            // requestEach emits one Permission per requested name, so the tallies fill one at a
            // time. The decision waits until permissionList holds as many results as were
            // requested.
            rxPermissions
                ?.requestEach(*it)
                ?.subscribe(object :
                    Consumer<Permission> {
                    override fun accept(permission: Permission) {
                        permissionList.add(permission)
                        // Each result goes into exactly one bucket: granted, denied with no
                        // rationale to show, or denied with a rationale.
                        if (permission.granted) {
                            permissionCount++
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            shouldShowRequestPermissionRationale++
                        } else {
                            rationaleCount++
                        }
                        if (permissionList.size == it.size) {
                            // Startup continues when all are granted or at least one denial has no
                            // rationale; otherwise it needs more than one rationale denial. With
                            // five permissions, four granted and one rationale denial gives
                            // rationaleCount 1, so getAppVersion is not called. Three granted and
                            // two rationale denials gives 2, and the version check runs.
                            if (permissionCount == it.size) {
                                mViewModel.getAppVersion()
                            } else {
                                if (shouldShowRequestPermissionRationale >= 1) {
                                    mViewModel.getAppVersion()
                                } else {
                                    if (rationaleCount > 1) {
                                        mViewModel.getAppVersion()

                                    }
                                }
                            }
                        }
                    }
                })
        }

    }


}
