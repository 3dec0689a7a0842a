/*
 * Shows the driver-invite page in a WebView and bridges that page to native navigation, title
 * updates and picture saving. initView reads the arguments, sets the header and builds the page
 * URL from the stored token. initData must then configure the WebView, load that URL after a short
 * delay, and register the JavaScript objects. The page calls back through WechatCallbackInterface,
 * which reaches this fragment again through the activity's fragment stack. Native back handling
 * walks the WebView history before leaving the fragment.
 */
package com.obnevio.general_framework.ui.fragment.user

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

import com.baidu.idl.face.platform.utils.Base64Utils
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.authentication.NotCertifiedFragment
import com.obnevio.general_framework.ui.fragment.flowingwater.RevenueRecordsFragment
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import com.obnevio.general_framework.util.SavePictureUtils
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.viewmodel.UserViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import java.io.IOException
import java.util.concurrent.TimeUnit

import me.yokeyword.fragmentation.SupportActivity

/**
 * 邀请好友
 */
class InviteFriendsFragment : BaseFragment<UserViewModel, ViewDataBinding>() {

    /**
     * Page address built in initView; HelloWebViewClient also uses its host to decide which links
     * stay inside the WebView.
     */
    private var URL: String? = null
    /**
     * Opening mode passed through newInstance; it stays "" when no argument was given.
     */
    private var openType = ""

    /**
     * Gives white bars with dark status-bar text and dark navigation icons, and lets the layout
     * fit below the system bars.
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

    companion object {
        /**
         * Stores openType under the "openType" key, which initView reads back.
         */
        fun newInstance(openType: String): InviteFriendsFragment {
            val args = Bundle()
            args.putString("openType", openType)
            val fragment = InviteFriendsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_customer_service
    }

