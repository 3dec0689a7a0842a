/*
 * Shows a WebView page chosen by the "openType" string that newInstance puts into the fragment
 * arguments. initView maps that string to a title, an optional title-bar menu and a URL, which is
 * usually the fixed H5 host with the stored token and a hash route. initData then sets up the
 * WebView, loads that URL and attaches the alert, file-chooser and URL clients plus two JavaScript
 * bridges. A page's file-chooser request waits in uploadMessageAboveL until onActivityResult hands
 * the picked image URIs back. initData loads whatever URL initView left, so initView has to run
 * first.
 */
package com.obnevio.general_framework.ui.fragment.user

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

import com.baidu.idl.face.platform.utils.Base64Utils
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.dialog.FleetPopup
import com.obnevio.general_framework.ui.fragment.authentication.NotCertifiedFragment
import com.obnevio.general_framework.ui.fragment.flowingwater.RevenueRecordsFragment
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import com.obnevio.general_framework.util.AppVersionUtil
import com.obnevio.general_framework.util.SavePictureUtils
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.viewmodel.UserViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import io.reactivex.functions.Consumer

import java.io.IOException
import java.util.concurrent.TimeUnit


import me.yokeyword.fragmentation.SupportActivity

/**
 * 客服通用页面
 *服务协议:service 隐私协议:privacytext 帮助中心:help 领取现金:getcash
 * 邀请司机:invite 提现规则:withdrawalrules 今日本月入账：dmearn 活动任务说明:eventdes
 *
 */
