/*
 * Binds ReceiveRewardDetailDto items into item_my_reward2 rows, the only view type registered. For
 * each row, convert sets the task name, a reformatted issue time, a description built from the
 * reward conditions, and the amount. Money fields are divided by 100 and online time is divided by
 * 3600, so they arrive as hundredths and seconds.
 */
package com.obnevio.general_framework.ui.fragment.reward.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.ReceiveRewardDetailDto
import com.obnevio.general_framework.util.DateUtils
import com.obnevio.general_framework.util.Tools

/**
 * 我的奖励adapter
 */
class MyRewardAdapter(data: MutableList<ReceiveRewardDetailDto>?) :
    BaseMultiItemQuickAdapter<ReceiveRewardDetailDto, BaseViewHolder>(data) {

    init {
        // 第一个参数为多个项目数据类中的常量，第二个参数是layout
        addItemType(0, R.layout.item_my_reward2)
    }


    override fun convert(helper: BaseViewHolder?, item: ReceiveRewardDetailDto?) {
        when (helper?.itemViewType) {
            0 -> {
                if (helper != null) {
                    //给最后一条多显示15个间距
                    if (helper.layoutPosition == data.size) {
                        Tools.setMargins(
                            helper.itemView,
                            Tools.dp2px(mContext, 0f),
                            Tools.dp2px(mContext, 0f),
                            Tools.dp2px(mContext, 0f),
                            Tools.dp2px(mContext, 15f)
                        )
                    }
                }
                val taskName = item?.taskName
                val createTime = item?.createTime
                // A null or empty name renders as empty. The time is converted from the
                // "yyyy-MM-dd HH:mm:ss" pattern, and setGone shows the time view only when
                // createTime is non-empty.
                helper?.setText(R.id.tv_mra2_name, if (taskName != null && taskName != "") taskName else "")
                    ?.setText(
                        R.id.tv_mra2_time, "\u5956\u52b1\u53d1\u653e\u65f6\u95f4 ${if (createTime != null && createTime != "") DateUtils.getDepartureTime(
                            createTime,
                            "yyyy-MM-dd HH:mm:ss",
                            "MM\u6708dd\u65e5 HH:mm"
                        ) else ""}"
                    )
                    ?.setGone(R.id.tv_mra2_time, createTime != null && createTime != "")
                var tv_mra2_desc = helper?.getView<TextView>(R.id.tv_mra2_desc)
                var tv_mra2_money = helper?.getView<TextView>(R.id.tv_mra2_money)
                item?.taskRewardInfoDto?.let {
                    var descTotal = ""
                    var onlineTime = ""
                    if (it.onlineTime > 0) {
                        // Seconds become hours with two decimals; for example, 5400 gives 1.50.
                        val onlineHours = Tools.getDecimalF(
                            it.onlineTime.toFloat() / 3600,
                            "0.00"
                        )
                        onlineTime = "\u5728\u7ebf\u65f6\u957f\u6ee1${onlineHours}\u5c0f\u65f6\uff0c"
                    }
                    var dealRate = ""
                    if (it.dealRate > 0) {
                        dealRate = "\u6210\u4ea4\u7387${it.dealRate / 100}%\uff0c"
                    }

                    var finishOrderCnt = ""
                    if (it.finishOrderCnt > 0) {
                        finishOrderCnt = "\u5b8c\u5355\u6570${it.finishOrderCnt}\u5355\uff0c"
                    }

                    var fixAmount = ""
                    // rewardType 0 shows the fixed amount, so 1250 becomes 12.50. Any other type
                    // shows the free-commission percent instead, and only when it is positive.
                    if (it.rewardType == 0) {
                        if (it.fixAmount > 0) {
                            fixAmount = "\u5956\u52b1${Tools.getDecimalF(
                                it.fixAmount.toFloat() / 100,
                                "0.00"
                            )}\u5143\uff0c"
                        }
                    } else if (it.freeCommissionPercent > 0 && it.freeCommissionPercent > 0) {
                        fixAmount = "\u514d\u62bd\u4f63${it.freeCommissionPercent / 100}%\uff0c"
                    }
                    // Parts appear in this order: finished orders, online time, deal rate, reward.
                    // Each non-zero part ends with a full-width comma, and zero values add
                    // nothing.
                    var desc = finishOrderCnt + onlineTime + dealRate + fixAmount
                    if (desc != "") {
                        // Swaps the trailing comma for a newline, which the step below then
                        // strips. The net effect is that "A，B，" becomes "A，B".
                        desc = desc.substring(0, desc.length - 1) + "\n"
                    }
                    descTotal += desc
                    if (descTotal != "") {
                        descTotal = descTotal.substring(0, descTotal.length - 1)
                        tv_mra2_desc?.visibility = View.VISIBLE
                        tv_mra2_desc?.text = descTotal
                    } else {
                        // Hidden when every condition is zero; the run block below also hides it
                        // when taskRewardInfoDto is null.
                        tv_mra2_desc?.visibility = View.GONE
                    }
                } ?: kotlin.run {
                    tv_mra2_desc?.visibility = View.GONE
                }

                if (item != null) {
                    if (tv_mra2_money != null) {
                        // The amount is shown with a plus sign and two decimals; for example, 300
                        // gives +3.00.
                        tv_mra2_money?.setText(
                            "+${Tools.getDecimalF(
                                item?.taskRewardAmount!! / 100f,
                                "0.00"
                            )}"
                        )
                    }
                }
            }
        }

    }

}
