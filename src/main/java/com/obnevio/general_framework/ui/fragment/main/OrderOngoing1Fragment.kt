/*
 * Runs the driver's screen for one in-progress order: a map with live position and heading,
 * passenger contact and safety buttons, and a swipe slider whose action follows orderStatus (2
 * reports arrival at the pickup point, 3 starts passenger verification, 4 fetches extra-fee
 * settings). The order is re-requested from MainViewModel on create, resume, show or hide and
 * after each operation, and answers come back through the LiveData observers set in startObserve
 * and through the @Subscribe handlers. The location client, orientation listener and route search
 * share the map fields; initView creates them, and onDestroyView releases them and nulls bMap so
 * late location callbacks do nothing.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.RouteLine
import com.baidu.mapapi.search.core.RouteStep
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRouteLine
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.gyf.immersionbar.ImmersionBar
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.jakewharton.rxbinding3.view.clicks
import com.jeremyliao.liveeventbus.utils.AppUtils
import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.base.BaseImgFragment
import com.obnevio.general_framework.bean.CanDriverCancelBean
import com.obnevio.general_framework.bean.MapLatLng
import com.obnevio.general_framework.bean.RealtimePriceResponeBean
import com.obnevio.general_framework.bean.RunningOrderBean
import com.obnevio.general_framework.bean.RunningOrderInfo
import com.obnevio.general_framework.bean.tags
import com.obnevio.general_framework.event.CloseNaviEvent
import com.obnevio.general_framework.event.OrderOptEvent
import com.obnevio.general_framework.event.OtherFeeConfigEvent
import com.obnevio.general_framework.interfaces.GetPassengerBoardingVerificationCallBack
import com.obnevio.general_framework.interfaces.GetPassengerBoardinghealthCallBack
import com.obnevio.general_framework.net.info.OrderOptInfo
import com.obnevio.general_framework.net.info.PointInfo
import com.obnevio.general_framework.ui.dialog.CallPoliceDialog
import com.obnevio.general_framework.ui.dialog.ConfirmPassengerBoardingDialog
import com.obnevio.general_framework.ui.dialog.PassengerBoardingVerificationDialog
import com.obnevio.general_framework.ui.dialog.PassengerhealthDialog
import com.obnevio.general_framework.ui.dialog.RecordTipDialog
import com.obnevio.general_framework.ui.dialog.WaitingForCompensationDialog
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.ui.fragment.baidunai.BaiDUNviFragment
import com.obnevio.general_framework.ui.fragment.baidunai.MyOrientationListener
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.BaiduDrivingRouteOverlay
import com.obnevio.general_framework.util.OnclickUtils
import com.obnevio.general_framework.util.PermissionsUtils
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.widget.VerificationSeekBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe

/**
 * 订单进行中
 */
