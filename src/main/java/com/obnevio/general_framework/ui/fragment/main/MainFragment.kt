package com.obnevio.general_framework.ui.fragment.main

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.IBinder
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.IBaiduNaviManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.huantansheng.easyphotos.EasyPhotos
import com.jakewharton.rxbinding3.view.clicks
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quasavik.kplibrary.KPSDK
import com.quasavik.kplibrary.bean.KPInfoBean
import com.quasavik.kplibrary.config.Config
import com.obnevio.driver.R
import com.obnevio.general_framework.App
import com.obnevio.general_framework.base.BaseImgFragment
import com.obnevio.general_framework.bean.BroadcastReceiveBean
import com.obnevio.general_framework.bean.DriverActivityBean
import com.obnevio.general_framework.bean.HomePageInfoBean
import com.obnevio.general_framework.bean.RealtimePriceReceiveBean
import com.obnevio.general_framework.bean.soundRecordUploadBean
import com.obnevio.general_framework.bean.tags
import com.obnevio.general_framework.mqtt.FloatWinfowServices
import com.obnevio.general_framework.mqtt.RecordingService
import com.obnevio.general_framework.net.info.DriverWorkDto
import com.obnevio.general_framework.net.info.PointInfo
import com.obnevio.general_framework.net.info.SaveDriverReportInfo
import com.obnevio.general_framework.ui.dialog.MessageDIalog
import com.obnevio.general_framework.ui.dialog.NoLocationTipDialog
import com.obnevio.general_framework.ui.dialog.TGDialog
import com.obnevio.general_framework.ui.dialog.VaccinationDialog
import com.obnevio.general_framework.ui.dialog.YQMessageDIalog
import com.obnevio.general_framework.ui.fragment.authentication.NotCertifiedFragment
import com.obnevio.general_framework.ui.fragment.authentication.UploadOnlineVaccinationCertificateFragment
import com.obnevio.general_framework.ui.fragment.authentication.UploadPaperVaccinationCertificateFragment
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.ui.fragment.message.MessageFragment
import com.obnevio.general_framework.ui.fragment.reward.OneWeekRewardFragment
import com.obnevio.general_framework.ui.fragment.reward.adapter.NewOneWeekRewardAdapter
import com.obnevio.general_framework.ui.fragment.user.CustomerServiceFragment
import com.obnevio.general_framework.ui.fragment.user.InviteFriendsFragment
import com.obnevio.general_framework.ui.fragment.user.UserFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast
import java.io.File
import java.util.concurrent.TimeUnit
import listener.OnInitUiListener
import model.UiConfig
import model.UpdateConfig
import update.UpdateAppUtils

/**
 * 首页: today's figures, the reminder bar, today's reports (commitment, mask photo, green code,
 * temperature), today's activities, going on and off duty, and the running-order poll that
 * opens the order page.
 * Orders pushed over MQTT arrive as local broadcasts (initKPSdk). The observers and consumers in
 * this package do the work; this class holds the state they share.
 */
class MainFragment : BaseImgFragment<MainViewModel, ViewDataBinding>() {

    /** The running order, as RunningOrderObserver last saw it; OrderOngoing1Fragment updates the status. */
    var orderId: String? = ""
    var orderStatus: Int? = null
    var phoneNumber: String? = null
    var channel: String? = null
    var tags: ArrayList<tags>? = null

    /** 0 off duty, otherwise on duty (homePageInfo.workStatus). */
    var workStatus: Int = 0

    /** State of today's commitment report (0 pending, 1 signed, 2 expired), -1 before the list arrives. */
    var signFlag: Int = -1
    var bzHost: String? = null

    /** Request code of the photo being taken (1001 mask photo) and the compressed files to upload. */
    var picType: Int = 0
    var originalPath1001: String = ""
    var originalPath1002: String = ""

    /** The recording of the current order, uploaded as type 1003. */
    var mRecordFilePath: String = ""

