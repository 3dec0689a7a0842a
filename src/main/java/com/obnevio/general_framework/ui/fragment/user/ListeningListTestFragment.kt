/*
 * Runs a self-check screen: it asks the view model for monitor info, fills a non-scrolling
 * RecyclerView with check items and reveals them one by one before showing an overall result. Data
 * goes from getOrderMonitorInfo into the success observer, which stores the list in mylist,
 * rewrites item states through filterData and starts a Handler loop. The loop calls the adapter's
 * checkItemOneByOne every 500 ms. Once past the last item it posts the final message, whose result
 * panel sums up mylist through getListNingData. The location permission is read once in initView,
 * while the network state is read again at each use.
 */
package com.obnevio.general_framework.ui.fragment.user

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.quasavik.kplibrary.KPSDK
import com.quasavik.kplibrary.bean.KPInfoBean
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.DetectionDtoList
import com.obnevio.general_framework.bean.ListeningMessageBean
import com.obnevio.general_framework.ui.adapter.DetectIngBodyAdapter
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.NetWorkUtils
import com.obnevio.general_framework.util.PermissionsUtils
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.UserViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import java.util.concurrent.TimeUnit

class ListeningListTestFragment : BaseFragment<UserViewModel, ViewDataBinding>() {

    /**
     * Assigned only in the success observer; stopAnimate reads it to choose the result icon and
     * text.
     */
    lateinit var mylist: ArrayList<DetectionDtoList>
    /**
     * Built while the fragment is constructed. At that point context is null, so getWifior4G
     * returns true and the network item gets status 1. isPermissionsPositioning is still false, so
     * the location item gets status 2.
     */
    val data: ArrayList<DetectionDtoList> = getListData()


    //判断定位权限
    private var isPermissionsPositioning: Boolean = false;

    /**
     * Message codes for mHandler; each code maps to one branch of its callback.
     */
    private val MSG_SHOW_LOADING = 1
    private val MSG_SHOW_RESULT_SUB_ITEM = 2
    private val MSG_SHOW_FINAL_OK = 3
    private val MSG_SHOW_FINAL_WARNING = 5
    internal val MSG_ANIMATION_ONE_BY_ONE = 999;
    private var mBlockBack = false

    val ACTION_DETECT_BEGIN = "ride.intent.action.detect.begin"
    val ACTION_DETECT_RESULT = "ride.intent.action.detect.result"
    val ACTION_DETECT_TIMEOUT = "ride.intent.action.detect.timeout"
    internal var mDectectIngBodyAdapter: DetectIngBodyAdapter? = null
    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the fragment. The callback returns false, so Handler.handleMessage also runs after each
     * branch.
     */
    internal val mHandler = Handler(
        Handler.Callback { msg ->
            when (msg.what) {
                MSG_SHOW_LOADING -> showLoading()
                MSG_SHOW_RESULT_SUB_ITEM -> showSubItemsState()
                MSG_SHOW_FINAL_OK -> showFinalOK()
                MSG_SHOW_FINAL_WARNING -> showFinalWarning()
                MSG_ANIMATION_ONE_BY_ONE -> if (mDectectIngBodyAdapter != null && data != null) {

                    // checkItemOneByOne returns the next position. While it is at most
                    // getItemCount() the loop re-posts itself after 500 ms; past the end it posts
                    // MSG_SHOW_FINAL_OK after 1000 ms. For example, with four items it ticks until
                    // next exceeds 4.
                    val next = mDectectIngBodyAdapter!!.checkItemOneByOne()
                    if (next <= mDectectIngBodyAdapter!!.getItemCount()) {
                        msg.target.sendEmptyMessageDelayed(MSG_ANIMATION_ONE_BY_ONE, 500)
                    } else {
                        msg.target.sendEmptyMessageDelayed(MSG_SHOW_FINAL_OK, 1000)
                    }
                }
            }
            false
        })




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
        requireView().findViewById<TextView>(R.id.tv_common_title)
            ?.let { it.text = "听单检测" }
        requireView().findViewById<TextView>(R.id.tv_common_right)
            ?.let { it.text = "联系客服" }
        requireView().findViewById<TextView>(R.id.tv_common_right)
            .let { it.visibility = View.VISIBLE }

