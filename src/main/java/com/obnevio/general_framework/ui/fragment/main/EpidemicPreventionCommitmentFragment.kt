/*
 * Shows a commitment page in a WebView and lets the driver sign it for the day with one button.
 * The sign flag passed into newInstance decides in initView whether that button is enabled. A
 * click on it sends a save request through the shared MainViewModel, and startObserve reacts to
 * the LiveData results. On success the fragment shows a toast and pops; on an error it either goes
 * to the login flow or shows the message.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.net.info.SaveDriverReportInfo
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast
import java.util.concurrent.TimeUnit

class EpidemicPreventionCommitmentFragment :
    BaseFragment<MainViewModel, ViewDataBinding>() {

    /**
     * Stays 0 when no arguments are set, so a bare instance behaves as unsigned.
     */
    private var signFlag = 0//0 还未签署的 ，1已经签署了的,2预签还未签署的

    companion object {
        /**
         * The flag goes into the arguments Bundle rather than a field, so it is read back in
         * initView and survives the fragment being recreated.
         */
        fun newInstance(signFlag: Int): EpidemicPreventionCommitmentFragment {
            val fragment = EpidemicPreventionCommitmentFragment()
            val args = Bundle()
            args.putInt("signFlag", signFlag)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_epidemic_prevention_commitment
    }

    /**
     * Calls super first, then overrides the bar colours and dark icons with this page's own
     * settings.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar
            .with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            signFlag = it.getInt("signFlag")
        }
        // Cases 0 and 2 give the same enabled button with the same text. Only 1 disables it and
        // greys it out, so a signed day cannot be submitted again. Any other value leaves the
        // layout's default state.
        when (signFlag) {
            0 -> {
                requireView().findViewById<Button>(R.id.btn_epcf_agree)?.isEnabled = true
                requireView().findViewById<Button>(R.id.btn_epcf_agree)
                    ?.setBackgroundResource(R.drawable.index_btn_default_press_bg)
                requireView().findViewById<Button>(R.id.btn_epcf_agree)?.text = "已阅读完成，同意并签署"
            }
            1 -> {
                requireView().findViewById<Button>(R.id.btn_epcf_agree)?.isEnabled = false
                requireView().findViewById<Button>(R.id.btn_epcf_agree)
                    ?.setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                requireView().findViewById<Button>(R.id.btn_epcf_agree)?.text = "今日已签署"
            }
            2 -> {
                requireView().findViewById<Button>(R.id.btn_epcf_agree)?.isEnabled = true
                requireView().findViewById<Button>(R.id.btn_epcf_agree)
                    ?.setBackgroundResource(R.drawable.index_btn_default_press_bg)
                requireView().findViewById<Button>(R.id.btn_epcf_agree)?.text = "已阅读完成，同意并签署"
            }
        }
        requireView().findViewById<TextView>(R.id.tv_common_title)?.text = "防疫承诺书"
        val myWebView: WebView = requireView().findViewById(R.id.wv_epcf_webView)
        val webSettings: WebSettings = myWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE //不存储缓存


        //缩放操作
        webSettings.builtInZoomControls = true //支持缩放
        webSettings.setSupportZoom(true) //可任意比例缩放

        //其他细节操作
        webSettings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN //支持内容重新布局
        // Together with SINGLE_COLUMN and zoom, this fits wide page content to the screen width.
        webSettings.loadWithOverviewMode = true
        webSettings.loadsImagesAutomatically = true //支持自动加载图片
        // The stored token is built into the query string before the hash route. If none is
        // stored, SpUtil falls back to the default given here.
        myWebView.loadUrl("https://h5.app.example/?tenantTag=tenant&token=" + SpUtil.getString(
            "token",
            ""
        ) + "/#/commitment")
        // Both clients are set after loadUrl, but before the page is drawn, so link handling and
        // alerts apply from the first page.
        myWebView.webViewClient = HelloWebViewClient()
        myWebView.webChromeClient = object : WebChromeClient() {
            // Returning true tells the WebView the app shows the alert itself. The page's script
            // stays blocked until result.confirm() is called.
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                val b = AlertDialog.Builder(_mActivity)
                b.setTitle("Alert")
                b.setMessage(message)
                b.setPositiveButton(
                    android.R.string.ok,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            result.confirm()
                        }
                    })
                // With no cancel, the only way out is the OK button. That makes sure confirm()
                // always runs and the page is never left waiting.
                b.setCancelable(false)
                b.create().show()
                return true
            }
        }
    }

    private inner class HelloWebViewClient() : WebViewClient() {
        /**
         * Loading the URL here and returning true keeps every link inside this WebView instead of
         * handing it to an outside browser.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url) //在当前的webview中跳转到新的url
            return true
        }
    }

    fun onBackPressed() {
        if (requireView().findViewById<WebView>(R.id.webview).canGoBack()) {
            requireView().findViewById<WebView>(R.id.webview)
                .goBack() // goBack()表示返回webView的上一页面
        }
    }

    /**
     * Always returns false, so the key event is never marked as consumed, even after going back in
     * the WebView.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
        }
        return false
    }

    override fun initData() {
        // throttleFirst lets the first click through and drops any more clicks within one second.
        // This stops double pops and duplicate report requests.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { pop() }
        requireView().findViewById<Button>(R.id.btn_epcf_agree).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // The driver id comes from SpUtil and falls back to 0 when it is missing. The
                // result arrives through the LiveData observed in startObserve.
                mViewModel.saveDriverReport(
                    SaveDriverReportInfo(
                        "", SpUtil.getInt("driverId", 0), 1, ""
                    )
                )
            }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            mSaveDriverReportSuccess.observe(viewLifecycleOwner, {
                // Only the value "1" counts as success. Any other value is ignored with no
                // feedback.
                if (it == "1") {
                    XToast.showCustomToast(_mActivity, "今日已签署完成")
                    pop()
                }
            })
            mSaveDriverReportError.observe(viewLifecycleOwner, {
                it?.apply {
                    // For 110004, setLogin is called only if no LoginFragment is already on the
                    // stack, so repeated errors do not open login twice.
                    if (it.errorCode == 110004) {
                        val loginFragment = findFragment(LoginFragment::class.java)
                        if (loginFragment == null) {
                            setLogin(it.errorMsg, _mActivity, this@EpidemicPreventionCommitmentFragment)
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    // A LiveData hands its latest value to any new observer. Clearing the error to
                    // null stops an old error from showing again when the view is recreated, and
                    // the null check above ignores this reset.
                    mSaveDriverReportError.value = null
                }
            })
        }

    }
}
