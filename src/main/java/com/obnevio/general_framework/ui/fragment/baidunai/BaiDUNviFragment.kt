/*
 * Runs Baidu turn-by-turn guidance for one running order and lays a slide-to-confirm bar over it
 * that moves the order forward. onCreateView hands a CustomAddView to the SDK as the bottom view.
 * The lifecycle callbacks then forward to the route guide manager until onDestroy releases it.
 * Sliding past the threshold sends the action for the current orderStatus to MainViewModel. The
 * view model's LiveData results and EventBus events then open the health-code, phone verification
 * or arrival confirmation dialogs and refresh the bar. A health-code photo is compressed and
 * uploaded, and the uploaded path must exist before a temperature can be sent.
 */
package com.obnevio.general_framework.ui.fragment.baidunai

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.IBNRouteGuideManager
import com.baidu.navisdk.adapter.IBNTTSManager
import com.baidu.navisdk.adapter.IBNaviListener.DayNightMode
import com.baidu.navisdk.adapter.struct.BNGuideConfig
import com.baidu.navisdk.util.common.ScreenUtil
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.base.BaseImgFragment
import com.obnevio.general_framework.bean.RealtimePriceResponeBean
import com.obnevio.general_framework.bean.tags
import com.obnevio.general_framework.event.OrderOptEvent
import com.obnevio.general_framework.interfaces.GetPassengerBoardingVerificationCallBack
import com.obnevio.general_framework.interfaces.GetPassengerBoardinghealthCallBack
import com.obnevio.general_framework.net.info.OrderOptInfo
import com.obnevio.general_framework.net.info.PointInfo
import com.obnevio.general_framework.ui.dialog.ConfirmPassengerBoardingDialog
import com.obnevio.general_framework.ui.dialog.PassengerBoardingVerificationDialog
import com.obnevio.general_framework.ui.dialog.PassengerhealthDialog
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.widget.VerificationSeekBar
import com.xzy.ui.xtoast.XToast
import java.io.File
import org.greenrobot.eventbus.Subscribe

/**
 *     desc   : 百度导航
 */
class BaiDUNviFragment : BaseImgFragment<MainViewModel, ViewDataBinding>() {
    /**
     * Created in onCreateView and set to null in onDestroy; every lifecycle forward dereferences
     * it with !!, so those calls rely on it being set.
     */
    private var mRouteGuideManager: IBNRouteGuideManager? = null
    /**
     * Order stage from the arguments; 2, 3 and 4 choose the action sent when the slider is
     * released, and values of 3 or less stop PriceResultEvent from showing a fare.
     */
    var orderStatus = 0
    /**
     * Read only in onCreateView, from the arguments, and passed to CustomAddView.updata; in
     * getPhoneView 0 shows the money text and 1 only hides the fixed-price icon.
     */
    var valuationType = 0
    var tags: ArrayList<tags>? = null
    var guidePop: GuidePop? = null
    var freeCommission = false
    /**
     * Starts true, is set false in initView, and is set false again after a successful end-node
     * reset in initBaiduNvi.
     */
    private var isNvireset = true
    private var contentView: View? = null
    private var curRemainDistance = 0
    /**
     * Bound only by getPhoneView; until that runs these stay null and the safe calls in the slider
     * listeners do nothing.
     */
    private var tv_oofb_order_status: TextView? = null
    private var tv_oofb_money: TextView? = null
    private var iv_oofb_fixed_price: ImageView? = null
    private var seekBar: VerificationSeekBar? = null
    /**
     * Destination for initBaiduNvi; 0.0 in either one counts as not set, so callers must assign
     * both before calling it.
     */
    var elatitude: Double? = 0.0
    var elongitude: Double? = 0.0
    /**
     * Bottom bar handed to the navigation SDK; created in onCreateView before initSeek, which
     * reads its seek bar.
     */
    var customAddView: CustomAddView? = null
    /**
     * Asks the bar to refresh its progress on every hide or show of this fragment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (customAddView != null) {
            customAddView!!.setprogress()
        }
    }

    /**
     * 0 because the layout comes from mRouteGuideManager.onCreate in onCreateView, not from a
     * resource.
     */
    override fun getLayoutResId(): Int = 0
    /**
     * Last formatted fare from PriceResultEvent, for example 12.34.
     */
    private var orderAmount1 = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before the guide manager is created so its result can go into the config params
        // under is_support_full_screen.
        val isFullScreen = supportFullScreen()
        val params = Bundle()
        // Read here as well as in initView because getAddedView below passes these two values to
        // the bar when the SDK asks for the view.
        arguments?.let {
            orderStatus = it.getInt("orderStatus", 0)
            valuationType = it.getInt("valuationType", 0)
        }
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().useOldSetting(true)
        params.putBoolean("is_support_full_screen", isFullScreen)
        mRouteGuideManager = BaiduNaviManagerFactory.getRouteGuideManager()
        customAddView = CustomAddView(_mActivity)
        // Must follow the CustomAddView construction: initSeek takes the seek bar from it and
        // would attach no listener if it were null.
        initSeek()
        // Fetched once; the same view is returned each time the SDK calls getAddedView.
        val customView = customAddView!!.getAddView()
        Log.w("onCreateView", "onCreateView=$orderStatus")
        val config = BNGuideConfig.Builder() // 配置添加自定义view
            .params(params)
            .addBBottomViewCallback(object : IBNRouteGuideManager.NaviAddViewCallback {
                // The bar is refreshed with the current stage before being handed over, so it
                // reflects orderStatus at the moment the SDK asks.
                override fun getAddedView(): View {
                    customAddView!!.updata(orderStatus, valuationType)
                    return customView
                }

                // Fixed 50 dp, converted to pixels with the SDK's own ScreenUtil.
                override fun getViewHeight(): Int {
                    return ScreenUtil.getInstance().dip2px(50)
                }
            })
            .build()