        // Cached here; filterData, getListData and getListNingData all read this value rather than
        // checking the permission again.
        isPermissionsPositioning = getPermissionsPositioning()//判断定位权限
        showLoadingView()

        // The result arrives through mOrderMonitorInfoSuccess or mOrderMonitorInfoError in
        // startObserve.
        mViewModel.getOrderMonitorInfo()//听单检测

    }


    fun showLoadingView() {
        startAnimate()
        // Vertical scrolling is turned off, so the list shows only what fits in the RecyclerView's
        // bounds.
        val linearLayoutManager1: LinearLayoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        requireView().findViewById<RecyclerView>(R.id.detect_recyler)
            .setLayoutManager(linearLayoutManager1)
        mDectectIngBodyAdapter =
            DetectIngBodyAdapter(context, data)

        // Clears any child views left from an earlier layout before the new adapter is attached.
        requireView().findViewById<RecyclerView>(R.id.detect_recyler).removeAllViews()
        requireView().findViewById<RecyclerView>(R.id.detect_recyler)
            .setAdapter(mDectectIngBodyAdapter)


    }


    override fun initData() {

        // Read once here, so a number stored later is not seen until initData runs again.
        val servicePhone = SpUtil.getString("servicePhone", "")
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).run {
            clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    pop()
                }
        }
        requireView().findViewById<TextView>(R.id.tv_common_right).run {
            // The clicks are throttled to one per second. RxPermissions.ensure then turns each
            // click into a single Boolean that says whether CALL_PHONE was granted.
            clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(RxPermissions(this@ListeningListTestFragment).ensure(Manifest.permission.CALL_PHONE))
                .subscribe {
                    if (it) {
                        if (servicePhone != null && servicePhone != "") {
                            // ACTION_CALL can still throw SecurityException. It is caught and
                            // printed, so the tap does nothing visible.
                            try {
                                val intent = Intent(
                                    Intent.ACTION_CALL,
                                    Uri.parse("tel:" + servicePhone)
                                )
                                startActivity(intent)
                            } catch (e: SecurityException) {
                                e.printStackTrace()
                            }
                        } else {
                            XToast.showCustomToast(_mActivity, "未获取到客服号码")
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, "未授予权限")
                        // The user is sent to the app's settings page so the permission can be
                        // granted by hand.
                        getAppDetailSettingIntent()
                    }
                }
        }
    }


    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            mOrderMonitorInfoSuccess.observe(this@ListeningListTestFragment, Observer {
                dismissLoading()
                it?.let {
                    // A non-empty server list is stored in mylist and rewritten by filterData. An
                    // empty one is replaced by the local defaults from getListData. Either way the
                    // reveal loop starts.
                    if (it.detectionDtoList.size >= 1) {
                        mylist = it.detectionDtoList
                        mDectectIngBodyAdapter?.setData(filterData(mylist))
                        mDectectIngBodyAdapter?.notifyDataSetChanged()
                        mHandler.sendEmptyMessage(MSG_ANIMATION_ONE_BY_ONE)
                    } else {
                        mylist = getListData()
                        mDectectIngBodyAdapter?.setData(mylist)
                        mDectectIngBodyAdapter?.notifyDataSetChanged()
                        mHandler.sendEmptyMessage(MSG_ANIMATION_ONE_BY_ONE)
                    }
                    // Clearing the value means a re-subscription does not replay the same result.
                    // The null check above skips the cleared value.
                    mOrderMonitorInfoSuccess.value = null

                }
            })

            mOrderMonitorInfoError.observe(this@ListeningListTestFragment, Observer {
                dismissLoading()
                it?.let {
                    if (it.errorCode == 110004) {//110004 未登录
                        // The login screen is opened only if no LoginFragment is already on the
                        // stack, so repeated errors do not stack login screens.
                        val byTagFragment = findFragment(LoginFragment::class.java);
                        if (byTagFragment == null) {
                            setLogin(it.errorMsg, _mActivity, this@ListeningListTestFragment);
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    mOrderMonitorInfoError.value = null

                    // Whatever the error code, the loading header is replaced by the result panel
                    // with the error icon and a network message.
                    if (requireView().findViewById<LinearLayout>(R.id.detect_header_layout) != null) {
                        requireView().findViewById<LinearLayout>(R.id.detect_header_layout)
                            .setVisibility(View.GONE)
                    }

                    if (requireView().findViewById<LinearLayout>(R.id.detect_result_layout) != null) {
                        mDectectIngBodyAdapter!!.showDetail()
                        mDectectIngBodyAdapter!!.notifyDataSetChanged()
                        requireView().findViewById<LinearLayout>(R.id.detect_result_layout)
                            .setVisibility(View.VISIBLE)
                        requireView().findViewById<View>(R.id.detect_result_icon)
                            .setBackgroundResource(R.drawable.icon_detect_error)
                        requireView().findViewById<TextView>(R.id.detect_result_text)
                            .setText("网络异常，请检查网络")
                    }
                }
            })

        }

    }

    /**
     * Changes the given list in place and returns that same list. Status 1 means pass and 2 means
     * fail. The listening and account items follow the server's success flag, while location and
     * network use the device's state now. Items whose name matches none of the four cases keep
     * their values.
     */
    fun filterData(datalist: ArrayList<DetectionDtoList>): ArrayList<DetectionDtoList> {
        var newdata = datalist
        for (data in newdata) {
            when (data.name) {
                "听单状态" -> if (data.success == true) data.mstatus = 1 else data.mstatus = 2
                "定位服务" -> if (isPermissionsPositioning == true) {
                    data.mstatus = 1
                    data.message = ""
                } else {
                    data.mstatus = 2
                    data.message = "请设置定位服务为始终允许,以便精准定位,开启接单。"
                }

                "网络连接" -> if (getWifior4G() == true) {
                    data.mstatus = 1
                    data.message = ""
                } else {
                    data.mstatus = 2
                    data.message = "网络异常，请检查网络"
                }
                "账号检测" -> if (data.success == true) data.mstatus = 1 else data.mstatus = 2
            }
        }
        return newdata
    }

    /**
     * Returns a failing result for the first item that fails, or a passing one if none do. For the
     * location and network items the device's state is used instead of the item's success flag.
     * For example, a list holding a network item while offline returns status false.
     */
    fun getListNingData(list: List<DetectionDtoList>): ListeningMessageBean {

        for (data in list) {
            when (data.name) {
                "听单状态" -> if (data.success == false) return ListeningMessageBean(false, "听单异常")
                "定位服务" -> if (isPermissionsPositioning == false) return ListeningMessageBean(
                    false,
                    "听单异常"
                )
                "网络连接" -> if (getWifior4G() == false) return ListeningMessageBean(
                    false,
                    "听单异常"
                )
                "账号检测" -> if (data.success == false) return ListeningMessageBean(
                    false,
                    "听单异常"
                )
            }
        }

        return ListeningMessageBean(true, "检测正常")
    }

    /**
     * Builds four default items in display order: network, location, account, listening. Only
     * network and location get a real status (1 or 2); the other two start at 0.
     */
    fun getListData(): ArrayList<DetectionDtoList> {
        val bean1 = DetectionDtoList("听单状态", false, "正常", 0)
        val bean5 = if (getWifior4G() == true) DetectionDtoList("网络连接", true,
            "", 1)
                                        else DetectionDtoList("网络连接", true, "请检查网络", 2)
        val bean2 = if (isPermissionsPositioning == true) DetectionDtoList("定位服务", true, "", 1)
                    else DetectionDtoList(  "定位服务", true, "请检查定位权限是否开启", 2)
        val bean3 = DetectionDtoList("账号状态", false, "正常", 0)
        val datalist = arrayListOf(bean5, bean2, bean3, bean1)
        return datalist

    }

    /**
     * Has no condition and returns true on every call.
     */
    fun getMqttisOk(): Boolean {
        return true
    }

    //定位权限
    fun getPermissionsPositioning(): Boolean {
        // Returns true only when PermissionsUtils reports that the location permission from
        // getLocationPermission is held.
        if (!PermissionsUtils.from(_mActivity).setPermissions2(PermissionsUtils.getLocationPermission())) {
            // 定位未授权
            return false
        }
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_listening_list_test
    }

    private fun showSubItemsState() {
        // Resets the adapter to fresh defaults and restarts the reveal loop.
        mDectectIngBodyAdapter!!.setData(getListData())
        mHandler.sendEmptyMessage(MSG_ANIMATION_ONE_BY_ONE)
    }

    private fun showFinalWarning() {
        stopAnimate()
        mDectectIngBodyAdapter!!.setData(getListData())
        mHandler.sendEmptyMessage(MSG_ANIMATION_ONE_BY_ONE)
    }

    private fun showFinalOK() {
        // Ends the run: the header is swapped for the result panel, every item shows its detail,
        // and back is no longer blocked.
        stopAnimate()
        mDectectIngBodyAdapter!!.showDetail()
        mDectectIngBodyAdapter!!.notifyDataSetChanged()

        blockBack(false)
    }

    private fun startAnimate() {
        // Shows the loading header and hides the result panel; stopAnimate does the reverse.
        if (requireView().findViewById<LinearLayout>(R.id.detect_header_layout) != null
            && requireView().findViewById<LinearLayout>(R.id.detect_header_layout)
                .getVisibility() != View.VISIBLE
        ) {
            requireView().findViewById<LinearLayout>(R.id.detect_header_layout)
                .setVisibility(View.VISIBLE)
        }
        if (requireView().findViewById<LinearLayout>(R.id.detect_result_layout) != null) {
            requireView().findViewById<LinearLayout>(R.id.detect_result_layout)
                .setVisibility(View.GONE)
        }
    }


    private fun stopAnimate() {

        if (requireView().findViewById<LinearLayout>(R.id.detect_header_layout) != null) {
            requireView().findViewById<LinearLayout>(R.id.detect_header_layout)
                .setVisibility(View.GONE)
        }
        if (requireView().findViewById<LinearLayout>(R.id.detect_result_layout) != null) {
            mDectectIngBodyAdapter!!.showDetail()
            mDectectIngBodyAdapter!!.notifyDataSetChanged()

            requireView().findViewById<LinearLayout>(R.id.detect_result_layout)
                .setVisibility(View.VISIBLE)

            // Reads mylist, which is assigned in the success observer from the server list or,
            // when that list is empty, from the local defaults.
            if (getListNingData(mylist).status == true) {
                requireView().findViewById<View>(R.id.detect_result_icon)
                    .setBackgroundResource(R.drawable.icon_detect_normal)
            } else {
                requireView().findViewById<View>(R.id.detect_result_icon)
                    .setBackgroundResource(R.drawable.icon_detect_error)
            }
            // The result text is replaced only when the summary message is non-null and not empty.
            if (getListNingData(mylist).message?.let { TextUtils.isEmpty(it) } == false) {
                requireView().findViewById<TextView>(R.id.detect_result_text)
                    .setText(getListNingData(mylist).message)
            }


        }
    }

    /**
     * Returns true when the fragment has no context, so checks made before it is attached count
     * the network as available.
     */
    fun getWifior4G(): Boolean {
        val ctx = context
        if (ctx != null) {
            return NetWorkUtils.isNetworkAvailable(ctx);
        }
        return true;
    }

    /**
     * Rebuilds the KPSDK state from stored values. Missing ints default to 0 and become the string
     * "0". The old instance is destroyed before getInstance, initKP and initKPMqtt run in that
     * order.
     */
    @Throws(Exception::class)
    fun repairKpSdk() {
        val kptrideInfoBean = KPInfoBean()
        kptrideInfoBean.driverId = "" + SpUtil.getInt("driverId", 0)
        kptrideInfoBean.cityId = "" + SpUtil.getInt("cityId", 0)
        kptrideInfoBean.tenantId = "" + SpUtil.getInt("tenantId", 0)
        kptrideInfoBean.appid = SpUtil.getString("appId", "")

        KPSDK.destroyKp()
        KPSDK.getInstance(context, _mActivity)
        KPSDK.initKP(context, _mActivity)
        KPSDK.initKPMqtt(kptrideInfoBean)
    }

    /**
     * The callbacks call requireView(). Clearing pending messages stops a delayed step from
     * running after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清空所有消息
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Stores the flag in mBlockBack and has no other effect.
     */
    private fun blockBack(block: Boolean) {
        mBlockBack = block
        if (block) return
    }


}