    var timer: CountDownTimer? = null
    var animationDrawable: AnimationDrawable? = null
    var gpsLocationDialog: NoLocationTipDialog? = null
    var temperatureTodayDialog: OptionsPickerView<String>? = null

    /** Set by initKPSdk once the MQTT receivers are registered. */
    var mLocalBroadcastManager: LocalBroadcastManager? = null

    /** The floating-window service while one is bound; the user pages hide and show it. */
    var floatWindow: FloatWinfowServices? = null

    private var vaccinesDialog: VaccinationDialog? = null
    private var messageDialog: MessageDIalog? = null
    /** Today's activities, in the weekly page's cards. */
    private val activityList = ArrayList<DriverActivityBean>()
    private var activityAdapter: NewOneWeekRewardAdapter? = null
    /** False until home first shows; later showings reload it. */
    private var shownOnce = false
    private var recordingBound = false
    private var temperatureValue = ""
    private val gson = Gson()

    override fun isMainFragment(): Boolean = true

    override fun getLayoutResId(): Int = R.layout.fragment_main

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_if_refresh)?.run {
            setEnableLoadMore(false)
            setOnRefreshListener { refreshHome() }
        }
        initTemperatureTodayDialog()
        // The navigation engine, once per process; the order page's navigate button needs it.
        val navi = BaiduNaviManagerFactory.getBaiduNaviManager()
        if (!navi.isInited) navi.init(App.CONTEXT, null, "navi", object : IBaiduNaviManager.INaviInitListener {
            override fun initSuccess() = NaviAuthResultRunnable.run()
            override fun initFailed(errCode: Int) { Log.e(TAG, "navigation init failed: $errCode") }
        })
        activityAdapter = NewOneWeekRewardAdapter(activityList, this)
        requireView().findViewById<RecyclerView>(R.id.rv_if_activity).run {
            layoutManager = LinearLayoutManager(_mActivity)
            adapter = activityAdapter
        }
        // A card opens its detail page (the adapter); a free-commission card's button joins it.
        activityAdapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_owra3_receive) mViewModel.takePartInActivity(activityList[position].id)
        }
    }

    override fun initData() {
        val view = requireView()
        // 出车: LocationCheckConsumer runs the checks and sends DriverWorkDto(1, ...).
        view.findViewById<TextView>(R.id.tv_if_click_out).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(LocationCheckConsumer<Unit>(this))
        // 收车 while listening.
        view.findViewById<View>(R.id.cl_if_rest).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                val location = KPSDK.getMapLocation()
                mViewModel.postDriverGoToWork(
                    DriverWorkDto(0, if (location != null) PointInfo(1, location.lat, location.lng) else null)
                )
            }
        // The listening animation itself does nothing when tapped.
        view.findViewById<View>(R.id.iv_if_listener_order).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(InitDataNoopConsumer)
        view.findViewById<View>(R.id.btn_if_order_going).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (findFragment(OrderOngoing1Fragment::class.java) == null) setOnGoingMethod(orderId, orderStatus)
            }
        view.findViewById<View>(R.id.cl_if_sign).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { start(EpidemicPreventionCommitmentFragment.newInstance(signFlag)) }
        view.findViewById<View>(R.id.cl_if_face_mask).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { takeMaskPhoto() }
        view.findViewById<View>(R.id.cl_if_green_code).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { start(GreenCodeFragment()) }
        view.findViewById<View>(R.id.cl_if_temperature).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { temperatureTodayDialog?.show() }
        view.findViewById<View>(R.id.tv_if_temperature1).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { temperatureTodayDialog?.show() }
        // Every reminder but "证件审核中"-style notices leads to the certification pages.
        view.findViewById<View>(R.id.rl_if_order_remind).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (view.findViewById<View>(R.id.tv_if_appointment_time).visibility == View.VISIBLE) {
                    start(NotCertifiedFragment())
                }
            }
        view.findViewById<View>(R.id.home_iv_uf_invite).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { start(InviteFriendsFragment.newInstance("invite")) }
        view.findViewById<View>(R.id.dijia_zuche_ly).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { start(CustomerServiceFragment.newInstance("zuche")) }
        view.findViewById<View>(R.id.tv_if_one_week).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { start(OneWeekRewardFragment()) }
        view.findViewById<View>(R.id.iv_if_user).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { start(UserFragment()) }
        view.findViewById<View>(R.id.tv_if_message).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { start(MessageFragment()) }
        // Today's takings lead to the day's earnings (今日收益).
        view.findViewById<View>(R.id.ll_if_today).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { start(EarningstodayFragment.newInstance("", "")) }

        // "1" after logout (posted before KPSDK.destroyKp, so the broker still hears killapp), "2" after a new login.
        LiveEventBus.get("updateUserInfo", String::class.java).observe(this, Observer {
            if (it == "1") {
                KPSDK.pushMessage("{\"msgType\":\"killapp\", \"driverId\":\"" + SpUtil.getInt("driverId", 0) + "\"}")
                mViewModel.stopRunningOrderDisposable()
                unbindService()
            } else {
                mViewModel.checkToken()
                refreshHome()
            }
        })
        LiveEventBus.get("driverCancelOrder", String::class.java).observe(this, Observer { refreshHome() })
    }

    override fun lazyLoadData() {
        mViewModel.checkToken()
        refreshHome()
        mViewModel.queryAntiepidemicMessage()
    }

    /**
     * The pages that pop back to home (reports, trip end's 收车) leave it to reload its figures,
     * reports and duty status as it shows again; the first showing loads in lazyLoadData.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (shownOnce) refreshHome()
        shownOnce = true
    }

    /** Home figures, driver info, today's reports and activities; the home result starts the running-order poll. */
    private fun refreshHome() {
        mViewModel.getHomePageInfo()
        mViewModel.getUserInfo()
        mViewModel.getDriverReportList()
        mViewModel.getQueryDriverActivity("")
    }

    override fun startObserve() {
        val model = mViewModel
        model.mHomePageInfoSuccess.observe(viewLifecycleOwner, MainFragmentHomePageObserver(model, this))
        model.mHomePageInfoError.observe(viewLifecycleOwner, HomePageErrorObserver(model, this))
        model.mDriverUserInfoSuccess.observe(viewLifecycleOwner, MainFragmentDriverUserInfoObserver(model, this))
        model.checkTokenSuccess.observe(viewLifecycleOwner, MainFragmentDriverDetailObserver(model, this))
        model.checkTokenError.observe(viewLifecycleOwner, MainFragmentCheckTokenErrorObserver(model, this))
        model.mConfirmSuccess.observe(viewLifecycleOwner, NoOpStringObserver)
        model.mConfirmError.observe(viewLifecycleOwner, MainFragmentConfirmErrorObserver(model, this))
        model.mDriverReportListSuccess.observe(viewLifecycleOwner, DriverReportListObserver<Any>(model, this))
        model.mDriverReportListError.observe(viewLifecycleOwner, DriverReportListErrorObserver<Any>(model, this))
        model.mSaveDriverReportSuccess.observe(viewLifecycleOwner, SaveDriverReportObserver<Any>(model, this))
        model.mSaveDriverReportError.observe(viewLifecycleOwner, SaveDriverReportErrorObserver<Any>(model, this))
        model.mThirdPartySuccess.observe(viewLifecycleOwner, OssConfigObserver<Any>(model, this))
        model.mThirdPartyError.observe(viewLifecycleOwner, ThirdPartyErrorObserver<Any>(model, this))
        model.mTakePartInActivitySuccess.observe(viewLifecycleOwner, MainFragmentTakePartSuccessObserver(model, this))
        model.mTakePartInActivityError.observe(viewLifecycleOwner, MainFragmentTakePartErrorObserver(model, this))
        model.mQueryDriverActivitySuccess.observe(viewLifecycleOwner, Observer {
            activityList.clear()
            activityList.addAll(it ?: emptyList())
            activityAdapter?.notifyDataSetChanged()
        })
        model.mQueryDriverActivityError.observe(viewLifecycleOwner, QueryDriverErrorObserver<Any>(model, this))
        model.mDriverGoToWorkSuccess.observe(viewLifecycleOwner, DriverGoToWorkObserver(model, this))
        model.mDriverGoToWorkError.observe(viewLifecycleOwner, ResponseErrorObserver(model, this))
        model.mRunningOrderSuccess.observe(viewLifecycleOwner, RunningOrderObserver<Any>(model, this))
        model.mRunningOrderError.observe(viewLifecycleOwner, RunningOrderErrorObserver<Any>(model, this))
        model.msoundRecordUploadError.observe(viewLifecycleOwner, NoOpErrorObserver)
        model.ttsConfigError.observe(viewLifecycleOwner, NoOpErrorObserver)
        model.messageDialogSuccess.observe(viewLifecycleOwner, Observer {
            val notice: String? = it?.content
            if (!notice.isNullOrEmpty()) {
                showYQMessageDialog(notice)
                model.messageDialogSuccess.value = null
            }
        })
        model.messageDialogError.observe(viewLifecycleOwner, NoOpErrorObserver)
        model.mRunningOrderError2.observe(viewLifecycleOwner, NoOpResponseErrorObserver)
    }

    fun hideRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl_if_refresh)?.finishRefresh()
    }

    /** Opens the running order's page; the page itself reads the status from the server. */
    fun setOnGoingMethod(orderId: String?, status: Int?) {
        if (orderId.isNullOrEmpty()) return
        Log.d(TAG, "running order $orderId, status $status")
        start(OrderOngoing1Fragment.newInstance(orderId, tags ?: ArrayList()))
    }

    // ---- MQTT ----

    /**
     * Starts location and MQTT for the logged-in driver (ids saved by checkToken), and listens for
     * pushed messages: an order push confirms receipt and refreshes the running order; a price push
     * goes to the order pages over EventBus.
     */
    fun initKPSdk() {
        val info = KPInfoBean()
        info.driverId = "" + SpUtil.getInt("driverId", 0)
        info.cityId = "" + SpUtil.getInt("cityId", 0)
        info.tenantId = "" + SpUtil.getInt("tenantId", 0)
        info.appid = SpUtil.getString("appId", "")
        try {
            KPSDK.initKP(App.CONTEXT, _mActivity)
            KPSDK.initKPMqtt(info)
        } catch (e: Exception) {
            Log.e(TAG, "initKPSdk", e)
        }
        if (mLocalBroadcastManager == null) {
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(_mActivity)
            mLocalBroadcastManager?.registerReceiver(messageReceiver, IntentFilter(Config.actionGet))
            mLocalBroadcastManager?.registerReceiver(mqttStateReceiver, IntentFilter(Config.actionMqttType))
        }
    }

    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val message = intent?.getStringExtra(Config.GETBROAD) ?: return
            Log.d(TAG, "mqtt: $message")
            try {
                val order = gson.fromJson(message, BroadcastReceiveBean::class.java)?.data
                val orderId = order?.orderId
                if (!orderId.isNullOrEmpty() && order.orderStatus != null) {
                    mViewModel.setConfirm(orderId, order.orderVoice ?: "")
                    mViewModel.getRunningOrder()
                    return
                }
                val price = gson.fromJson(message, RealtimePriceReceiveBean::class.java)?.data
                if (price?.totalFee != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(price)
                }
            } catch (e: Exception) {
                Log.e(TAG, "mqtt message", e)
            }
        }
    }

    private val mqttStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d(TAG, "mqtt state: " + intent?.getStringExtra(Config.MqttType))
        }
    }

    // ---- Recording ----

    private val recordingConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            recordingBound = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            recordingBound = false
        }
    }

    /** Binds RecordingService, which records while the order runs. */
    fun initRecordingConnection() {
        if (recordingBound) return
        recordingBound = _mActivity.bindService(
            Intent(_mActivity, RecordingService::class.java), recordingConnection, Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Stops the recording, if one runs, and uploads it with its times (type 1003;
     * uploadOssRecoderSuccess reports it), or, when no file of this order is found, the
     * recordings left on the device (type 1004; uploadOssResult reports each one).
     */
    fun unbindService() {
        if (!recordingBound) return
        recordingBound = false
        try {
            _mActivity.unbindService(recordingConnection)
        } catch (e: IllegalArgumentException) {
        }
        mRecordFilePath = Tools.getFilePathList(_mActivity)
            .filter { File(it).name.startsWith(SpUtil.getString("orderId") + "_") }.maxOrNull() ?: ""
        mViewModel.getThirdParty(if (mRecordFilePath.isEmpty()) 1004 else 1003)
    }

    // ---- Daily reports ----

    private fun takeMaskPhoto() {
        RxPermissions(_mActivity).requestEach(Manifest.permission.CAMERA).subscribe { permission ->
            if (permission.granted) {
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    picType = 1001
                    EasyPhotos.createCamera(this)
                        .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                        .start(1001)
                }
            } else if (!permission.shouldShowRequestPermissionRationale) {
                XToast.showCustomToast(_mActivity, "未授予相机权限")
                getAppDetailSettingIntent()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || (requestCode != 1001 && requestCode != 1002)) return
        val photos = data?.getParcelableArrayListExtra<com.huantansheng.easyphotos.models.album.entity.Photo>(EasyPhotos.RESULT_PHOTOS)
        if (photos.isNullOrEmpty()) return
        resultPhotos.clear()
        resultPhotos.addAll(photos)
        getLubanMethod(requestCode, "report")
    }

    /** The compressed photo goes to OSS with STS credentials of the matching type. */
    override fun imgCompressSuccess(file: File?, type: Int) {
        if (file == null) return
        if (type == 1001) originalPath1001 = file.absolutePath else originalPath1002 = file.absolutePath
        mViewModel.getThirdParty(type)
    }

    private fun initTemperatureTodayDialog() {
        val whole = (35..42).map { it.toString() }
        val tenths = (0..9).map { ".$it" }
        temperatureTodayDialog = OptionsPickerBuilder(_mActivity) { options1, options2, _, _ ->
            temperatureValue = whole[options1] + tenths[options2]
            val report = SaveDriverReportInfo(animalHeat = temperatureValue, driverId = SpUtil.getInt("driverId", 0), reportType = 4)
            mViewModel.saveDriverReport(report)
        }
            .setLayoutRes(R.layout.pickerview_temperature_today, TemperatureTodayCustomListener(this))
            .setSelectOptions(1, 5)
            .build<String>()
        temperatureTodayDialog?.setNPicker(whole, tenths, null)
    }

    override fun uploadOssSuccess(callback: Int, msg: String, path: String) {
        _mActivity.runOnUiThread {
            when (callback) {
                AppOssUploadUtil.UPLOAD_SUCCESS -> {
                    // Only the mask photo is reported from here; the green code has its own page.
                    if (picType == 1001) {
                        mViewModel.saveDriverReport(
                            SaveDriverReportInfo(driverId = SpUtil.getInt("driverId", 0), reportType = 2, reportUrl = path)
                        )
                    }
                }
                AppOssUploadUtil.UPLOAD_TIME_OUT -> mViewModel.getThirdParty(picType)
                else -> XToast.showCustomToast(_mActivity, msg)
            }
        }
    }

    override fun uploadOssRecoderSuccess(callback: Int, msg: String, path: String) {
        if (callback != AppOssUploadUtil.UPLOAD_SUCCESS) return
        _mActivity.runOnUiThread {
            mViewModel.soundRecordUpload(
                soundRecordUploadBean(
                    AppOssUploadUtil.recordendTime, AppOssUploadUtil.recordfileSize, path,
                    AppOssUploadUtil.recordorderId, AppOssUploadUtil.recordstartTime, AppOssUploadUtil.recordvoiceLength
                )
            )
            Tools.deleteFile(mRecordFilePath)
        }
    }

    /** Leftover recordings (type 1004): each uploaded file is reported and removed locally. */
    override fun uploadOssResult(callback: Int, msg: String, path: List<String>?) {
        if (callback != AppOssUploadUtil.UPLOAD_SUCCESS || path.isNullOrEmpty()) return
        _mActivity.runOnUiThread {
            val local = Tools.getFilePathList(_mActivity)
            path.forEach {
                mViewModel.soundRecordUpload(
                    soundRecordUploadBean("", "", it, AppOssUploadUtil.recordorderId, "", "")
                )
            }
            local.filterNot { File(it).name.startsWith(SpUtil.getString("orderId") + "_") }.forEach { Tools.deleteFile(it) }
        }
    }

    // ---- Dialogs ----

    /** popupFlag: offer the partner app, opening it when installed and downloading it otherwise. */
    fun updateAppDialog(bean: HomePageInfoBean) {
        val launch = bean.androidPackage.takeIf { it.isNotEmpty() }
            ?.let { _mActivity.packageManager.getLaunchIntentForPackage(it) }
        if (launch != null) {
            val dialog = TGDialog(_mActivity, bean)
            dialog.setOnclickListener(View.OnClickListener {
                dialog.dismiss()
                if (it.id == R.id.btn_update_sure) startActivity(launch)
            })
            dialog.show()
        } else {
            UpdateAppUtils
                .getInstance()
                .apkUrl(bean.androidDownloadHost)
                .updateTitle(bean.unDownloadDocumentTitle)
                .updateContent(bean.unDownloadDocument)
                .updateConfig(UpdateConfig(alwaysShowDownLoadDialog = true, showDownloadingToast = true))
                .uiConfig(UiConfig(uiType = "CUSTOM", customLayoutId = R.layout.view_update_dialog_custom_hh))
                .setOnInitUiListener(AppUpdateUiInitializer(bean) as OnInitUiListener)
                .update()
        }
    }

    /** Asks for a vaccination certificate, on paper or as an online screenshot. */
    fun getVaccinesDialog(): VaccinationDialog {
        val dialog = vaccinesDialog ?: VaccinationDialog(_mActivity).also { vaccinesDialog = it }
        dialog.setOnclickListener(View.OnClickListener {
            dialog.dismiss()
            val status = SpUtil.getInt("isInoculate", 0)
            when (it.id) {
                R.id.tv_vd_paper_voucher -> start(UploadPaperVaccinationCertificateFragment.newInstance(status))
                R.id.tv_vd_online_screenshot -> start(UploadOnlineVaccinationCertificateFragment.newInstance(status))
            }
        })
        return dialog
    }

    fun showmessageDialog(message: String?) {
        val dialog = messageDialog ?: MessageDIalog(_mActivity, message ?: "").also { messageDialog = it }
        dialog.setMessageStr(message ?: "")
        dialog.setOnclickListener(View.OnClickListener { dialog.dismiss() })
        dialog.show()
    }

    /** The epidemic notice (疫情通报) the server has for drivers. */
    private fun showYQMessageDialog(message: String) {
        val dialog = YQMessageDIalog(_mActivity)
        dialog.setMessage(message)
        dialog.setOnclickListener(View.OnClickListener { dialog.dismiss() })
        dialog.show()
    }

    /** Also called by SettingFragment on logout, so it must be safe to run twice. */
    public override fun onDestroy() {
        mViewModel.stopRunningOrderDisposable()
        timer?.cancel()
        timer = null
        animationDrawable?.stop()
        mLocalBroadcastManager?.run {
            unregisterReceiver(messageReceiver)
            unregisterReceiver(mqttStateReceiver)
        }
        mLocalBroadcastManager = null
        unbindService()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "MainFragment"

        fun newInstance(): MainFragment = MainFragment()
    }
}
