/*
 * Shows an updated terms page in a WebView and makes the driver accept or refuse it before going
 * on. newInstance packs the terms DTO and an isBack flag into the arguments, which initView reads
 * before setting up the WebView. initData then wires the refuse and accept buttons and runs a
 * three-second countdown that keeps accept disabled. Accepting sends the terms version through
 * LoginViewModel, and startObserve reacts to the result LiveData: it either re-checks the token,
 * stores the driver profile and opens MainActivity, or pops back to MainFragment and broadcasts a
 * user-info refresh.
 */
package com.obnevio.general_framework.ui.fragment.login

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quasavik.kplibrary.R
import com.obnevio.general_framework.bean.QueryNewClauseDto
import com.obnevio.general_framework.ui.activity.LoginActivity
import com.obnevio.general_framework.ui.activity.MainActivity
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.viewmodel.LoginViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 * 条款更新页
 */
class ClauseUpdateFragment : BaseFragment<LoginViewModel, ViewDataBinding>() {

    /**
     * Terms version taken from the DTO in initView; sent as-is when accept is tapped, so it stays
     * null if the fragment had no arguments.
     */
    private var version: String? = null
    /**
     * Chooses the route after a successful submit: true re-checks the token and restarts
     * MainActivity, false pops back to MainFragment. It keeps its default of true when no
     * arguments were given.
     */
    private var isBack = true
    /**
     * Holds the countdown subscription so onDestroy can stop it before it touches a destroyed
     * view.
     */
    private var mdDisposable: Disposable? = null
    /**
     * Sets light bars with dark status-bar text and nav icons, and makes the layout fit the system
     * windows.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(com.obnevio.driver.R.color.bg_layout)
            .barColor(R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    companion object {
        /**
         * The keys written here must match the ones initView reads; isBack decides the post-submit
         * route described at the isBack field.
         */
        fun newInstance(info: QueryNewClauseDto, isBack: Boolean): ClauseUpdateFragment {
            val fragment = ClauseUpdateFragment()
            val bundle = Bundle()
            bundle.putSerializable("QueryNewClauseDto", info)
            bundle.putBoolean("isBack", isBack)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Makes this page slide in and out vertically instead of using the default fragment animation.
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultVerticalAnimator()
    }
    override fun initView(savedInstanceState: Bundle?) {
        // Shows the shared title divider line that the common header layout hides by default.
        requireView().findViewById<View>(com.obnevio.driver.R.id.v_common_h_line)?.visibility = View.VISIBLE
        val bundle = arguments
        if (bundle != null) {
            // The cast assumes the arguments were built by newInstance; any other value under this
            // key throws here.
            val info = bundle.getSerializable("QueryNewClauseDto") as QueryNewClauseDto
            isBack = bundle.getBoolean("isBack")
            version = info.version
            requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_common_title)?.text = "条款更新"
            // The header back button is hidden, which matches onBackPressedSupport consuming the
            // back key.
            requireView().findViewById<LinearLayout>(com.obnevio.driver.R.id.ll_common_back)?.visibility =
                View.GONE
            requireView().findViewById<WebView>(com.obnevio.driver.R.id.wv_epcf_webView)
                .getSettings().setJavaScriptEnabled(true)
            requireView().findViewById<WebView>(com.obnevio.driver.R.id.wv_epcf_webView)
                .getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
            requireView().findViewById<WebView>(com.obnevio.driver.R.id.wv_epcf_webView)
                .getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE) //设置缓存
            requireView().findViewById<WebView>(com.obnevio.driver.R.id.wv_epcf_webView)
                .getSettings().setBuiltInZoomControls(true) //设置显示缩放按钮
            requireView().findViewById<WebView>(com.obnevio.driver.R.id.wv_epcf_webView)
                .getSettings()
                .setSupportZoom(true) //支持缩放
            requireView().findViewById<WebView>(com.obnevio.driver.R.id.wv_epcf_webView)
                .getSettings()
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
            //自适应屏幕
            requireView().findViewById<WebView>(com.obnevio.driver.R.id.wv_epcf_webView)
                .getSettings().setLoadWithOverviewMode(true)
            requireView().findViewById<WebView>(com.obnevio.driver.R.id.wv_epcf_webView)
                .getSettings()
                .setLoadsImagesAutomatically(true)
            // The URL carries the token saved in SpUtil as a query parameter, so the page loads
            // for the logged-in driver.
            requireView().findViewById<WebView>(com.obnevio.driver.R.id.wv_epcf_webView)
                .loadUrl("https://h5.app.example/?tenantTag=tonggang&token=${SpUtil.getString("token","")}/#/termsupdate")
            requireView().findViewById<WebView>(com.obnevio.driver.R.id.wv_epcf_webView)
                .webViewClient = HelloWebViewClient()
            requireView().findViewById<WebView>(com.obnevio.driver.R.id.wv_epcf_webView)
                .webChromeClient = object : WebChromeClient() {
                //用原生对话框显示网页的 alert
                override fun onJsAlert(
                    view: WebView,
                    url: String,
                    message: String,
                    result: JsResult
                ): Boolean {
                    // Shows the page's alert() as a native dialog. It can't be cancelled, so the
                    // page stays blocked until OK calls result.confirm(), and returning true tells
                    // the WebView the alert was handled here.
                    val b = AlertDialog.Builder(_mActivity)
                    b.setTitle("Alert")
                    b.setMessage(message)
                    b.setPositiveButton(
                        android.R.string.ok,
                        DialogInterface.OnClickListener { dialog, which -> result.confirm() })
                    b.setCancelable(false)
                    b.create().show()
                    return true
                }
            }
        }
    }



    /**
     * Loads every link the page navigates to inside this same WebView; returning true after
     * loadUrl stops the system from handing the URL to another app.
     */
    private inner class HelloWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // throttleFirst keeps only the first tap in each one-second window, so a double tap
        // finishes the activity or submits just once.
        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_cuf_refuse).clicks()
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                _mActivity.finish()
            }
        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_cuf_agree).clicks()
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                mViewModel.submitDriverClause(version)
            }
        // Accept starts disabled and is turned on only when the countdown below completes.
        requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_cuf_agree).isEnabled =
            false
        // intervalRange(start 0, count 3, initial delay 1 s, period 1 s) emits 0, 1 and 2 at 1 s,
        // 2 s and 3 s, so the button reads 3s, 2s, 1s. On completion it is enabled and relabelled.
        // Before the first tick it shows its layout text.
        mdDisposable = Flowable.intervalRange(0, 3, 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { aLong: Long ->
                requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_cuf_agree).text =
                    (3 - aLong).toString() + "s"
            }
            .doOnComplete {
                requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_cuf_agree).isEnabled =
                    true
                requireView().findViewById<TextView>(com.obnevio.driver.R.id.tv_cuf_agree).text =
                    "接受"
            }
            .subscribe()
    }

    override fun startObserve() {
        super.startObserve()
        // Each handled value is reset to null so that a later re-subscription does not replay an
        // old result.
        with(mViewModel) {
            // Observers are tied to this fragment's lifecycle, so they stay registered while this
            // fragment lives.
            mSubmitDriverClauseSuccess.observe(this@ClauseUpdateFragment, Observer { token ->
                if (token != null) {
                    // With isBack the token is verified again and
                    // checkTokenSuccess/checkTokenError take over. Otherwise the fragment returns
                    // to MainFragment, kept on the stack because of the false flag, and listeners
                    // of updateUserInfo are told to refresh.
                    if (isBack) {
                        mViewModel.checkToken()
                    } else {
                        popTo(MainFragment::class.java, false)
                        LiveEventBus.get<Any>("updateUserInfo").post("2")
                    }
                    mSubmitDriverClauseSuccess.value = null
                }
            })
            mSubmitDriverClauseError.observe(this@ClauseUpdateFragment, Observer { throwable ->
                if (throwable != null) {
                    XToast.showCustomToast(_mActivity, throwable.errorMsg)
                    mSubmitDriverClauseError.value = null
                }
            })
            checkTokenSuccess.observe(this@ClauseUpdateFragment, Observer { info ->
                if (info != null) {
                    // Persists the checked driver profile for later screens. driverId is written
                    // only when appId is present, and hxzappId only when the server sent one.
                    SpUtil.let {
                        with(it) {
                            saveValue("cityId", info.cityId)
                            saveValue("appId", info.appId)
                            if (info.appId != null) {
                                saveValue("driverId", info.id)
                            }
                            if (info.hxzAppId != null) {
                                saveValue("hxzappId", info.hxzAppId)
                            }
                            saveValue("tenantId", info.tenantOrgId)
                            saveValue("tenantSubOrgId", info.tenantSubOrgId)
                            saveValue("vehicleId", info.vehicleId)
                            saveValue("driverPhone", info.driverPhone)
                            saveValue("reviewStatus", info.reviewStatus)
                        }
                    }
                    // activity can be null if the fragment is already detached; then no new
                    // activity is started, but _mActivity is still finished.
                    if (activity != null) {
                        activity?.let {
                            startActivity(
                                Intent(
                                    it,
                                    MainActivity::class.java
                                )
                            )
                        }
                    }
                    _mActivity.finish()
                    checkTokenSuccess.value = null
                }
            })
            checkTokenError.observe(this@ClauseUpdateFragment, Observer { throwable ->
                if (throwable != null) {
                    // Error code 110004 sends the driver back to LoginActivity and closes this
                    // one. This branch leaves checkTokenError set, while every other code only
                    // shows the message and clears it.
                    if (throwable.errorCode == 110004) {
                        if (activity != null) {
                            activity?.let {
                                startActivity(
                                    Intent(
                                        it,
                                        LoginActivity::class.java
                                    )
                                )
                            }
                        }
                        _mActivity.finish()
                    } else {
                        XToast.showCustomToast(_mActivity, throwable.errorMsg)
                        checkTokenError.value = null
                    }
                }
            })
        }
    }

    /**
     * Follows the same two routes as the submit-success observer, except that the isBack route
     * opens MainActivity directly without checking the token first.
     */
    private fun jumpToMainMethod() {
        if (isBack) {
            if (activity != null) {
                activity?.let {
                    startActivity(
                        Intent(
                            it,
                            MainActivity::class.java
                        )
                    )
                }
            }
            _mActivity.finish()
        } else {
            popTo(MainFragment::class.java, false)
            LiveEventBus.get<Any>("updateUserInfo").post("2")
        }
    }

    override fun getLayoutResId(): Int {
        return com.obnevio.driver.R.layout.fragment_clause_update
    }

    /**
     * Returning true consumes every back press, so the page is left only through refuse, accept or
     * the navigation in startObserve.
     */
    override fun onBackPressedSupport(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown; otherwise its doOnComplete could call requireView() after the view
        // is gone and throw.
        mdDisposable?.dispose()
    }
}
