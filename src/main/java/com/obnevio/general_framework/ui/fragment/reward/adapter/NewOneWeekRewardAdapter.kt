/*
 * Binds DriverActivityBean reward activities to two card layouts in a RecyclerView through
 * BaseMultiItemQuickAdapter. Item type 0 is a tiered reward card with a NodeProgressView, and item
 * type 1 is a card with a current order count and a receive button. For each row, convert fills
 * the status icon, name, remarks, optional receiving-time line and activity period. It then styles
 * up to two coloured tag pills and sets a card click that pushes a detail fragment onto the
 * hosting SupportFragment. The type-1 button click is only registered here; BaseQuickAdapter
 * passes it to the item-child click listener set on this adapter.
 */
package com.obnevio.general_framework.ui.fragment.reward.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.DriverActivityBean
import com.obnevio.general_framework.bean.TaskRewardInfoDto
import com.obnevio.general_framework.ui.dialog.NodeProgressView
import com.obnevio.general_framework.ui.fragment.reward.FreeCommissionDetailFragment
import com.obnevio.general_framework.ui.fragment.reward.NewWeekRewardDetailFragment
import com.obnevio.general_framework.util.Tools

import me.yokeyword.fragmentation.SupportFragment

/**
 * The fragment is used only as the navigation host: card clicks call its start method to open a
 * detail screen for the tapped item.
 */
