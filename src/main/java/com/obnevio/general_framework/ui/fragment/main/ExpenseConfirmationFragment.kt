/*
 * Shows the driver's fee confirmation page for an order and reports arrival with any surcharges.
 * newInstance packs the order data into arguments, and initView reads them to show the fare, the
 * information-service and red-packet amounts, up to two styled tags, and either the fixed-price
 * panel or the surcharge checkboxes that otherFeeConfig allows. In initData, ticking a checkbox
 * adds an entry to mExpenseConfirmationList, which sortByNumber keeps ordered by type and hands to
 * the adapter. The confirm button checks those entries against their caps and then calls
 * arriveToAddress. Price updates arrive through an EventBus handler, and the view model's results
 * are observed in startObserve.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.ExpenseConfirmationBean
import com.obnevio.general_framework.bean.OtherFeeConfigBean
import com.obnevio.general_framework.bean.RealtimePriceResponeBean
import com.obnevio.general_framework.bean.tags
import com.obnevio.general_framework.net.info.OrderOptInfo
import com.obnevio.general_framework.net.info.PointInfo
import com.obnevio.general_framework.ui.adapter.ExpenseConfirmationAdapter
import com.obnevio.general_framework.ui.dialog.ExpenseConfirmationTipsDialog
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe

/**
 * 确认费用
 */
