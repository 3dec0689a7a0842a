/*
 * Shows the detail screen for one order. On view creation it draws either the cancelled layout or
 * the completed layout from the MyOrderDetailBean in the arguments. If an orderId was passed, it
 * also asks UserViewModel for the full detail, which arrives through mOrderDetailInfoSuccess in
 * startObserve and fills the surcharge line, the rating row, the horizontal history list, the
 * duration and the mileage. That reply also sets isEvaluate and phoneNumber, which decide what a
 * tap on the score row opens. Returning from EvaluateFragment with request 1003 repeats the query,
 * and onDestroyView nulls both LiveData values so a recreated view does not replay an old reply.
 */
package com.obnevio.general_framework.ui.fragment.order

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.MyOrderDetailBean
import com.obnevio.general_framework.bean.OrderAssess
import com.obnevio.general_framework.bean.OrderDetailInfo
import com.obnevio.general_framework.bean.OrderOptDto
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.order.adapter.OrderTravelListAdapter
import com.obnevio.general_framework.util.DateUtils
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.util.setRightDrawable
import com.obnevio.general_framework.viewmodel.UserViewModel
import com.obnevio.general_framework.widget.SpaceItemDecoration
import com.obnevio.lib_base.base.BaseFragment
import com.obnevio.lib_base.widget.RatingBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

/**
 * Uses UserViewModel both for the detail request and for its success and error LiveData, and takes
 * the layout from getLayoutResId.
 */
class OrderDetailFragment : BaseFragment<UserViewModel, ViewDataBinding>() {

    override fun getLayoutResId() = R.layout.fragment_order_detail

    /**
     * Created on first use, attached to rv_odf_travel in initData and fed with setNewData by the
     * success observer.
     */
    private val orderTravelListAdapter by lazy { OrderTravelListAdapter() }
    /**
     * Read from the "orderId" argument. While it is empty, neither initView nor onFragmentResult
     * sends a detail query.
     */
    var orderId = ""
    /**
     * Holds the passenger phone suffix from the latest detail reply and is passed to
     * EvaluateFragment. It stays empty until the first reply arrives.
     */
    private var phoneNumber = ""
    /**
     * The latest detail reply; the success observer reads the travel time, distance and phone
     * suffix from it.
     */
    var data: OrderDetailInfo? = null
    /**
     * Set only when a reply carries an assessment, and handed to SeeEvaluateFragment when the
     * score row is tapped while isEvaluate is true.
     */
    var orderAssess: OrderAssess? = null
    /**
     * The same list instance is cleared and refilled on each reply that has history entries, then
     * passed to the adapter.
     */
    var orderHistoryList: ArrayList<OrderOptDto> =
        ArrayList()

    /**
     * Read from the "MyOrderDetailBean" argument. It drives every view change made in initView and
     * is also the source of the number dialled by the phone icon.
     */
    var mMyOrderDetailBean: MyOrderDetailBean? = null

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Gives the status bar the bg_layout colour, makes the navigation bar white with dark
        // icons and dark status-bar text, and keeps content clear of the system bars.
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Reads the arguments, starts the detail query, then sets title, fee, status, addresses and
     * times from the bean. Only orderStatus 0 and 5 are handled; any other status leaves the
     * layout as inflated until the query reply fills in its parts.
     */
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.apply {
            orderId = getString("orderId", "")
            mMyOrderDetailBean = getSerializable("MyOrderDetailBean") as MyOrderDetailBean?
        }
        // The reply is handled asynchronously by the success observer registered in startObserve.
        if (orderId != "") {
            mViewModel.queryOrderDetailInfo(orderId)
        }
        if (mMyOrderDetailBean != null) {
            // The call icon is shown only when the bean has a non-empty passengerPhone, since that
            // value is what ACTION_CALL dials.
            if (mMyOrderDetailBean?.passengerPhone == null || mMyOrderDetailBean?.passengerPhone == "") {
                requireView().findViewById<ImageView>(R.id.iv_odf_phone)?.visibility = View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.iv_odf_phone)?.visibility = View.VISIBLE
            }

