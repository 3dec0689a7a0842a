/*
 * Shows the driver's profile page and keeps it in step with the server. UserViewModel.getUserInfo
 * is called on init, on pull-to-refresh and whenever the hidden fragment is shown again. The
 * success observer in startObserve copies the profile into this fragment's fields, into SpUtil
 * preferences and into App.CURRENT_USER, then repaints the views. The click handlers set up in
 * initData read those cached fields (phones, vaccination status and type, fleet role, id card) to
 * pick a page or dialog, so what a tap does depends on the last successful load. Three dialogs are
 * built once in initView and reused, and the calling paths go through RxPermissions for
 * CALL_PHONE.
 */
package com.obnevio.general_framework.ui.fragment.user

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.quasavik.kplibrary.R as KpR
import com.obnevio.driver.R
import com.obnevio.general_framework.App
import com.obnevio.general_framework.bean.DriverUserInfoBean
import com.obnevio.general_framework.ui.dialog.CallPoliceDialog
import com.obnevio.general_framework.ui.dialog.TelephoneDialog
import com.obnevio.general_framework.ui.dialog.VaccinationDialog
import com.obnevio.general_framework.ui.fragment.authentication.NotCertifiedFragment
import com.obnevio.general_framework.ui.fragment.authentication.UploadOnlineVaccinationCertificateFragment
import com.obnevio.general_framework.ui.fragment.authentication.UploadPaperVaccinationCertificateFragment
import com.obnevio.general_framework.ui.fragment.flowingwater.RevenueRecordsFragment
import com.obnevio.general_framework.ui.fragment.login.AuthenticationFragment
import com.obnevio.general_framework.ui.fragment.login.ChangePhoneFragment
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.order.MyOrderFragment
import com.obnevio.general_framework.ui.fragment.wallet.MyWalletFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.util.setRightDrawable
import com.obnevio.general_framework.viewmodel.UserViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import java.util.concurrent.TimeUnit

/**
 * Profile-driven fields stay null until the first success arrives, and every handler that reads
 * them treats null (and, for strings, empty) as not loaded and falls back to a toast, the chooser
 * dialog or a default page.
 */
class UserFragment : BaseFragment<UserViewModel, ViewDataBinding>() {

    /**
     * Built once in initVaccinationDialog and reused; the vaccination button shows it only when it
     * exists and is not already showing.
     */
    private var mVaccinationDialog: VaccinationDialog? = null
    private var teleDialog: TelephoneDialog? = null
    /**
     * Holds the last profile received, reassigned on every successful load.
     */
    private var userInfo: DriverUserInfoBean? = null
    /**
     * The success observer styles the vaccination button for -1, 0, 1 and 2, and the tap handler
     * opens the upload chooser for -1 and 2; null before the first load.
     */
    var vaccinationStatus: Int? = null
    /**
     * When the status does not call for the chooser, 0 sends a tap to the online-screenshot upload
     * page and any other non-null value to the paper upload page.
     */
    var vaccinationType: Int? = null
    /**
     * 1 or 2 makes the fleet entry visible; 2 opens the "fleet_leader" page and every other value,
     * null included, opens "fleet".
     */
    var fleetRole: Int? = null
    var joinFleet: Boolean = false
    /**
     * Dialed with ACTION_CALL from the customer-service paths; null or empty leads to a toast
     * instead.
     */
    var servicePhone: String? = null
    /**
     * The emergency dialog is shown only when this is non-empty, and its call button dials it.
     */
    var emergentPhone: String? = null
    /**
     * A non-empty value sends a tap on the name to AuthenticationFragment, otherwise to
     * ChangePhoneFragment.
     */
    var idCard: String? = null
    /**
     * A non-empty link makes the customer-service tap open TelephoneDialog, offering the link or
     * the phone, instead of dialing straight away.
     */
    var wisdomToothCustomerServiceLink: String? = null

    /**
     * Colors the status and navigation bars with ImmersionBar; fitsSystemWindows(true) pads the
     * root so content starts below the status bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(R.color.color_262C34)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(false)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Inflated layout; every vf lookup in this class looks for ids inside it.
     */
    override fun getLayoutResId(): Int = R.layout.fragment_user