class NewOneWeekRewardAdapter(
    data: MutableList<DriverActivityBean>?,
    val fragment: SupportFragment
) :
    BaseMultiItemQuickAdapter<DriverActivityBean, BaseViewHolder>(data) {


    /**
     * The type values here must match each item's type as BaseMultiItemQuickAdapter reads it. An
     * item whose type is neither 0 nor 1 gets no layout from this table.
     */
    init {
        addItemType(0, R.layout.item_one_week_new_reward4)
        addItemType(1, R.layout.item_one_week_new_reward5)
    }

    /**
     * Called for every bind, including rebinds of recycled holders. Views are always looked up by
     * ID inside the layout chosen for the row's type, so the two branches use their own content
     * and tag IDs.
     */
    override fun convert(helper: BaseViewHolder, item: DriverActivityBean?) {
        // Only the first row gets margins: 15dp left and right, 10dp top and 0 bottom. Other rows
        // keep whatever the layout defines.
        if (helper.layoutPosition == 0) {
            Tools.setMargins(
                helper.itemView, Tools.dp2px(mContext, 15f), Tools.dp2px(
                    mContext,
                    10f
                ), Tools.dp2px(mContext, 15f), Tools.dp2px(mContext, 0f)
            )
        }
        // Branches on the holder's view type, which comes from the layout registered in init, not
        // on any field read here.
        when (helper.itemViewType) {
            0 -> {
                var llContent = helper.getView<ConstraintLayout>(R.id.new_cl_owra1_content4)
                var passage = helper.getView<NodeProgressView>(R.id.progress_reward_view)

                var ivStatus: ImageView = helper.getView(R.id.iv_owra1_task_status)
                var tvName: TextView = helper.getView(R.id.tv_owra1_name)
                var tvTitle: TextView = helper.getView(R.id.tv_owra1_time_start)
                var tvContent: TextView = helper.getView(R.id.tv_owra1_time_end)
                var tvTime: TextView = helper.getView(R.id.tv_owra1_desc)

                val ivChannelTag = helper.getView<TextView>(R.id.iv_order_item_tag_channel_tv_reward4)
                val ivFreeTag = helper.getView<TextView>(R.id.myd_oder_item_img_icon_tv_reward4)

                // A null item skips all binding, so the row keeps the text and visibility from its
                // previous binding.
                item?.apply {
                    // A taskStatus of 1 picks the active icon, and any other value, including 0 or
                    // unknown codes, gets the alternate icon.
                    if (taskStatus == 1) {
                        ivStatus.setImageResource(R.drawable.mcy_jxz_icon_img)
                    } else {
                        ivStatus.setImageResource(R.drawable.mcy_jxz_icon_img_no)
                    }

                    tvName.text = taskName
                    tvTitle.text = remarks

                    // The receiving-time line is shown only when orderStartTime is non-null and
                    // non-empty; otherwise it is removed from layout with GONE rather than left
                    // blank.
                    if (orderStartTime != null && orderStartTime!!.isNotEmpty()) {
                        tvContent.visibility = View.VISIBLE
                        tvContent.text = "接单时段：" + getReceivingTimeList()
                    } else {
                        tvContent.visibility = View.GONE
                    }

                    tvTime.text = "活动时间：" + startTime + "至" + endTime

                    // Copying the property into a local lets the null and empty check smart-cast,
                    // so the loop can index it without further null handling.
                    var taskRewardInfoDtos = taskRewardInfoDtos
                    if (taskRewardInfoDtos != null && taskRewardInfoDtos.isNotEmpty()) {
                        passage.visibility = View.VISIBLE
                        val nodeList = ArrayList<Int>()
                        val titleList = ArrayList<String>()
                        // Both lists start with a leading zero node titled "¥0", so each holds one
                        // more entry than there are reward tiers.
                        nodeList.add(0)
                        titleList.add("¥0")

                        var i = 0
                        var showNode = 0
                        val size: Int = taskRewardInfoDtos.size
                        // Walks every reward tier in order, adding one node and one amount title
                        // per tier and counting the tiers whose flag is set.
                        while (i < size) {

                            var infoDto: TaskRewardInfoDto = taskRewardInfoDtos[i]

                            nodeList.add(i)
                            // fixAmount is divided by 100 and formatted by Tools.getDecimalF with
                            // pattern "0". For example, fixAmount 1500 becomes 15.0 and then the
                            // title "¥15".
                            titleList.add("¥" + Tools.getDecimalF(infoDto!!.fixAmount / 100f, "0"))

                            // showNode counts flagged tiers wherever they sit in the list. With
                            // flags true, true, false it ends at 2.
                            if (infoDto!!.flag) {
                                showNode++
                            }
                            i++
                        }


                        val size2: Int = taskRewardInfoDtos.size
                        // Passes the flagged count, the tier count and the two arrays. For three
                        // tiers with flags true, true, false, the call gets 2, 3 and arrays of
                        // four entries each.
                        passage.initProgress(
                            showNode,
                            size2,
                            nodeList.toTypedArray(),
                            titleList.toTypedArray()
                        )
                    } else {
                        passage.visibility = View.GONE
                    }
                    // Re-set on every bind so the lambda captures the item now bound to this row,
                    // not one from an earlier binding of the recycled view.
                    llContent.setOnClickListener {
                        fragment.start(
                            NewWeekRewardDetailFragment.newInstance(
                                item
                            )
                        )
                    }

                    // Color.parseColor throws on a colour string it cannot parse. The catch keeps
                    // that from breaking the bind, but the tag views keep whatever was already
                    // applied before the throw.
                    try {
                        // Exactly one tag shows only the first pill, styled from that tag's own
                        // background and font colours on a rounded rectangle.
                        if (item!!.tags.size == 1) {
                            ivChannelTag.visibility = View.VISIBLE
                            ivFreeTag.visibility = View.GONE
                            ivChannelTag.text = item!!.tags[0].tag
                            val drawable = GradientDrawable()
                            drawable.shape = GradientDrawable.RECTANGLE
                            drawable.cornerRadius = 30F
                            drawable.setColor(Color.parseColor(item!!.tags[0].backgroundColor))
                            ivChannelTag.background = drawable
                            ivChannelTag.setTextColor(Color.parseColor(item!!.tags[0].fontColor))

                        } else if (item!!.tags.size == 2) {
                            ivChannelTag.visibility = View.VISIBLE
                            ivFreeTag.visibility = View.VISIBLE
                            ivChannelTag.text = item!!.tags[0].tag
                            ivFreeTag.text = item!!.tags[1].tag
                            val drawable = GradientDrawable()
                            drawable.shape = GradientDrawable.RECTANGLE
                            drawable.cornerRadius = 30F
                            drawable.setColor(Color.parseColor(item!!.tags[0].backgroundColor))
                            ivChannelTag.setTextColor(Color.parseColor(item!!.tags[0].fontColor))
                            ivChannelTag.background = drawable

                            val drawable2 = GradientDrawable()
                            drawable2.shape = GradientDrawable.RECTANGLE
                            drawable2.cornerRadius = 30F
                            drawable2.setColor(Color.parseColor(item!!.tags[1].backgroundColor))
                            ivFreeTag.setTextColor(Color.parseColor(item!!.tags[1].fontColor))
                            ivFreeTag.background = drawable2
                            ivFreeTag.setTextColor(Color.parseColor(item!!.tags[1].fontColor))

                        } else {
                            ivChannelTag.visibility = View.GONE
                            ivFreeTag.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        // Errors are only printed; binding of this row simply stops at the failing
                        // tag step.
                        e.printStackTrace()
                    }
                }
            }

            // The card layout for type 1 has no progress view. It adds an order count and a
            // receive button, and its detail screen is FreeCommissionDetailFragment.
            1 -> {
                // The join button OneWeekRewardFragment listens for.
                helper.addOnClickListener(R.id.tv_owra3_receive)
                // Name, status, remarks and time views share IDs with type 0, but the content and
                // tag views use their own IDs from the type-1 layout.
                var llContent = helper.getView<ConstraintLayout>(R.id.new_cl_owra1_content5)
                var tvName: TextView = helper.getView(R.id.tv_owra1_name)
                var ivStatus: ImageView = helper.getView(R.id.iv_owra1_task_status)
                var tvTitle: TextView = helper.getView(R.id.tv_owra1_time_start)
                var tvContent: TextView = helper.getView(R.id.tv_owra1_time_end)
                var tvTime: TextView = helper.getView(R.id.tv_owra1_desc)
                var tvOrder: TextView = helper.getView(R.id.tv_owra1_order)

                val ivChannelTag = helper.getView<TextView>(R.id.iv_order_item_tag_channel_tv_reward5)
                val ivFreeTag = helper.getView<TextView>(R.id.myd_oder_item_img_icon_tv_reward5)
                // Same null rule as type 0: a null item leaves the recycled row's earlier content
                // in place.
                item?.apply {
                    if (taskStatus == 1) {
                        ivStatus.setImageResource(R.drawable.mcy_jxz_icon_img)
                    } else {
                        ivStatus.setImageResource(R.drawable.mcy_jxz_icon_img_no)
                    }

                    tvName.text = taskName
                    tvTitle.text = remarks

                    // Same visibility rule as type 0: the line is shown only for a non-null,
                    // non-empty orderStartTime.
                    if (orderStartTime != null && orderStartTime!!.isNotEmpty()) {
                        tvContent.visibility = View.VISIBLE
                        tvContent.text = "接单时段：" + getReceivingTimeList()
                    } else {
                        tvContent.visibility = View.GONE
                    }

                    tvTime.text = "活动时间：" + startTime + "至" + endTime
                    // currentOrderCnt is converted with toString, so a nullable count would
                    // display as "null" instead of hiding the view.
                    tvOrder.text = currentOrderCnt.toString()

                    // Opens the free-commission detail for the item captured at this bind. The
                    // receive button click is handled separately through the listener registered
                    // above.
                    llContent.setOnClickListener {
                        fragment.start(
                            FreeCommissionDetailFragment.newInstance(
                                item
                            )
                        )
                    }

                    // Tag styling follows the same one-tag, two-tag and hidden rules as type 0,
                    // with the same catch around colour parsing.
                    try {
                        if (item!!.tags.size == 1) {
                            ivChannelTag.visibility = View.VISIBLE
                            ivFreeTag.visibility = View.GONE
                            ivChannelTag.text = item!!.tags[0].tag
                            val drawable = GradientDrawable()
                            drawable.shape = GradientDrawable.RECTANGLE
                            drawable.cornerRadius = 30F
                            drawable.setColor(Color.parseColor(item!!.tags[0].backgroundColor))
                            ivChannelTag.background = drawable
                            ivChannelTag.setTextColor(Color.parseColor(item!!.tags[0].fontColor))

                        } else if (item!!.tags.size == 2) {
                            ivChannelTag.visibility = View.VISIBLE
                            ivFreeTag.visibility = View.VISIBLE
                            ivChannelTag.text = item!!.tags[0].tag
                            ivFreeTag.text = item!!.tags[1].tag
                            val drawable = GradientDrawable()
                            drawable.shape = GradientDrawable.RECTANGLE
                            drawable.cornerRadius = 30F
                            drawable.setColor(Color.parseColor(item!!.tags[0].backgroundColor))
                            ivChannelTag.setTextColor(Color.parseColor(item!!.tags[0].fontColor))
                            ivChannelTag.background = drawable

                            val drawable2 = GradientDrawable()
                            drawable2.shape = GradientDrawable.RECTANGLE
                            drawable2.cornerRadius = 30F
                            drawable2.setColor(Color.parseColor(item!!.tags[1].backgroundColor))
                            ivFreeTag.setTextColor(Color.parseColor(item!!.tags[1].fontColor))
                            ivFreeTag.background = drawable2
                            ivFreeTag.setTextColor(Color.parseColor(item!!.tags[1].fontColor))

                        } else {
                            ivChannelTag.visibility = View.GONE
                            ivFreeTag.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