class ExpenseConfirmationFragment : BaseFragment<MainViewModel, ViewDataBinding>() {
    /**
     * Created on first access, which happens when initView attaches it to rv_ecf_fee; sortByNumber
     * later passes it the fee list.
     */
    internal val mExpenseConfirmationAdapter: ExpenseConfirmationAdapter by lazy { ExpenseConfirmationAdapter() }
    /**
     * Holds one entry per ticked surcharge checkbox. The checkbox handlers assign type 0 to
     * high-speed, 1 to road and bridge, 2 to parking and 3 to other fees. The list is kept sorted
     * by type, and the confirm handler reads each entry's feeCap and inputFee.
     */
    var mExpenseConfirmationList = ArrayList<ExpenseConfirmationBean>()
    /**
     * Surcharge limits for this order. Stays null when the argument is missing or null; in that
     * case the surcharge area is hidden and confirm sends no surcharges.
     */
    var otherFeeConfig: OtherFeeConfigBean? = null
    internal var orderId: String = ""
    internal var phoneNumber: String = ""
    /**
     * 0 selects the surcharge layout in initView, and any other value shows the fixed-price panel.
     * On confirm, 1 also skips the surcharge checks. Stays 0 when newInstance gets a null type.
     */
    internal var valuationType = 0
    /**
     * Fare text for tv_ecf_car_fee. Starts from the argument and is replaced by each
     * PriceResultEvent.
     */
    private var orderAmount1: String = ""
    private var infoServiceFee: String = ""
    /**
     * Only lists of exactly one or two items are displayed. Each item gives the chip text plus
     * background and font colour strings for Color.parseColor.
     */
    internal var tags: ArrayList<tags>? = null
    internal var freeCommission: Boolean = false
    /**
     * Built on the first tip and reused afterwards, with only its texts swapped, by
     * showExpenseConfirmationTipsDialog.
     */
    private var mExpenseConfirmationTipsDialog: ExpenseConfirmationTipsDialog? = null
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout) //状态栏颜色
            .barColor(com.quasavik.kplibrary.R.color.white) //底部导航栏颜色
            .navigationBarDarkIcon(true, 0.2f)   //设置底部图标颜色
            .statusBarDarkFont(true)  //设置状态栏图标颜色
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_expense_confirmation
    }

    /**
     * Copies the arguments into fields and sets which rows, tags and panels are visible. It calls
     * requireView throughout, so it must run once the fragment's view exists.
     */
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // A missing or null "otherFeeConfig" makes this cast throw; the empty catch leaves the
            // field null instead of failing the page.
            try {
                otherFeeConfig = it.getSerializable("otherFeeConfig") as OtherFeeConfigBean
            } catch (e: Exception) {
            }
            orderId = it.getString("orderId", "")
            phoneNumber = it.getString("phoneNumber", "")
            infoServiceFee = it.getString("infoServiceFee", "")
            valuationType = it.getInt("valuationType", 0)
            // The "0.00" default applies only when the key is absent; newInstance always writes
            // this key.
            orderAmount1 = it.getString("orderAmount1", "0.00")
            tags = it.getSerializable("tags") as ArrayList<tags>?
            freeCommission = it.getBoolean("freeCommission", false)
            // Set inside let, so without arguments the fare keeps the layout's text.
            requireView().findViewById<TextView>(R.id.tv_ecf_car_fee)?.text = orderAmount1
        }
        // Only these four spellings of zero hide the row. For example, "12.5" shows "12.5元", and
        // "0.000" would also be shown as an amount.
        if (infoServiceFee == "" || infoServiceFee == "0" || infoServiceFee == "0.0" || infoServiceFee == "0.00") {
            requireView().findViewById<LinearLayout>(R.id.information_service_fee_ly).visibility =
                View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.information_service_fee_ly).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.information_amuount_tv).text =
                "$infoServiceFee" + "元"
        }
        //展示红包
        if (otherFeeConfig?.redPacketFee == null || otherFeeConfig?.redPacketFee == "" || otherFeeConfig?.redPacketFee == "0" || otherFeeConfig?.redPacketFee == "0.0" || otherFeeConfig?.redPacketFee == "0.00") {
            requireView().findViewById<LinearLayout>(R.id.red_service_fee_ly).visibility =
                View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.red_service_fee_ly).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.red_amuount_tv).text =
                "${otherFeeConfig?.redPacketFee}" + "元"
        }


        // Color.parseColor throws on a malformed colour string. The catch logs the error and skips
        // the rest of the tag styling, but any visibility already set stays as it is.
        try {
            //展示标签
            if (tags != null && tags!!.size == 1) {
                requireView().findViewById<TextView>(R.id.expense_order_tg1).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.expense_order_tg2).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.expense_order_tg1).text =
                    tags!![0].tag
                // A rounded rectangle with a 30-pixel corner radius, tinted from the tag's
                // backgroundColor.
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.cornerRadius = 30F
                drawable.setColor(Color.parseColor(tags!![0].backgroundColor))
                //视图设置该Drawable
                requireView().findViewById<TextView>(R.id.expense_order_tg1)
                    .background = drawable
                requireView().findViewById<TextView>(R.id.expense_order_tg1)
                    .setTextColor(Color.parseColor(tags!![0].fontColor))
            } else if (tags != null && tags!!.size == 2) {
                // Two tags: each chip gets its own GradientDrawable so the two can carry different
                // background colours.
                requireView().findViewById<TextView>(R.id.expense_order_tg1).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.expense_order_tg2).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.expense_order_tg1).text =
                    tags!![0].tag
                requireView().findViewById<TextView>(R.id.expense_order_tg2).text =
                    tags!![1].tag
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.cornerRadius = 30F
                drawable.setColor(Color.parseColor(tags!![0].backgroundColor))
                //视图设置该Drawable
                requireView().findViewById<TextView>(R.id.expense_order_tg1)
                    .setTextColor(Color.parseColor(tags!![0].fontColor))
                requireView().findViewById<TextView>(R.id.expense_order_tg1)
                    .background = drawable
                val drawable2 = GradientDrawable()
                drawable2.shape = GradientDrawable.RECTANGLE
                drawable2.cornerRadius = 30F
                drawable2.setColor(Color.parseColor(tags!![1].backgroundColor))
                //视图设置该Drawable
                requireView().findViewById<TextView>(R.id.expense_order_tg2)
                    .setTextColor(Color.parseColor(tags!![1].fontColor))
                requireView().findViewById<TextView>(R.id.expense_order_tg2)
                    .background = drawable2
                requireView().findViewById<TextView>(R.id.expense_order_tg2)
                    .setTextColor(Color.parseColor(tags!![1].fontColor))
            } else {
                // Null, empty or longer tag lists hide both chips.
                requireView().findViewById<TextView>(R.id.expense_order_tg1).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.expense_order_tg2).visibility =
                    View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //判断是否试用专属计价模式
        if (valuationType == 0) {
            // Surcharge mode.
            requireView().findViewById<ImageView>(R.id.iv_ecf_fixed_price)
                ?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_ecf_ecfer_tip)
                ?.visibility = View.VISIBLE
            // A surcharge type is offered only when its max value is above 0, and a null config or
            // null max counts as 0. For example, highSpeedFeeMaxVal 100 with the others at 0 shows
            // just the high-speed checkbox, the fee area and the list.
            val hasHighSpeedFee = (otherFeeConfig?.highSpeedFeeMaxVal ?: 0) > 0
            val hasOthersFee = (otherFeeConfig?.othersFeeMaxVal ?: 0) > 0
            val hasParkingFee = (otherFeeConfig?.parkingFeeMaxVal ?: 0) > 0
            val hasRoadBridgeFee = (otherFeeConfig?.roadBridgeFeeMaxVal ?: 0) > 0
            if (hasHighSpeedFee || hasOthersFee || hasParkingFee || hasRoadBridgeFee) {
                requireView().findViewById<CheckBox>(R.id.cb_ecf_high_speed_fee)
                    ?.visibility = if (hasHighSpeedFee) View.VISIBLE else View.GONE
                requireView().findViewById<CheckBox>(R.id.cb_ecf_other_fee)
                    ?.visibility = if (hasOthersFee) View.VISIBLE else View.GONE
                requireView().findViewById<CheckBox>(R.id.cb_ecf_parking_rate)
                    ?.visibility = if (hasParkingFee) View.VISIBLE else View.GONE
                requireView().findViewById<CheckBox>(R.id.cb_ecf_road_and_bridge_fee)
                    ?.visibility = if (hasRoadBridgeFee) View.VISIBLE else View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cl_ect_content2)
                    ?.visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_ecf_fee)?.visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.cl_ect_fixed_price)
                    ?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_ect_fixed_price_desc3)
                    ?.visibility = View.VISIBLE
            } else {
                // No surcharge type is allowed, so the fee area, its note and the list are hidden.
                // With no entries, confirm sends all four fees as null.
                requireView().findViewById<ConstraintLayout>(R.id.cl_ect_content2)
                    ?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_ect_fixed_price_desc3)
                    ?.visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_ecf_fee)?.visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cl_ect_fixed_price)
                    ?.visibility = View.GONE
            }
        } else {
            // Fixed-price mode: the fixed-price image and panel are shown, and the surcharge area
            // and list are hidden.
            requireView().findViewById<ImageView>(R.id.iv_ecf_fixed_price)
                ?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_ecf_ecfer_tip)
                ?.visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_ect_content2)
                ?.visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_ecf_fee)?.visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_ect_fixed_price)
                ?.visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tv_common_title).text = "费用确认"
        requireView().findViewById<LinearLayout>(R.id.ll_common_back)?.visibility = View.VISIBLE
        // Attaching the adapter here is what first creates mExpenseConfirmationAdapter.
        requireView().findViewById<RecyclerView>(R.id.rv_ecf_fee).apply {
            layoutManager = LinearLayoutManager(_mActivity)
            adapter = mExpenseConfirmationAdapter
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_ecf_refresh)
            .setRefreshHeader(ClassicsHeader(_mActivity))
        // Pull-to-refresh requests the surcharge config for this order again. The answer comes
        // back through the mOtherFeeConfigSuccess and mOtherFeeConfigError observers registered in
        // startObserve.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_ecf_refresh)
            .setOnRefreshListener(OnRefreshListener {
                mViewModel.otherFeeConfigForExpenseConfirmation(orderId)
            })
    }

    /**
     * Sets up the back button, the confirm button and the four surcharge checkboxes. The checkbox
     * handlers fill mExpenseConfirmationList, and the confirm handler checks and submits it.
     */
    override fun initData() {
        //返回键
        requireView().findViewById<LinearLayout>(R.id.ll_common_back)?.clicks()?.throttleFirst(
            1,
            TimeUnit.SECONDS
        )?.subscribe {
            // throttleFirst lets only the first tap in each one-second window through, so a double
            // tap pops the page once.
            pop()
        }
        //确认按钮
        requireView().findViewById<Button>(R.id.btn_ecf_sure).clicks().throttleFirst(
            1,
            TimeUnit.SECONDS
        ).subscribe {
            // Fixed price: arrival is reported with the location and all four surcharges null, and
            // the list is not read. The one-second throttle keeps a double tap from sending two
            // arrival requests.
            if (valuationType == 1) {
                mViewModel.arriveToAddress(
                    OrderOptInfo(
                        orderId = orderId,
                        point = PointInfo(
                            gpsFlag = 1,
                            lat = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lat else null,
                            lng = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lng else null
                        ),
                        highSpeedFee = null,
                        roadBridgeFee = null,
                        parkingFee = null,
                        othersFee = null
                    )

                )
                return@subscribe
            } else if (otherFeeConfig == null) {
                // Without a surcharge config, the same request with null fees is sent.
                mViewModel.arriveToAddress(
                    OrderOptInfo(
                        orderId = orderId,
                        point = PointInfo(
                            gpsFlag = 1,
                            lat = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lat else null,
                            lng = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lng else null
                        ),
                        highSpeedFee = null,
                        roadBridgeFee = null,
                        parkingFee = null,
                        othersFee = null
                    )

                )
                return@subscribe
            }
            // A fee type with no capped entry stays null in the request rather than 0.
            var highSpeedFee: Int? = null
            var roadBridgeFee: Int? = null
            var parkingFee: Int? = null
            var otherFee: Int? = null
            // Checks each entry of types 0 to 3 whose feeCap is above 0. An inputFee of 0 or less
            // opens the "not entered" tip, an inputFee above feeCap opens the "over limit" tip,
            // and either tip stops the submit. For example, with feeCap 50, inputFee 0 and 60 are
            // rejected and 30 passes. Entries with feeCap 0 or less are not checked.
            try {
                for (i in 0 until mExpenseConfirmationList.size) {

                    if (mExpenseConfirmationList[i].type == 0) {
                        if (mExpenseConfirmationList[i].inputFee <= 0 && mExpenseConfirmationList[i].feeCap > 0) {
                            showExpenseConfirmationTipsDialog(
                                "附加费金额还未输入哦~", "去输入附加费金额", "无附加费，已确认基本车费"
                            )
                            return@subscribe
                        } else if (mExpenseConfirmationList[i].inputFee > mExpenseConfirmationList[i].feeCap && mExpenseConfirmationList[i].feeCap > 0
                        ) {
                            showExpenseConfirmationTipsDialog(
                                "附加费金额超出限定额度", "重新输入附加费金额", "无附加费，已确认基本车费"
                            )
                            return@subscribe
                        }
                    }
                    // Same checks for road and bridge entries.
                    if (mExpenseConfirmationList[i].type == 1) {
                        if (mExpenseConfirmationList[i].inputFee <= 0 && mExpenseConfirmationList[i].feeCap > 0) {
                            showExpenseConfirmationTipsDialog(
                                "附加费金额还未输入哦~", "去输入附加费金额", "无附加费，已确认基本车费"
                            )
                            return@subscribe
                        } else if (mExpenseConfirmationList[i].inputFee > mExpenseConfirmationList[i].feeCap && mExpenseConfirmationList[i].feeCap > 0
                        ) {
                            showExpenseConfirmationTipsDialog(
                                "附加费金额超出限定额度", "重新输入附加费金额", "无附加费，已确认基本车费"
                            )
                            return@subscribe
                        }
                    }
                    // Same checks for parking entries.
                    if (mExpenseConfirmationList[i].type == 2) {
                        if (mExpenseConfirmationList[i].inputFee <= 0 && mExpenseConfirmationList[i].feeCap > 0) {
                            showExpenseConfirmationTipsDialog(
                                "附加费金额还未输入哦~", "去输入附加费金额", "无附加费，已确认基本车费"
                            )
                            return@subscribe
                        } else if (mExpenseConfirmationList[i].inputFee > mExpenseConfirmationList[i].feeCap && mExpenseConfirmationList[i].feeCap > 0
                        ) {
                            showExpenseConfirmationTipsDialog(
                                "附加费金额超出限定额度", "重新输入附加费金额", "无附加费，已确认基本车费"
                            )
                            return@subscribe
                        }
                    }
                    // Same checks for other-fee entries.
                    if (mExpenseConfirmationList[i].type == 3) {
                        if (mExpenseConfirmationList[i].inputFee <= 0 && mExpenseConfirmationList[i].feeCap > 0) {
                            showExpenseConfirmationTipsDialog(
                                "附加费金额还未输入哦~", "去输入附加费金额", "无附加费，已确认基本车费"
                            )
                            return@subscribe
                        } else if (mExpenseConfirmationList[i].inputFee > mExpenseConfirmationList[i].feeCap && mExpenseConfirmationList[i].feeCap > 0
                        ) {
                            showExpenseConfirmationTipsDialog(
                                "附加费金额超出限定额度", "重新输入附加费金额", "无附加费，已确认基本车费"
                            )
                            return@subscribe
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Copies each capped entry's inputFee into the slot for its type. If a type has
            // several entries, the last one wins, and entries with feeCap 0 or less are left out.
            try {
                for (i in 0 until mExpenseConfirmationList.size) {
                    if (mExpenseConfirmationList[i].type == 0 && mExpenseConfirmationList[i].feeCap > 0) {
                        highSpeedFee = mExpenseConfirmationList[i].inputFee
                    }
                    if (mExpenseConfirmationList[i].type == 1 && mExpenseConfirmationList[i].feeCap > 0) {
                        roadBridgeFee = mExpenseConfirmationList[i].inputFee
                    }
                    if (mExpenseConfirmationList[i].type == 2 && mExpenseConfirmationList[i].feeCap > 0) {
                        parkingFee = mExpenseConfirmationList[i].inputFee
                    }
                    if (mExpenseConfirmationList[i].type == 3 && mExpenseConfirmationList[i].feeCap > 0) {
                        otherFee = mExpenseConfirmationList[i].inputFee
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // gpsFlag is always 1 here. lat and lng are each null when KPSDK has no current
            // location.
            mViewModel.arriveToAddress(
                OrderOptInfo(
                    orderId = orderId,
                    point = PointInfo(
                        gpsFlag = 1,
                        lat = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lat else null,
                        lng = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lng else null
                    ),
                    highSpeedFee = highSpeedFee,
                    roadBridgeFee = roadBridgeFee,
                    parkingFee = parkingFee,
                    othersFee = otherFee
                )

            )
        }
        //高速费
        requireView().findViewById<CheckBox>(R.id.cb_ecf_high_speed_fee)
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Adds a type-0 entry built from highSpeedFeeMaxVal and an initial 0. The !!
                    // requires the config and its max to be present, as they are whenever initView
                    // made this checkbox visible.
                    mExpenseConfirmationList.add(
                        ExpenseConfirmationBean(
                            0,
                            otherFeeConfig?.highSpeedFeeMaxVal!!, 0
                        )
                    )
                    sortByNumber()
                } else {
                    // Removes only the first type-0 entry. The break leaves the loop right after
                    // removeAt, so the shifted indices are never read.
                    for (i in 0 until mExpenseConfirmationList.size) {
                        if (mExpenseConfirmationList[i].type == 0) {
                            mExpenseConfirmationList.removeAt(i)
                            sortByNumber()
                            break
                        }
                    }
                }
            }
        //路桥费
        requireView().findViewById<CheckBox>(R.id.cb_ecf_road_and_bridge_fee)
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Adds a type-1 entry from roadBridgeFeeMaxVal, on the same terms as the
                    // high-speed box.
                    mExpenseConfirmationList.add(
                        ExpenseConfirmationBean(
                            1,
                            otherFeeConfig?.roadBridgeFeeMaxVal!!, 0
                        )
                    )
                    sortByNumber()
                } else {
                    // Removes the first type-1 entry, then stops.
                    for (i in 0 until mExpenseConfirmationList.size) {
                        if (mExpenseConfirmationList[i].type == 1) {
                            mExpenseConfirmationList.removeAt(i)
                            sortByNumber()
                            break
                        }
                    }
                }
            }
        //停车费
        requireView().findViewById<CheckBox>(R.id.cb_ecf_parking_rate)
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Adds a type-2 entry from parkingFeeMaxVal.
                    mExpenseConfirmationList.add(
                        ExpenseConfirmationBean(
                            2,
                            otherFeeConfig?.parkingFeeMaxVal!!, 0
                        )
                    )
                    sortByNumber()
                } else {
                    // Removes the first type-2 entry, then stops.
                    for (i in 0 until mExpenseConfirmationList.size) {
                        if (mExpenseConfirmationList[i].type == 2) {
                            mExpenseConfirmationList.removeAt(i)
                            sortByNumber()
                            break
                        }
                    }
                }
            }
        //其他费用
        requireView().findViewById<CheckBox>(R.id.cb_ecf_other_fee)
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Adds a type-3 entry from othersFeeMaxVal.
                    mExpenseConfirmationList.add(
                        ExpenseConfirmationBean(
                            3,
                            otherFeeConfig?.othersFeeMaxVal!!, 0
                        )
                    )
                    sortByNumber()
                } else {
                    // Removes the first type-3 entry, then stops.
                    for (i in 0 until mExpenseConfirmationList.size) {
                        if (mExpenseConfirmationList[i].type == 3) {
                            mExpenseConfirmationList.removeAt(i)
                            sortByNumber()
                            break
                        }
                    }
                }
            }
    }

    /**
     * Uses the fragment itself as the lifecycle owner for all four results, so delivery follows
     * the fragment's lifecycle. Each observer receives the view model and this fragment.
     */
    override fun startObserve() {
        super.startObserve()
        with(mViewModel) {
            // Receives the answer to the pull-to-refresh request from initView.
            mOtherFeeConfigSuccess.observe(
                this@ExpenseConfirmationFragment,
                OtherFeeConfigSuccessObserver(this, this@ExpenseConfirmationFragment)
            )
            mOtherFeeConfigError.observe(
                this@ExpenseConfirmationFragment,
                OtherFeeConfigErrorObserver(this, this@ExpenseConfirmationFragment)
            )
            // "success" plays the arrival sound and opens TravelEndFragment.
            mArriveToAddressSuccess.observe(
                this@ExpenseConfirmationFragment,
                ArriveToAddressSuccessObserver(this, this@ExpenseConfirmationFragment)
            )
            // Errors are shown (110004 opens login); the page stays open so the driver can confirm
            // again.
            mArriveToAddressError.observe(
                this@ExpenseConfirmationFragment,
                ArriveToAddressErrorObserver(this, this@ExpenseConfirmationFragment)
            )
        }
    }

    override fun userEventBus(): Boolean {
        return true
    }

    /**
     * Updates the shown fare whenever a RealtimePriceResponeBean is posted. totalFee must be
     * non-null, because !! throws on null.
     */
    @Subscribe
    fun PriceResultEvent(it: RealtimePriceResponeBean) {
        // Divides by 100 and formats with the "0.00" pattern; for example, a totalFee of 2550
        // gives 25.5, which is passed to Tools.getDecimalF.
        orderAmount1 = Tools.getDecimalF((it.totalFee!! / 100.0f).toFloat(), "0.00")
        requireView().findViewById<TextView>(R.id.tv_ecf_car_fee)?.text = orderAmount1
    }

    companion object {
        /**
         * Packs every value into the arguments that initView reads back, using the same keys.
         */
        fun newInstance(
            otherFeeConfig: OtherFeeConfigBean?,
            orderId: String,
            phoneNumber: String,
            valuationType: Int?,
            orderAmount1: String,
            infoServiceFee: String,
            freeCommission: Boolean,
            tags: ArrayList<tags>
        ): ExpenseConfirmationFragment {
            val dialog = ExpenseConfirmationFragment()
            val bundle = Bundle()
            bundle.putSerializable("otherFeeConfig", otherFeeConfig)
            bundle.putString("orderId", orderId)
            bundle.putString("phoneNumber", phoneNumber)
            bundle.putString("orderAmount1", orderAmount1)
            bundle.putString("infoServiceFee", infoServiceFee)
            bundle.putBoolean("freeCommission", freeCommission)
            bundle.putSerializable("tags", tags)
            // A null type leaves the key out, so initView's getInt default of 0 selects surcharge
            // mode.
            if (valuationType != null) {
                bundle.putInt("valuationType", valuationType)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Builds the tip dialog on the first call and later only updates its texts, so at most one
     * instance exists. The click listener is set on every call before the driver taps.
     */
    private fun showExpenseConfirmationTipsDialog(tips_text: String, text1: String, text2: String) {
        if (mExpenseConfirmationTipsDialog == null) {
            mExpenseConfirmationTipsDialog =
                ExpenseConfirmationTipsDialog(_mActivity, tips_text, text1, text2)
        } else {
            mExpenseConfirmationTipsDialog?.setDialogText(tips_text, text1, text2)
        }
        mExpenseConfirmationTipsDialog?.show()
        mExpenseConfirmationTipsDialog?.setOnclickListener(View.OnClickListener() {
            // tv_ectd_error_tip only closes the dialog, leaving the entries as they are so the
            // driver can edit the amount and confirm again.
            if (it.id == R.id.tv_ectd_error_tip) {
                mExpenseConfirmationTipsDialog?.dismiss()
            } else if (it.id == R.id.tv_cwtd_dismiss) {
                mExpenseConfirmationTipsDialog?.dismiss()
                // "No surcharge": the base fare is confirmed and no entered fee is sent.
                mViewModel.arriveToAddress(
                    OrderOptInfo(
                        orderId = orderId,
                        point = PointInfo(
                            1,
                            if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lat else null,
                            if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lng else null
                        ),
                        highSpeedFee = null,
                        roadBridgeFee = null,
                        parkingFee = null,
                        othersFee = null,

                        )

                )
            }
        })
    }

    /**
     * Sorts the list by type so the rows always read 0, 1, 2, 3 whatever order the boxes were
     * ticked in. For example, ticking parking and then high-speed gives [2, 0], which becomes [0,
     * 2]. The adapter is refreshed even when the list has fewer than two entries, so removing the
     * last entry clears the shown rows.
     */
    fun sortByNumber() {
        if (mExpenseConfirmationList.size > 1) {
            mExpenseConfirmationList.sortWith(compareBy { it.type })
        }
        mExpenseConfirmationAdapter.setNewData(mExpenseConfirmationList)
    }

    /**
     * Calls stopDisposable each time the view is destroyed, including when the back button pops
     * the page.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.w("onDestroyView", "确认费用页面onDestroyView")
        mViewModel.stopDisposable()
    }
}
