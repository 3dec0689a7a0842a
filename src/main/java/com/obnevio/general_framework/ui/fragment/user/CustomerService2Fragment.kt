/*
 * Shows a web page inside a fragment. The openType argument given at creation picks a screen title
 * and a page URL that carries the stored token, and the WebView then loads that URL. newInstance
 * stores openType in the arguments bundle. initView reads it back, sets the title and URL, and
 * wires the back button. initData configures the WebView and loads the URL, so it depends on
 * initView having run first. Links in the page reload in the same WebView, JavaScript alerts
 * become native dialogs, and onKeyDown steps back through the web history.
 */
package com.obnevio.general_framework.ui.fragment.user

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.quasavik.kplibrary.R
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.viewmodel.UserViewModel
import com.obnevio.lib_base.base.BaseFragment

import java.util.concurrent.TimeUnit

class CustomerService2Fragment : BaseFragment<UserViewModel, ViewDataBinding>() {
    /**
     * Stays null when openType matches none of the branches in initView.
     */
    private var URL: String? = null
    /**
     * Stays empty when no arguments were set, and the empty value matches no branch in initView.
     */
    private var openType: String = ""

    companion object {
        /**
         * Stores openType under the key "openType", which is the same key initView reads back.
         */
        fun newInstance(openType: String): CustomerService2Fragment {
            val args = Bundle()
            val fragment = CustomerService2Fragment()
            args.putString("openType", openType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Dark status bar text and dark navigation icons go with the white bars, and
        // fitsSystemWindows keeps the content from drawing under the status bar.
        ImmersionBar.with(this).statusBarColor(com.obnevio.driver.R.color.bg_layout)
            .barColor(R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResId(): Int {
        return com.obnevio.driver.R.layout.fragment_customer_service
    }


    @SuppressLint("CheckResult")
    override fun initView(savedInstanceState: Bundle?) {

        val arguments = this.arguments

        if (arguments != null) {
            // The default of "" keeps openType non-null when the bundle lacks the key.
            openType = arguments.getString("openType", "")
        }

        // Each branch sets the same title view and builds the URL as the base address, then the
        // token from SpUtil, then a route named after openType. For example, openType "help" with
        // token "abc" gives "...token=abc/#/help". The token is read at this moment, so a later
        // token change needs a new fragment.
        if (openType == "help") {
            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_common_title).setText("帮助中心")
            URL = "https://h5.example/?tenantTag=tonggang&token=" + SpUtil.getString("token", "") + "/#/help"
        } else if (openType == "service") {
            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_common_title).setText("出行服务协议")
            URL = "https://h5.example/?tenantTag=tonggang&token=" + SpUtil.getString("token", "") + "/#/service"
        } else if (openType == "privacytext") {
            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_common_title).setText("隐私协议 ")
            URL = "https://h5.example/?tenantTag=tonggang&token=" + SpUtil.getString("token", "") + "/#/privacytext"
        } else if (openType == "getcash") {
            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_common_title).setText("领取现金 ")
            URL = "https://h5.example/?tenantTag=tonggang&token=" + SpUtil.getString("token", "") + "/#/getcash"
        } else if (openType == "invite") {
            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_common_title).setText("邀请司机 ")
            URL = "https://h5.example/?tenantTag=tonggang&token=" + SpUtil.getString("token", "") + "/#/invite"
        } else if (openType == "withdrawalrules") {
            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_common_title).setText("提现规则 ")
            URL = "https://h5.example/?tenantTag=tonggang&token=" + SpUtil.getString("token", "") + "/#/withdrawalrules"
        } else if (openType == "dmearn") {
            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_common_title).setText("今日、本月入账 ")
            URL = "https://h5.example/?tenantTag=tonggang&token=" + SpUtil.getString("token", "") + "/#/dmearn"
        } else if (openType == "eventdes") {
            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_common_title).setText("活动任务说明")
            URL = "https://h5.example/?tenantTag=tonggang&token=" + SpUtil.getString("token", "") + "/#/eventdes"
        } else if (openType == "commitment") {
            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_common_title).setText("防疫承诺书")
            URL = "https://h5.example/?tenantTag=tonggang&token=" + SpUtil.getString("token", "") + "/#/commitment"
        } else if (openType == "termsupdate") {
            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_common_title).setText("条款更新")
            URL = "https://h5.example/?tenantTag=tonggang&token=" + SpUtil.getString("token", "") + "/#/termsupdate"
        } else if (openType == "privacy") {
            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_common_title).setText("服务条款")
            URL = "https://h5.example/?tenantTag=tonggang&token=" + SpUtil.getString("token", "") + "/#/privacy"
        }

        // The back control finishes the whole host activity, not only this fragment.
        val llCommonBack = requireView().findViewById<LinearLayout>(com.obnevio.driver.R.id.ll_common_back)
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap calls finish once.
        llCommonBack.clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                _mActivity.finish()
            }
    }


    @SuppressLint("SetJavaScriptEnabled", "CheckResult")
    override fun initData() {
        // Each line looks the WebView up again by id, and every lookup finds the same view.
        // JavaScript must be on for the page's scripts and the alert handling below.
        requireView().findViewById<WebView>(com.obnevio.driver.R.id.webview).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(com.obnevio.driver.R.id.webview).settings.setJavaScriptCanOpenWindowsAutomatically(true)
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        requireView().findViewById<WebView>(com.obnevio.driver.R.id.webview).settings.cacheMode = WebSettings.LOAD_NO_CACHE //设置缓存
        requireView().findViewById<WebView>(com.obnevio.driver.R.id.webview).settings.builtInZoomControls = true
        requireView().findViewById<WebView>(com.obnevio.driver.R.id.webview).settings.setSupportZoom(true)
        requireView().findViewById<WebView>(com.obnevio.driver.R.id.webview).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN // 设置布局算法
        // Together with SINGLE_COLUMN, this fits wide pages to the screen width at first load.
        requireView().findViewById<WebView>(com.obnevio.driver.R.id.webview).settings.loadWithOverviewMode = true
        requireView().findViewById<WebView>(com.obnevio.driver.R.id.webview).settings.loadsImagesAutomatically = true
        requireView().findViewById<WebView>(com.obnevio.driver.R.id.webview).loadUrl(URL)
        // Routes link clicks through HelloWebViewClient so they stay inside this WebView.
        requireView().findViewById<WebView>(com.obnevio.driver.R.id.webview).webViewClient = HelloWebViewClient()

        requireView().findViewById<WebView>(com.obnevio.driver.R.id.webview).webChromeClient = object : WebChromeClient() {
            // Returning true tells the WebView the alert is handled here. The page's script waits
            // until result.confirm() runs from the OK button.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                val b = AlertDialog.Builder(_mActivity)
                    .setTitle("Alert")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok) { dialog, which -> result.confirm() }
                // Because the dialog cannot be cancelled, OK is the only way to close it, so the
                // result is always confirmed.
                b.setCancelable(false)
                b.create().show()
                return true
            }
        }
    }


    // Navigate back in the WebView history if possible
    fun onBackPressed() {
        // When there is no web history left, this method does nothing.
        if (requireView().findViewById<WebView>(com.obnevio.driver.R.id.webview).canGoBack()) {
            requireView().findViewById<WebView>(com.obnevio.driver.R.id.webview).goBack()
        }
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
        }
        // Returns false in every case, even after the WebView went back.
        return false
    }

    private inner class HelloWebViewClient : WebViewClient() {
        /**
         * Loading the url here and returning true keeps every clicked link in this WebView instead
         * of handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }


}
