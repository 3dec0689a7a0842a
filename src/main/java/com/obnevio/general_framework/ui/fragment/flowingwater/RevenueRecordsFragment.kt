/*
 * Shows an income page in a WebView, picked by the openType argument, with the saved login token
 * added to the address. A JavaScript bridge named handleGoBack lets the page pop the host
 * activity's fragment. A back row closes the fragment, and its clicks are throttled. onBackPressed
 * and onKeyDown move back through the WebView's history when it has pages to return to.
 */
package com.obnevio.general_framework.ui.fragment.flowingwater

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.quasavik.kplibrary.R
import com.obnevio.general_framework.base.BaseFragment
import com.obnevio.general_framework.util.SpUtil
import java.util.concurrent.TimeUnit
import me.yokeyword.fragmentation.SupportActivity

/**
 * <pre>
 *     @description :营收记录
 * </pre>
 */
class RevenueRecordsFragment : BaseFragment() {
    /**
     * Stays empty unless an argument sets it; any value other than "type2" loads the general
     * income page.
     */
    private var openType = ""

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(com.obnevio.driver.R.color.bg_layout)
                .barColor(R.color.white)
                .navigationBarDarkIcon(true, 0.2f)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init()
    }

    override fun getLayoutResId(): Int {
        return com.obnevio.driver.R.layout.fragment_my_revenue_records
    }

    companion object {
        /**
         * Puts openType into the fragment arguments, which are kept when the system re-creates the
         * fragment.
         */
        fun newInstance(openType: String): RevenueRecordsFragment {
            val justAuthFragment = RevenueRecordsFragment()
            val bundle = Bundle()
            bundle.putString("openType", openType)
            justAuthFragment.arguments = bundle
            return justAuthFragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Arguments are null if the fragment was built without newInstance; openType then stays
        // empty and the else branch is used.
        if (arguments != null) {
            openType = requireArguments().getString("openType", "")
        }

        initWebView1(openType)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView1(type: String) {
        // The page and the handleGoBack bridge both need JavaScript.
        wv_rrf_web1.settings.javaScriptEnabled = true
        wv_rrf_web1.settings.javaScriptCanOpenWindowsAutomatically = true
        // Every load goes to the network instead of the HTTP cache.
        wv_rrf_web1.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        //添加缩放按钮
        wv_rrf_web1.settings.builtInZoomControls = true
        wv_rrf_web1.settings.setSupportZoom(true)
        wv_rrf_web1.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        wv_rrf_web1.settings.loadWithOverviewMode = true //自适应屏幕
        //自动加载图片
        wv_rrf_web1.settings.loadsImagesAutomatically = true

        // For example, "type2" opens the monthly earnings route, while "" or "type1" opens the
        // general one; both read the token saved under "token", or "" if none was saved.
        when (type) {
            "type2" -> {//本月收入明细
                wv_rrf_web1.loadUrl("https://h5.example/?tenantTag=tonggang&token=" + SpUtil.getString("token", "") + "/#/dmearn/monthearn")
            }
            else -> {//我的收入
                wv_rrf_web1.loadUrl("https://h5.example/?tenantTag=tonggang&token=" + SpUtil.getString("token", "") + "/#/dmearn")
            }
        }

        // Set after loadUrl, but it still handles every later navigation, so links open inside
        // this WebView.
        wv_rrf_web1.webViewClient = HelloWebViewClient1()
        // The page sees this object as window.handleGoBack and can call handleGoBack.pop() to
        // close the screen.
        wv_rrf_web1.addJavascriptInterface(JavascriptCloseInterface(_mActivity), "handleGoBack") //注入能被js调用的接口
        wv_rrf_web1.webChromeClient = object : WebChromeClient() {
            // Shows a JavaScript alert as a native dialog that cannot be cancelled, so only OK
            // confirms the result; returning true tells the WebView the alert is handled.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                AlertDialog.Builder(_mActivity).apply {
                    setTitle("Alert")
                    setMessage(message)
                    setPositiveButton(android.R.string.ok
                    ) { dialog, which -> result.confirm() }
                    setCancelable(false)
                }.create().show()
                return true
            }
        }
    }

    private inner class HelloWebViewClient1 : WebViewClient() {
        /**
         * Loads each requested URL in the same view and returns true, so no outside browser is
         * opened.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    //点击返回上一页面而不是退出浏览器
    fun onBackPressed() {
        // 当前页面是否可以返回
        if (wv_rrf_web1.canGoBack()) wv_rrf_web1.goBack()
    }

    /**
     * Always returns false, so the key is reported as not consumed even after the WebView goes
     * back a page.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
        }
        return false
    }

    override fun initData() {
        // throttleFirst lets through only the first tap in each one-second window, so rapid taps
        // pop once.
        ll_rrf_back.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe { pop() }
    }

    /**
     * Holds the activity that pop() closes from JavaScript; if mActivity is null, the call does
     * nothing.
     */
    class JavascriptCloseInterface(_mActivity: SupportActivity) {
        var mActivity: SupportActivity? = _mActivity

        @JavascriptInterface
        fun pop() {
            Log.d("js调用", "执行 change方法")
            mActivity?.pop()
        }
    }

    // The views of this layout, looked up where kotlinx.android.synthetic used to bind them.
    private val ll_rrf_back: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_rrf_back)
    /**
     * Each read calls findViewById again and throws if the fragment has no view.
     */
    private val wv_rrf_web1: WebView get() = requireView().findViewById(R.id.wv_rrf_web1)
}
