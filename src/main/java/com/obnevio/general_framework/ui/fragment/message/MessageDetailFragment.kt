/*
 * Shows one message in a screen with a title bar and a WebView. newInstance packs a title and a
 * URL into the fragment arguments, and initView reads them back, sets the title, configures the
 * WebView, loads the URL and installs handlers for link clicks and JavaScript alerts. initData
 * then wires the title bar's back control to pop this fragment. onKeyDown and onBackPressed step
 * back through the WebView's page history when it has any.
 */
package com.obnevio.general_framework.ui.fragment.message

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
import com.obnevio.driver.R
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseFragment

import java.util.concurrent.TimeUnit

class MessageDetailFragment : BaseFragment<MainViewModel, ViewDataBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.fragment_message_detail
    }

    /**
     * Filled from the arguments in initView; stays empty when an argument is missing.
     */
    private var messageTitle: String = ""
    private var messageUrl: String = ""

    companion object {
        fun newInstance(messageTitle: String, url: String):
                MessageDetailFragment {
            val fragment = MessageDetailFragment()
            val bundle = Bundle()
            // These keys must match the ones read back in initView.
            bundle.putString("messageTitle", messageTitle)
            bundle.putString("messageUrl", url)
            fragment.setArguments(bundle)
            return fragment
        }
    }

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

    override fun initView(savedInstanceState: Bundle?) {
        if (getArguments() != null) {
            // The default argument makes getString return "" rather than null when the key is
            // absent.
            messageTitle = arguments!!.getString( "messageTitle","")
            messageUrl = arguments!!.getString( "messageUrl","")
        }
        view!!.findViewById<TextView>(R.id.tv_common_title).text =
            messageTitle

        view!!.findViewById<WebView>(R.id.wv_mdf_webview).settings.javaScriptEnabled = true
        view!!.findViewById<WebView>(R.id.wv_mdf_webview).settings.javaScriptCanOpenWindowsAutomatically = true
        // LOAD_NO_CACHE fetches the page from the network on each load instead of serving a cached
        // copy.
        view!!.findViewById<WebView>(R.id.wv_mdf_webview).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        view!!.findViewById<WebView>(R.id.wv_mdf_webview).settings.builtInZoomControls = true
        view!!.findViewById<WebView>(R.id.wv_mdf_webview).settings.setSupportZoom(true)
        view!!.findViewById<WebView>(R.id.wv_mdf_webview).settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        view!!.findViewById<WebView>(R.id.wv_mdf_webview).settings.loadWithOverviewMode = true
        view!!.findViewById<WebView>(R.id.wv_mdf_webview).settings.loadsImagesAutomatically = true

        view!!.findViewById<WebView>(R.id.wv_mdf_webview).loadUrl(messageUrl)

        view!!.findViewById<WebView>(R.id.wv_mdf_webview).webViewClient = HelloWebViewClient()

        //设置支持js弹出框
        view!!.findViewById<WebView>(R.id.wv_mdf_webview).webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                    view: WebView, url: String, message: String, result: JsResult
                ): Boolean {
                // The dialog is built on the hosting activity.
                val b = AlertDialog.Builder(_mActivity)
                b.setTitle("Alert")
                b.setMessage(message)
                b.setPositiveButton(
                    android.R.string.ok
                ) { dialog, which -> result.confirm() }
                b.setCancelable(false)
                b.create().show()
                // Returning true tells the WebView this client handled the alert, so it shows no
                // default dialog.
                return true
            }
        }

    }

    override fun initData() {
        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap pops just once.
        view!!.findViewById<LinearLayout>(R.id.ll_common_back).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                pop()
            }
    }


    // Web视图
    private inner class HelloWebViewClient : WebViewClient() {
        /**
         * Loads every clicked link inside this same WebView, and returning true reports the
         * navigation as handled here.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    // 设置回退
    fun onBackPressed() {
        // With no page history, nothing happens here.
        if (view!!.findViewById<WebView>(R.id.wv_mdf_webview)!!.canGoBack()) {
            view!!.findViewById<WebView>(R.id.wv_mdf_webview).goBack()
        }
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
        }
        // Returns false even after going back, so the caller sees the key event as not consumed.
        return false
    }
}
