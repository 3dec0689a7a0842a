/*
 * Binds each driver activity entry into one of two card layouts in a recycler list, picking the
 * layout from the view type the multi-item base adapter reports for the item. convert fills the
 * shared fields of both cards: time windows, pick-up and drop-off points, and a reward summary
 * built by calling setSplicingStrings once per reward entry. For view type 0 only, it also renders
 * a coloured HTML progress line through showTurnoverRateUnit. The constructor flag, kept in
 * mIsAllDisplay, caps the reward summary at two entries and drives the visibility of the task
 * description and status views.
 */
package com.obnevio.general_framework.ui.fragment.reward.adapter

import android.text.Html
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.DriverActivityBean
import com.obnevio.general_framework.bean.TaskRewardInfoDto
import com.obnevio.general_framework.util.Tools

/**
 * 前首页列表adapter
 */
@Deprecated("前首页列表adapter")
class OneWeekRewardAdapter constructor(data: List<DriverActivityBean>?, isAllDisplay: Boolean) :
    BaseMultiItemQuickAdapter<DriverActivityBean, BaseViewHolder>(data) {
    /**
     * Set once in the init block from the constructor argument, so the default true never reaches
     * convert. When true, each card lists at most the first two reward entries.
     */
    var mIsAllDisplay: Boolean = true

    init {
        mIsAllDisplay = isAllDisplay
        // View type 0 inflates item_one_week_reward1 and type 1 inflates item_one_week_reward3;
        // convert handles only these two values.
        addItemType(
            0,
            R.layout.item_one_week_reward1
        )

        addItemType(
            1, R.layout.item_one_week_reward3
        )
    }

    override fun convert(helper: BaseViewHolder, item: DriverActivityBean?) {
        // Only the card at layout position 0 gets 15 dp left, 10 dp top and 15 dp right margins,
        // with the bottom set to 0.
        if (helper.layoutPosition == 0) {
            Tools.setMargins(
                helper.itemView, Tools.dp2px(
                    mContext, 15f
                ), Tools.dp2px(
                    mContext, 10f
                ), Tools.dp2px(
                    mContext, 15f
                ),
                Tools.dp2px(mContext, 0f)
            )
        }
        // Both branches repeat the same binding steps against their own view ids; a change to one
        // card usually has to be mirrored in the other.
        when (helper.itemViewType) {
            0 -> {
                // The child views the list and detail screens listen for.
                helper.addOnClickListener(R.id.cl_owra1_content, R.id.tv_owra1_task_desc)
                val tv_owra1_time_start: TextView? =
                    helper.getView(R.id.tv_owra1_time_start)
                val tv_owra1_time_end: TextView? =
                    helper.getView(R.id.tv_owra1_time_end)
                val tv_owra1_boarding_point: TextView? =
                    helper.getView(R.id.tv_owra1_boarding_point)
                val tv_owra1_drop_off_point: TextView? =
                    helper.getView(R.id.tv_owra1_drop_off_point)
                val tv_owra1_line: View? = helper.getView(R.id.tv_owra1_line)
                val tv_owra1_desc: TextView? = helper.getView(R.id.tv_owra1_desc)
                val tv_owra1_turnover_rate_unit: TextView? =
                    helper.getView(R.id.tv_owra1_turnover_rate_unit)

                // The time list is joined with commas and the trailing comma is then removed, so
                // ["a","b"] becomes "a,b". The non-empty check guarantees at least one comma
                // exists before substring runs.
                var startTime = ""
                if (!item?.orderStartTime.isNullOrEmpty()) {
                    for (data: String in item!!.orderStartTime!!) {
                        startTime += "$data,"
                    }
                    startTime = startTime.substring(
                        0, startTime.length - 1
                    )
                    tv_owra1_time_start?.visibility = View.VISIBLE
                    tv_owra1_time_start?.text = "发车时段：$startTime"
                } else {
                    tv_owra1_time_start?.visibility = View.GONE
                }
                var endTime = ""
                if (!item?.orderEndTime.isNullOrEmpty()) {
                    for (data: String in item!!.orderEndTime!!) {
                        endTime += "$data,"
                    }
                    endTime = endTime.substring(
                        0, endTime.length - 1
                    )
                    tv_owra1_time_end?.visibility = View.VISIBLE
                    tv_owra1_time_end?.text = "结束时段：$endTime"
                } else {
                    tv_owra1_time_end?.visibility = View.GONE
                }
                // The row is hidden only when the fence name and the area name are both null or
                // empty. Otherwise the text is label, fence, space, area, with a null part written
                // as an empty string.
                tv_owra1_boarding_point?.visibility =
                    (if (item?.getOnFenceName.isNullOrEmpty() && item?.getOnAreaName.isNullOrEmpty()) View.GONE else View.VISIBLE)
                tv_owra1_boarding_point?.setText(
                    "上车点 " + (if (item?.getOnFenceName != null) item.getOnFenceName else "") + " " + (if (item?.getOnAreaName != null) item.getOnAreaName else "")
                )
                tv_owra1_drop_off_point?.visibility =
                    (if (item?.getOffFenceName.isNullOrEmpty() && item?.getOffAreaName.isNullOrEmpty()) View.GONE else View.VISIBLE)
                tv_owra1_drop_off_point?.setText(
                    "下车点 " + (if (item?.getOffFenceName != null) item.getOffFenceName else "") + " " + (if (item?.getOffAreaName != null) item.getOffAreaName else "")
                )

                // Each call to setSplicingStrings returns either "" or a line ending in a newline.
                // With mIsAllDisplay true and three entries, only indexes 0 and 1 are appended.
                if (!item?.taskRewardInfoDtos.isNullOrEmpty()) {
                    var descTotal = ""
                    val size = item?.taskRewardInfoDtos?.size ?: 0
                    for (i in 0..<size) {
                        if (mIsAllDisplay) {
                            if (i < 2) {
                                descTotal += (setSplicingStrings(item, i))
                            }
                        } else {
                            descTotal += (setSplicingStrings(item, i))
                        }
                    }
                    // Removing the last character drops the final newline. The divider is shown
                    // only when the summary has text and at least one of the four rows above it is
                    // visible.
                    if (descTotal != "") {
                        descTotal = descTotal.substring(
                            0, descTotal.length - 1
                        )
                        tv_owra1_desc?.visibility = View.VISIBLE
                        tv_owra1_desc?.text = descTotal
                        if (tv_owra1_time_start!!.visibility == View.VISIBLE || tv_owra1_time_end!!.visibility == View.VISIBLE || tv_owra1_boarding_point!!.visibility == View.VISIBLE || tv_owra1_drop_off_point!!.visibility == View.VISIBLE
                        ) {
                            tv_owra1_line?.visibility = View.VISIBLE
                        } else {
                            tv_owra1_line?.visibility = View.GONE
                        }
                    } else {
                        tv_owra1_line?.visibility = View.GONE
                        tv_owra1_desc?.visibility = View.GONE
                    }
                } else {
                    tv_owra1_line?.visibility = View.GONE
                    tv_owra1_desc?.visibility = View.GONE
                }
                // Only the view type 0 card calls this, so the progress line exists on that layout
                // alone.
                showTurnoverRateUnit(item, tv_owra1_turnover_rate_unit!!)
                // Both views get the same boolean from helper.setGone, so they always share one
                // visibility driven by mIsAllDisplay.
                if (mIsAllDisplay) {
                    helper.setGone(R.id.tv_owra1_task_desc, true)
                    helper.setGone(R.id.tv_owra1_task_status, true)
                } else {
                    helper.setGone(R.id.tv_owra1_task_desc, false)
                    helper.setGone(R.id.tv_owra1_task_status, false)
                }
            }

            // View type 1 registers one more clickable child, tv_owra3_receive, and has no
            // progress line.
            1 -> {
                helper.addOnClickListener(R.id.cl_owra3_content, R.id.tv_owra3_task_desc, R.id.tv_owra3_receive)
                val tv_owra3_time_start: TextView? =
                    helper.getView(R.id.tv_owra3_time_start)
                val tv_owra3_time_end: TextView? =
                    helper.getView(R.id.tv_owra3_time_end)
                val tv_owra3_boarding_point: TextView? =
                    helper.getView(R.id.tv_owra3_boarding_point)
                val tv_owra3_drop_off_point: TextView? =
                    helper.getView(R.id.tv_owra3_drop_off_point)
                val tv_owra3_line: View? = helper.getView(R.id.tv_owra3_line)
                val tv_owra3_desc: TextView? = helper.getView(R.id.tv_owra3_desc)
                val tv_owra3_turnover_rate_unit: TextView? =
                    helper.getView(R.id.tv_owra3_turnover_rate_unit)
                // Uses the same comma join and trailing-comma trim as the type 0 card.
                var startTime = ""
                if (!item?.orderStartTime.isNullOrEmpty()) {
                    for (data: String in item!!.orderStartTime!!) {
                        startTime += "$data,"
                    }
                    startTime = startTime.substring(
                        0, startTime.length - 1
                    )
                    tv_owra3_time_start?.visibility = View.VISIBLE
                    tv_owra3_time_start?.text = "发车时段：$startTime"
                } else {
                    tv_owra3_time_start?.visibility = View.GONE
                }
                var endTime = ""
                if (!item?.orderEndTime.isNullOrEmpty()) {
                    for (data: String in item!!.orderEndTime!!) {
                        endTime += "$data,"
                    }
                    endTime = endTime.substring(
                        0, endTime.length - 1
                    )
                    tv_owra3_time_end?.visibility = View.VISIBLE
                    tv_owra3_time_end?.text = "结束时段：$endTime"
                } else {
                    tv_owra3_time_end?.visibility = View.GONE
                }
                tv_owra3_boarding_point?.visibility =
                    (if (item?.getOnFenceName.isNullOrEmpty() && item?.getOnAreaName.isNullOrEmpty()) View.GONE else View.VISIBLE)
                tv_owra3_boarding_point?.text =
                    "上车点 " + (if (item?.getOnFenceName != null) item.getOnFenceName else "") + " " + (if (item?.getOnAreaName != null) item.getOnAreaName else "")
                tv_owra3_drop_off_point?.visibility =
                    (if (item?.getOffFenceName.isNullOrEmpty() && item?.getOffAreaName.isNullOrEmpty()) View.GONE else View.VISIBLE)
                tv_owra3_drop_off_point?.text =
                    "下车点 " + (if (item?.getOffFenceName != null) item.getOffFenceName else "") + " " + (if (item?.getOffAreaName != null) item.getOffAreaName else "")

                // Same two-entry cap and newline trimming as the type 0 card.
                if (!item?.taskRewardInfoDtos.isNullOrEmpty()) {
                    var descTotal = ""
                    val size = item?.taskRewardInfoDtos?.size ?: 0
                    for (i in 0..<size) {
                        if (mIsAllDisplay) {
                            if (i < 2) {
                                descTotal += (setSplicingStrings(item, i))
                            }
                        } else {
                            descTotal += (setSplicingStrings(item, i))
                        }
                    }

                    if (descTotal != "") {
                        descTotal = descTotal.substring(
                            0, descTotal.length - 1
                        )
                        tv_owra3_desc?.visibility = View.VISIBLE
                        tv_owra3_desc?.text = descTotal
                        if (tv_owra3_time_start!!.visibility == View.VISIBLE || tv_owra3_time_end!!.visibility == View.VISIBLE || tv_owra3_boarding_point!!.visibility == View.VISIBLE || tv_owra3_drop_off_point!!.visibility == View.VISIBLE
                        ) {
                            tv_owra3_line?.visibility = View.VISIBLE
                        } else {
                            tv_owra3_line?.visibility = View.GONE
                        }
                    } else {
                        tv_owra3_line?.visibility = View.GONE
                        tv_owra3_desc?.visibility = View.GONE
                    }
                } else {
                    tv_owra3_line?.visibility = View.GONE
                    tv_owra3_desc?.visibility = View.GONE
                }
                // Same paired visibility rule as the type 0 card, applied to this layout's ids.
                if (mIsAllDisplay) {
                    helper.setGone(R.id.tv_owra3_task_desc, true)
                    helper.setGone(R.id.tv_owra3_task_status, true)
                } else {
                    helper.setGone(R.id.tv_owra3_task_desc, false)
                    helper.setGone(R.id.tv_owra3_task_status, false)
                }
            }
        }
    }

    // 拼接当前完单数、在线时长和完单率的<font>文本
    private fun showTurnoverRateUnit(item: DriverActivityBean?, tv_owra3_turnover_rate_unit: TextView) {
        //当前完单数
        var currentOrderCntText: String = ""
        // Each of the three segments is built only when its value is above zero, so a zero or null
        // item adds nothing. A segment is a grey label, then the value in orange wrapped in big,
        // then a grey unit.
        item?.let {
            if (it.currentOrderCnt > 0) {
                currentOrderCntText = StringBuilder()
                    .append("<font color='").append(mContext.resources.getColor(R.color.color_666666)).append("'>当前完单数</font>")
                    .append("<font color='").append(mContext.resources.getColor(R.color.color_FFA43C)).append("'>")
                    .append("<big>").append(it.currentOrderCnt.toString()).append("</big>")
                    .append(" ").append("</font>")
                    .append("<font color='").append(mContext.resources.getColor(R.color.color_666666)).append("'>单</font>").toString()
            }
        }

        //当前在线时长
        var currentOnlineTime: String = ""
        item?.let {
            if (it.currentOnlineTime > 0) {
                // The stored time is divided by 3600 and formatted with the pattern 0.00, so 5400
                // gives 1.5 before formatting.
                currentOnlineTime = Tools.getDecimalF(it.currentOnlineTime / 3600f, "0.00")
                currentOnlineTime = "<font color='" +
                        mContext.resources.getColor(R.color.color_666666) + "'>在线时长</font>" + "<font color='" +
                        mContext.resources.getColor(R.color.color_FFA43C) + "'>" +
                        "<big>" + currentOnlineTime + "</big> </font>" + "<font color='" +
                        mContext.resources.getColor(R.color.color_666666) + "'>小时</font>"
            }
        }

        //当前完单率
        var currentDealRate = ""
        item?.let {
            if (it.currentDealRate > 0) {
                // The stored rate is divided by 100 before display, so 8500 is shown as 85.
                val s: String = (it.currentDealRate / 100).toString()
                currentDealRate = "<font color='" +
                        mContext.resources.getColor(R.color.color_666666) + "'>完单率</font>" + "<font color='" +
                        mContext.resources.getColor(R.color.color_FFA43C) + "'>" + "<big>" + s + "</big>" + "</font>" + "<font color='" +
                        mContext.resources.getColor(R.color.color_666666) + "'>%</font>"
            }
        }

        //拼接当前完单数和后面的内容
        if (currentOrderCntText != "" && (currentOnlineTime != "" || currentDealRate != "")) {
            // The order count gets a comma only if another segment follows it. With all three
            // present the result is count, comma, time, comma, rate.
            currentOrderCntText += ","
        }

        //拼接在线时长和完单率
        if (currentOnlineTime != "" && currentDealRate != "") {
            // The online time gets a comma only when the rate follows, so no segment ever ends the
            // text with a comma.
            currentOnlineTime += ","
        }

        // rawText是<font>标签的的字符串
        val rawText = currentOrderCntText + currentOnlineTime + currentDealRate
        // When all three values are zero, rawText is empty and the view is set to empty text.
        tv_owra3_turnover_rate_unit.text = Html.fromHtml(rawText)
    }

    /**
     * Builds one summary line for reward entry i, taking the item's reward list with non-null
     * assertions. Segments appear in this order: order count, online time, deal rate, reward, each
     * ending with a full-width comma. For example, finishOrderCnt 20 and rewardType 0 with
     * fixAmount 5000 give the count segment followed by a reward of 50.00.
     */
    private fun setSplicingStrings(item: DriverActivityBean?, i: Int): String {
        val data: TaskRewardInfoDto =
            item?.taskRewardInfoDtos!![i]
        var onlineTime = ""
        // onlineTime is divided by 3600 and formatted with 0.00, the same way as the progress
        // line.
        if (data.onlineTime > 0) {
            val onlineTime1: String =
                Tools.getDecimalF(data.onlineTime / 3600f, "0.00")
            onlineTime = "在线时长满" + onlineTime1 + "小时，"
        }
        var dealRate = ""
        if (data.dealRate > 0) {
            // dealRate is divided by 100, matching the scaling in showTurnoverRateUnit.
            dealRate = "完单率" + data.dealRate / 100 + "%，"
        }
        var finishOrderCnt = ""
        if (data.finishOrderCnt > 0) {
            finishOrderCnt = "完单数" + data.finishOrderCnt + "单，"
        }

        var fixAmount = ""
        // rewardType 0 shows a fixed amount, fixAmount divided by 100 and formatted with 0.00.
        // Every other type shows freeCommissionPercent divided by 100. A zero value in the chosen
        // field adds no reward segment.
        if (data.rewardType == 0) {
            if (data.fixAmount > 0) {
                fixAmount = "奖励" + Tools.getDecimalF(data.fixAmount / 100f, "0.00") + "元，"
            }
        } else {
            if (data.freeCommissionPercent > 0) {
                if (data.freeCommissionPercent > 0) {
                    fixAmount = "免抽佣" + (data.freeCommissionPercent / 100) + "%，"
                }
            }
        }
        var desc = finishOrderCnt + onlineTime + dealRate + fixAmount
        if (desc != "") {
            // The last full-width comma is replaced by a newline, so each non-empty entry becomes
            // its own line in the summary. If all four fields are zero, "" is returned and the
            // entry adds nothing.
            desc = desc.substring(0, desc.length - 1) + "\n"
        }
        return desc
    }

    /**
     * Returns the view's measured height or width, and 0 for a null view.
     */
    fun getViewHeight(view: View?, isHeight: Boolean): Int {
        if (view == null) return 0
        // A measure spec of 0 is UNSPECIFIED with size 0 for both axes, so the view reports the
        // size it wants with no parent limit. Any earlier measurement of this view is overwritten.
        view.measure(0, 0)
        return if (isHeight) view.measuredHeight else view.measuredWidth
    }
}