class OrderOngoing1Fragment : BaseImgFragment<MainViewModel, ViewDataBinding>(),
    SensorEventListener, OnGetRoutePlanResultListener {
    /**
     * Views inside the bottom bar built by getCustomView. They stay null until that method runs,
     * so every use goes through a safe call.
     */
    var iv_oofb_fixed_price: ImageView? = null
    var vsb_oofb_progress: VerificationSeekBar? = null
    var tv_oofb_order_status: TextView? = null
    var tv_oofb_money: TextView? = null


    /**
     * Latest fare in yuan with two decimals, written by PriceResultEvent (for example "12.34"). It
     * is passed to ExpenseConfirmationFragment as orderAmount1 and stays empty until a price event
     * for this order arrives.
     */
    private var orderAmount1: String = ""

    override fun userEventBus(): Boolean {
        return true
    }



    /**
     * Refreshes the running order on every visibility change, both when the fragment is hidden and
     * when it is shown again, so status, slider and price pick up changes made while another
     * fragment was on top.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mViewModel.getRunningOrder()
    }

    override fun initImmersionBar() {
        // The base setup runs first and this chain then overrides it, so these colours and dark
        // icon settings are the ones that stay in effect.
        super.initImmersionBar()
        //重写修改状态栏颜色 内容区域全屏
        ImmersionBar.with(this).statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true).fitsSystemWindows(true).init()
    }

    /**
     * Phone button inside the view built by getCallCustomView; null until that method has inflated
     * it.
     */
    var iv_oof_phone23: CardView? = null

    var canDriverCancelBean: CanDriverCancelBean? = null
    private var mCallPoliceDialog: CallPoliceDialog? = null

    private var mSensorManager: SensorManager? = null


    //上传超时后的重试标记
    private var isAgain = false

    /**
     * Arrival and boarding requests take their order id from this bean, while the other requests
     * use the orderId field; when the bean is null those two requests send a null id.
     */
    var runningOrderBean: RunningOrderBean? = null

    /**
     * Filled from the "orderId" argument written by newInstance; an empty string when there is no
     * argument bundle. Used for cancel checks, price matching, uploads and navigation.
     */
    var orderId = ""

    //订单标签
    var tags: ArrayList<tags>? = null
    /**
     * Chooses the slider action and the bottom bar text. It starts at 0, which matches no slider
     * branch, so a swipe does nothing until the value is 2, 3 or 4. PriceResultEvent only shows
     * prices when it is above 3, and initBaiduNvi requires it to be non-null.
     */
    var orderStatus: Int? = 0
    /**
     * Passenger number dialled by the phone buttons; an empty string means no number, and a toast
     * is shown instead of a call.
     */
    var callForOthersPhoneNumber: String = ""
    var phoneNumber: String = ""
    /**
     * Filled as text from ttsConfigSuccess and forwarded to the navigation fragment.
     */
    var cityType: String = ""
    /**
     * In the bottom bar, 0 shows the running money and hides the fixed-price icon, 1 shows the
     * icon. It is forwarded to navigation and the expense screen, and must be non-null before
     * initBaiduNvi starts navigation.
     */
    var valuationType: Int? = null
    /**
     * Created once by showConfirmPassengerBoardingDialog and reused. The only place it is shown is
     * OrderOptEvent, when arrival fails with code 330016.
     */
    private var mConfirmPassengerBoardingDialog: ConfirmPassengerBoardingDialog? = null
    var mWaitingForCompensationDialog: WaitingForCompensationDialog? = null
    /**
     * Both boarding dialogs are replaced by a new instance on every call to their show method. The
     * previous instance is simply overwritten.
     */
    var mPassengerhealthDialog: PassengerhealthDialog? = null
    var mPassengerBoardingVerificationDialog: PassengerBoardingVerificationDialog? = null
    private var mRecordTipDialog: RecordTipDialog? = null


    override fun getLayoutResId(): Int {
        return R.layout.fragment_order_ongoing1
    }

    /**
     * Reads the arguments, styles up to two tag chips, starts the map and location, requests the
     * order and TTS config, and sets up the confirm, record-tip and call-police dialogs without
     * showing them. The MapView steps must come before initBaiduMap, which reads the map from that
     * view.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (arguments != null) {
            // The "" default means a missing key yields an empty id rather than null.
            orderId = requireArguments().getString("orderId", "")
            // Unchecked cast of the serialized list; null when the key is absent, which later
            // sends the chip code to the branch that hides both chips.
            tags = requireArguments().getSerializable("tags") as ArrayList<tags>?
            AppOssUploadUtil.recordorderId = orderId
        }

        // The shared title bar's right button is relabelled as the cancel-order entry; its click
        // handler is set up in initData.
        requireView().findViewById<TextView>(R.id.tv_common_right)?.text = "取消订单"
        requireView().findViewById<RelativeLayout>(R.id.rl_common_title)
            ?.setBackgroundColor(resources.getColor(R.color.translucent))
        // Color.parseColor throws IllegalArgumentException on a malformed colour string. The catch
        // keeps initView running, but a chip may keep the text and visibility set before the
        // failing call while missing its background or text colour.
        try {

            // One tag shows the first chip and hides the second; two tags show both. Any other
            // count, including a null list, zero tags or three and more, hides both chips, so a
            // third tag is never displayed.
            if (tags != null && tags!!.size == 1) {
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.myd_oder_item_img_icon_tv_order_tg2).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).text =
                    tags?.get(0)?.tag
                // Pill-shaped background: a rectangle whose corner radius of 30 is given in
                // pixels, filled with the tag's own background colour.
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE //设置矩形
                drawable.cornerRadius = 30f //设置矩形的四个角弧度
                drawable.setColor(Color.parseColor(tags?.get(0)?.backgroundColor)) //设置矩形的背景色
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).setBackground(
                    drawable
                )
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1)
                    .setTextColor(Color.parseColor(tags?.get(0)?.fontColor))
            } else if (tags != null && tags!!.size == 2) {
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.myd_oder_item_img_icon_tv_order_tg2).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).text =
                    tags?.get(0)?.tag
                requireView().findViewById<TextView>(R.id.myd_oder_item_img_icon_tv_order_tg2).text =
                    tags?.get(1)?.tag


                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE //设置矩形
                drawable.cornerRadius = 30f //设置矩形的四个角弧度
                drawable.setColor(Color.parseColor(tags?.get(0)?.backgroundColor)) //设置矩形的背景色
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1)
                    .setTextColor(Color.parseColor(tags?.get(0)?.fontColor))
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1)
                    .setBackground(drawable)

                val drawable2 = GradientDrawable()
                drawable2.shape = GradientDrawable.RECTANGLE //设置矩形
                drawable2.cornerRadius = 30f //设置矩形的四个角弧度
                drawable2.setColor(Color.parseColor(tags?.get(1)?.backgroundColor)) //设置矩形的背景色
                requireView().findViewById<TextView>(R.id.myd_oder_item_img_icon_tv_order_tg2)
                    .setTextColor(Color.parseColor(tags?.get(1)?.fontColor))
                requireView().findViewById<TextView>(R.id.myd_oder_item_img_icon_tv_order_tg2)
                    .setBackground(drawable2)
                requireView().findViewById<TextView>(R.id.myd_oder_item_img_icon_tv_order_tg2)
                    .setTextColor(Color.parseColor(tags?.get(1)?.fontColor))
            } else {
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.myd_oder_item_img_icon_tv_order_tg2).visibility =
                    View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The MapView must receive onCreate before its map is used. Its onResume, onPause,
        // onSaveInstanceState and onDestroy are forwarded from this fragment's lifecycle methods
        // below.
        requireView().findViewById<MapView>(R.id.fl_oof_route_map_bmapView).visibility = View.VISIBLE
        requireView().findViewById<MapView>(R.id.fl_oof_route_map_bmapView)
            .onCreate(getContext(), savedInstanceState)
        initBaiduMap()

        //发起 获取订单信息
        mViewModel.getRunningOrder()

        // Only attaches the button listeners; the dialog stays hidden until OrderOptEvent shows
        // it.
        showConfirmPassengerBoardingDialog()

        showRecordTipDialog()
        showCallPoliceDialog()
        // The answer arrives in ttsConfigSuccess, whose observer stores it in cityType.
        mViewModel.getTTsConfig()
    }
    //******************百度地图****************************//

    private var bMap: BaiduMap? = null
    /**
     * Cleared in onDestroyView together with bMap; the location listener checks bMap to know the
     * view is gone.
     */
    private var baiduMapView: MapView? = null
    private var myOrientationListener: MyOrientationListener? = null

    var startMarkerOptions: MarkerOptions? = null
    var endMarkerOptions: MarkerOptions? = null

    //路径搜索根据起终点查线路********
    private var mDrivingRoutePlanOption: DrivingRoutePlanOption? = null
    /**
     * First route line from the last successful driving search. BaidusearchButtonProcess clears it
     * before each new search, and onGetDrivingRouteResult reads its steps for the waypoint upload.
     */
    private var mRouteLine: RouteLine<*>? = null
    /**
     * Created in initLocation with this fragment as its result listener and destroyed in
     * onDestroyView.
     */
    private var mSearch: RoutePlanSearch? = null

    //路线途经点是否需要上传
    internal var isOneUpPoint = false


    /**
     * Only the first location fix moves the camera; later fixes just move the position marker, so
     * the driver can pan the map freely.
     */
    private var isFirstLoc: Boolean = true// 是否首次定位

    /**
     * Position and accuracy of the latest fix. They are 0.0 and 0f until the first fix arrives,
     * and the orientation listener reuses them each time the heading changes.
     */
    private var mCurrentLat: Double = 0.0
    private var mCurrentLon: Double = 0.0

    private var mCurrentAccracy: Float = 0f


    private val isLocationLayerEnable = true // 是否开启定位图层

    /**
     * A single instance so that onDestroyView can unregister the same object it registered in
     * initLocation.
     */
    private val myListener: MyLocationListener = MyLocationListener()


    private var mLocClient: LocationClient? = null
    private var myLocationData: MyLocationData? = null
    /**
     * Latest heading from the orientation listener; copied into every location update so the
     * marker keeps pointing the right way.
     */
    private var mXDirection: Float = 0f
    private var mCurrentDirection: Int = 0
    private var mCurrentMode: MyLocationConfiguration.LocationMode? = null


    /**
     * Destination of navigation. initBaiduNvi refuses to start while either end coordinate is 0.0,
     * the start point comes from KPSDK.getMapLocation().
     */
    var elatitude: Double = 0.00
    var elongitude: Double = 0.00
    var slatitude: Double = 0.00
    var slongitude: Double = 0.00

    /**
     * Names and descriptions given to the navigation nodes; empty strings are passed on as they
     * are.
     */
    var sname = ""
    var sdescription = ""
    var ename = ""
    var edescription = ""

    /**
     * The map is looked up only when bMap is null, so a second call keeps the existing map. The
     * location mode is NORMAL, meaning the map is not forced to follow the marker, and
     * initLocation then starts the location and search services.
     */
    private fun initBaiduMap() {
        if (bMap == null) {
            baiduMapView = requireView().findViewById(R.id.fl_oof_route_map_bmapView)
            bMap = baiduMapView?.map
        }

        //定位模式 ，普通定位
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL

        initLocation()
    }
    /**
     * Builds a two-node route, start at the current KPSDK location and end at
     * elatitude/elongitude, and asks the navigation route planner for it. A start or end
     * coordinate of 0.0, or a navigation manager that is not yet initialised, ends with a toast
     * and nothing started.
     */
    fun initBaiduNvi() {
        var slats: Double? = 0.0
        var slngs: Double? = 0.0
        // The location object is fetched and null-checked separately for latitude and longitude,
        // so a null location leaves the 0.0 default and fails the check below.
        if (KPSDK.getMapLocation() != null){
            slats = KPSDK.getMapLocation().getLat()
        }
        if (KPSDK.getMapLocation() != null){
            slngs = KPSDK.getMapLocation().getLng()
        }
        // Example: start (30.5, 114.3) with end (30.6, 0.0) fails the check because elongitude is
        // 0.0 and shows the "no coordinates" toast.
        if (slats != 0.0 && slngs != 0.0 && elatitude != 0.0 && elongitude != 0.0) {
            Log.w("slatlng", "slat==$slats slng==$slngs")
            Log.w("elatelng", "elatitude==$elatitude elongitude==$elongitude")
            val sNode =
                BNRoutePlanNode.Builder().latitude(slats!!).longitude(slngs!!).name(sname)
                    .description(sdescription).build()
            val eNode = BNRoutePlanNode.Builder().latitude(elatitude)
                .longitude(elongitude).name(ename)
                .description(edescription).build()
            val list = ArrayList<BNRoutePlanNode>()
            list.add(sNode)
            list.add(eNode)

            // The initialisation check runs after the nodes are built, so a not-ready manager only
            // costs the node objects.
            if (!BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
                XToast.showToast(requireContext(), "请稍后重新再试，网络缓慢")
                return
            }

            // The Handler is bound to the main looper, so its messages, including the one that
            // opens the navigation screen, are handled on the UI thread.
            BaiduNaviManagerFactory.getRoutePlanManager()
                .routePlanToNavi(
                    list,
                    1,
                    null,
                    object : Handler(Looper.getMainLooper()) {
                        override fun handleMessage(msg: Message) {
                            when (msg.what) {
                                // Only message code 8000 is handled; any other message is ignored,
                                // and the driver stays on this screen. tags, orderStatus and
                                // valuationType are asserted non-null here.
                                8000 -> {
                                    //跳转到导航界面
                                    start(
                                        BaiDUNviFragment.newInstance(
                                            orderId,
                                            tags!!,
                                            orderStatus!!,
                                            valuationType!!,
                                            cityType
                                        )
                                    )
                                }
                            }
                        }
                    })

        }else{
            XToast.showToast(requireContext(), "未获取到经纬度，请重新进入导航")
            return
        }

    }

    /**
     * Enables the my-location layer, creates a LocationClient registered with myListener, then
     * creates the route search and starts the orientation listener and driving options.
     * initViewSearchOption must run here because BaidusearchButtonProcess asserts the option is
     * non-null.
     */
    fun initLocation() {
        bMap?.isMyLocationEnabled = true
        mLocClient = LocationClient(requireContext())// 定位初始化

        mLocClient!!.registerLocationListener(myListener) // 注册监听函数

        // 通过LocationClientOption设置LocationClient相关参数
        val option = LocationClientOption()
        option.isOpenGps = true // 打开gps
        // GCJ-02 coordinates with a scan span of 1000 ms, so a fix arrives roughly once a second
        // and each one goes through onReceiveLocation.
        option.coorType = "gcj02" // 设置坐标类型
        option.setScanSpan(1000)
        mLocClient!!.locOption = option
        //开启定位
        mLocClient!!.start()

        // 初始化路径搜索
        mSearch = RoutePlanSearch.newInstance()
        // Driving results come back to onGetDrivingRouteResult in this fragment.
        mSearch?.setOnGetRoutePlanResultListener(this)
        /**
         * 方向传感器
         */
        initOritationListener()

        //设置模型初始化
        initViewSearchOption()
    }

    /**
     * 实现实位回调监听

     */
    inner class MyLocationListener : BDLocationListener {
        /**
         * Stores the fix, pushes it with the current heading to the map's location layer and, on
         * the first fix only, animates the camera to that point at zoom 18.
         */
        override fun onReceiveLocation(location: BDLocation) {

            // map view 销毁后不在处理新接收的位置
            if (bMap == null) {
                return
            }
            // 构造定位数据
            mCurrentLat = location.latitude
            mCurrentLon = location.longitude
            mCurrentAccracy = location.radius
            myLocationData = MyLocationData.Builder().accuracy(location.radius)
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(mXDirection).latitude(location.latitude).longitude(location.longitude)
                .build()
            // 设置定位数据
            bMap?.setMyLocationData(myLocationData)

            if (isFirstLoc) {
                isFirstLoc = false
                val ll = LatLng(location.latitude, location.longitude)
                val builder: MapStatus.Builder = MapStatus.Builder()
                builder.target(ll).zoom(18.0f)
                bMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
            }
        }

    }


    /**
     * 方向改变时的回调
     */
    private fun initOritationListener() {

        // Built on the application object rather than the activity. Started in onStart and stopped
        // in onDestroyView.
        myOrientationListener = MyOrientationListener(AppUtils.getApp())
        // 通过接口回调来实现实时方向的改变
        myOrientationListener!!.setOnOrientationListener(object :
            MyOrientationListener.OnOrientationListener {
            // Every heading change republishes the marker using the last stored fix; before the
            // first fix that means latitude, longitude and accuracy of zero.
            override fun onOrientationChanged(x: Float) {
                mXDirection = x
                val locData = MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mXDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon)
                    .build()
                bMap?.setMyLocationData(locData)
            }

        })
    }

    /**
     * Creates the confirm dialog on first call and attaches its buttons; calling it again reuses
     * the dialog and only replaces the listener.
     */
    fun showConfirmPassengerBoardingDialog() {
        // 创建Dialog
        if (mConfirmPassengerBoardingDialog == null) {
            mConfirmPassengerBoardingDialog = ConfirmPassengerBoardingDialog(
                _mActivity
            )
        }
        mConfirmPassengerBoardingDialog?.apply {
            setOnclickListener(View.OnClickListener {
                // Confirm resends the arrival report with false as the first OrderOptInfo
                // argument, where the slider sends true, plus the current KPSDK position (null
                // lat/lng if there is none).
                if (it.id == R.id.tv_cpbd_sure) {
                    mConfirmPassengerBoardingDialog?.dismiss()
                    mViewModel.arriveFromAddress(
                        OrderOptInfo(
                            false,
                            runningOrderBean?.orderId,
                            point = PointInfo(
                                gpsFlag = 1,
                                lat = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().getLat() else null,
                                lng = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().getLng() else null
                            )
                        )
                    )
                }
                // Cancel puts the pickup step back on screen: status text reset and the slider
                // restored to its first-step look with progress 0.
                if (it.id == R.id.tv_cpbd_cancel) {
                    mConfirmPassengerBoardingDialog?.dismiss()
                    requireView().findViewById<TextView>(R.id.tv_oof_order_status).text =
                        "到达上车点"

                    requireView().findViewById<VerificationSeekBar>(R.id.vsb_oof_progress)
                        .apply {

                            setProgressDrawable(resources.getDrawable(R.drawable.bg_forgotpassword_seekbar))
                            setThumb(resources.getDrawable(R.drawable.bg_seekbar_thumb))//设置滑动条图片（图片不能大于进度条的高度！）
                            setThumbOffset(0)
                            progress = 0
                        }
                }

            })
        }
    }


    /**
     * Always builds a fresh verification dialog, so the isShowing checks made just after it in the
     * observers always see a dialog that is not yet showing.
     */
    private fun showPassengerBoardingVerificationDialog() {
        // 创建Dialog

        mPassengerBoardingVerificationDialog = PassengerBoardingVerificationDialog(
            _mActivity
        )

        // Hiding the keyboard on dismiss matters because the dialog takes typed input.
        mPassengerBoardingVerificationDialog?.setOnDismissListener(
            DialogInterface.OnDismissListener {
                mPassengerBoardingVerificationDialog?.dismiss()

                //隐藏虚拟键盘
                Tools.hideInputMethod(_mActivity)
            }
        )

        mPassengerBoardingVerificationDialog?.apply {
            setPassengerBoardingVerificationCallBack(object : GetPassengerBoardingVerificationCallBack {
                // The parameter shadows the fragment's phoneNumber field, so the request sends the
                // number typed into the dialog, not the passenger number; a non-null value is also
                // kept in lastDigitsOfNumber.
                override fun setPhoneNumber(phoneNumber: String?) {
                    if (phoneNumber != null) lastDigitsOfNumber = phoneNumber
                    mViewModel.passengerGetOn(
                        OrderOptInfo(
                            false,
                            runningOrderBean?.orderId,
                            phoneNumber,
                            point = PointInfo(
                                gpsFlag = 1,
                                lat = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().getLat() else null,
                                lng = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().getLng() else null
                            )
                        )
                    )
                }

                override fun setPhoneError(phoneError: String?) {

                }
            })
        }

    }

    /**
     * Builds the health-code dialog afresh. Its camera button starts the photo chain
     * (onActivityResult, imgCompressSuccess, uploadOssSuccess) that fills path, and its submit
     * button sends path with the entered health value.
     */
    private fun showPassengerBoardingVerificationDialog2() {
        // 创建Dialog

        mPassengerhealthDialog = PassengerhealthDialog(
            _mActivity
        )

        mPassengerhealthDialog?.setOnDismissListener(
            DialogInterface.OnDismissListener {
                mPassengerhealthDialog?.dismiss()

                //隐藏虚拟键盘
                Tools.hideInputMethod(_mActivity)
            }
        )

        mPassengerhealthDialog?.apply {
            setPassengerBoardinghealthCallBack(object : GetPassengerBoardinghealthCallBack {
                override fun setHealth(health: String?) {
                    // An empty path means no photo upload has succeeded yet, so the request is
                    // blocked with a toast. health is asserted non-null when it is sent.
                    if (path == "") {
                        Toast.makeText(this@OrderOngoing1Fragment.context, "请先上传乘客健康码", Toast.LENGTH_SHORT).show()
                    } else {
                        mViewModel.getpassenger(orderId, path, health!!)
                    }
                }

                override fun setCamera() {
                    // Camera capture under request code 1002; onActivityResult handles it, but it
                    // checks only the result code, not this request code.
                    EasyPhotos.createCamera(this@OrderOngoing1Fragment)
                        .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                        .start(1002)
                }

                override fun setHealthError(healthError: String?) {

                }
            })
        }

    }

    /**
     * Creates the record-tip dialog once; its only button closes it. initData shows it from the
     * record icon.
     */
    private fun showRecordTipDialog() {
        // 创建Dialog
        if (mRecordTipDialog == null) {
            mRecordTipDialog = RecordTipDialog(
                _mActivity
            )
        }
        mRecordTipDialog?.apply {
            setOnclickListener(View.OnClickListener {
                if (it.id == R.id.iv_rtd_close) {
                    mRecordTipDialog?.dismiss()
                }
            })
        }
    }

    /**
     * Creates the call-police dialog once. Its call button dials the stored "emergentPhone" number
     * directly with ACTION_CALL, and the dialog is dismissed whether the call started or threw
     * SecurityException.
     */
    private fun showCallPoliceDialog() {
        // 创建Dialog
        if (mCallPoliceDialog == null) {
            mCallPoliceDialog = CallPoliceDialog(
                _mActivity
            )
        }
        mCallPoliceDialog?.apply {
            setOnclickListener(View.OnClickListener {
                if (it.id == R.id.btn_cpd_call) {
                    try {
                        val dataMsg = Intent(
                            Intent.ACTION_CALL, Uri.parse(
                                "tel:" + SpUtil.getString(
                                    "emergentPhone",
                                    ""
                                )
                            )
                        )
                        startActivity(dataMsg)
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                    mCallPoliceDialog?.dismiss()
                }
                if (it.id == R.id.iv_cpd_close) {
                    mCallPoliceDialog?.dismiss()
                }
            })
        }
    }


    /**
     * Wires every click and the main slider. All buttons use throttleFirst, which passes the first
     * click and drops further clicks for the given window; for example three taps within half a
     * second open the dialog only once.
     */
    override fun initData() {
        requireView().findViewById<ImageView>(R.id.iv_oof_record)?.apply {
            //点击安全防护 重复点击有控制
            this.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                if (mRecordTipDialog != null && !mRecordTipDialog!!.isShowing) {
                    mRecordTipDialog?.show()
                }
            }
        }

        // RxPermissions.ensure turns each click into a Boolean: true once CALL_PHONE is granted,
        // after prompting if needed. Granted with a stored emergency number shows the dialog;
        // granted without one shows a toast; denied shows a toast and opens the app's settings.
        requireView().findViewById<ImageView>(R.id.iv_oof_call_police)?.apply {
            //点击安全防护 重复点击有控制
            this.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .compose(RxPermissions(this@OrderOngoing1Fragment).ensure(Manifest.permission.CALL_PHONE))
                .subscribe {
                    if (it) {
                        if (SpUtil.getString("emergentPhone", "") != null && SpUtil.getString(
                                "emergentPhone",
                                ""
                            ) != ""
                        ) {
                            if (mCallPoliceDialog != null && !mCallPoliceDialog!!.isShowing) {
                                mCallPoliceDialog?.show()
                            }
                        } else {
                            XToast.showCustomToast(_mActivity, "未获取到紧急报警号码")
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, "未授予权限")
                        getAppDetailSettingIntent()
                    }

                }
        }

        requireView().findViewById<TextView>(R.id.tv_common_right)?.apply {
            //点击安全防护 重复点击有控制
            this.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // CanDriverCancelObserver handles the answer: the waiting-for-compensation
                    // dialog, or the cancel screen (DriverCancelledFragment).
                    mViewModel.getCanCancel(orderId)
                }
        }

        //电话
        requireView().findViewById<LinearLayout>(R.id.iv_oof_phone)?.apply {
            //点击安全防护 重复点击有控制
            this.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .compose(RxPermissions(this@OrderOngoing1Fragment).ensure(Manifest.permission.CALL_PHONE))
                .subscribe {
                    // Same permission flow as the police button, but it dials the passenger's
                    // phoneNumber; an empty number shows a toast instead of calling.
                    if (it) {
                        if (phoneNumber != "") {
                            try {
                                //调用拨号界面
                                val dataMsg = Intent(
                                    Intent.ACTION_CALL, Uri.parse(
                                        "tel:" + phoneNumber
                                    )
                                )
                                startActivity(dataMsg)
                            } catch (e: SecurityException) {
                                e.printStackTrace()
                            }
                        } else {
                            XToast.showCustomToast(_mActivity, "未获取到乘客号码")
                        }

                    } else {
                        XToast.showCustomToast(_mActivity, "未授予权限")
                        getAppDetailSettingIntent()
                    }

                }
        }

        //查看导航路线
        requireView().findViewById<TextView>(R.id.tv_oof_navi)?.apply {
            // A 3-second window here, longer than the others, so repeated taps do not start
            // several route plans while one is in progress.
            this.clicks().throttleFirst(3, TimeUnit.SECONDS)
                .subscribe {
                    XToast.showToast(requireContext(), "正在进入导航")
                    initBaiduNvi()
                }

        }

        //滑动
        requireView().findViewById<VerificationSeekBar>(R.id.vsb_oof_progress)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Fades the status text, money and fixed-price icon as the thumb moves: alpha = 1
                // − progress/100 × 3. Progress 20 gives 0.4, 33 gives 0.01, and from 34 the value
                // is negative and the update is skipped, so the views stay nearly invisible. A
                // reset to 0 restores alpha 1.
                override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                    try {
                        val progress = p0?.progress!!
                        val _alpha = 1.0f - progress / 100f * 3
                        if (_alpha > 0) {
                            requireView().findViewById<TextView>(R.id.tv_oof_order_status)
                                ?.let { it1 -> it1.alpha = _alpha }
                            requireView().findViewById<TextView>(R.id.tv_oof_money)
                                ?.let { it1 -> it1.alpha = _alpha }
                            requireView().findViewById<ImageView>(R.id.iv_oof_fixed_price)
                                ?.let { it1 -> it1.alpha = _alpha }
                        }
                    } catch (e: Exception) {

                    }
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {

                }

                // Releasing at 80 or below snaps the slider back to 0. Above 80 the action depends
                // on orderStatus: 2 reports arrival, 3 asks for the passenger upload config, 4
                // asks for the other-fee config. For any other status nothing is sent and the
                // thumb stays where it was released.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    try {
                        if (seekBar?.progress!! <= 80) {
                            seekBar.progress = 0
                        } else {
                            when (orderStatus) {
                                2 -> {
                                    mViewModel.arriveFromAddress(
                                        OrderOptInfo(
                                            true,
                                            runningOrderBean?.orderId,
                                            point = PointInfo(
                                                gpsFlag = 1,
                                                lat = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().getLat() else null,
                                                lng = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().getLng() else null
                                            )
                                        )
                                    )
                                }
                                3 -> {
                                    mViewModel.getpassengerUploadConfig(
                                        orderId
                                    )
                                }
                                4 -> {
                                    mViewModel.otherFeeConfig(orderId)
                                }
                            }
                        }
                    } catch (e: Exception) {

                    }

                }

            })

        //左侧返回按鈕
        requireView().findViewById<LinearLayout>(R.id.ll_common_back)?.apply {
            // Returns to MainFragment, leaving MainFragment itself on the stack; the order stays
            // in progress.
            this.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    popTo(MainFragment::class.java, false)
                }
        }

    }

    /**
     * Releases everything initView started. bMap is set to null after the location client stops,
     * so any fix still delivered is dropped by the null check in onReceiveLocation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // LiveData replays its last value to a new observer; clearing the error stops a re-created
        // view from showing an old error again.
        mViewModel.mRunningOrderError.value = null
        mViewModel.stopDisposable()
        myOrientationListener?.stop()
        mLocClient?.unRegisterLocationListener(myListener)
        mLocClient?.stop()
        mSearch?.destroy()
        baiduMapView?.onDestroy()
        bMap = null
        baiduMapView = null
        mPassengerhealthDialog?.dismiss()
        mPassengerBoardingVerificationDialog?.dismiss()
    }

    /**
     * Registers every ViewModel result this screen reacts to. Cancel checks, the running order,
     * boarding, the third-party config and the OSS results are passed to observer classes that
     * receive the ViewModel and this fragment; the rest are handled inline.
     */
    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            //请求可否取消订单
            mCanCancelSuccess.safeObserve(this@OrderOngoing1Fragment, CanDriverCancelObserver(this, this@OrderOngoing1Fragment))
            mCanCancelError.safeObserve(this@OrderOngoing1Fragment, LoginErrorObserver(this, this@OrderOngoing1Fragment))
            //发起 获取订单信息
            mRunningOrderSuccess.observe(
                this@OrderOngoing1Fragment,
                OrderOngoing1RunningOrderObserver<RunningOrderInfo>(this, this@OrderOngoing1Fragment)
            )
            //发现错误
            mRunningOrderError.observe(this@OrderOngoing1Fragment, Observer {
                // Code 110004 sends the driver to the login flow, but only when LoginFragment is
                // not already on the stack, so repeated errors do not stack several login screens;
                // any other error is shown as a toast.
                if (it != null) {
                    if (it.errorCode == 110004) {
                        //清空 登录数据
                        if (findFragment(LoginFragment::class.java) == null) {
                            setLogin(it.errorMsg, _mActivity, this@OrderOngoing1Fragment)
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }

                }
            })


            //乘客上车成功
            mPassengerGetOnSuccess.observe(this@OrderOngoing1Fragment, VoiceBroadcastObserver(this, this@OrderOngoing1Fragment))
            //发现错误
            mPassengerGetOnError.observe(this@OrderOngoing1Fragment, PassengerBoardingErrorObserver(this, this@OrderOngoing1Fragment))
            /**
             * 健康码接口
             */
            // 订单上传乘客成功
            mpassengerUploadSuccess.observe(this@OrderOngoing1Fragment, Observer {
                // After a successful health upload the health dialog closes and the phone
                // verification dialog opens, the second step of boarding.
                if (it != null) {
                    mPassengerhealthDialog?.dismiss()
                    //输入乘车码
                    showPassengerBoardingVerificationDialog()
                    if (mPassengerBoardingVerificationDialog != null && !mPassengerBoardingVerificationDialog!!.isShowing) {
                        mPassengerBoardingVerificationDialog?.show()
                    }
                }
            })
            // 订单上传乘客失败
            mpassengerUploadError.observe(this@OrderOngoing1Fragment, Observer { })
            // 订单上传乘客配置成功
            mpassengerUploadConfigSuccess.observe(this@OrderOngoing1Fragment, Observer {
                // The health-code step comes first only when the config says passengerHealthCode
                // is true. A false flag, a null config or a failed config request all go straight
                // to phone verification.
                if (it != null) {
                    if (it.passengerHealthCode == true) {
                        showPassengerBoardingVerificationDialog2()
                        if (mPassengerhealthDialog != null && !mPassengerhealthDialog!!.isShowing) {
                            mPassengerhealthDialog?.show()
                        }
                    } else {
                        showPassengerBoardingVerificationDialog()
                        if (mPassengerBoardingVerificationDialog != null && !mPassengerBoardingVerificationDialog!!.isShowing) {
                            mPassengerBoardingVerificationDialog?.show()
                        }
                    }
                } else {
                    showPassengerBoardingVerificationDialog()
                    if (mPassengerBoardingVerificationDialog != null && !mPassengerBoardingVerificationDialog!!.isShowing) {
                        mPassengerBoardingVerificationDialog?.show()
                    }
                }
            })
            // 订单上传乘客配置失败
            mpassengerUploadConfigError.observe(this@OrderOngoing1Fragment, Observer {
                showPassengerBoardingVerificationDialog()
                if (mPassengerBoardingVerificationDialog != null && !mPassengerBoardingVerificationDialog!!.isShowing) {
                    mPassengerBoardingVerificationDialog?.show()
                }
            })

            /**
             * 三方接口
             */
            mThirdPartySuccess.observe(this@OrderOngoing1Fragment, OrderOngoing1OssConfigObserver(this, this@OrderOngoing1Fragment))
            mThirdPartyError.observe(this@OrderOngoing1Fragment, ErrorToastObserver(this, this@OrderOngoing1Fragment))


            /**
             * 系统tts 播报配置成功
             */
            ttsConfigSuccess.observe(this@OrderOngoing1Fragment, Observer {
                if (it != null) {
                    // Whatever the TTS config result is, its text form is what gets stored and
                    // later forwarded to navigation as cityType.
                    cityType = it.toString()
                }
            })

            // Clearing the flag after a successful upload means later route results draw the route
            // but send no more waypoints.
            uploadPathPointSuccess
                .observe(this@OrderOngoing1Fragment, Observer {
                    if (it != null) {
                        isOneUpPoint = false
                    }
                })

            // A failed upload leaves isOneUpPoint set, so the next route result uploads again.
            uploadPathPointError
                .observe(this@OrderOngoing1Fragment, Observer {
                    if (it != null) {
                        Log.w("uploadPathPoint", it.errorMsg)
                    }
                })
        }
    }




    /**
     * 初始化录音
     */
    fun initLuYinMp3() {
        // Both conditions must hold before recording starts: record permissions granted and the
        // recording service, looked up by class name, not already running. Starting it is
        // delegated to MainFragment, and a missing permission only shows a toast.
        if (PermissionsUtils.from(_mActivity).setPermissions2(PermissionsUtils.permissionsRecord)) {
            if (!Tools.isServiceWork(
                    _mActivity,
                    "com.obnevio.general_framework.mqtt.RecordingService"
                )
            ) {
                findFragment(MainFragment::class.java)?.initRecordingConnection()
            }
        } else {
            XToast.showCustomToast(_mActivity, "录音权限未开启")
        }
    }


    /**
     * 设置驾车路线规划模型
     */
    private fun initViewSearchOption() {
        // Driving searches prefer the fastest time; BaidusearchButtonProcess adds the traffic
        // policy on each call.
        mDrivingRoutePlanOption = DrivingRoutePlanOption()
        mDrivingRoutePlanOption?.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)
    }


    /**
     * 发起路径规划搜索
     */
    internal fun BaidusearchButtonProcess(startLatLng: LatLng, endLatLng: LatLng) {
        // 重置浏览节点的路线数据
        mRouteLine = null
        // Clearing the map removes the previous route overlay and markers before the new search,
        // so routes never pile up. The result arrives asynchronously in onGetDrivingRouteResult.
        bMap?.clear()


        // Both ends are plain coordinates. The option object is reused and mutated on every
        // search, and must have been created by initViewSearchOption first.
        val startNode = PlanNode.withLocation(startLatLng)
        val endNode = PlanNode.withLocation(endLatLng)
        //设置路况依赖
        mDrivingRoutePlanOption?.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC)
        // 设置起终点发起路径规划
        mSearch?.drivingSearch(
            mDrivingRoutePlanOption!!.from(startNode)
                .to(endNode)
        )
    }

    /**
     * 驾车线路的覆盖物，自定义起终点图标
     */
    private class MyDrivingRouteOverlay(baiduMap: BaiduMap) :
        BaiduDrivingRouteOverlay(baiduMap) {

        /**
         * Replaces the overlay's default start and end markers with the app's own icons;
         * everything else comes from BaiduDrivingRouteOverlay.
         */
        override fun getStartMarker(): BitmapDescriptor? {
            return BitmapDescriptorFactory.fromResource(R.drawable.amap_start)
        }

        override fun getTerminalMarker(): BitmapDescriptor? {
            return BitmapDescriptorFactory.fromResource(R.drawable.amap_end)
        }


    }


    /**
     * Resumes map drawing and refreshes the order each time the fragment comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()

        requireView().findViewById<MapView>(R.id.fl_oof_route_map_bmapView)?.onResume()

        mViewModel.getRunningOrder()

        when (valuationType?.toInt()) {
            0 -> {
            }
            1 -> {
            }
        }

        when (orderStatus) {
            4 -> {
            }
            5 -> {
            }
        }
    }

    /**
     * Pauses map drawing while the fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        //暂停地图绘制
        requireView().findViewById<MapView>(R.id.fl_oof_route_map_bmapView)?.onPause()
    }

    /**
     * Restarts the orientation listener on every start; it is stopped in onDestroyView.
     */
    override fun onStart() {
        myOrientationListener?.start()
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Lets the MapView save its own state next to the fragment's.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //在Activity执行onSaveInstanceState时执行MapView生命周期方法
        requireView().findViewById<MapView>(R.id.fl_oof_route_map_bmapView)?.onSaveInstanceState(outState)
    }

    private var lastX = 0.0
    /**
     * Inflates the compact bottom bar (custom_map_bottom) with a fixed 65 dp height, stores its
     * views in the iv_oofb/tv_oofb/vsb_oofb fields and styles it for the current orderStatus. If
     * inflation throws, the error is printed and null is returned.
     */
    private fun getCustomView(): View? {
        val mInflater = LayoutInflater.from(_mActivity)

        val layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        layoutParams.height = Tools.dp2px(context, 65.0f)
        var view: View? = null
        try {

            view = mInflater.inflate(R.layout.custom_map_bottom, null)
            vsb_oofb_progress = view?.findViewById(R.id.vsb_oofb_progress)  //滑動塊
            tv_oofb_order_status = view?.findViewById(R.id.tv_oofb_order_status)  //狀態
            tv_oofb_money = view?.findViewById(R.id.tv_oofb_money)  //金額
            iv_oofb_fixed_price = view?.findViewById(R.id.iv_oofb_fixed_price)  //定價

            // Statuses 1 and 2 share the pickup look; 3 and 4 use their own drawables and text.
            // Any other status keeps the layout's defaults.
            when (orderStatus) {
                1,2 -> {
                    tv_oofb_order_status?.text =
                        "到达上车点"

                    vsb_oofb_progress?.apply {
                        setProgressDrawable(resources.getDrawable(R.drawable.bg_forgotpassword_seekbar))
                        setThumb(resources.getDrawable(R.drawable.bg_seekbar_thumb))//设置滑动条图片（图片不能大于进度条的高度！）
                        setThumbOffset(0)
                    }

                }
                3 -> {
                    tv_oofb_order_status?.text =
                        "接到乘客,验证乘客信息"

                    vsb_oofb_progress?.apply {
                        setProgressDrawable(resources.getDrawable(R.drawable.bg_forgotpassword_seekbar2))
                        setThumb(resources.getDrawable(R.drawable.bg_seekbar_thumb2))//设置滑动条图片（图片不能大于进度条的高度！）
                        setThumbOffset(0)
                    }
                }
                4 -> {
                    tv_oofb_order_status?.text =
                        "到达目的地"

                    vsb_oofb_progress?.apply {
                        setProgressDrawable(resources.getDrawable(R.drawable.bg_forgotpassword_seekbar3))
                        setThumb(resources.getDrawable(R.drawable.bg_seekbar_thumb3))//设置滑动条图片（图片不能大于进度条的高度！）
                        setThumbOffset(0)
                    }

                    // Only at status 4 does valuationType matter here: 0 shows the money and hides
                    // the fixed-price icon, 1 shows the icon, and any other value changes neither.
                    if (valuationType == 0){
                        iv_oofb_fixed_price?.visibility = View.GONE
                        tv_oofb_money?.visibility = View.VISIBLE
                    }else if (valuationType == 1){
                        iv_oofb_fixed_price?.visibility = View.VISIBLE
                    }
                }
            }

            // Same fade formula and same release rules as the main slider in initData: 80 or below
            // resets, above 80 acts for status 2, 3 or 4.
            vsb_oofb_progress?.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                    try {
                        val progress = p0?.progress!!
                        val _alpha = 1.0f - progress / 100f * 3
                        if (_alpha > 0) {
                            tv_oofb_order_status?.let { it1 -> it1.alpha = _alpha }
                            tv_oofb_money?.let { it1 -> it1.alpha = _alpha }
                            requireView().findViewById<ImageView>(R.id.iv_oof_fixed_price)
                                ?.let { it1 -> it1.alpha = _alpha }
                        }
                    } catch (e: Exception) {

                    }
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    try {
                        if (seekBar?.progress!! <= 80) {
                            seekBar.progress = 0
                        } else {
                            when (orderStatus) {
                                2 -> {
                                    mViewModel.arriveFromAddress(
                                        OrderOptInfo(
                                            true,
                                            runningOrderBean?.orderId,
                                            point = PointInfo(
                                                gpsFlag = 1,
                                                lat = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().getLat() else null,
                                                lng = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().getLng() else null
                                            )
                                        )
                                    )
                                }
                                3 -> {
                                    mViewModel.getpassengerUploadConfig(
                                        orderId
                                    )
                                }
                                4 -> {
                                    mViewModel.otherFeeConfig(
                                        orderId
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {

                    }

                }

            })

        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        view?.layoutParams = layoutParams
        return view
    }

    /**
     * Inflates call_phone_nvi and wires its phone card to the same permission-checked dial flow as
     * the main phone button, calling phoneNumber.
     */
    private fun getCallCustomView(): View {
        val mInflater = LayoutInflater.from(_mActivity)

        val layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        var view: View? = null
        try {

            view = mInflater.inflate(R.layout.call_phone_nvi, null)
            iv_oof_phone23 = view?.findViewById(R.id.iv_oof_phone23)
            iv_oof_phone23?.apply {
                this.clicks().throttleFirst(1, TimeUnit.SECONDS)
                    .compose(RxPermissions(this@OrderOngoing1Fragment).ensure(Manifest.permission.CALL_PHONE))
                    .subscribe {
                        if (it) {
                            if (phoneNumber != "") {
                                try {
                                    //调用拨号界面
                                    val dataMsg = Intent(
                                        Intent.ACTION_CALL, Uri.parse(
                                            "tel:" + phoneNumber
                                        )
                                    )
                                    startActivity(dataMsg)
                                } catch (e: SecurityException) {
                                    e.printStackTrace()
                                }
                            } else {
                                XToast.showCustomToast(_mActivity, "未获取到乘客号码")
                            }

                        } else {
                            XToast.showCustomToast(_mActivity, "未授予权限")
                            getAppDetailSettingIntent()
                        }
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        view?.layoutParams = layoutParams
        return view!!
    }

    /**
     * 计费金额变化
     */
    @Subscribe
    fun PriceResultEvent(it: RealtimePriceResponeBean) {
        // Only orders past status 3 with a matching orderId update the display. Example: a
        // totalFee of "1234" gives 1234/100 = 12.34, formatted "12.34", shown as "12.34元" in both
        // the main view and the bottom bar, and kept in orderAmount1.
        if (orderStatus != null) {
            if (orderStatus!! > 3 && orderId == it.orderId) {
                try {
                    orderAmount1 = Tools.getDecimalF(it.totalFee!!.toFloat() / 100, "0.00")
                    requireView().findViewById<TextView>(R.id.tv_oof_money)?.text =
                        orderAmount1 + "元"
                    tv_oofb_money?.text =
                        orderAmount1 + "元"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 导航关闭后重新获取订单信息
     */
    @Subscribe
    fun CloseNaviEvent(it: CloseNaviEvent) {
        // The close value does not change anything here: the order is re-requested after every
        // navigation-closed event.
        if (it.close == "close") {
        }
        mViewModel.getRunningOrder()
    }

    /**
     * 到达上车点操作结果
     */
    @Subscribe
    fun OrderOptEvent(it: OrderOptEvent) {
        // Handles the arrival-report result, matched by its status string. Success closes the
        // confirm dialog, resets the slider and refreshes. Failure closes the dialog, reacts to
        // the error code, then always puts the pickup step back on screen and refreshes.
        Log.w("OrderOptEvent", "OrderOptEvent==_order" + it.status)
        if (it.status == "mArriveFromAddressSuccess") {

            if (mConfirmPassengerBoardingDialog != null) {
                mConfirmPassengerBoardingDialog?.dismiss()
            }
            requireView().findViewById<VerificationSeekBar>(R.id.vsb_oof_progress)?.progress = 0
            //发起 获取订单信息
            mViewModel.getRunningOrder()

        } else if (it.status == "mArriveFromAddressError") {
            if (mConfirmPassengerBoardingDialog != null) {
                mConfirmPassengerBoardingDialog?.dismiss()
            }
            // 110004 opens the login flow unless LoginFragment is already on the stack. 330016
            // shows the confirm dialog, whose confirm button resends the report with false. 330007
            // and 330011 return to MainFragment. 330015 is silent, and any other code is shown as
            // a toast.
            if (it.error.errorCode == 110004) {

                //清空 登录数据
                if (findFragment(LoginFragment::class.java) == null) {
                    setLogin(it.error.errorMsg, _mActivity, this@OrderOngoing1Fragment)
                }
            } else if (it.error.errorCode == 330016){
                if (mConfirmPassengerBoardingDialog != null) {
                    if (!mConfirmPassengerBoardingDialog!!.isShowing) {
                        mConfirmPassengerBoardingDialog?.show()
                    }
                }

            } else if (it.error.errorCode == 330007) {
                popTo(MainFragment::class.java, false)
            } else if (it.error.errorCode == 330011) {
                popTo(MainFragment::class.java, false)
            } else if (it.error.errorCode == 330015) {
            } else {
                XToast.showCustomToast(_mActivity, it.error.errorMsg)
            }

            //重置滑块
            requireView().findViewById<TextView>(R.id.tv_oof_order_status).text =
                "到达上车点"

            // This reset runs after every error branch, including those that have just returned to
            // MainFragment.
            requireView().findViewById<VerificationSeekBar>(R.id.vsb_oof_progress).apply {
                setProgressDrawable(resources.getDrawable(R.drawable.bg_forgotpassword_seekbar))
                setThumb(resources.getDrawable(R.drawable.bg_seekbar_thumb))//设置滑动条图片（图片不能大于进度条的高度！）
                setThumbOffset(0)
                progress = 0
            }
            //发起 获取订单信息
            mViewModel.getRunningOrder()

        }
    }


    /**
     * 到达目的地 需要确认 消费提示
     *
     */
    @Subscribe
    fun OtherFeeConfigEvent(it: OtherFeeConfigEvent) {

        // Drops a second event that arrives right after the first, so the expense screen is not
        // opened twice.
        if (OnclickUtils.isFastDoubleClick()) {
            Log.w("goExpense", "isFastDoubleClick")
            return
        }

        // The slider is reset before the checks, so it returns to 0 on every path, errors
        // included.
        requireView().findViewById<VerificationSeekBar>(R.id.vsb_oof_progress)?.progress = 0

        if (it.otherFeeConfig != null) {
            val data = it.otherFeeConfig
            // Both branches open ExpenseConfirmationFragment with the same arguments; they differ
            // only in how infoServiceFee is passed. Each start is guarded by findFragment, so an
            // expense screen already on the stack is not opened again.
            if ((data?.highSpeedFeeMaxVal ?: 0) > 0 ||
                (data?.othersFeeMaxVal ?: 0) > 0 ||
                (data?.parkingFeeMaxVal ?: 0) > 0 ||
                (data?.roadBridgeFeeMaxVal ?: 0) > 0
            ) {
                Log.e("goExpense","到达目的地1-确认费用1111")
                //消费提示
                if (findFragment(ExpenseConfirmationFragment::class.java) == null) {
                    start(
                        ExpenseConfirmationFragment.newInstance(
                            otherFeeConfig = data,
                            orderId = orderId,
                            phoneNumber = phoneNumber,
                            valuationType = valuationType,
                            orderAmount1 = orderAmount1,
                            infoServiceFee = data!!.infoServiceFee,
                            freeCommission = freeCommission,
                            tags = tags!!
                        )
                    )
                }

            } else {
                Log.e("goExpense","到达目的地-确认费用2222")

                if (findFragment(ExpenseConfirmationFragment::class.java) == null) {
                    start(
                        ExpenseConfirmationFragment.newInstance(
                            otherFeeConfig = data,
                            orderId = orderId,
                            phoneNumber = phoneNumber,
                            valuationType = valuationType,
                            orderAmount1 = orderAmount1,
                            infoServiceFee = data?.infoServiceFee.toString(),
                            freeCommission = freeCommission,
                            tags = tags!!
                        )
                    )
                }
            }
        } else {
            Log.e("goExpense","到达目的地-确认费用3333")
            // With no config, error code 101 still opens the expense screen, with a null config.
            // Other errors log in again (110004) or toast, then refresh the order.
            if (it.error.errorCode == 101) {
                //消费提示
                if (findFragment(ExpenseConfirmationFragment::class.java) == null) {
                    start(
                        ExpenseConfirmationFragment.newInstance(
                            otherFeeConfig = it.otherFeeConfig,
                            orderId = orderId,
                            phoneNumber = phoneNumber,
                            valuationType = valuationType,
                            orderAmount1 = orderAmount1,
                            infoServiceFee = it.otherFeeConfig?.infoServiceFee.toString(),
                            freeCommission = freeCommission, tags = tags!!
                        )
                    )
                }
            } else {
                if (it.error.errorCode == 110004) {
                    //清空 登录数据
                    if (findFragment(LoginFragment::class.java) == null) {
                        setLogin(it.error.errorMsg, _mActivity, this@OrderOngoing1Fragment)
                    }
                } else {
                    XToast.showCustomToast(_mActivity, it.error.errorMsg)
                }

                //发起 获取订单信息
                mViewModel.getRunningOrder()
            }
        }
    }


    /**
     * OSS path of the uploaded health-code photo, set by uploadOssSuccess; setHealth refuses to
     * submit while it is empty.
     */
    var path = ""

    /**
     * Passed to ExpenseConfirmationFragment as it stands; false unless set from outside.
     */
    var freeCommission = false

    /**
     * Last number submitted in the verification dialog.
     */
    var lastDigitsOfNumber: String = ""
    /**
     * Local path of the compressed health-code photo.
     */
    var originalPath1001 = ""

    /**
     * Any successful result is taken to be the camera capture: the returned photos replace
     * resultPhotos and are compressed under flag 1001 with the "driver_behavior" label. A
     * RESULT_OK without data or photos fails the !! asserts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.w("order1", "onActivityResult")
        if (Activity.RESULT_OK == resultCode) {
            resultPhotos.clear()
            val selectedPhotos: ArrayList<Photo> =
                data!!.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS)!!
            resultPhotos = selectedPhotos

            getLubanMethod(1001, "driver_behavior")
        }
    }

    /**
     * After compression the dialog previews the photo, the local path is kept, and the third-party
     * config is requested under 1001; mThirdPartySuccess carries that result to
     * OrderOngoing1OssConfigObserver.
     */
    override fun imgCompressSuccess(photo: File?, flag: Int) {


        mPassengerhealthDialog?.setImg(photo!!)

        originalPath1001 = photo?.absolutePath.toString()

        mViewModel.getThirdParty(1001)
    }

    /**
     * Runs on the UI thread because upload callbacks may arrive on another thread. Success stores
     * the remote path used by setHealth, failure shows the message, and unknown codes show a
     * generic failure toast.
     */
    override fun uploadOssSuccess(callback: Int, msg: String, mpath: String) {
        _mActivity.runOnUiThread {
            if (AppOssUploadUtil.UPLOAD_FAILED == callback) {
                XToast.showCustomToast(_mActivity, msg)
            } else if (AppOssUploadUtil.UPLOAD_SUCCESS == callback) {
                path = mpath

            } else if (AppOssUploadUtil.UPLOAD_TIME_OUT == callback) {
                // The first timeout only sets isAgain and stays silent; the next timeout shows the
                // message and clears the flag. Example: timeout, timeout, timeout gives silence, a
                // toast, then silence again. A success between them does not clear the flag.
                if (isAgain) {
                    XToast.showCustomToast(_mActivity, msg)
                    isAgain = false
                } else {
                    isAgain = true
                }
            } else {
                XToast.showCustomToast(_mActivity, "上传图片失败")
            }
        }
    }

    override fun uploadOssResult(callback: Int, msg: String, path: List<String>?) {
    }

    override fun uploadOssRecoderSuccess(callback: Int, msg: String, path: String) {
    }

    override fun onSensorChanged(event: SensorEvent?) {

    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onGetTransitRouteResult(p0: TransitRouteResult?) {

    }

    override fun onGetMassTransitRouteResult(p0: MassTransitRouteResult?) {

    }

    //获取驾车路径规划结果
    override fun onGetDrivingRouteResult(result: DrivingRouteResult?) {

        // A null result or RESULT_NOT_FOUND shows a toast. Other error codes apart from NO_ERROR
        // fall through and do nothing.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(requireContext(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show()
            return
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (result.getRouteLines().size < 1) {
                Log.d("route result", "结果数<0")
                return
            }
            // Only the first suggested route is drawn and kept. The overlay becomes the map's
            // marker-click listener, and zoomToSpan fits the whole route on screen.
            mRouteLine = result.getRouteLines().get(0)

            val overlay = MyDrivingRouteOverlay(bMap!!)

            bMap?.setOnMarkerClickListener(overlay)
            overlay.setData(result.getRouteLines().get(0) as DrivingRouteLine)
            overlay.addToMap()
            overlay.zoomToSpan()


            try {
                // While isOneUpPoint is set, the waypoints of every step are flattened in step
                // order into text lat/lng pairs; two steps with 3 and 4 waypoints give 7 points.
                // They are uploaded with the "BD" tag, and a successful upload clears the flag.
                if (isOneUpPoint) {
                    val mList: ArrayList<MapLatLng> = ArrayList<MapLatLng>()
                    for (mroute in (mRouteLine!!.getAllStep().indices)) {
                        for (first in (mRouteLine!!.getAllStep()[mroute] as RouteStep).getWayPoints().indices) {
                            val mroute =
                                (mRouteLine!!.getAllStep()[mroute] as RouteStep).getWayPoints()[first]
                            Log.d("lat", mroute.latitude.toString())
                            Log.d("lng", mroute.longitude.toString())
                            mList.add(
                                MapLatLng(
                                    mroute.latitude.toString(),
                                    mroute.longitude.toString()
                                )
                            )
                        }
                    }
                    (mViewModel).getuploadPathPoint("BD", orderId, mList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onGetWalkingRouteResult(p0: WalkingRouteResult?) {

    }


    override fun onGetIndoorRouteResult(p0: IndoorRouteResult?) {
    }

    override fun onGetBikingRouteResult(p0: BikingRouteResult?) {
    }


    /**
     * newInstance writes the same "orderId" and "tags" keys that initView reads back; tags must be
     * Serializable to go into the Bundle.
     */
    companion object {
        /**
         * @param orderId 订单号
         */
        fun newInstance(
            orderId: String,
            tags: ArrayList<tags>,

            ): OrderOngoing1Fragment {
            val orderOngoingFragment =
                OrderOngoing1Fragment()

            //传递 参数
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putSerializable("tags", tags)

            orderOngoingFragment.arguments = bundle
            return orderOngoingFragment
        }
    }
}