        // The view returned by the SDK becomes the fragment's whole UI, with the custom bar inside
        // it at the bottom.
        return mRouteGuideManager!!.onCreate(requireActivity(), config)
    }
    companion object {
        /**
         * Packs the order details into arguments that onCreateView and initView read back;
         * orderId, tags and cityType are read only in initView.
         */
        fun newInstance(
            orderId: String,
            tags: ArrayList<com.obnevio.general_framework.bean.tags>, orderStatus: Int, valuationType: Int,
            cityType: String
        ): BaiDUNviFragment {
            val fragment = BaiDUNviFragment()
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putSerializable("tags", tags)
            bundle.putInt("orderStatus", orderStatus)
            bundle.putInt("valuationType", valuationType)
            bundle.putString("cityType", cityType)
            fragment.arguments = bundle

            return fragment
        }
    }
    var orderId = ""
    var callForOthersPhoneNumber = ""
    var phoneNumber = ""
    var cityType = ""
    /**
     * Order matters: arguments first so orderId is set before the running-order fetch, then the
     * popup and the TTS and navi listeners, and last the confirm dialog, which is built here but
     * shown only later on error 330016.
     */
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            orderId = it.getString("orderId", "")
            tags = it.getSerializable("tags") as ArrayList<tags>?
            orderStatus = it.getInt("orderStatus", 0)
            cityType = it.getString("cityType", "")
            // Stored in a field shared through AppOssUploadUtil rather than on this fragment.
            AppOssUploadUtil.recordorderId = orderId
        }
        isNvireset = false
        mViewModel.getRunningOrder()
        guidePop = GuidePop(requireContext())
        initTTSListener()
        routeGuideEvent2()
        showConfirmPassengerBoardingDialog()
    }


    /**
     * Binds the view model's results; the boarding config and upload handlers decide which
     * passenger dialog appears next.
     */
    override fun initData() {
        mViewModel.run {
            mRunningOrderSuccess.observe(this@BaiDUNviFragment) {
                run {

                }
            }
            mRunningOrderError.observe(this@BaiDUNviFragment) {
                if (it != null) {
                    // 110004 routes to login through setLogin unless a LoginFragment is already on
                    // the stack, so a second login screen is not pushed.
                    if (it.errorCode == 110004) {
                        val loginFragment =
                            findFragment(LoginFragment::class.java)
                        if (loginFragment == null) {
                            setLogin(it.errorMsg, _mActivity, this@BaiDUNviFragment)
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                }
            }
            // These two observe with this fragment as lifecycle owner, so they are removed when
            // the fragment is destroyed.
            mpassengerUploadConfigSuccess.observe(this@BaiDUNviFragment) {
                if (it != null) {
                    // When the config requires a health code the health dialog comes first, and
                    // its successful upload leads to phone verification through
                    // mpassengerUploadSuccess below; otherwise verification is shown directly.
                    if (it.passengerHealthCode) {
                        showPassengerBoardingVerificationDialog2()
                        if (mPassengerhealthDialog != null && !mPassengerhealthDialog!!.isShowing) mPassengerhealthDialog!!.show()
                    } else {
                        showPassengerBoardingVerificationDialog()
                        if (mPassengerBoardingVerificationDialog != null && !mPassengerBoardingVerificationDialog!!.isShowing) mPassengerBoardingVerificationDialog!!.show()
                    }
                }
            }
            // A failed config request falls back to the phone verification step.
            mpassengerUploadConfigError.observe(this@BaiDUNviFragment) {
                if (it != null) {
                    showPassengerBoardingVerificationDialog()
                    if (mPassengerBoardingVerificationDialog != null && !mPassengerBoardingVerificationDialog!!.isShowing) mPassengerBoardingVerificationDialog!!.show()
                }
            }
            mPassengerGetOnSuccess.observe(this@BaiDUNviFragment) {
                run {

                }
            }
            mPassengerGetOnError.observe(this@BaiDUNviFragment) {
                run {

                }
            }
            mThirdPartySuccess.observe(this@BaiDUNviFragment) {
            }
            // After the health data upload succeeds, closes the health dialog and moves on to
            // phone verification.
            mpassengerUploadSuccess.observe(this@BaiDUNviFragment) {
                if (it != null) {
                    if (mPassengerhealthDialog != null)
                        mPassengerhealthDialog?.dismiss()
                    showPassengerBoardingVerificationDialog()
                    if (mPassengerBoardingVerificationDialog != null && !mPassengerBoardingVerificationDialog!!.isShowing) mPassengerBoardingVerificationDialog!!.show()
                }
            }
            mpassengerUploadError.observe(this@BaiDUNviFragment) {
            }
        }
    }



    /**
     * 设置全面屏参数
     */
    private fun supportFullScreen(): Boolean {
        // Below Lollipop nothing is changed and false is returned, so the SDK is told full screen
        // is unsupported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = _mActivity.window
            // Transparent from M on; below M, where the light status bar flag used next does not
            // exist, a fixed color is used instead.
            window.statusBarColor =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Color.TRANSPARENT else 0x2D000000

            // 设置状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decorView = window.decorView
                val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                decorView.systemUiVisibility = option
                // mMode is fixed at DAY, so on M and above the light status bar flag is always
                // added on top of the two layout flags.
                var islightmode = 0
                islightmode = if (mMode == DayNightMode.DAY) {
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    window.decorView.systemUiVisibility
                }
                window.decorView.systemUiVisibility = islightmode
            } else {
                val decorView = window.decorView
                val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                decorView.systemUiVisibility = option
            }
            // Required for statusBarColor set above to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            return true
        } else {
            return false
        }
    }

    /**
     * Registers TTS callbacks with empty bodies on the shared TTS manager; unInitTTSListener
     * removes both in onDestroy.
     */
    private fun initTTSListener() {
        // 设置语音合成状态监听器
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(object :
            IBNTTSManager.IOnTTSPlayStateChangedListener {
            override fun onPlayStart() {
            }

            override fun onPlayEnd(speechId: String?) {
            }

            override fun onPlayError(code: Int, message: String?) {
            }
        })
        // 设置studio语音监听器
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(
            object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                }
            }
        )
    }

    // 在退出algo页面后需要取消监听
    private fun unInitTTSListener() {
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(null)
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(null)
    }

    override fun onStart() {
        super.onStart()
        // Each lifecycle callback from here to onStop forwards to the guide manager after the
        // fragment's own handling.
        mRouteGuideManager!!.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The screen stays on only while the fragment is resumed; onPause clears the flag after
        // pausing the guide.
        _mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mRouteGuideManager!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        mRouteGuideManager!!.onPause()
        _mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        mRouteGuideManager!!.onStop()
    }

    private var isAgain = false
    /**
     * Posts to the UI thread before touching toasts or path. A successful upload stores its remote
     * path, which setHealth requires before it sends anything.
     */
    override fun uploadOssSuccess(callback: Int, msg: String, mpath: String) {
        _mActivity.runOnUiThread(Runnable {
            if (AppOssUploadUtil.UPLOAD_FAILED == callback) {
                XToast.showCustomToast(_mActivity, msg)
            } else if (AppOssUploadUtil.UPLOAD_SUCCESS == callback) {
                path = mpath
            } else if (AppOssUploadUtil.UPLOAD_TIME_OUT == callback) {
                // The first timeout only sets isAgain; a second one shows the message and clears
                // it, so a single timeout stays silent. A success in between does not reset the
                // flag.
                if (isAgain) {
                    XToast.showCustomToast(_mActivity, msg)
                    isAgain = false
                } else {
                    isAgain = true
                }
            } else {
                // Any other callback code shows a generic upload-failed toast.
                XToast.showCustomToast(_mActivity, "上传图片失败")
            }
        })
    }

    override fun uploadOssResult(callback: Int, msg: String, path: List<String>?) {
    }


    override fun uploadOssRecoderSuccess(callback: Int, msg: String, path: String) {

    }
    /**
     * Local path of the last compressed photo.
     */
    var originalPath1001 = ""
    /**
     * Puts the compressed photo into the health dialog, keeps its local path, and requests
     * third-party config 1001.
     */
    override fun imgCompressSuccess(file: File?, type: Int) {
        Log.w("baidunvi", "imgCompressSuccess")
        mPassengerhealthDialog?.setImg(file!!)
        originalPath1001 = file?.absolutePath.toString()
        mViewModel.getThirdParty(1001)
    }

    private var overSpeedDistance = -1
    /**
     * Constant DAY; only supportFullScreen reads it.
     */
    private val mMode = DayNightMode.DAY

    /**
     * Calls stopRunningOrderDisposable2, destroys the guide and clears the TTS callbacks before
     * dropping the guide reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel.stopRunningOrderDisposable2()
        mRouteGuideManager!!.onDestroy(false)
        unInitTTSListener()
        mRouteGuideManager = null
    }

    /**
     * 导航事件监听
     */
    private fun routeGuideEvent2() {
        // When guidance ends the fragment pops itself off the stack; yawing is ignored.
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(object : BNDemoNaviListener() {
            override fun onNaviGuideEnd() {
                pop()
            }
            override fun onStartYawing(flag: String?) {
            }
        })
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviViewListener(BNDemoNaviViewListener())
    }

    /**
     * Builds a 65 dp bottom bar from custom_map_bottom and binds the text, price and seek bar
     * fields that both sets of slider listeners use.
     */
    private fun getPhoneView(): View {
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.height = Tools.dp2px(requireContext(), 65f)
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.custom_map_bottom, null)
        seekBar = view.findViewById(R.id.vsb_oofb_progress)
        tv_oofb_order_status = view.findViewById(R.id.tv_oofb_order_status)
        tv_oofb_money = view.findViewById(R.id.tv_oofb_money)
        iv_oofb_fixed_price = view.findViewById(R.id.iv_oofb_fixed_price)
        when (orderStatus) {
            // Stages 1 and 2 share the arrival look, 3 the pickup look and 4 the destination look;
            // any other value keeps the layout defaults.
            1 -> {
                tv_oofb_order_status!!.text = "到达上车点"
                seekBar!!.progressDrawable =
                    requireContext().resources.getDrawable(R.drawable.bg_forgotpassword_seekbar)
                seekBar!!.setThumb(requireContext().resources.getDrawable(R.drawable.bg_seekbar_thumb))
                seekBar!!.thumbOffset = 0
            }
            2 -> {
                tv_oofb_order_status!!.text = "到达上车点"
                seekBar!!.progressDrawable =
                    requireContext().resources.getDrawable(R.drawable.bg_forgotpassword_seekbar)
                seekBar!!.setThumb(requireContext().resources.getDrawable(R.drawable.bg_seekbar_thumb))
                seekBar!!.thumbOffset = 0
            }
            3 -> {
                tv_oofb_order_status!!.text = "接到乘客,验证乘客信息"
                seekBar!!.progressDrawable =
                    requireContext().resources.getDrawable(R.drawable.bg_forgotpassword_seekbar2)
                seekBar!!.setThumb(requireContext().resources.getDrawable(R.drawable.bg_seekbar_thumb2))
                seekBar!!.thumbOffset = 0
            }
            4 -> {
                tv_oofb_order_status?.text = "到达目的地"
                seekBar?.progressDrawable =
                    requireContext().resources.getDrawable(R.drawable.bg_forgotpassword_seekbar3)
                seekBar?.setThumb(requireContext().resources.getDrawable(R.drawable.bg_seekbar_thumb3))
                seekBar?.thumbOffset = 0
                if (valuationType == 0) {
                    iv_oofb_fixed_price?.visibility = View.GONE
                    tv_oofb_money?.visibility = View.VISIBLE
                }
                if (valuationType == 1) {
                    iv_oofb_fixed_price?.visibility = View.GONE
                }
            }
        }
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                try {
                    // Fades the labels as the slider moves: progress 20 gives 1 - 20/100*3 = 0.4.
                    // From 34 on the result is not positive, so the alpha stays at the last value
                    // set, about 0.01 at 33.
                    val o = 1.0f - (seekBar.progress).toFloat() / 100 * 3
                    if (o > 0) {
                        tv_oofb_order_status?.setAlpha(o)
                        tv_oofb_money?.setAlpha(o)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                try {
                    // Releasing at 80 or below snaps back to 0 and sends nothing. Above it, stage
                    // 2 calls arriveFromAddress with the current location, 3 fetches the boarding
                    // config and 4 fetches other fees; stage 1 sends nothing.
                    if (seekBar.progress <= 80) {
                        seekBar.setProgress(0)
                        return
                    }
                    if (orderStatus == 2) mViewModel!!.arriveFromAddress(
                        OrderOptInfo(
                            true, orderId, null,
                            PointInfo(1, KPSDK.getMapLocation().lat, KPSDK.getMapLocation().lng), null, null,
                            null, null
                        )
                    ) else if (orderStatus == 3) mViewModel!!.getpassengerUploadConfig(
                        orderId
                    ) else if (orderStatus == 4) mViewModel!!.otherFeeConfig(orderId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Set last so the 65 dp height goes with the view to whatever parent adds it.
        view.layoutParams = layoutParams
        return view
    }

    /**
     * Holds the number the driver typed in the verification dialog.
     */
    var lastDigitsOfNumber = ""
    /**
     * Replaced with a new instance each time its show method runs.
     */
    private var mPassengerBoardingVerificationDialog: PassengerBoardingVerificationDialog? = null
    private var mPassengerhealthDialog: PassengerhealthDialog? = null
    /**
     * Builds a new phone verification dialog; the caller shows it. Entering a number sends
     * passengerGetOn with the current location, or null coordinates when none is available.
     */
    private fun showPassengerBoardingVerificationDialog() {
        mPassengerBoardingVerificationDialog = PassengerBoardingVerificationDialog(requireContext())
        if (mPassengerBoardingVerificationDialog != null) {
            mPassengerBoardingVerificationDialog!!.setOnDismissListener(DialogInterface.OnDismissListener {
                mPassengerBoardingVerificationDialog?.dismiss()
                Tools.hideInputMethod(_mActivity)
            })
        }
        if (mPassengerBoardingVerificationDialog != null) {
            mPassengerBoardingVerificationDialog!!.setPassengerBoardingVerificationCallBack(object :
                GetPassengerBoardingVerificationCallBack {
                override fun setPhoneNumber(phone: String?) {
                    if (phone != null) {
                        // Kept only when non-null; the request below still goes out with a null
                        // phone.
                        lastDigitsOfNumber = phone
                    }
                    mViewModel?.passengerGetOn(
                        OrderOptInfo(
                            false, orderId, phone, PointInfo(
                                1, if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lat else null,
                                if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lng else null
                            ),
                            null, null, null, null
                        )
                    )
                }

                override fun setPhoneError(error: String?) {}
            })
        }
    }
    /**
     * Remote path of the last successful upload; only uploadOssSuccess sets it and only setHealth
     * checks it.
     */
    var path = ""
    /**
     * Builds the health code dialog: the camera button opens EasyPhotos with request 1002, and
     * submitting a temperature needs an uploaded photo path first.
     */
    private fun showPassengerBoardingVerificationDialog2() {
        mPassengerhealthDialog = PassengerhealthDialog(requireContext())
        mPassengerhealthDialog!!.setOnDismissListener(DialogInterface.OnDismissListener {
            mPassengerhealthDialog!!.dismiss()
            Tools.hideInputMethod(_mActivity)
        })
        mPassengerhealthDialog!!.setPassengerBoardinghealthCallBack(object :
            GetPassengerBoardinghealthCallBack {
            override fun setHealth(temperature: String) {
                // With no photo the request is blocked with a toast; otherwise the temperature is
                // sent together with that path.
                if (path == "") {
                    Toast.makeText(requireContext(), "请先上传乘客健康码", Toast.LENGTH_SHORT).show()
                    return
                }
                mViewModel?.getpassenger(orderId, path, temperature)
            }

            override fun setCamera() {
                EasyPhotos.createCamera(this@BaiDUNviFragment)
                    .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                    .start(1002)
            }

            override fun setHealthError(error: String) {

            }
        })
    }

    /**
     * Attaches the same slide-to-confirm logic to CustomAddView's seek bar, with null-checked
     * coordinates for the arrival request.
     */
    fun initSeek() {
        val seekBar: VerificationSeekBar? = customAddView?.getSeekBar()
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                try {
                    val o = 1.0f - seekBar.getProgress().toFloat() / 100 * 3
                    if (o > 0) {
                        // These fields come from getPhoneView, so the fade only applies once that
                        // view has been built.
                        tv_oofb_order_status?.setAlpha(o)
                        tv_oofb_money?.setAlpha(o)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                try {
                    if (seekBar.getProgress() <= 80) {
                        seekBar.setProgress(0)
                        return
                    }
                    // Unlike the confirm dialog's button, this path passes true as the first
                    // OrderOptInfo argument.
                    if (orderStatus == 2) mViewModel!!.arriveFromAddress(
                        OrderOptInfo(
                            true,
                            orderId,
                            null,
                            PointInfo(
                                1,
                                if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lat else null,
                                if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lng else null
                            ),
                            null,
                            null,
                            null,
                            null
                        )
                    ) else if (orderStatus == 3) mViewModel!!.getpassengerUploadConfig(
                        orderId
                    ) else if (orderStatus == 4) mViewModel!!.otherFeeConfig(orderId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun userEventBus(): Boolean = true
    @Subscribe
    fun OrderOptEvent(it: OrderOptEvent) {
        Log.w("OrderOptEvent", "OrderOptEvent==" + it.status)
        if ((it.status == "mArriveFromAddressSuccess")) {
            if (mConfirmPassengerBoardingDialog != null) {
                mConfirmPassengerBoardingDialog!!.dismiss()
            }
            if (customAddView != null) {
                customAddView?.setprogress()
            }

            mViewModel?.getRunningOrder()
        } else if (it.status == "mArriveFromAddressError") {
            if (mConfirmPassengerBoardingDialog != null) {
                mConfirmPassengerBoardingDialog!!.dismiss()
            }
            if (it.error.errorCode == 110004) {
                val loginFragment =
                    findFragment(LoginFragment::class.java)
                if (loginFragment == null) {
                    setLogin(it.error.errorMsg, _mActivity, this@BaiDUNviFragment)
                }
            } else if (it.error.errorCode == 330016) {
                // 330016 reopens the confirm dialog built in initView if it is not already
                // showing; its sure button resends the arrival with false as the first flag.
                if (mConfirmPassengerBoardingDialog != null && !mConfirmPassengerBoardingDialog!!.isShowing) {
                    Log.w("mConfi", "mConfirmPassengerBoardingDialog=330016")
                    if (mConfirmPassengerBoardingDialog != null) mConfirmPassengerBoardingDialog!!.show()
                }
            } else if (it.error.errorCode == 330007) {
                // 330007 and 330011 return to MainFragment, 330015 is silent, and any other code
                // shows its message.
                popTo(MainFragment::class.java, false)
            } else if (it.error.errorCode == 330011) {
                popTo(MainFragment::class.java, false)
            } else if (it.error.errorCode != 330015) {
                XToast.showCustomToast(_mActivity, it.error.errorMsg)
            }
            if (customAddView != null) {
                customAddView?.updata(orderStatus, valuationType)
            }

            if (customAddView != null) {
                customAddView?.setprogress()
            }
            mViewModel?.getRunningOrder()
        }
    }

    private var mConfirmPassengerBoardingDialog: ConfirmPassengerBoardingDialog? = null
    /**
     * Builds the dialog only once and wires its buttons; showing it is left to the 330016 branch.
     */
    fun showConfirmPassengerBoardingDialog() {
        if (mConfirmPassengerBoardingDialog == null) mConfirmPassengerBoardingDialog =
            ConfirmPassengerBoardingDialog(requireContext())

        Log.w("mConfi", "mConfirmPassengerBoardingDialog")
        if (mConfirmPassengerBoardingDialog != null) mConfirmPassengerBoardingDialog!!.setOnclickListener { v ->
            if (v.id == R.id.tv_cpbd_sure) {
                if (mConfirmPassengerBoardingDialog != null) mConfirmPassengerBoardingDialog!!.dismiss()
                mViewModel?.arriveFromAddress(
                    OrderOptInfo(
                        false,
                        orderId,
                        null,
                        PointInfo(
                            1,
                            if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation()
                                .lat else null,
                            if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation()
                                .lng else null
                        ),
                        null,
                        null,
                        null,
                        null
                    )
                )
            }
            if (v.id == R.id.tv_cpbd_cancel) {
                if (mConfirmPassengerBoardingDialog != null) mConfirmPassengerBoardingDialog!!.dismiss()
                // Cancel puts the bar back to the current stage instead of moving the order
                // forward.
                customAddView!!.updata(orderStatus, valuationType)
                customAddView!!.setprogress()
            }
        }
    }

    @Subscribe
    fun PriceResultEvent(it: RealtimePriceResponeBean) {
        // Only fares for this order at stage 4 or later are shown. totalFee is in hundredths, so
        // 1234 becomes 12.34 and the bar shows 12.34元; a null fee throws and is caught, leaving
        // the last amount.
        if (orderStatus <= 3 || orderId != it.orderId) {
            return
        }
        try {
            orderAmount1 =
                Tools.getDecimalF(it.totalFee!!.toInt() / 100.0F, "0.00")
            customAddView!!.setmoney("${orderAmount1}元")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Handles any RESULT_OK the same way: the returned photos replace resultPhotos and are
     * compressed with type 1001 and tag driver_behavior.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.w("baidunvi", "onActivityResult")
        if (Activity.RESULT_OK == resultCode) {
            Log.w("baidunvi", "RESULT_OK")
            resultPhotos.clear()
            val selectedPhotos = data!!.getParcelableArrayListExtra<Photo>(
                EasyPhotos.RESULT_PHOTOS
            )

            resultPhotos = selectedPhotos!!
            getLubanMethod(1001, "driver_behavior")

        }
    }


    /**
     * Reroutes the running guidance to elatitude and elongitude as the only end node. It returns
     * early with a toast when either coordinate is 0.0 or the navi manager is not initialized; a
     * failed reset shows a toast and leaves isNvireset unchanged.
     */
    fun initBaiduNvi() {
        if (elatitude == 0.0 || elongitude == 0.0) {
            XToast.showToast(requireContext(), "未获取到经纬度，请重新进入导航")
            return
        }
        val enode: BNRoutePlanNode = BNRoutePlanNode.Builder()
            .latitude(elatitude!!)
            .longitude(elongitude!!).name("").description("").build()
        val nodelist: MutableList<BNRoutePlanNode> = ArrayList<BNRoutePlanNode>()
        nodelist.add(enode)
        val baiduNaviManager = BaiduNaviManagerFactory.getBaiduNaviManager()
        if (!baiduNaviManager.isInited) {
            XToast.showToast(requireContext(), "请稍后重新再试，网络缓慢")
            return
        }
        Log.w("enode", "enode==" + elatitude + "," + elongitude)
        if (!BaiduNaviManagerFactory.getRouteGuideManager().resetEndNodeInNavi(enode)) {
            Toast.makeText(getActivity(), "算路失败", Toast.LENGTH_SHORT).show()
        } else isNvireset = false

    }
}
