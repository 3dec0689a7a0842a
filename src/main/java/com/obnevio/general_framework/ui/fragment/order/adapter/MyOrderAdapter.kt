/*
 * Binds one order row: the route addresses, driver income, pickup, creation and completion times,
 * and a status label with its colour. Each text view is written on every path, empty when data is
 * missing, so a recycled row does not show a previous order's text. Clicks on the content area are
 * registered as child clicks for whoever owns the adapter. The status comes from orderStatus
 * first, then from cancelOpt or the payment flags.
 */
package com.obnevio.general_framework.ui.fragment.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.MyOrderDetailBean
import com.obnevio.general_framework.util.DateUtils
import com.obnevio.general_framework.util.Tools

/**
 * <pre>
 *     desc   : 我的订单
 * </pre>
 */
class MyOrderAdapter : BaseQuickAdapter<MyOrderDetailBean,BaseViewHolder>(R.layout.item_my_order) {
    override fun convert(helper: BaseViewHolder, item: MyOrderDetailBean?) {
        // Only the first row gets this margin; the margins of other rows are left as they are.
        if (helper.layoutPosition == 0) {
            Tools.setMargins(
                helper.itemView,
                Tools.dp2px(mContext, 10f),
                Tools.dp2px(mContext, 10f),
                Tools.dp2px(mContext, 10f),
                0
            )
        }
        helper.addOnClickListener(R.id.cl_moa_content)
            .setText(R.id.tv_moa_from, item?.fromAddress ?: "")
            .setText(R.id.tv_moa_to, item?.toAddress ?: "")

        if (item?.driverIncomeAmount != null) {
            // The amount is divided by 100 and shown with two decimals, so 1250 becomes 12.50
            // before the suffix is added; zero or negative amounts show nothing.
            if (item.driverIncomeAmount!! > 0) {
                helper.setText(
                    R.id.tv_moa_money,
                    Tools.getDecimalF(item.driverIncomeAmount!! / 100.0f, "0.00")
                            + "元"
                )
            } else {
                helper.setText(R.id.tv_moa_money, "")
            }
        } else {
            helper.setText(R.id.tv_moa_money, "")
        }

        // More than 16 characters are required so that the date and minutes are present before
        // parsing with the yyyy-MM-dd HH:mm:ss pattern.
        if (item?.getTime != null && (item.getTime != "") && (item.getTime.length > 16)) {
            val beginTime = DateUtils.getDepartureTime(
                item.getTime,
                "yyyy-MM-dd HH:mm:ss",
                "MM月dd日 HH:mm"
            )
            helper.setText(R.id.tv_moa_time, beginTime)
        } else {
            helper.setText(R.id.tv_moa_time, "")
        }

        if (item?.offTime != null && (item.offTime != "") && (item.offTime.length > 16)) {
            // For a value in yyyy-MM-dd HH:mm:ss form, characters 5 to 15 are the MM-dd HH:mm
            // part, which drops the year and the seconds.
            val offTime = item.offTime?.substring(5, 16)
            helper.setText(R.id.tv_moa_complete_time, offTime)
        } else {
            helper.setText(R.id.tv_moa_complete_time, "")
        }

        if (item?.onTime != null
            && item.onTime != "" && item.onTime.length > 16
        ) {
            helper.setText(
                R.id.tv_moa_create_time,
                item.onTime?.substring(5, 16)
            )
        } else {
            helper.setText(R.id.tv_moa_create_time, "")
        }

        // A cancelOpt outside 0 to 3 leaves this empty, and a cancelled order then shows the
        // generic cancelled label.
        var cancelString = ""
        if (item != null) {
            if (item.cancelOpt==0) {
                cancelString = "超时已取消"
            } else if (item.cancelOpt==1) {
                cancelString = "乘客已取消"
            } else if (item.cancelOpt==2 ) {
                cancelString = "司机已取消"
            } else if (item.cancelOpt==3) {
                cancelString = "客服已取消"
            }
        }
        val cancelWrongWay = ""
        val color_6EBD5E = mContext!!.resources.getColor(R.color.color_6EBD5E)
        val color_aaaaaa = mContext!!.resources.getColor(R.color.color_aaaaaa)
        // orderStatus 0 is shown as cancelled in grey and 5 by payment state; any other value,
        // including a null item, is shown as in progress.
        if (item?.orderStatus==0) {
            helper.setText(
                R.id.tv_moa_status,
                if (cancelString == "") "已取消" else cancelString + cancelWrongWay
            )
            helper.setTextColor(R.id.tv_moa_status,color_aaaaaa)
        }
        else if (item?.orderStatus==5) {
            // When pasPayment is 0, an advancePayment of 0 shows awaiting passenger payment and
            // any other value shows a platform advance; both are green.
            if (item.pasPayment==0) {
                if (item.advancePayment==0) {
                    helper.setText(R.id.tv_moa_status, "乘客待支付")
                    helper.setTextColor(R.id.tv_moa_status,color_6EBD5E)
                } else {
                    helper.setText(R.id.tv_moa_status, "平台已垫付")
                    helper.setTextColor(R.id.tv_moa_status,color_6EBD5E)
                }
            } else {
                helper.setText(R.id.tv_moa_status, "乘客已支付")
                helper.setTextColor(R.id.tv_moa_status,color_6EBD5E)
            }
        }
        else {
            helper.setText(R.id.tv_moa_status, "进行中")
            helper.setTextColor(R.id.tv_moa_status,color_6EBD5E)
        }
    }
}