class CustomerServiceFragment :
    BaseFragment<UserViewModel, ViewDataBinding>() {
    /**
     * Applies the page's status-bar colour and a white bar colour, with dark icons and dark
     * status-bar text so they stay readable on the light background.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true) //通过修改状态栏字体颜色来修改状态栏前景为黑色
            .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
            .init()
    }
    companion object {
        /**
         * Builds the fragment with only openType in its arguments; initView reads it back, and a
         * missing key becomes "", which matches no branch.
         */
        fun newInstance(openType: String): CustomerServiceFragment {
            val fragment = CustomerServiceFragment()
            val bundle = Bundle()
            bundle.putString("openType", openType)
            fragment.arguments = bundle
            return fragment
        }
        /**
         * Also stores a customer-service link; only the "customer_service" branch reads it, and an
         * empty value there falls back to the link saved in SpUtil.
         */
        fun newInstance(openType: String,wisdomToothCustomerServiceLink:String): CustomerServiceFragment {
            val fragment = CustomerServiceFragment()
            val bundle = Bundle()
            bundle.putString("openType", openType)
            bundle.putString("wisdomToothCustomerServiceLink", wisdomToothCustomerServiceLink)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_customer_service
    }

    /**
     * Besides choosing the page in initView, this value is checked again in onDestroy to restore
     * the floating window for "hhfordidi".
     */
    private var openType: String = ""
    /**
     * Left null when openType matches none of the branches in initView, and initData passes it to
     * loadUrl as it is.
     */
    private var URL: String? = null  // 默认加载的远程网络地址

    /**
     * Filled from the arguments in initView; stays "" when the fragment was built by the
     * one-argument newInstance.
     */
    private var wisdomToothCustomerServiceLink: String = ""

    /**
     * Reads the arguments, then walks an if/else chain on openType in which each branch sets the
     * title text, the URL and in some cases the right-hand icon or the title bar's visibility; the
     * first match wins, and an unknown type leaves the default title and a null URL.
     */
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            openType = it.getString("openType", "")
            wisdomToothCustomerServiceLink = it.getString("wisdomToothCustomerServiceLink", "")
        }
        if (openType == "help") {
            tv_common_title.text = "帮助中心"
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/help"

        }else if (openType == "service") {
            tv_common_title.text = "出行服务协议"
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/service"

        }else if (openType == "privacytext") {
            tv_common_title.text = "隐私协议 "
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/privacytext"

        }else if (openType == "getcash") {
            tv_common_title.text = "领取现金 "
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/getcash"

        }else if (openType == "invite") {
            tv_common_title.text = "邀请司机 "
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/invite"

        }else if (openType == "withdrawalrules") {
            tv_common_title.text = "提现规则 "
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/withdrawalrules"

        }else if (openType == "dmearn") {
            tv_common_title.text = "今日、本月入账 "
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/dmearn"

        }else if (openType == "eventdes") {
            tv_common_title.text = "活动任务说明"
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/eventdes"
        }else if (openType == "commitment") {
            tv_common_title.text = "防疫承诺书"
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/commitment"
        }else if (openType == "termsupdate") {
            tv_common_title.text = "条款更新"
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/termsupdate"
        }else if (openType == "privacy") {
            tv_common_title.text = "服务条款"
            URL ="https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                        "token",
                        ""
                    ) + "/#/privacy"
        }else if (openType == "user_share") {
            tv_common_title.text = "个人信息共享说明"
            URL ="https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                        "token",
                        ""
                    ) + "/#/informationSharing"
        }else if (openType == "hhfordidi") {
            tv_common_title.text = "安全中心"
            // While the safety page is open the main screen's floating window is hidden; onDestroy
            // shows it again for the same openType, so the two must stay paired.
            findFragment(MainFragment::class.java)?.let {
                it.floatWindow?.hideFloatWindow()
            }
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/hhfordidi"
        }
        else if (openType == "fleet") {
            tv_common_title.text = "我的车队"
            // Only the two fleet branches show the right-hand menu icon; the pages they open set
            // it back to GONE.
            iv_common_right.visibility=View.VISIBLE
            iv_common_right.setImageResource(R.drawable.common_title_right_gd)
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/myfleet"
            // throttleFirst passes the first tap and drops further taps for one second, so a
            // double tap cannot stack two popups; each accepted tap builds a new FleetPopup.
            iv_common_right.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    var popWindow = FleetPopup(context)
                    popWindow.setBackgroundColor(Color.TRANSPARENT)
                        .showPopupWindow(iv_common_right)
                    val drawable2: Drawable = resources.getDrawable(R.drawable.fleet_qrcode_img)
                    popWindow.qrTextView.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null)
                    popWindow.qrTextView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            popWindow.dismiss()
                            // Pushes another instance of this same fragment, which goes down the
                            // "fleet_qrcode" branch of initView.
                            start(newInstance("fleet_qrcode"))
                        }

                    })
                    val drawable3: Drawable = resources.getDrawable(R.drawable.fleet_mycd_img)
                    popWindow.outTextView.setCompoundDrawablesWithIntrinsicBounds(drawable3, null, null, null)
                    popWindow.outTextView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            popWindow.dismiss()
                            // Asks the view model about the fleet; startObserve handles
                            // mOutFleetSuccess and mOutFleetError, which dismiss the loading
                            // indicator and pop or toast.
                            mViewModel.getQueryFleetInfoUsingGET()
                        }
                    })

                }
        }else if (openType == "fleet_leader") {
            tv_common_title.text = "我的车队"
            iv_common_right.visibility=View.VISIBLE
            iv_common_right.setImageResource(R.drawable.common_title_right_gd)
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/fleetleader"
            // Same popup as the "fleet" branch, but both entries get new icons and labels and open
            // the "fleet_siguan" and "fleetawardp" pages instead.
            iv_common_right.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    var popWindow = FleetPopup(context)
                    popWindow.setBackgroundColor(Color.TRANSPARENT)
                        .showPopupWindow(iv_common_right)
                    val drawable2: Drawable = resources.getDrawable(R.drawable.fleet_sg_img)
                    popWindow.qrTextView.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null)
                    popWindow.qrTextView.text = "司管信息"
                    popWindow.qrTextView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            popWindow.dismiss()
                            start(newInstance("fleet_siguan"))
                        }

                    })
                    val drawable3: Drawable = resources.getDrawable(R.drawable.fleet_jl_img)
                    popWindow.outTextView.setCompoundDrawablesWithIntrinsicBounds(drawable3, null, null, null)
                    popWindow.outTextView.text = "车队奖励"
                    popWindow.outTextView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            popWindow.dismiss()
                            start(newInstance("fleetawardp"))
                        }
                    })

                }
        }
        else if (openType == "fleet_siguan") {
            tv_common_title.text = "司管信息"
            // The sub-pages reached from the fleet menu hide the right icon so no menu opens from
            // them.
            iv_common_right.visibility=View.GONE
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/fleetmanage"
        }else if (openType == "fleet_qrcode") {
            tv_common_title.text = "车队群信息"
            iv_common_right.visibility=View.GONE
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/fleetqrcode"
        }
        else if (openType == "fleetawardp") {
            tv_common_title.text = "车队奖励"
            iv_common_right.visibility=View.GONE
            URL =
                "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                    "token",
                    ""
                ) + "/#/fleetawardp"
        }
        else if (openType == "customer_service") {
            // An empty argument falls back to the link stored under the same SpUtil key, which may
            // itself be "".
            if(wisdomToothCustomerServiceLink.equals("") || wisdomToothCustomerServiceLink == null){
                wisdomToothCustomerServiceLink=SpUtil.getString("wisdomToothCustomerServiceLink", "")
            }
            tv_common_title.text = "在线客服"
            iv_common_right.visibility=View.GONE
            // Appends query parameters to the link, so the link is expected to already hold a "?";
            // e.g. link "L?a=1" and driverId 42 give "L?a=1&partnerid=42&uname=..."; with no
            // stored driverId the default 0 is sent.
            URL =  wisdomToothCustomerServiceLink + "&partnerid=" + SpUtil.getInt("driverId", 0) + "&uname=" + "900出行" + SpUtil.getString("driverName","") + "&remark=版本号:" + AppVersionUtil.getAppVersionName(requireContext())
        }
        else if (openType == "epidemic") {
            tv_common_title.text = "防疫监测"
            // This page and "zuche" hide the whole title bar, so the page itself has to offer the
            // way back.
            include_csf_title.visibility=View.GONE
            URL = "https://h5.app.example/?tenantTag=tonggang&token=" + SpUtil.getString(
                "token",
                ""
            ) + "/#/gvc"
        }
        else if (openType == "zuche") {
            tv_common_title.text = "白泽车服"
            include_csf_title.visibility=View.GONE
            // Uses the stored host unchanged, with no token or route appended.
            URL =SpUtil.getString("bzHost")
        }
        else if (openType == "class") {
            tv_common_title.text = "900课堂"
            include_csf_title.visibility=View.VISIBLE
            URL =SpUtil.getString("classroomHost");
        }
        Log.d("url", URL)
        // The title-bar back button leaves the fragment at once rather than stepping back through
        // the WebView history; taps are throttled to one per second.
        ll_common_back.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                pop()
            }

    }

    /**
     * Looks the WebView up in the inflated view, so it needs the view created; the settings turn
     * on JavaScript, DOM storage, zoom and overview fit before the page loads.
     */
    override fun initData() {
        val webView: WebView = requireView().findViewById<View>(R.id.webview)  as WebView
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // Every load goes to the network, so the pages never come from the WebView cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE // 表示不使用缓存 需要网络
        settings.domStorageEnabled = true
        settings.builtInZoomControls = true
        settings.setSupportZoom(true)
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.loadWithOverviewMode = true //根据webview 大小自适应
        settings.loadsImagesAutomatically = true //支持自动加载
        // Loads the URL built in initView; the clients and bridges below are set up in this same
        // call.
        webView.loadUrl(URL)
        webView.webViewClient = HelloWebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            // Replaces the page's alert() with a native dialog; returning true tells the WebView
            // the alert is handled here, and result.confirm() is what lets the page's script go
            // on.
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                val alertDialog: AlertDialog.Builder =
                    AlertDialog.Builder(_mActivity)
                alertDialog.setTitle("Alert") //可以修改成自己的内容
                alertDialog.setMessage(message)
                alertDialog.setPositiveButton(
                    android.R.string.ok,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            result.confirm()
                        }
                    })
                //不可取消，必须点确认按钮关闭弹窗
                alertDialog.setCancelable(false)
                alertDialog.create().show()
                return true
            }

            // Saves the page's callback and opens the image picker; returning true commits this
            // fragment to call the callback later, which onActivityResultAboveL does, with null
            // when nothing was picked.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri?>?>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                uploadMessageAboveL = filePathCallback
                openImageChooserActivity();
                return true
            }


        }

        // Exposes window.savePicture and window.handleGoBack to the page; these are the bridge
        // classes of the two named fragments, not the nested class declared below.
        webView.addJavascriptInterface(
            InviteFriendsFragment.WechatCallbackInterface(_mActivity),
            "savePicture"
        )
        webView.addJavascriptInterface(
            RevenueRecordsFragment.JavascriptCloseInterface(_mActivity),
            "handleGoBack"
        )

    }



    /**
     * Routes every link the page follows: tel: links go to the dialer and all others load inside
     * this WebView.
     */
    private inner class HelloWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            if(url.startsWith("tel:")) {
                val mobile = url.substring(url.lastIndexOf("/") + 1)
                val mIntent = Intent(Intent.ACTION_DIAL)
                val data: Uri = Uri.parse(mobile)
                mIntent.data = data
                //拨打电话需要 CALL_PHONE 权限，未授予时先申请
                if (ActivityCompat.checkSelfPermission(
                        _mActivity,
                        Manifest.permission.CALL_PHONE
                    )
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    startActivity(mIntent)
                } else {
                    // Asks for CALL_PHONE with request code 1; this call does not start the dialer
                    // itself.
                    ActivityCompat.requestPermissions(
                        _mActivity,
                        arrayOf(
                            Manifest.permission.CALL_PHONE
                        ),
                        1
                    )
                }
            }else{
                // Loads the link in the same WebView; returning true below stops the WebView from
                // loading it a second time on its own.
                view.loadUrl(url)
            }
            return true
        }
    }

    /**
     * Steps back one entry in the WebView history when there is one and does nothing on the first
     * page; the view is looked up again on each call.
     */
    fun onBackPressed() {
        if (requireView().findViewById<WebView>(R.id.webview).canGoBack()) {
            requireView().findViewById<WebView>(R.id.webview).goBack()
        }
    }

    /**
     * Always returns false, so the back key is never reported as consumed even after the WebView
     * went back.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed()
        }
        return false
    }

    /**
     * Both observers are tied to this fragment's lifecycle, and each one first dismisses the
     * loading indicator before acting on its value.
     */
    override fun startObserve() {
        super.startObserve()
        mViewModel.mOutFleetSuccess.observe(this,androidx.lifecycle.Observer {
            dismissLoading()
            it?.let {
                // Only the code "0" closes the page and shows a toast; any other value just ends
                // the loading state.
                if(it.equals("0")){
                    pop()
                    Toast.makeText(_mActivity,"退出成功",Toast.LENGTH_SHORT).show()
                }
            }
        })
        mViewModel.mOutFleetError.observe(this,androidx.lifecycle.Observer {
            dismissLoading()
            it?.let {
                Toast.makeText(_mActivity,it.errorMsg,Toast.LENGTH_SHORT).show()
            }
        })
    }

    //Web视图
    private var uploadMessage: ValueCallback<Uri?>? = null
    /**
     * Holds the page's file-chooser callback from onShowFileChooser until the picker returns, then
     * is cleared so each request gets exactly one answer.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri?>?>? = null
    /**
     * Request code that ties the picker's result in onActivityResult to the chooser opened by
     * openImageChooserActivity.
     */
    private val FILE_CHOOSER_RESULT_CODE = 10000

    private fun openImageChooserActivity() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.setType("image/*")
        startActivityForResult( Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE )
    }

    /**
     * Handles only the picker's request code and sends the result to whichever pending callback is
     * set, preferring the array callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no pending callback the result is dropped, e.g. when the picker returns after
            // the callback was already answered.
            if (null == uploadMessage && null == uploadMessageAboveL) return
            val result =
            if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent)
            } else if (uploadMessage != null) {
                uploadMessage?.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }

    /**
     * Builds the URI array for the page: null when cancelled or without data, one URI per clip
     * item for a multi-select, or the single data URI.
     */
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) return
        var results: Array<Uri?>? = null
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                // A multi-select arrives as ClipData; each item's URI fills one slot of the array.
                if (clipData != null) {
                    results = arrayOfNulls(clipData.itemCount)
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        results[i] = item.uri
                    }
                }
                // When the intent also carries a data string, this single URI replaces the clip
                // list built above.
                if (dataString != null) results = arrayOf(Uri.parse(dataString))
            }
        }
        // Answers the page (null means nothing picked) and clears the field, so a later chooser
        // request starts clean.
        uploadMessageAboveL?.onReceiveValue(results)
        uploadMessageAboveL = null
    }

    class WechatCallbackInterface(_mActivity: SupportActivity?) {
        /**
         * Every action below checks this activity for null first and does nothing when it is
         * absent.
         */
        var mActivity: SupportActivity? = _mActivity

        @JavascriptInterface
        fun onShareFriend(value: String) {
            Log.i("InviteFriendsFragment", "www---$value")
        }

        @JavascriptInterface
        fun onShareMoments(value: String) {
            Log.i("InviteFriendsFragment", "111---$value")
        }

        //面部重新认证
        @JavascriptInterface
        fun onDeAuthentication() {
            mActivity?.let {
                // Opens the face re-authentication screen on top of the current stack.
                it.start(NotCertifiedFragment())
            }
        }

        //回到首页去出车
        @JavascriptInterface
        fun OnGoingToDrive() {
            mActivity?.let {
                // Pops back to MainFragment; false keeps MainFragment itself on the stack.
                it.popTo(MainFragment::class.java,false)
            }
        }

        @JavascriptInterface
        fun onSavePicture(value: String) {
            Log.i("InviteFriendsFragment", "33333---$value")
            // Permission requests and the Rx subscription are started on the UI thread.
            mActivity?.runOnUiThread(object : Runnable {
                override fun run() {
                    value?.let {
                        // An empty string skips saving, so no permission is requested.
                        if (it != null && it != "") {
                            // requestEach emits one Permission result for the single storage
                            // permission, after the user answers or at once if it was already
                            // decided.
                            RxPermissions(mActivity as FragmentActivity)
                                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(object : Consumer<Permission> {
                                    override fun accept(permission: Permission) {
                                        if (permission.granted) {
                                            // Saves only when external storage is mounted;
                                            // otherwise the call ends with nothing saved and no
                                            // message.
                                            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                                                //是否有SD卡
                                                val thread = Thread(object : Runnable {
                                                    override fun run() {
                                                        try {
                                                            val bitmap: Bitmap? = base64ToBitmap(value)
                                                            // The file name is the current millisecond time
                                                            // followed by "share", so two saves in the same
                                                            // millisecond share a name.
                                                            SavePictureUtils.saveToDcim(
                                                                bitmap,
                                                                System.currentTimeMillis().toString() + "share",
                                                                mActivity
                                                            )
                                                            if (bitmap != null)
                                                                // Frees the bitmap's pixels once it has been saved,
                                                                // since it is not used again.
                                                                bitmap.recycle()
                                                        } catch (e: IOException) {
                                                            e.printStackTrace()
                                                        }
                                                    }
                                                })
                                                thread.start()
                                            }

                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            // The settings page is opened for this fixed package
                                            // name, not the one read from the running context.
                                            val uri = Uri.fromParts("package", "com.obnevio.driver", null)
                                            intent.data = uri
                                            mActivity?.startActivity(intent)
                                            XToast.showCustomToast(
                                                mActivity!!,
                                                "保存图片需要用户打开读写权限"
                                            )
                                        }
                                    }


                                })

                        }
                    }
                }

            });

        }

        /**
         * Decodes the Base64 text to bytes and then to a Bitmap; BitmapFactory returns null when
         * the bytes are not a decodable image.
         */
        fun base64ToBitmap(base64Data: String): Bitmap? {
            val bytes: ByteArray = Base64Utils.decode(base64Data, 2)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
    }

    /**
     * Shows the main screen's floating window again, undoing the hide done in initView for
     * "hhfordidi".
     */
    override fun onDestroy() {
        super.onDestroy()
        if (openType == "hhfordidi") {
            findFragment(MainFragment::class.java)?.let {
                it.floatWindow?.showFloatWindow()
            }
        }
    }

    // The views of this layout, looked up where kotlinx.android.synthetic used to bind them.
    private val ll_common_back: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_common_back)
    /**
     * These getters look the view up on every access, so they only work while the fragment's view
     * exists; requireView throws before creation and after destruction.
     */
    private val tv_common_title: android.widget.TextView get() = requireView().findViewById(R.id.tv_common_title)
    private val iv_common_right: android.widget.ImageView get() = requireView().findViewById(R.id.iv_common_right)
    private val include_csf_title: View get() = requireView().findViewById(R.id.include_csf_title)
    /**
     * Same lookup as the WebView that initData, onBackPressed and onKeyDown fetch by id.
     */
    private val webview: WebView get() = requireView().findViewById(R.id.webview)
}