    /**
     * The back button is throttled to one click per second, so a double tap cannot both step back
     * in the page and pop the fragment.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val bundle = this.arguments
        if (bundle != null) {
            openType = bundle.getString("openType", "")
        }
        val mTitle: TextView = view!!.findViewById(R.id.tv_common_title)
        mTitle.text = "邀请好友成为司机 "
        // The saved token goes into the query string; if none is saved, the token part is empty.
        URL =
            "https://h5.rideapp.example/?tenantTag=demo&token=" + SpUtil.getString("token", "") + "/#/invite"

        val llBack: LinearLayout = view!!.findViewById(R.id.ll_common_back)
        llBack.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (view!!.findViewById<WebView>(R.id.webview).canGoBack()) {
                view!!.findViewById<WebView>(R.id.webview).goBack()
            } else {
                pop()
            }
        }
    }

    /**
     * Handler() without an argument uses the current thread's looper. The view?. call means
     * nothing is loaded if the fragment's view is gone when the 200 ms delay runs out.
     */
    override fun initData() {
        view!!.findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true  //支持js
        view!!.findViewById<WebView>(R.id.webview).settings.javaScriptCanOpenWindowsAutomatically =
            true // 支持通过JS打开新窗口
        view!!.findViewById<WebView>(R.id.webview).settings.cacheMode = WebSettings.LOAD_NO_CACHE // 关闭webview中缓存
        view!!.findViewById<WebView>(R.id.webview).settings.domStorageEnabled = true //开启DOM storage 功能

        view!!.findViewById<WebView>(R.id.webview).settings.builtInZoomControls = true
        view!!.findViewById<WebView>(R.id.webview).settings.setSupportZoom(true)
        view!!.findViewById<WebView>(R.id.webview).settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        view!!.findViewById<WebView>(R.id.webview).settings.loadWithOverviewMode = true
        view!!.findViewById<WebView>(R.id.webview).settings.loadsImagesAutomatically = true
        Handler().postDelayed(
            {
                view?.findViewById<WebView>(R.id.webview)?.loadUrl(URL)
            }, 200
        )

        // The clients and JavaScript objects are attached right after the delayed load is posted,
        // so they are in place before the page loads.
        view!!.findViewById<WebView>(R.id.webview).webViewClient = HelloWebViewClient()
        // Shows JavaScript alert() calls as a native dialog that cannot be cancelled. The page
        // stays blocked until OK confirms the JsResult, and returning true tells the WebView the
        // alert was handled here.
        view!!.findViewById<WebView>(R.id.webview).webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(
                    view: WebView,
                    url: String,
                    message: String,
                    result: JsResult
                ): Boolean {
                    val b = AlertDialog.Builder(_mActivity)
                    b.setTitle("Alert")
                    b.setMessage(message)
                    b.setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
                    b.setCancelable(false)
                    b.create().show()
                    return true
                }
        }
        // 通过addJavascriptInterface()将Java对象映射到JS对象
        //参数1：Java对象
        //参数2：Javascript对象名
        view!!.findViewById<WebView>(R.id.webview).addJavascriptInterface(WechatCallbackInterface(_mActivity), "shareFriends")
        // Each name gets its own WechatCallbackInterface instance. JavaScript can call any
        // @JavascriptInterface method through any of these five names, so
        // savePicture.onSavePicture(...) and shareFriends.onSavePicture(...) both work.
        view!!.findViewById<WebView>(R.id.webview).addJavascriptInterface(WechatCallbackInterface(_mActivity), "shareMoments")
        view!!.findViewById<WebView>(R.id.webview).addJavascriptInterface(WechatCallbackInterface(_mActivity), "savePicture")
        view!!.findViewById<WebView>(R.id.webview).addJavascriptInterface(WechatCallbackInterface(_mActivity), "deAuthentication")
        view!!.findViewById<WebView>(R.id.webview).addJavascriptInterface(WechatCallbackInterface(_mActivity), "goingToDrive")
        // These two names map to objects from RevenueRecordsFragment.JavascriptCloseInterface, not
        // to this file's interface.
        view!!.findViewById<WebView>(R.id.webview).addJavascriptInterface(RevenueRecordsFragment.JavascriptCloseInterface(_mActivity), "handleGoBack")
        view!!.findViewById<WebView>(R.id.webview).addJavascriptInterface(RevenueRecordsFragment.JavascriptCloseInterface(_mActivity), "setTitle")
    }

    /**
     * Keeps a link in this WebView only when it uses https and its host matches the URL host,
     * ignoring case. Every other link, including http on the same host, is handed to the system as
     * ACTION_VIEW. For example, "tel:123" or another domain opens an outside app. A missing
     * handler is only logged. It always returns true, so the WebView never follows a link by
     * itself.
     */
    private inner class HelloWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val target = Uri.parse(url)
            val pageHost = URL?.let { Uri.parse(it).host }
            if (target.scheme == "https" && pageHost != null && pageHost.equals(target.host, ignoreCase = true)) {
                view.loadUrl(url)
                return true
            }
            try {
                _mActivity.startActivity(Intent(Intent.ACTION_VIEW, target))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            return true
        }
    }

    /**
     * Called from JavaScript threads through WechatCallbackInterface, so the view is only touched
     * inside runOnUiThread.
     */
    fun setTitle(title: String) {
        Log.w("title", "title==$title")
        _mActivity.runOnUiThread {
            val textView = view!!.findViewById<TextView>(R.id.tv_common_title)
            if (textView != null) {
                textView.text = title
            }
        }
    }

    /**
     * Does nothing when the page has no history; leaving the fragment is left to the header back
     * button.
     */
    fun onBackPressed() {
        if (view!!.findViewById<WebView>(R.id.webview).canGoBack()) {
            view!!.findViewById<WebView>(R.id.webview).goBack()
        }
    }

    /**
     * Always returns false, even after stepping back, so the key is not reported as handled.
     */
    fun onKeyDown(keyCode:Int, event: KeyEvent):Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK)){
            onBackPressed()
        }
        return false
    }

    /**
     * Holds the activity so JavaScript calls can start or pop fragments; all navigation is skipped
     * when it is null.
     */
    class WechatCallbackInterface(activity: SupportActivity?) {
        var mActivity:SupportActivity? = activity

        @JavascriptInterface
        fun onShareFriend(value: String) {
            // Share callbacks only log the value the page passes.
            Log.i("InviteFriendsFragment", "www---$value")
        }

        @JavascriptInterface
        fun onShareMoments(value: String) {
            Log.i("InviteFriendsFragment", "111---$value")
        }

        // 解除过审
        @JavascriptInterface
        fun onDeAuthentication() {
            // Pushes a new NotCertifiedFragment onto the activity's stack.
            mActivity?.start(NotCertifiedFragment())
        }

        // 去接单
        @JavascriptInterface
        fun OnGoingToDrive() {
            // Pops back to MainFragment and keeps MainFragment itself.
            mActivity?.popTo(MainFragment::class.java, false)
        }

        // 设置标题
        @JavascriptInterface
        fun setTitle(title: String) {
            // Finds the InviteFriendsFragment on the activity's stack; when it is absent, the
            // title call is dropped.
            val inviteFriendsFragment =
                mActivity?.findFragment(InviteFriendsFragment::class.java)
            inviteFriendsFragment?.setTitle(title)
        }

        @JavascriptInterface
        fun onSavePicture(value: String) {
            Log.i("InviteFriendsFragment", "33333---$value")
            // Moves to the UI thread before asking for permission. An empty value is ignored.
            mActivity?.runOnUiThread {
                if (value != "" && value != null) {
                    // 在Android 6.0后,不仅要在manifest中申请权限,还要在代码中进行权限申请,否则换出现闪退或没反应,获取不到SDCard
                    RxPermissions(mActivity!! as FragmentActivity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe { permission: Permission ->
                            when {
                                permission.granted -> {
                                    // Saving happens only when external storage is mounted;
                                    // otherwise the grant is silently unused.
                                    val state = Environment.getExternalStorageState()
                                    if (state == Environment.MEDIA_MOUNTED) {
                                        // Decoding and writing run off the UI thread. The file
                                        // name is the current millis plus "share", e.g.
                                        // "12345share". The bitmap is recycled after saving, and
                                        // IOExceptions are only logged.
                                        Thread {
                                            try {
                                                val bitmap: Bitmap? = base64ToBitmap(value)
                                                SavePictureUtils.saveToDcim(bitmap,System.currentTimeMillis().toString()+"share",(mActivity as Context?))
                                                bitmap?.recycle()
                                            } catch (e: IOException) {
                                                e.printStackTrace()
                                            }
                                        }.start()
                                    }
                                }
                                // Denied, but the system may still ask again, so nothing happens
                                // and the next save retries the request.
                                permission.shouldShowRequestPermissionRationale -> {
                                }
                                else -> {
                                    // 用户拒绝了该权限
                                    XToast.showCustomToast(mActivity!!, "保存图片需要用户打开读写权限")
                                    // 到权限设置去开通权限
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    // Permanently denied: opens this package's app-details
                                    // settings screen so the user can grant storage by hand.
                                    val uri =
                                        Uri.fromParts("package", "com.obnevio.driver", null)
                                    intent.data = uri
                                    mActivity?.startActivity(intent)
                                }
                            }
                        }
                }
            }
        }

        /**
         * Expects raw base64 image data. BitmapFactory returns null when the bytes are not a
         * decodable image, and that null is passed on to saveToDcim.
         */
        fun base64ToBitmap(base64Data: String): Bitmap? {
            val bytes: ByteArray = Base64Utils.decode(base64Data, Base64.NO_WRAP)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
    }
}
