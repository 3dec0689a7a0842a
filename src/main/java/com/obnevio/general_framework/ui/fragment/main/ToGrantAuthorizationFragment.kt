/*
 * Shows a full-screen prompt that explains and requests one group of runtime permissions, chosen
 * by the integer given to newInstance: 1 for audio recording with storage, 2 for location with
 * storage. initView reads that integer from the arguments and fills the title, description and
 * icon. initData wires the close and authorize buttons. Results arrive through RxPermissions
 * subscriptions: a full grant shows a toast and, for location, calls KPSDK.initKP. Most other
 * outcomes call getAppDetailSettingIntent, and every finished path ends with pop().
 */
package com.obnevio.general_framework.ui.fragment.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.App
import com.obnevio.general_framework.util.checkedAndroid_Q
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import java.util.concurrent.TimeUnit


import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class ToGrantAuthorizationFragment : BaseFragment<MainViewModel, ViewDataBinding>() {
    /**
     * Number of granted results seen by the requestEach subscribers. It is shared by the recording
     * and pre-Q location flows and compared with the requested array size once every result has
     * arrived.
     */
    var permissionCount = 0
    /**
     * Counts denied results whose shouldShowRequestPermissionRationale flag is false. Any value of
     * 1 or more sends the flow to the first failure branch.
     */
    var shouldShowRequestPermissionRationale = 0
    /**
     * Counts denied results that still allow a rationale. It is consulted only when the counter
     * above is 0.
     */
    var rationaleCount = 0
    /**
     * Collects every emitted Permission. Its size reaching the requested count signals that one
     * result per permission has arrived and the final decision can be made.
     */
    val permissionList = arrayListOf<Permission>()

    /**
     * 1 means recording and 2 means location. It stays 0 when no argument was given, in which case
     * no texts are set and the authorize button gets no handler.
     */
    private var permissionType = 0
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.run {
            // The key must match the one written in newInstance. Bundle.getInt returns 0 when the
            // key is absent.
            permissionType = getInt("permissionType")
        }

        if (permissionType == 1) {
            // 录音授权
            tv_tgaf_permission_name?.text = "录音授权"
            tv_tgaf_permission_desc?.text =
                "为提升本出行平台安全能力、更好地处理出行平台的司乘纠纷，我们将通过软件或硬件设备录取您行程中的车内环境声音信息（包括您 及车上人员交谈或肢体动作产生的声音）。"
            iv_tgaf_icon?.setBackgroundResource(R.drawable.permisson_recoder_icon)
        } else if (permissionType == 2) {
            tv_tgaf_permission_name?.text = "定位授权"
            tv_tgaf_permission_desc?.text = "获得您的允许后，我们会通过IP地址、 GPS以及能够提供相关信息的其他传感器来获取您的位置信息，以便定位您的位置，为您发送附近的订单或者提供其他服务。如果您拒绝出行平台获取位置信息，您将无法 作为驾驶员用户使用出行平台服务。"
            iv_tgaf_icon?.setBackgroundResource(R.drawable.permisson_location_icon)
        }
    }

    /**
     * Reads permissionType, so it depends on initView having already copied it from the arguments.
     * throttleFirst passes only the first click in each one-second window, so a quick double tap
     * cannot start two requests or two pops.
     */
    override fun initData() {
        // RxBinding节流
        btn_tgaf_close.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                pop()
            }

        if (permissionType == 1) {
            btn_tgaf_authorization.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {

                    // 录音存储权限
                    val PERMISSION_RECORD = arrayOf(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    val permissions = RxPermissions(this@ToGrantAuthorizationFragment)
                    // Copies the array element by element so it can be spread as varargs.
                    // requestEach emits one Permission per name after the user answers.
                    permissions?.requestEach(*Array(PERMISSION_RECORD.size) {
                        PERMISSION_RECORD[it]
                    })?.subscribe {
                        permissionList.add(it)
                        // Each result lands in exactly one counter, checked in this order:
                        // granted, then denied without rationale, then denied with rationale.
                        when {
                            it.granted -> permissionCount++
                            !it.shouldShowRequestPermissionRationale -> shouldShowRequestPermissionRationale++
                            else -> rationaleCount++
                        }
                        if (permissionList.size == PERMISSION_RECORD.size) {
                            // Example: audio granted and both storage permissions denied with
                            // rationale gives permissionCount 1 and rationaleCount 2. After the
                            // third result the size check passes and this check fails. The first
                            // branch below is skipped, and rationaleCount > 1 calls
                            // getAppDetailSettingIntent and then pops.
                            if (permissionCount == PERMISSION_RECORD.size) {
                                XToast.showCustomToast(_mActivity, "录音存储权限授权成功")
                                pop()
                            } else {
                                //存在设置为禁止运行，则弹窗提示到应用设置单独设置，都为申请时才一一提示
                                when {
                                    // All three branches here call getAppDetailSettingIntent and
                                    // pop, so any incomplete grant ends the same way whatever the
                                    // counters hold.
                                    shouldShowRequestPermissionRationale.toInt() >= 1 -> {
                                        getAppDetailSettingIntent()
                                        pop()
                                    }
                                    //拒绝几次
                                    rationaleCount > 1 -> {
                                        getAppDetailSettingIntent()
                                        pop()
                                    }
                                    else -> {
                                        getAppDetailSettingIntent()
                                        pop()
                                    }

                                }

                            }
                        }


                    }
                }


        } else if (permissionType == 2) {
            btn_tgaf_authorization.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // When checkedAndroid_Q() is true, the set contains ACCESS_BACKGROUND_LOCATION
                    // instead of coarse location, and the results are requested combined.
                    if(checkedAndroid_Q()){
                        // 安卓Q后台访问定位
                        val Android_LOCATION_PERMISSION_Q = arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)

                        val permissions = RxPermissions(this@ToGrantAuthorizationFragment)
                        // requestEachCombined emits one merged Permission whose granted is true
                        // only when every listed permission was granted, so no per-permission
                        // counting happens here.
                        permissions?.requestEachCombined(*Array(Android_LOCATION_PERMISSION_Q.size) {
                            Android_LOCATION_PERMISSION_Q[it]
                        })?.subscribe {
                            if (it != null && it.granted) {
                                //all permissions are granted !
                                XToast.showCustomToast(_mActivity, "定位授权成功")
                                // KPSDK.initKP runs only after location is granted, receiving the
                                // application context and the hosting activity.
                                KPSDK.initKP(App.CONTEXT, _mActivity)
                                pop()
                            } else {
                                // The merged result was not a full grant, so each permission is
                                // rechecked directly with checkSelfPermission. If all three now
                                // read as granted, the success path is taken anyway.
                                val fineLocation = ActivityCompat.checkSelfPermission(
                                    _mActivity,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED

                                val backgroundLocation = ActivityCompat.checkSelfPermission(
                                    _mActivity,
                                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED

                                val externalStorage = ActivityCompat.checkSelfPermission(
                                    _mActivity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) == PackageManager.PERMISSION_GRANTED

                                if (fineLocation && backgroundLocation && externalStorage) {
                                    XToast.showCustomToast(_mActivity, "定位授权成功")
                                    KPSDK.initKP(App.CONTEXT, _mActivity)
                                    pop()
                                } else {
                                    getAppDetailSettingIntent()
                                    pop()
                                }
                            }
                        }


                    }else{
                        // 定位授权
                        val Android_LOCATION_PERMISSION = arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )

                        val permissions = RxPermissions(this@ToGrantAuthorizationFragment)
                        // Uses the same per-permission counting as the recording flow, but on full
                        // success KPSDK.initKP is also called before pop.
                        permissions?.requestEach(*Array(Android_LOCATION_PERMISSION.size) {
                            Android_LOCATION_PERMISSION[it]
                        })?.subscribe {
                            permissionList.add(it)
                            when {
                                it.granted -> permissionCount++
                                !it.shouldShowRequestPermissionRationale -> shouldShowRequestPermissionRationale++
                                else -> rationaleCount++
                            }
                            if (permissionList.size == Android_LOCATION_PERMISSION.size) {
                                if (permissionCount == Android_LOCATION_PERMISSION.size) {
                                    XToast.showCustomToast(_mActivity, "定位授权成功")
                                    KPSDK.initKP(App.CONTEXT, _mActivity)
                                    pop()
                                } else {
                                    //存在设置为禁止运行，则弹窗提示到应用设置单独设置，都为申请时才一一提示
                                    when {
                                        shouldShowRequestPermissionRationale.toInt() >= 1 -> {
                                            getAppDetailSettingIntent()
                                            pop()
                                        }
                                        //拒绝几次
                                        rationaleCount > 1 -> {
                                            // Unlike the recording flow, more than one denial with
                                            // rationale only closes the screen without calling
                                            // getAppDetailSettingIntent. Example: fine and coarse
                                            // location denied with rationale and storage granted
                                            // gives rationaleCount 2 and lands here.
                                            pop()
                                        }
                                        else -> {
                                            getAppDetailSettingIntent()
                                            pop()
                                        }

                                    }

                                }
                            }


                        }

                    }

                }
        }

    }


    override fun getLayoutResId(): Int {
        return R.layout.fragment_to_grant_authorization
    }

    /**
     * The base setup runs first; then the status and navigation bar colors and dark icons are
     * applied. fitsSystemWindows keeps the layout clear of the system bars.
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

    /**
     * Gives this screen the vertical enter and exit animation from the Fragmentation library.
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultVerticalAnimator()
    }

    companion object {

        /**
         * @param type 1-录音授权 2-定位授权
         */
        fun newInstance(type: Int): ToGrantAuthorizationFragment {
            val bundle = Bundle()
            val rsf = ToGrantAuthorizationFragment()
            // Stores the type under the key initView reads. Values other than 1 or 2 leave the
            // screen without texts or an authorize handler.
            bundle.putInt("permissionType", type)
            rsf.arguments = bundle
            return rsf
        }
    }

    // The views of this layout, looked up where kotlinx.android.synthetic used to bind them.
    private val btn_tgaf_close: android.widget.ImageView get() = requireView().findViewById(R.id.btn_tgaf_close)
    /**
     * Each getter calls findViewById on every access, so it needs the fragment's view to exist.
     * requireView throws if no view has been created yet.
     */
    private val iv_tgaf_icon: android.widget.ImageView get() = requireView().findViewById(R.id.iv_tgaf_icon)
    private val tv_tgaf_permission_name: android.widget.TextView get() = requireView().findViewById(R.id.tv_tgaf_permission_name)
    private val tv_tgaf_permission_desc: android.widget.TextView get() = requireView().findViewById(R.id.tv_tgaf_permission_desc)
    private val btn_tgaf_authorization: android.widget.Button get() = requireView().findViewById(R.id.btn_tgaf_authorization)
}