            // Cancelled order. cancelOpt chooses the title and status text: 0 is timed out, 1 is
            // cancelled by the passenger, 2 is cancelled by the driver, and 3 is cancelled by
            // customer service. Any other value keeps the layout's own texts but still hides the
            // fee and unit.
            if (mMyOrderDetailBean?.orderStatus != null && mMyOrderDetailBean?.orderStatus == 0) {
                //订单已取消
                requireView().findViewById<TextView>(R.id.tv_odf_car_fee).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_odf_unit).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_odf_order_status).visibility =
                    View.VISIBLE

                // Cancelled on timeout: only the status text is shown, with no fee, unit or close
                // description.
                if (null != mMyOrderDetailBean?.cancelOpt && mMyOrderDetailBean?.cancelOpt == 0) {
                    requireView().findViewById<TextView>(R.id.tv_common_title).text = "超时已取消"
                    requireView().findViewById<TextView>(R.id.tv_odf_order_status).text =
                        "订单超时已取消"
                    requireView().findViewById<TextView>(R.id.tv_odf_order_status).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_odf_car_fee)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_odf_unit)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_odf_order_close_desc)?.visibility =
                        View.GONE
                } else if (null != mMyOrderDetailBean?.cancelOpt && mMyOrderDetailBean?.cancelOpt == 1) {
                    // Cancelled by the passenger: the only cancelled case that can still show the
                    // driver's income.
                    requireView().findViewById<TextView>(R.id.tv_common_title).text = "乘客已取消"
                    requireView().findViewById<TextView>(R.id.tv_odf_order_status).text =
                        "订单已被乘客取消"
                    val amout = mMyOrderDetailBean?.driverIncomeAmount!!
                    // A positive income is divided by 100 and formatted with the pattern 0.00, so
                    // 1500 becomes 15.0 before formatting. The fee, unit and close description
                    // then replace the status text.
                    if (amout > 0) {
                        requireView().findViewById<TextView>(R.id.tv_odf_car_fee)?.text = Tools
                            .getDecimalF(amout / 100.0f, "0.00")
                        requireView().findViewById<TextView>(R.id.tv_odf_car_fee)?.visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_odf_unit)?.visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_odf_order_close_desc)?.visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_odf_order_status).visibility =
                            View.GONE
                    } else {
                        // With zero or negative income, the status text is shown instead of the
                        // fee.
                        requireView().findViewById<TextView>(R.id.tv_odf_order_status).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_odf_car_fee)?.visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.tv_odf_unit)?.visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.tv_odf_order_close_desc)?.visibility =
                            View.GONE
                    }
                } else if (null != mMyOrderDetailBean?.cancelOpt && mMyOrderDetailBean?.cancelOpt == 2) {
                    // Cancelled by the driver: status text only.
                    requireView().findViewById<TextView>(R.id.tv_common_title).text =
                        "司机已取消"
                    requireView().findViewById<TextView>(R.id.tv_odf_order_status).text =
                        "订单已被司机取消"
                    requireView().findViewById<TextView>(R.id.tv_odf_order_status).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_odf_car_fee)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_odf_unit)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_odf_order_close_desc)?.visibility =
                        View.GONE
                } else if (null != mMyOrderDetailBean?.cancelOpt && mMyOrderDetailBean?.cancelOpt == 3) {
                    // Cancelled by customer service: status text only.
                    requireView().findViewById<TextView>(R.id.tv_common_title).text =
                        "客服已取消"
                    requireView().findViewById<TextView>(R.id.tv_odf_order_status).text =
                        "订单已被客服取消"
                    requireView().findViewById<TextView>(R.id.tv_odf_order_status).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_odf_car_fee)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_odf_unit)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_odf_order_close_desc)?.visibility =
                        View.GONE
                }
                // The bottom group is hidden for every cancelled order, whichever cancelOpt
                // matched.
                requireView().findViewById<Group>(R.id.g_odf_bottom).visibility = View.GONE

                requireView().findViewById<TextView>(R.id.tv_odf_time_from).text =
                    mMyOrderDetailBean?.fromAddress.toString()
                requireView().findViewById<TextView>(R.id.tv_odf_time_to).text =
                    mMyOrderDetailBean?.toAddress.toString()

                val startDate = mMyOrderDetailBean?.onTime
                // Only a value longer than 16 characters is converted. A full yyyy-MM-dd HH:mm:ss
                // value is 19 characters and is reformatted to month, day, hour and minute;
                // shorter or missing values leave the view text unchanged.
                if (startDate != null && startDate != "" && startDate.length > 16) {
                    requireView().findViewById<TextView>(R.id.tv_odf_from_date).text =
                        DateUtils.getDepartureTime(startDate, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm")
                }
                val stopDate = mMyOrderDetailBean?.offTime
                if (stopDate != null && stopDate != "" && stopDate.length > 16) {
                    requireView().findViewById<TextView>(R.id.tv_odf_to_date).text =
                        DateUtils.getDepartureTime(stopDate, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm")
                }
            } else if (mMyOrderDetailBean?.orderStatus != null && mMyOrderDetailBean?.orderStatus == 5) {
                //完成订单
                if (mMyOrderDetailBean?.pasPayment == 0) {
                    // Completed order. The title follows the payment flags: pasPayment 0 with
                    // advancePayment 0 means the passenger still has to pay, and pasPayment 0 with
                    // any other advancePayment means the platform paid in advance.
                    if (mMyOrderDetailBean?.advancePayment == 0) {
                        requireView().findViewById<TextView>(R.id.tv_common_title).text = "乘客待支付"
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_common_title).text = "平台已垫付"
                    }
                } else {
                    // Any pasPayment other than 0, null included, shows the passenger as having
                    // paid.
                    requireView().findViewById<TextView>(R.id.tv_common_title).text = "乘客已支付"
                }

                // The driver income is divided by 100 and formatted with 0.00, the same way as in
                // the passenger-cancelled case.
                requireView().findViewById<TextView>(R.id.tv_odf_car_fee)?.let {
                    it.text = Tools.getDecimalF(
                        mMyOrderDetailBean?.driverIncomeAmount!! / 100.0f,
                        "0.00"
                    )
                }
                requireView().findViewById<TextView>(R.id.tv_odf_car_fee)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_odf_unit)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_odf_order_close_desc)?.visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_odf_order_status).visibility = View.GONE
                // Completed orders show cl_odf_bottom, while cancelled orders hide the
                // g_odf_bottom group.
                requireView().findViewById<ConstraintLayout>(R.id.cl_odf_bottom).visibility =
                    View.VISIBLE

                requireView().findViewById<TextView>(R.id.tv_odf_time_from).text =
                    mMyOrderDetailBean?.fromAddress.toString()
                requireView().findViewById<TextView>(R.id.tv_odf_time_to).text =
                    mMyOrderDetailBean?.toAddress.toString()
                // Same date rule as the cancelled branch: only values longer than 16 characters
                // are reformatted.
                val startDate = mMyOrderDetailBean?.onTime
                if (startDate != null && startDate != "" && startDate.length > 16) {
                    requireView().findViewById<TextView>(R.id.tv_odf_from_date).text =
                        DateUtils.getDepartureTime(startDate, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm")
                }
                val stopDate = mMyOrderDetailBean?.offTime
                if (stopDate != null && stopDate != "" && stopDate.length > 16) {
                    requireView().findViewById<TextView>(R.id.tv_odf_to_date).text =
                        DateUtils.getDepartureTime(stopDate, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm")
                }
            }
        }
    }

    /**
     * Wires the click handlers and the history list. Each click stream uses throttleFirst for one
     * second, so a double tap does not push or pop twice.
     */
    override fun initData() {

        // Back closes this fragment through pop.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                pop()
            }

        requireView().findViewById<RecyclerView>(R.id.rv_odf_travel).let {
            // History entries scroll horizontally, with a SpaceItemDecoration built from 10dp
            // converted to pixels.
            it.layoutManager = LinearLayoutManager(_mActivity, RecyclerView.HORIZONTAL, false)
            it.addItemDecoration(
                SpaceItemDecoration(
                    Tools.dp2px(_mActivity, 10f), 0
                )
            )
            it.adapter = orderTravelListAdapter
        }

        // isEvaluate comes from the latest reply. With no rating yet, EvaluateFragment opens for a
        // result with request code 1003, which onFragmentResult answers by querying again;
        // otherwise the stored assessment opens read-only in SeeEvaluateFragment.
        requireView().findViewById<View>(R.id.v_odf_score).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (!isEvaluate) {
                startForResult(
                    EvaluateFragment.newInstance(orderId, phoneNumber),
                    1003
                )
            } else {
                start(SeeEvaluateFragment.newInstance(orderAssess))
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_odf_phone)?.let {
            // RxPermissions.ensure turns each click into a granted-or-not boolean for CALL_PHONE,
            // requesting the permission when needed, because ACTION_CALL dials directly and needs
            // that permission.
            it.clicks().throttleFirst(1, TimeUnit.SECONDS).compose(
                RxPermissions(this).ensure(Manifest.permission.CALL_PHONE)
            ).subscribe {
                if (it) {
                    // A SecurityException from startActivity is only printed, so the screen stays
                    // open.
                    try {
                        val intent =
                            Intent(
                                Intent.ACTION_CALL,
                                Uri.parse("tel:" + mMyOrderDetailBean?.passengerPhone)
                            )
                        startActivity(intent)
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                } else {
                    // When the permission is refused, a toast says it was not granted, then
                    // getAppDetailSettingIntent is called.
                    XToast.showCustomToast(_mActivity, "未授予权限")
                    getAppDetailSettingIntent()
                }
            }
        }
    }

    /**
     * LiveData hands its last value to a new observer. Nulling both values stops a later view from
     * re-rendering an old detail or re-showing an old error, and the observers skip null through
     * it?.apply.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.mOrderDetailInfoSuccess.value = null
        mViewModel.mOrderDetailInfoError.value = null
    }


    /**
     * Set by the success observer from the assessment's star count and read by the score-row click
     * handler.
     */
    var isEvaluate = false
    /**
     * Registers the detail success and error observers on the view model's LiveData with this
     * fragment as owner.
     */
    override fun startObserve() {
        super.startObserve()
        mViewModel.run {

            // Renders one detail reply. The steps are independent, and each one either sets or
            // hides its own views.
            mOrderDetailInfoSuccess.safeObserve(this@OrderDetailFragment, {
                it?.apply {
                    data = it
                    // The surcharge line is shown only when billPriceDto exists and at least one
                    // of the highway, bridge, parking or other fees is above zero.
                    if (null != it.billPriceDto && (it.billPriceDto?.highwayFee!! > 0 || it.billPriceDto?.bridgeFee!! > 0 || it.billPriceDto?.parkFee!! > 0 || it.billPriceDto?.otherFee!! > 0)) {
                        // Each positive fee adds its label, the amount divided by 100 with the
                        // 0.00 pattern, the yuan unit and a slash.
                        val sb: StringBuilder = StringBuilder("")

                        var highwayFeeStr = ""
                        if (it.billPriceDto?.highwayFee!! > 0) {
                            highwayFeeStr = highwayFeeStr + "高速费" + Tools.getDecimalF(
                                it.billPriceDto?.highwayFee!! / 100.0f,
                                "0.00"
                            ) + "元/"
                            sb.append(highwayFeeStr)
                        }
                        var bridgeFeeStr = ""
                        if (it.billPriceDto?.bridgeFee!! > 0) {
                            bridgeFeeStr = bridgeFeeStr + "过桥费" + Tools.getDecimalF(
                                it.billPriceDto?.bridgeFee!! / 100.0f,
                                "0.00"
                            ) + "元/"
                            sb.append(bridgeFeeStr)
                        }

                        var parkFeeStr = ""
                        if (it.billPriceDto?.parkFee!! > 0) {
                            parkFeeStr =
                                parkFeeStr + "停车费" + Tools.getDecimalF(
                                    it.billPriceDto?.parkFee!! / 100.0f,
                                    "0.00"
                                ) + "元/"
                            sb.append(parkFeeStr)
                        }
                        var otherFeeStr = ""
                        if (it.billPriceDto?.otherFee!! > 0) {
                            otherFeeStr = otherFeeStr + "其它费用" + Tools.getDecimalF(
                                it.billPriceDto?.otherFee!! / 100.0f,
                                "0.00"
                            ) + "元/"
                            sb.append(otherFeeStr)
                        }
                        // For example, highway 1000 and parking 500 build the highway part for
                        // 10.0 and the parking part for 5.0, each ending in a slash; the trailing
                        // slash is then cut off.
                        var feeStr = sb.toString()
                        // drop the trailing "/"
                        if (feeStr != "") {
                            feeStr = feeStr.substring(0, feeStr.length - 1)
                        }
                        // The joined fees are wrapped in the "includes surcharges" label inside
                        // full-width parentheses.
                        requireView().findViewById<TextView>(R.id.tv_odf_tip2)?.text =
                            "含附加费（$feeStr）"
                        requireView().findViewById<TextView>(R.id.tv_odf_tip2)?.visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_odf_tip2)?.visibility =
                            View.GONE
                    }

                    // The assessment carried by the reply is kept in the fragment field so the
                    // score click can show it.
                    if (null != orderAssess) {
                        this@OrderDetailFragment.orderAssess = orderAssess
                        // A star count above zero means the passenger was rated. The row then
                        // offers to view the rating with the phone suffix, fills the RatingBar,
                        // adds a right arrow sized 12dp with 7dp padding, and sets isEvaluate.
                        if (orderAssess?.star!! > 0) {
                            val source1 =
                                "<font color='#333333'>查看对乘客的评价</font><font color='#888888'>（尾号${this.passengerPhoneSuffix}）</font>"
                            requireView().findViewById<TextView>(R.id.tv_odf_score_type)
                                .setText(Html.fromHtml(source1))
                            requireView().findViewById<RatingBar>(R.id.rb_odf_score).setCount(orderAssess?.star!!)
                            val compoundDrawablePadding = Tools.dp2px(_mActivity, 7f)
                            val height = Tools.dp2px(_mActivity, 12f)
                            setRightDrawable(
                                R.drawable.right_arrow_gray_icon2,
                                compoundDrawablePadding,
                                height,
                                requireView().findViewById<TextView>(R.id.tv_odf_score_type),
                                _mActivity
                            )
                            isEvaluate = true
                        } else {
                            // Zero stars are treated like no rating: the row offers anonymous
                            // rating, arrow drawables are cleared, and isEvaluate is reset.
                            val source1 =
                                "<font color='#333333'>匿名评价乘客</font><font color='#888888'>（尾号${this.passengerPhoneSuffix}）</font>"
                            requireView().findViewById<TextView>(R.id.tv_odf_score_type)
                                .setText(Html.fromHtml(source1))
                            requireView().findViewById<TextView>(R.id.tv_odf_score_type)
                                .setCompoundDrawables(null, null, null, null)

                            isEvaluate = false
                        }
                    } else {
                        // With no assessment at all, the row looks and behaves the same as the
                        // zero-star case.
                        isEvaluate = false
                        val source2 =
                            "<font color='#333333'>匿名评价乘客</font><font color='#888888'>（尾号${this.passengerPhoneSuffix}）</font>"
                        requireView().findViewById<TextView>(R.id.tv_odf_score_type)
                            .setText(Html.fromHtml(source2))

                        requireView().findViewById<TextView>(R.id.tv_odf_score_type)
                            .setCompoundDrawables(null, null, null, null)
                    }
                    // History replaces the list contents only when non-empty. Otherwise the list
                    // is hidden and the adapter keeps any earlier data.
                    if (!orderOptDtos.isNullOrEmpty()) {
                        orderHistoryList.clear()
                        orderHistoryList.addAll(it.orderOptDtos)
                        orderTravelListAdapter.setNewData(orderHistoryList)
                        requireView().findViewById<RecyclerView>(R.id.rv_odf_travel)?.visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.rv_odf_travel)?.visibility =
                            View.GONE
                    }
                    // A positive travelSecond is shown through DateUtils.formatDuringBySecond;
                    // zero, negative or null keep the previous text.
                    data?.travelSecond?.let {
                        if (it > 0) {
                            requireView().findViewById<TextView>(R.id.tv_odf_order_time).text =
                                DateUtils.formatDuringBySecond(it)
                        }
                    }
                    val travelMetre = data?.travelMetre
                    // Metres are shown as kilometres with one decimal place, so 12345 becomes
                    // "12.3". A null or non-positive distance shows "0".
                    if (travelMetre != null && travelMetre > 0) {
                        val dis = travelMetre / 1000.0f
                        val fnum = DecimalFormat("##0.0")
                        val dstr = fnum.format(dis)
                        requireView().findViewById<TextView>(R.id.tv_odf_order_mileage).text =
                            dstr
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_odf_order_mileage).text = "0"
                    }
                    // Stores the suffix as text for the next EvaluateFragment launch.
                    data?.let {
                        phoneNumber = data?.passengerPhoneSuffix.toString()
                    }

                }

            })

            //请求失败
            mOrderDetailInfoError.safeObserve(this@OrderDetailFragment, {
                // Error replies: code 110004 leads to the login flow, and every other code shows
                // its message as a toast.
                it?.apply {
                    if (it.errorCode == 110004) {
                        val loginFragment: LoginFragment? =
                            findFragment(LoginFragment::class.java)
                        // setLogin runs only when findFragment finds no LoginFragment, so repeated
                        // errors do not open a second login screen.
                        if (null == loginFragment) {
                            setLogin(
                                it.errorMsg,
                                _mActivity,
                                this@OrderDetailFragment
                            )
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                }
            })

        }

    }

    /**
     * Any return from EvaluateFragment repeats the detail query whatever the resultCode, so the
     * score row reflects a rating just submitted.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == 1003) {
            if (orderId != "") {
                mViewModel.queryOrderDetailInfo(orderId)
            }
        }
    }

    companion object {
        /**
         * @param orderId 订单ID
         */
        fun newInstance(orderId: String, data: MyOrderDetailBean): OrderDetailFragment {
            // The argument keys must match those read in initView, or the bean and id arrive as
            // null and empty.
            return OrderDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("orderId", orderId)
                    putSerializable("MyOrderDetailBean", data)
                }
            }
        }
    }
}