    /**
     * Builds the three dialogs before the first request so their listeners exist by the time any
     * entry is tapped, then starts loading and wires pull-to-refresh.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //报警弹框
        showCallPoliceDialog()
        //初始化服务电话弹框
        initTelephoneDialog()
        // The result arrives through mDriverUserInfoSuccess or mDriverUserInfoError, observed in
        // startObserve.
        mViewModel.getUserInfo()
        // 疫苗弹窗
        initVaccinationDialog()
        //下拉刷新
        vf<SwipeRefreshLayout>(R.id.srl_uf_refresh).run {
            //设置颜色
            setColorSchemeResources(R.color.color_F6A532, R.color.color_FFA43C)
            // 设置刷新出现的位置
            setProgressViewOffset(true, 70, 180)
            // The spinner keeps turning until either observer in startObserve sets isRefreshing
            // back to false.
            setOnRefreshListener {
                mViewModel.getUserInfo()
            }
        }
        //入口是否显示
        if (SpUtil.getBoolean("bzflag", false)) {
            vf<ConstraintLayout>(R.id.bz_bg_cy).visibility = View.VISIBLE
        } else {
            vf<ConstraintLayout>(R.id.bz_bg_cy).visibility = View.GONE
        }
    }

    /**
     *新冠疫苗 弹窗
     */
    private fun initVaccinationDialog() {
        if (mVaccinationDialog == null) {
            mVaccinationDialog = VaccinationDialog(this._mActivity)
        }
        // A single listener dispatches by view id. Both upload choices dismiss the dialog first
        // and then push their page with the current status.
        mVaccinationDialog?.setOnclickListener(View.OnClickListener {
            if (it.id == R.id.iv_vd_close) {
                mVaccinationDialog?.dismiss()
            }
            //上传纸质证明
            if (it.id == R.id.tv_vd_paper_voucher) {
                mVaccinationDialog?.dismiss()
                //上传纸质疫苗凭证
                // Before the profile has loaded the status is unknown; here and below -1, not
                // yet uploaded, stands for it until the page reads the server's.
                start(UploadPaperVaccinationCertificateFragment.newInstance(vaccinationStatus ?: -1))
            }
            //上传在线凭证
            if (it.id == R.id.tv_vd_online_screenshot) {
                mVaccinationDialog?.dismiss()
                //在线获取疫苗凭证
                start(UploadOnlineVaccinationCertificateFragment.newInstance(vaccinationStatus ?: -1))
            }
        })
    }

    /**
     * Fires on show/hide transactions; refetching on show makes changes made on pushed pages, such
     * as a new vaccination upload, appear on return.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mViewModel.getUserInfo()
        }
    }

    /**
     * 报警号码弹框
     */
    private var mCallPoliceDialog: CallPoliceDialog? = null

    /**
     * 显示报警号码弹框
     */
    private fun showCallPoliceDialog() {
        // Only builds the dialog once and wires its buttons; it is shown from the emergency-alarm
        // handler after the permission and number checks.
        if (mCallPoliceDialog == null) {
            mCallPoliceDialog = CallPoliceDialog(_mActivity)
        }
        // The call button dials emergentPhone as read at tap time, so the last loaded number is
        // used. A SecurityException from missing CALL_PHONE is caught and printed, and the dialog
        // is dismissed in either case.
        mCallPoliceDialog?.setOnclickListener { v ->
            if (v?.getId() == R.id.btn_cpd_call) {
                //callPoliceDialog弹框中呼叫控件
                try {
                    val intentTel =
                        Intent(Intent.ACTION_CALL, Uri.parse("tel:$emergentPhone"))
                    startActivity(intentTel)
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
                mCallPoliceDialog?.dismiss()
            }
            if (v?.getId() == R.id.iv_cpd_close) {
                mCallPoliceDialog?.dismiss()
            }
        }
    }

    /**
     * Every entry uses clicks().throttleFirst(1, SECONDS): the first tap passes and further taps
     * within one second are dropped, so a double tap does not push the same page twice.
     */
    override fun initData() {
        //返回
        vf<LinearLayout>(R.id.ll_uf_back)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Leaves the profile page by popping this fragment off the stack.
                pop()
            }
        //我的订单
        vf<ConstraintLayout>(R.id.cl_uf_mine_order)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Opens the driver's order list page.
                start(MyOrderFragment())
            }
        //租车入口
        vf<ConstraintLayout>(R.id.bz_bg_cy)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // CustomerServiceFragment picks its page from the key string; this entry uses
                // "zuche" and is visible only when "bzflag" is set.
                start(CustomerServiceFragment.newInstance("zuche"))
            }
        //我的钱包
        vf<ConstraintLayout>(R.id.cl_uf_mine_wallet)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Opens the wallet page; its balance on this card comes from walletAmount in the
                // profile.
                start(MyWalletFragment())
            }
        //今日流水
        vf<ConstraintLayout>(R.id.cl_uf_today_water)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // "type1" goes with the today-income card and "type2" with the this-month card;
                // RevenueRecordsFragment receives only the key.
                start(
                    RevenueRecordsFragment.newInstance(
                        "type1"
                    )
                )
            }
        //本月流水
        vf<ConstraintLayout>(R.id.cl_uf_month_water)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                start(
                    RevenueRecordsFragment.newInstance(
                        "type2"
                    )
                )
            }
        //邀请
        vf<ImageView>(R.id.iv_uf_invite)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // The invite image is enabled only when the profile carries activity info, so taps
                // reach here only in that case.
                start(
                    InviteFriendsFragment.newInstance(
                        "invite"
                    )
                )
            }
        //课堂
        vf<TextView>(R.id.tv_jb_kt_2)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // This classroom entry is made visible only when the profile's classroomFlag is
                // true.
                start(
                    CustomerServiceFragment.newInstance(
                        "class"
                    )
                )
            }
        //驾驶手册
        vf<TextView>(R.id.tv_uf_handbook)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Opens the driving handbook through the "help" key.
                start(CustomerServiceFragment.newInstance("help"))
            }
        //联系客服
        vf<TextView>(R.id.tv_uf_customer_service)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .compose(RxPermissions(this).ensure(Manifest.permission.CALL_PHONE))
            .subscribe {
                // ensure(CALL_PHONE) asks for the permission if needed and emits true only when
                // granted. With the permission, a non-empty link shows the chooser dialog;
                // otherwise a known servicePhone is dialed directly and an unknown one gives a
                // toast. Without it, a toast appears and getAppDetailSettingIntent is called.
                if (it) {
                    if ("" != wisdomToothCustomerServiceLink && wisdomToothCustomerServiceLink != null) {
                        // Guards against showing the same dialog twice when a tap arrives while it
                        // is open.
                        if (teleDialog != null && !teleDialog!!.isShowing) {
                            teleDialog?.show()
                        }
                    } else {
                        // A direct call needs a non-empty servicePhone; null and "" both fall
                        // through to the toast.
                        if (servicePhone != null && servicePhone != "") {
                            // ACTION_CALL places the call at once; a SecurityException is caught
                            // and printed, leaving the page as it is.
                            try {
                                val intentTel =
                                    Intent(
                                        Intent.ACTION_CALL,
                                        Uri.parse("tel:$servicePhone")
                                    )
                                startActivity(intentTel)
                            } catch (e: SecurityException) {
                                e.printStackTrace()
                            }
                        } else {
                            XToast.showCustomToast(_mActivity, "未获取到客服号码")
                        }
                    }

                } else {
                    XToast.showCustomToast(_mActivity, "未授予权限")
                    getAppDetailSettingIntent()
                }
            }
        // A tap on the masked phone number routes by idCard: non-empty opens
        // AuthenticationFragment with 1, null or empty opens ChangePhoneFragment.
        vf<TextView>(R.id.tv_uf_name)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (idCard != null && idCard != "") {
                    start(AuthenticationFragment.newInstance(1))
                } else {
                    start(ChangePhoneFragment.newInstance())
                }
            }
        //车辆信息
        vf<ConstraintLayout>(R.id.cl_uf_car)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Opens NotCertifiedFragment whatever the review status is.
                start(NotCertifiedFragment())
            }
        //设置
        vf<TextView>(R.id.tv_uf_setting)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Both settings entries open the same page; the success observer shows only one of
                // them, depending on classroomFlag.
                start(SettingFragment())
            }
        //设置
        vf<TextView>(R.id.tv_uf_setting2)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                start(SettingFragment())
            }
        //紧急报警
        vf<TextView>(R.id.tv_uf_emergency_alarm)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .compose(RxPermissions(this).ensure(Manifest.permission.CALL_PHONE))
            .subscribe {
                // Same permission gate as customer service. With permission and a non-empty
                // emergentPhone, the dialog is shown and its call button dials; with no number a
                // toast appears instead.
                if (it) {
                    if (emergentPhone != null && emergentPhone != "") {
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
        //新冠疫苗
        vf<TextView>(R.id.tv_uf_vaccines)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                //新冠疫苗
                if (vaccinationStatus != null && (vaccinationStatus == -1 || vaccinationStatus == 2)) {
                    // Status -1 or 2 lets the driver choose an upload method. Any other non-null
                    // status, combined with a known type, goes straight to that type's upload
                    // page; e.g. status 0 and type 0 opens the online page with 0, status 1 and
                    // type 3 opens the paper page with 1.
                    if (mVaccinationDialog != null && !mVaccinationDialog!!.isShowing) {
                        mVaccinationDialog?.show()
                    }
                } else if (vaccinationType != null) {
                    // Type 0 is the online-screenshot route, and any other type is the paper
                    // route.
                    if (vaccinationType == 0) {
                        if (vaccinationStatus != null) {
                            // The status passed on lets the upload page show the current review
                            // state.
                            start(vaccinationStatus?.let { status ->
                                //上传在线认证凭证
                                UploadOnlineVaccinationCertificateFragment.newInstance(
                                    status
                                )
                            })
                        } else {
                            XToast.showCustomToast(_mActivity, "111")
                        }
                    } else {
                        if (vaccinationStatus != null) {
                            start(vaccinationStatus?.let { status ->
                                //上传纸质凭证
                                UploadPaperVaccinationCertificateFragment.newInstance(
                                    status
                                )
                            })
                        } else {
                            XToast.showCustomToast(_mActivity, "222")
                        }
                    }
                } else {
                    // With neither a chooser status nor a type known, for example before the first
                    // load, the chooser dialog is offered.
                    if (mVaccinationDialog != null && !mVaccinationDialog!!.isShowing) {
                        mVaccinationDialog?.show()
                    }
                }
            }
        //听单测试
        vf<TextView>(R.id.tv_sf_listening_list_test)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Opens ListeningListTestFragment with no arguments.
                start(ListeningListTestFragment())
            }
        //加入车队
        vf<TextView>(R.id.tv_sf_heasf_t_fleet_test)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Example: role 1 opens "fleet", role 2 opens "fleet_leader", and a null role
                // opens "fleet". The entry is visible only for roles 1 and 2.
                if (fleetRole == null || fleetRole != 2) {
                    start(
                        CustomerServiceFragment.newInstance(
                            "fleet"
                        )
                    )
                } else {
                    start(
                        CustomerServiceFragment.newInstance(
                            "fleet_leader"
                        )
                    )
                }
            }
        //疫情
        vf<TextView>(R.id.tv_sf_message_dialog_test)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Opens the "epidemic" page; the key is the only argument.
                start(CustomerServiceFragment.newInstance("epidemic"))
            }
    }

    //在根布局中查找控件
    private fun <T : View> vf(id: Int): T = view!!.findViewById(id)

    /**
     * setCompoundDrawables draws a drawable only at its set bounds, so bounds are set first, in
     * pixels; callers convert dp with Tools.dp2px before calling.
     */
    fun setLeftDrawable(drawable: Int, width: Int, height: Int, leftIcon: TextView) {
        val mDrawable = resources.getDrawable(drawable)
        mDrawable.setBounds(0, 0, width, height)
        leftIcon.setCompoundDrawables(mDrawable, null, null, null)
    }

    /**
     * Both observers use this fragment as lifecycle owner, and each resets its LiveData to null
     * after handling. The null that follows is skipped by it?.let, so a value re-delivered when
     * observation resumes is not processed twice.
     */
    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            //获取个人信息
            mDriverUserInfoSuccess.observe(this@UserFragment, Observer {
                // The spinner is stopped on success here and on error in the other observer, so a
                // refresh never stays spinning after a reply.
                if (vf<SwipeRefreshLayout>(R.id.srl_uf_refresh) != null) {
                    if (vf<SwipeRefreshLayout>(R.id.srl_uf_refresh).isRefreshing) {
                        vf<SwipeRefreshLayout>(R.id.srl_uf_refresh).isRefreshing = false
                    }
                }
                // Everything below runs only for a non-null profile.
                it?.let { user ->
                    //保存个人信息
                    App.CURRENT_USER = user
                    userInfo = user
                    //保存疫苗及车队信息
                    vaccinationStatus = user.vaccinationStatus
                    vaccinationType = user.vaccinationType
                    fleetRole = user.fleetRole
                    //车队入口显示
                    if (fleetRole == 1||fleetRole == 2) {
                        // Fleet roles 1 and 2 show the fleet entry; any other role, null included,
                        // hides it.
                        vf<TextView>(R.id.tv_sf_heasf_t_fleet_test).visibility = View.VISIBLE
                    }else{
                        vf<TextView>(R.id.tv_sf_heasf_t_fleet_test).visibility = View.GONE
                    }
                    //疫苗状态展示
                    vaccinationStatus?.apply {
                        // Each known status sets background, two-line text, text color and a 10 dp
                        // right arrow: 1 is green for approved, 2 is failed, 0 is under review and
                        // -1 is not uploaded. Other values, or null, leave the button as it was.
                        when (this) {
                            1 -> {
                                vf<TextView>(R.id.tv_uf_vaccines)?.setBackgroundResource(R.drawable.vaccines_approved_bg)
                                vf<TextView>(R.id.tv_uf_vaccines)?.text = "新冠疫苗接种\n凭证审核通过"
                                vf<TextView>(R.id.tv_uf_vaccines)?.setTextColor(resources.getColor(R.color.color_6EBD5E))
                                // setRightDrawable is passed pixel sizes, with 10 dp converted
                                // through Tools.dp2px.
                                setRightDrawable(R.drawable.right_arrow_green1_icon,Tools.dp2px(_mActivity,10f),
                                    Tools.dp2px(_mActivity,10f),vf<TextView>(R.id.tv_uf_vaccines),_mActivity)
                            }
                            2 -> {
                                vf<TextView>(R.id.tv_uf_vaccines)?.setBackgroundResource(R.drawable.vaccines_audit_failed_bg)
                                vf<TextView>(R.id.tv_uf_vaccines)?.text = "新冠疫苗接种\n凭证审核失败"
                                vf<TextView>(R.id.tv_uf_vaccines)?.setTextColor(resources.getColor(KpR.color.white))
                                setRightDrawable(R.drawable.right_arrow_white_small_icon,Tools.dp2px(_mActivity,10f),
                                    Tools.dp2px(_mActivity,10f),vf<TextView>(R.id.tv_uf_vaccines),_mActivity)
                            }
                            0 -> {
                                vf<TextView>(R.id.tv_uf_vaccines)?.setBackgroundResource(R.drawable.vaccines_under_review_bg)
                                vf<TextView>(R.id.tv_uf_vaccines)?.text = "新冠疫苗接种\n凭证审核中…"
                                vf<TextView>(R.id.tv_uf_vaccines)?.setTextColor(resources.getColor(KpR.color.white))
                                setRightDrawable(R.drawable.right_arrow_white_small_icon,Tools.dp2px(_mActivity,10f),
                                    Tools.dp2px(_mActivity,10f),vf<TextView>(R.id.tv_uf_vaccines),_mActivity)
                            }
                            -1 -> {
                                vf<TextView>(R.id.tv_uf_vaccines)?.setBackgroundResource(R.drawable.vaccines_not_uploaded_bg)
                                vf<TextView>(R.id.tv_uf_vaccines)?.text = "新冠疫苗接种\n尚未上传凭证"
                                vf<TextView>(R.id.tv_uf_vaccines)?.setTextColor(resources.getColor(KpR.color.white))
                                setRightDrawable(R.drawable.right_arrow_white_small_icon,Tools.dp2px(_mActivity,10f),
                                    Tools.dp2px(_mActivity,10f),vf<TextView>(R.id.tv_uf_vaccines),_mActivity)
                            }
                        }
                    }
                    //用户名
                    vf<TextView>(R.id.tv_uf_name).text =
                        user.driverPhone?.takeIf { item -> item.length >= 11 }?.let { item ->
                            item.substring(0, 3) + "****" + item.substring(7, 11)
                        } ?: ""
                    //保存服务电话信息
                    servicePhone = user.servicePhone
                    // These cached values feed the call, emergency and name-tap handlers. The name
                    // line set just before masks the phone to its first three and last four of
                    // eleven characters, e.g. 13812345678 shows as 138****5678, and shows empty
                    // when the number is null or shorter than 11.
                    emergentPhone = user.emergentPhone
                    idCard = user.idCard
                    wisdomToothCustomerServiceLink = user.wisdomToothCustomerServiceLink
                    // Nulls are stored as "", so readers of these keys get an empty string rather
                    // than a missing value.
                    SpUtil.saveValue("idCard", user.idCard ?: "")
                    SpUtil.saveValue("wisdomToothCustomerServiceLink", user.wisdomToothCustomerServiceLink ?: "")
                    SpUtil.saveValue("servicePhone", user.servicePhone ?: "")
                    SpUtil.saveValue("emergentPhone", user.emergentPhone ?: "")
                    SpUtil.saveValue("vehicleNo", user.vehicleNo ?: "")
                    // In the card texts set next, each amount is divided by 100 and formatted with
                    // "0.00", e.g. 12345 shows "123.45"; a null amount shows "0.00" and a null
                    // order count "0".
                    SpUtil.saveValue("logOutFlag", user.logOutFlag ?: "")
                    //今日流水
                    vf<TextView>(R.id.tv_uf_today_money).text =
                        user.todayIncome?.let { Tools.getDecimalF(it / 100f,"0.00") } ?: "0.00"
                    //本月流水
                    vf<TextView>(R.id.tv_uf_month_money).text =
                        user.monthIncome?.let { Tools.getDecimalF(it / 100f,"0.00") } ?: "0.00"
                    //订单数量
                    vf<TextView>(R.id.tv_uf_mine_orders).text =
                        user.orderNum?.toString() ?: "0"
                    //钱包
                    vf<TextView>(R.id.tv_uf_mine_wallets).text =
                        user.walletAmount?.let { Tools.getDecimalF(it / 100f,"0.00") } ?: "0.00"
                    //车型图片
                    Glide.with(this@UserFragment._mActivity)
                        .load(user.vehicleModelImg)
                        .apply(RequestOptions().placeholder(R.drawable.icon_car_u5))
                        .into(vf<ImageView>(R.id.iv_uf_car))
                    // Plate and brand each get a " | " suffix only when non-empty, then color
                    // follows; e.g. plate A123, no brand and color white give "A123 | white".
                    var vehicleNo = ""
                    if (user.vehicleNo != null && user.vehicleNo != "") {
                        vehicleNo = user.vehicleNo + " | "
                    }
                    var vehicleBrand = ""
                    if (user.vehicleBrand != null && user.vehicleBrand != "") {
                        vehicleBrand = user.vehicleBrand + " | "
                    }
                    // Default caption; several review-status branches below replace it.
                    vf<TextView>(R.id.tv_uf_car_type)?.let {
                        it.text = vehicleNo + vehicleBrand + (user.color ?: "")
                    }
                    //认证及证件状态
                    when (user.reviewStatus) {
                        //未实名认证
                        -1 -> {
                            // Review status -1 shows the not-verified text with an icon on the
                            // left, hides the car image and badge, shows the go-verify entry and
                            // replaces the caption with a hint.
                            vf<TextView>(R.id.tv_uf_car_license).text = "未实名认证"
                            vf<TextView>(R.id.tv_uf_car_license)?.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.dp_20)
                            )
                            vf<TextView>(R.id.tv_uf_car_license).setTextColor(
                                resources.getColor(
                                    R.color.color_333333
                                )
                            )
                            // Only this branch sets a left icon, so the other branches clear
                            // compound drawables because the same TextView is reused across loads.
                            setLeftDrawable(
                                R.drawable.authentication_icon,
                                Tools.dp2px(_mActivity,22f),
                                Tools.dp2px(_mActivity,24f),
                                vf<TextView>(R.id.tv_uf_car_license)
                            )
                            vf<TextView>(R.id.tv_uf_authentication_status)?.visibility = View.GONE
                            vf<TextView>(R.id.tv_uf_de_authentication)?.visibility = View.VISIBLE
                            vf<TextView>(R.id.tv_uf_de_authentication)?.text = "去认证"
                            vf<ImageView>(R.id.iv_uf_car)?.visibility = View.GONE
                            vf<TextView>(R.id.tv_uf_car_type)?.let {
                                it.text = "实名认证后方可出车接单哦~"
                            }
                            vf<TextView>(R.id.tv_uf_car_license)?.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.dp_20)
                            )
                        }
                        //证件审核中
                        5 -> {
                            // Status 5 shows that documents are under review in green, with the
                            // car image shown and both badge and verify entry hidden.
                            vf<TextView>(R.id.tv_uf_car_license)?.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.dp_16)
                            )
                            vf<TextView>(R.id.tv_uf_car_license).text = "证件审核中..."
                            vf<TextView>(R.id.tv_uf_car_license).setCompoundDrawables(
                                null,
                                null,
                                null,
                                null
                            )
                            vf<TextView>(R.id.tv_uf_car_license).setTextColor(
                                resources.getColor(
                                    R.color.color_6EBD5E
                                )
                            )
                            vf<TextView>(R.id.tv_uf_authentication_status)?.visibility = View.GONE
                            vf<TextView>(R.id.tv_uf_de_authentication)?.visibility = View.GONE
                            vf<ImageView>(R.id.iv_uf_car)?.visibility = View.VISIBLE
                            vf<TextView>(R.id.tv_uf_car_type)?.let {
                                it.text = vehicleNo + vehicleBrand + (user.color ?: "")
                            }
                            vf<TextView>(R.id.tv_uf_car_license)?.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.dp_20)
                            )
                        }
                        //已实名认证
                        1 -> {
                            // Status 1 sets a text and then replaces it below with the plate, so
                            // the license line ends up showing the plate.
                            vf<TextView>(R.id.tv_uf_car_license).text = "已实名认证"
                            vf<TextView>(R.id.tv_uf_car_license).setTextColor(
                                resources.getColor(
                                    R.color.color_333333
                                )
                            )
                            vf<TextView>(R.id.tv_uf_car_license).setCompoundDrawables(
                                null,
                                null,
                                null,
                                null
                            )
                            vf<TextView>(R.id.tv_uf_de_authentication)?.visibility = View.GONE
                            vf<ImageView>(R.id.iv_uf_car)?.visibility = View.VISIBLE
                            // The plate moves to this line, which is why the caption below leaves
                            // it out.
                            vf<TextView>(R.id.tv_uf_car_license).text = user.vehicleNo ?: ""
                            vf<TextView>(R.id.tv_uf_car_type)?.let {
                                it.text = vehicleBrand + (user.color ?: "")
                            }
                            vf<TextView>(R.id.tv_uf_car_license)?.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.dp_20)
                            )
                            // Verified is shown as a badge beside the plate instead of on the
                            // license line.
                            vf<TextView>(R.id.tv_uf_authentication_status)?.visibility = View.VISIBLE
                            vf<TextView>(R.id.tv_uf_authentication_status)?.setBackgroundResource(R.drawable.user_real_name_authentication_bg)
                            vf<TextView>(R.id.tv_uf_authentication_status)?.text = "已实名认证"
                            vf<TextView>(R.id.tv_uf_authentication_status).setTextColor(
                                resources.getColor(
                                    R.color.color_FFA43C
                                )
                            )
                        }
                        //认证失败
                        2
                        -> {
                            // Status 2 shows the failure text in red with the car image hidden.
                            vf<TextView>(R.id.tv_uf_car_license).text = "实名认证失败"
                            vf<TextView>(R.id.tv_uf_car_license).setCompoundDrawables(
                                null,
                                null,
                                null,
                                null
                            )
                            vf<TextView>(R.id.tv_uf_car_license).setTextColor(
                                resources.getColor(
                                    R.color.color_E40101
                                )
                            )
                            vf<TextView>(R.id.tv_uf_authentication_status)?.visibility = View.GONE
                            // INVISIBLE keeps the entry's space in the layout, unlike the GONE
                            // used by the other branches.
                            vf<TextView>(R.id.tv_uf_de_authentication)?.visibility = View.INVISIBLE
                            vf<ImageView>(R.id.iv_uf_car)?.visibility = View.GONE
                            vf<TextView>(R.id.tv_uf_car_type)?.let {
                                it.text = vehicleNo + vehicleBrand + (user.color ?: "")
                            }
                            vf<TextView>(R.id.tv_uf_car_license)?.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.dp_20)
                            )
                        }
                        //证件不全
                        3 -> {
                            // Statuses 3, 6 and 4 all show a red document warning in the smaller
                            // size with the car image visible. They keep the caption built above.
                            vf<TextView>(R.id.tv_uf_car_license)?.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.dp_16)
                            )
                            vf<TextView>(R.id.tv_uf_car_license).text = "证件不全,请去补全"
                            vf<TextView>(R.id.tv_uf_car_license).setCompoundDrawables(
                                null,
                                null,
                                null,
                                null
                            )
                            vf<TextView>(R.id.tv_uf_car_license).setTextColor(
                                resources.getColor(
                                    R.color.color_E40101
                                )
                            )
                            vf<TextView>(R.id.tv_uf_authentication_status)?.visibility = View.GONE
                            vf<TextView>(R.id.tv_uf_de_authentication)?.visibility = View.GONE
                            vf<ImageView>(R.id.iv_uf_car)?.visibility = View.VISIBLE

                            vf<TextView>(R.id.tv_uf_car_license)?.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.dp_16)
                            )
                        }
                        //证件即将过期
                        6 -> {
                            vf<TextView>(R.id.tv_uf_car_license)?.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.dp_16)
                            )
                            vf<TextView>(R.id.tv_uf_car_license).text = "证件即将过期,请尽快更新"
                            vf<TextView>(R.id.tv_uf_car_license).setCompoundDrawables(
                                null,
                                null,
                                null,
                                null
                            )
                            vf<TextView>(R.id.tv_uf_car_license).setTextColor(
                                resources.getColor(
                                    R.color.color_E40101
                                )
                            )
                            vf<TextView>(R.id.tv_uf_authentication_status)?.visibility = View.GONE
                            vf<TextView>(R.id.tv_uf_de_authentication)?.visibility = View.GONE
                            vf<ImageView>(R.id.iv_uf_car)?.visibility = View.VISIBLE

                            vf<TextView>(R.id.tv_uf_car_license)?.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.dp_16)
                            )
                        }
                        //证件已过期
                        4 -> {
                            vf<TextView>(R.id.tv_uf_car_license)?.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.dp_16)
                            )
                            vf<TextView>(R.id.tv_uf_car_license).text = "证件已过期,请尽快更新"
                            vf<TextView>(R.id.tv_uf_car_license).setCompoundDrawables(
                                null,
                                null,
                                null,
                                null
                            )
                            vf<TextView>(R.id.tv_uf_car_license).setTextColor(
                                resources.getColor(
                                    R.color.color_E40101
                                )
                            )
                            vf<TextView>(R.id.tv_uf_authentication_status)?.visibility = View.GONE
                            vf<TextView>(R.id.tv_uf_de_authentication)?.visibility = View.GONE
                            vf<ImageView>(R.id.iv_uf_car)?.visibility = View.VISIBLE

                            vf<TextView>(R.id.tv_uf_car_license)?.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.dp_16)
                            )
                        }
                    }
                    //邀请司机信息展示
                    if (user.invAct?.inviter != null) {
                        // With inviter data, the count gets the 人 suffix and the reward, divided
                        // by 100 and formatted, gets 元; without it both show zero.
                        vf<TextView>(R.id.tv_uf_invite_nubers)
                            ?.let { it.text = user.invAct?.inviter?.inviterNum!!.toString() + "人" }
                        vf<TextView>(R.id.tv_uf_reward_money)?.let {
                            it.text = Tools.getDecimalF(user.invAct?.inviter?.rewardAmount!! / 100f,"0.00") + "元"
                        }
                    } else {
                        vf<TextView>(R.id.tv_uf_invite_nubers)?.let { it.text = "0人" }
                        vf<TextView>(R.id.tv_uf_reward_money)?.let {
                            it.text = "0元"
                        }
                    }
                    //展示邀请图片
                    if (user.invAct?.actInfoVo != null) {
                        // The activity image loads with 5 px rounded corners and the local invite
                        // picture as placeholder; tapping is enabled only in this branch.
                        Glide.with(_mActivity)
                        .load(user.invAct?.actInfoVo?.actUrl)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                        .placeholder(R.drawable.invite_drivers_to_register)
                        .into(vf<ImageView>(R.id.iv_uf_invite))
                        vf<ImageView>(R.id.iv_uf_invite)?.isEnabled = true
                    }else{
                        // Without activity info, the image is disabled and the local picture is
                        // shown with the same corners.
                        vf<ImageView>(R.id.iv_uf_invite)?.isEnabled = false
                        Glide.with(_mActivity)
                            .load(R.drawable.invite_drivers_to_register)
                            .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                            .placeholder(R.drawable.invite_drivers_to_register)
                            .into(vf<ImageView>(R.id.iv_uf_invite))
                    }

                    //判断是否可进入课堂
                    if (user.classroomFlag == true) {
                        // With classroom access, the classroom entry appears and the second
                        // settings entry replaces the first. A non-empty classroomHost is stored
                        // for later pages.
                        vf<TextView>(R.id.tv_uf_setting).visibility = View.GONE
                        vf<TextView>(R.id.tv_jb_kt_2).visibility = View.VISIBLE
                        vf<TextView>(R.id.tv_uf_setting2).visibility = View.VISIBLE
                        if (user.classroomHost != null && user.classroomHost != ""){
                            SpUtil.saveValue("classroomHost", user.classroomHost!!)
                        }
                    } else {
                        // Without access, the first settings entry returns and the stored
                        // classroomHost is reset to empty.
                        vf<TextView>(R.id.tv_uf_setting).visibility = View.VISIBLE
                        vf<TextView>(R.id.tv_jb_kt_2).visibility = View.GONE
                        vf<TextView>(R.id.tv_uf_setting2).visibility = View.GONE
                        if (user.classroomHost != null || user.classroomHost != ""){
                            SpUtil.saveValue("classroomHost", "")
                        }
                    }
                    // Clearing the value keeps a re-subscribed observer from repainting the same
                    // profile again.
                    mDriverUserInfoSuccess.value = null
                }
            })

            // Stops the spinner and then reacts to the error object, if one is present.
            mDriverUserInfoError.observe(this@UserFragment, Observer {
                if (vf<SwipeRefreshLayout>(R.id.srl_uf_refresh) != null) {
                    if (vf<SwipeRefreshLayout>(R.id.srl_uf_refresh).isRefreshing) {
                        vf<SwipeRefreshLayout>(R.id.srl_uf_refresh).isRefreshing = false
                    }
                }
                it?.let {
                    // Error code 110004 calls setLogin with the message, but only when no
                    // LoginFragment is already on the stack, so repeated errors do not stack login
                    // pages. Other codes show the server message as a toast.
                    if (it.errorCode == 110004) {
                        if (findFragment(LoginFragment::class.java) == null) {
                            setLogin(
                                it.errorMsg ?: "", _mActivity,
                                this@UserFragment
                            )
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }

                    // Cleared for the same reason as the success value.
                    mDriverUserInfoError.value = null
                }
            })
        }

    }

    /**
     * 显示服务电话弹框
     */
    private fun initTelephoneDialog() {
        // Each row has two ids, the row layout and its text, wired the same way so a tap on either
        // works. The online rows dismiss and open the customer-service page, and the phone rows
        // dismiss and dial servicePhone or show a toast.
        if (teleDialog == null) {
            teleDialog = TelephoneDialog(_mActivity)
        }
        teleDialog?.setOnclickListener(View.OnClickListener {
            if (it.id == R.id.tele_service_ly) {
                teleDialog?.dismiss()
                // The online row and its text open the customer-service page with the cached link. This
                // dialog is shown only when that link is non-empty.
                start(CustomerServiceFragment.newInstance("customer_service",wisdomToothCustomerServiceLink!!))
            }
            if (it.id == R.id.tele_service_ly_tv) {
                teleDialog?.dismiss()
                // Same action as the row layout above, for a tap landing on its text.
                start(CustomerServiceFragment.newInstance("customer_service",wisdomToothCustomerServiceLink!!))
            }
            // The phone row dials directly; the CALL_PHONE permission was already checked on the
            // path that opened this dialog.
            if (it.id == R.id.tele_phone_ly) {
                teleDialog?.dismiss()
                if (servicePhone != null && servicePhone != "") {
                    try {
                        val intentTel =
                            Intent(
                                Intent.ACTION_CALL,
                                Uri.parse("tel:$servicePhone")
                            )
                        startActivity(intentTel)
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                } else {
                    XToast.showCustomToast(_mActivity, "未获取到客服号码")
                }
            }
            // Same behavior as the phone row layout above, for a tap on its text.
            if (it.id == R.id.tele_phone_ly_tv) {
                teleDialog?.dismiss()
                if (servicePhone != null && servicePhone != "") {
                    try {
                        val intentTel =
                            Intent(
                                Intent.ACTION_CALL,
                                Uri.parse("tel:$servicePhone")
                            )
                        startActivity(intentTel)
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                } else {
                    XToast.showCustomToast(_mActivity, "未获取到客服号码")
                }
            }
            // The cancel id comes from the KpR resources, not from this app's R.
            if (it.id == KpR.id.cancle_tv) {
                teleDialog?.dismiss()
            }
        })
    }

    /**
     * 获取当前应用的进程名
     */
    fun getAppProcessName(context: Context): String {
        //当前应用pid
        val pid = Process.myPid()
        //任务管理类
        val manager: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        //遍历运行中的进程
        val infos = manager.runningAppProcesses
        // Scans the running processes for the entry whose pid matches this one and returns its
        // name; "" is returned when none matches.
        for (info in infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName//返回进程名
        }
        return ""
    }
}
