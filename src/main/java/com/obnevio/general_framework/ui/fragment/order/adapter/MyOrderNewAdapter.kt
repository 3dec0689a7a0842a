/*
 * Binds a list of MyOrderDetailBean records into item_my_order rows for a RecyclerView. Each row
 * shows the income, the times, up to two coloured tag pills, the addresses, and a status label.
 * That label is worked out from orderStatus, cancelOpt, pasPayment, advancePayment, isAdvance and
 * advanceStatus. A row tap goes to the inherited onClickListener. The advance button posts an
 * AdapterOrderBean carrying the order id and position on the LiveEventBus key
 * "advanceStatusorder". DianfuButton then resets that row's advance fields and redraws the list.
 * The reason link opens one MessageDIalog that is created lazily and reused for every row.
 */
package com.obnevio.general_framework.ui.fragment.order.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.AdapterOrderBean
import com.obnevio.general_framework.bean.MyOrderDetailBean
import com.obnevio.general_framework.ui.dialog.MessageDIalog
import com.obnevio.general_framework.util.DateUtils
import com.obnevio.general_framework.util.Tools
import com.obnevio.lib_base.base.BaseAdapter

/**
 * 我的订单适配器
 */
public class MyOrderNewAdapter(context: Context) :
    BaseAdapter<MyOrderDetailBean>(context) {
    /**
     * Resolved once at construction so every bind reuses the same ints: green for active and paid
     * statuses, grey for cancelled ones.
     */
    private val color6EBD5E = context.resources.getColor(R.color.color_6EBD5E)
    private val colorAAAAAA = context.resources.getColor(R.color.color_aaaaaa)
    private var mholder: RecyclerView.ViewHolder? = null
    /**
     * Created on the first reason tap and reused afterwards, so it stays tied to the context
     * passed on that first call.
     */
    private var messageDIalog: MessageDIalog? = null


    /**
     * Reads the final element of the loaded list; with three orders it returns data[2].orderId,
     * and with none it returns "".
     */
    fun getLastOrderId(): String {
        return if (data.size > 0) {
            data[data.size - 1].orderId
        } else {
            ""
        }
    }

    /**
     * There is only one view type; attachToRoot is false because RecyclerView attaches the row
     * itself.
     */
    override fun toCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_my_order, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun toBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        mholder = holder
        // This local shadows the adapter's list, so from here on `data` is the single order, and
        // the click lambdas below capture that order.
        val data = data[position]
        // The smart cast holds because toCreateViewHolder only ever builds this ViewHolder type.
        holder as ViewHolder
        // The amount is divided by 100 before formatting with pattern 0.00, so 1234 becomes 12.34
        // and then gets the 元 suffix.
        holder.tvMoney.text =
            Tools.getDecimalF(data.driverIncomeAmount.toFloat() / 100.0f, "0.00") + "元"
        // Strings of 16 characters or fewer are blanked; longer ones are reparsed from yyyy-MM-dd
        // HH:mm:ss into a month-day hour:minute pattern. getTime, unlike the two fields below, is
        // not null-checked.
        holder.tvTime.text = if (data.getTime == "" || data.getTime.length <= 16) {
            ""
        } else {
            DateUtils.getDepartureTime(
                data.getTime,
                "yyyy-MM-dd HH:mm:ss",
                "MM月dd日 HH:mm"
            )
        }
        holder.tvCompleteTime.text =
            if (data.offTime == null || data.offTime == "" || data.offTime.length <= 16) {
                ""
            } else {
                // The length > 16 guard keeps end index 16 in range; for a yyyy-MM-dd HH:mm:ss
                // string, characters 5..15 drop the year and the seconds, leaving MM-dd HH:mm.
                data.offTime.substring(5, 16)
            }
        holder.tvCreateTime.text =
            if (data.onTime == null || data.onTime == "" || data.onTime.length <= 16) {
                ""
            } else {
                data.onTime.substring(5, 16)
            }

        // Exactly one tag shows only ivChannelTag, exactly two show both pills, and zero or three
        // or more hide both. Each pill gets a rounded rectangle whose fill and text colours are
        // parsed from the tag's strings.
        if (data.tags.size == 1) {
            holder.ivChannelTag.visibility = View.VISIBLE
            holder.ivFreeTag.visibility = View.GONE
            // Color.parseColor throws on a malformed colour string. The catch keeps the bind
            // going, but the text set before the failure stays, and a recycled view keeps its
            // earlier background.
            try {
                holder.ivChannelTag.text = data.tags[0].tag
                val gb = GradientDrawable()
                gb.shape = GradientDrawable.RECTANGLE
                gb.cornerRadius = 30f
                gb.setColor(Color.parseColor(data.tags[0].backgroundColor))
                holder.ivChannelTag.background = gb
                holder.ivChannelTag.setTextColor(Color.parseColor(data.tags[0].fontColor))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (data.tags.size == 2) {
            holder.ivChannelTag.visibility = View.VISIBLE
            holder.ivFreeTag.visibility = View.VISIBLE
            try {
                holder.ivChannelTag.text = data.tags[0].tag
                holder.ivFreeTag.text = data.tags[1].tag
                val gb = GradientDrawable()
                gb.shape = GradientDrawable.RECTANGLE
                gb.cornerRadius = 30f
                gb.setColor(Color.parseColor(data.tags[0].backgroundColor))
                holder.ivChannelTag.setTextColor(Color.parseColor(data.tags[0].fontColor))
                holder.ivChannelTag.background = gb


                val gb2 = GradientDrawable()
                gb2.shape = GradientDrawable.RECTANGLE
                gb2.cornerRadius = 30f
                gb2.setColor(Color.parseColor(data.tags[1].backgroundColor))
                holder.ivFreeTag.setTextColor(Color.parseColor(data.tags[1].fontColor))
                holder.ivFreeTag.background = gb2
                holder.ivFreeTag.setTextColor(Color.parseColor(data.tags[1].fontColor))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            holder.ivChannelTag.visibility = View.GONE
            holder.ivFreeTag.visibility = View.GONE
        }

        holder.tvFrom.text = data.fromAddress
        holder.tvTo.text = data.toAddress

        // Status 0 is the cancelled branch. cancelOpt values 0 to 3 pick a specific label, and any
        // other value leaves tag empty so the generic label is used.
        if (data.orderStatus == 0) {

            val cancelOpt = data.cancelOpt
            var tag = ""
            when (cancelOpt) {
                0 -> {
                    tag = "超时已取消"
                }
                1 -> {
                    tag = "乘客已取消"
                }
                2 -> {
                    tag = "司机已取消"
                }
                3 -> {
                    tag = "客服已取消"
                }
            }
            // Both advance views are hidden here because a recycled holder may still show them
            // from a status-5 row.
            holder.tvAdvancePay.visibility = View.GONE
            holder.cx_df_ly.visibility = View.GONE
            holder.tvStatus.text = if (tag == "") "已取消" else tag
            holder.tvStatus.setTextColor(colorAAAAAA)
        } else if (data.orderStatus == 5) {
            // A nonzero pasPayment always gives the paid label. Only when it is 0 does
            // advancePayment choose between the two pending labels. All three use green.
            if (data.pasPayment == 0) {
                //未支付
                if (data.advancePayment == 0) {
                    //乘客付
                    holder.tvStatus.text = "乘客待支付"
                    holder.tvStatus.setTextColor(color6EBD5E)
                } else {
                    //平台已垫付
                    holder.tvStatus.text = "平台已垫付"
                    holder.tvStatus.setTextColor(color6EBD5E)
                }
            } else {
                //已支付
                holder.tvStatus.text = "乘客已支付"
                holder.tvStatus.setTextColor(color6EBD5E)
            }


            // 垫付申请状态
            if (data.isAdvance == 0) {
//无
                holder.tvAdvancePay.visibility = View.VISIBLE
                // With isAdvance 0, advanceStatus chooses the button's text, drawable and colour.
                // Status 1 hides the button entirely, 2 also reveals cx_df_ly, and any value
                // outside -1..2 gets a red fallback label.
                when (data.advanceStatus) {
                    -1 -> {//未申请
                        holder.tvAdvancePay.text = "申请平台垫付"
                        holder.tvAdvancePay.setBackgroundResource(R.drawable.sc_primary_16dp)
                        holder.tvAdvancePay.setTextColor(holder.tvAdvancePay.resources.getColor(R.color.colorPrimary))
                        holder.cx_df_ly.visibility = View.GONE
                        holder.tvAdvancePay.visibility = View.VISIBLE
                    }
                    0 -> {//垫付申请审核中
                        holder.tvAdvancePay.text = "垫付申请审核中"
                        holder.tvAdvancePay.setBackgroundResource(R.drawable.sc_primary_16dp2)
                        holder.tvAdvancePay.setTextColor(holder.tvAdvancePay.resources.getColor(R.color.color_5DA800))
                        holder.cx_df_ly.visibility = View.GONE
                        holder.tvAdvancePay.visibility = View.VISIBLE
                    }
                    1 -> {
                        holder.tvAdvancePay.text = "已垫付"
                        holder.tvAdvancePay.setBackgroundResource(R.drawable.sc_primary_16dp2)
                        holder.tvAdvancePay.setTextColor(holder.tvAdvancePay.resources.getColor(R.color.color_5DA800))
                        holder.cx_df_ly.visibility = View.GONE
                        holder.tvAdvancePay.visibility = View.GONE
                    }
                    2 -> {
                        holder.tvAdvancePay.text = "重新申请垫付"
                        holder.tvAdvancePay.setBackgroundResource(R.drawable.sc_primary_16dp2)
                        holder.tvAdvancePay.setTextColor(holder.tvAdvancePay.resources.getColor(R.color.colorPrimary))
                        holder.cx_df_ly.visibility = View.VISIBLE
                        holder.tvAdvancePay.visibility = View.VISIBLE
                    }
                    else -> {
                        holder.tvAdvancePay.text = "未知错误"
                        holder.tvAdvancePay.setBackgroundResource(R.drawable.sc_primary_16dp)
                        holder.tvAdvancePay.setTextColor(holder.tvAdvancePay.resources.getColor(R.color.red))
                        holder.cx_df_ly.visibility = View.GONE
                        holder.tvAdvancePay.visibility = View.VISIBLE

                    }
                }
            } else if (data.isAdvance == 1) {//平台已垫付
                holder.tvAdvancePay.visibility = View.GONE
                holder.tvAdvancePay.text = ""
                holder.tvAdvancePay.setBackgroundResource(R.drawable.sc_primary_16dp2)
                holder.tvAdvancePay.setTextColor(holder.tvAdvancePay.resources.getColor(R.color.color_5DA800))
            } else if (data.isAdvance == 2) {
                holder.tvAdvancePay.text = "重新申请垫付"
                holder.tvAdvancePay.setBackgroundResource(R.drawable.sc_primary_16dp2)
                holder.tvAdvancePay.setTextColor(holder.tvAdvancePay.resources.getColor(R.color.colorPrimary))
                holder.cx_df_ly.visibility = View.VISIBLE
                holder.tvAdvancePay.visibility = View.VISIBLE
            }
        } else {
            // Any orderStatus other than 0 and 5 falls here and is shown as in progress.
            holder.tvStatus.text = "进行中"
            holder.tvStatus.setTextColor(color6EBD5E)
            holder.cx_df_ly.visibility = View.GONE
            holder.tvAdvancePay.visibility = View.GONE
        }
        // The listener is reattached on every bind so the captured position and order match this
        // row. Taps do nothing until the base adapter's onClickListener is set.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (onClickListener != null) {
                    onClickListener?.invoke(position, data)
                }
            }
        })
        holder.tvAdvancePay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only these three states post the event, and taps in any other state are ignored.
                // The posted position lets the subscriber call DianfuButton(position) for the same
                // row.
                if (data.advanceStatus == -1 || data.advanceStatus == 2 || data.isAdvance == 2) {
                    //@垫付申请按钮
                    LiveEventBus.get<Any>("advanceStatusorder")
                        .post(AdapterOrderBean(data.orderId, position))
                }

            }
        })

        holder.chakan_yy_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes the order's refuseAdvanceReason and the adapter's context to the shared
                // dialog.
                showmessageDialog(data.refuseAdvanceReason, context)
            }
        })


    }


    /**
     * Setting both flags to 0 makes the next bind draw the under-review button.
     * notifyDataSetChanged rebinds every row, and a position outside the list throws.
     */
    fun DianfuButton(position: Int) {
        data[position].advanceStatus = 0
        data[position].isAdvance = 0
        notifyDataSetChanged()
    }

    /**
     * The message and click listener are reapplied on every call, so a reused dialog always shows
     * the latest reason. Either the confirm view id or the close icon id dismisses it.
     */
    private fun showmessageDialog(messsge: String, context: Context) {
        if (null == messageDIalog) {
            messageDIalog = MessageDIalog(context, messsge)
        }
        messageDIalog?.setMessageStr(messsge)
        messageDIalog?.setOnclickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v?.id == R.id.tv_messgae_dialog_zdl) {
                    messageDIalog?.dismiss()
                }
                if (v?.id == R.id.close_img_icon) {
                    messageDIalog?.dismiss()
                }
            }
        })
        // Non-null at this point because the branch above assigns it when it is missing.
        messageDIalog!!.show()
    }


    /**
     * 创建ViewHolder容器
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looks up every child view once per inflated row so that binds skip repeated findViewById
         * calls. Each id must exist in item_my_order.
         */
        val ivChannelTag = itemView.findViewById<TextView>(R.id.iv_order_item_tag_channel_tv)
        val ivFreeTag = itemView.findViewById<TextView>(R.id.myd_oder_item_img_icon_tv)
        val tvStatus = itemView.findViewById<TextView>(R.id.tv_moa_status)
        val tvFrom = itemView.findViewById<TextView>(R.id.tv_moa_from)
        val tvTo = itemView.findViewById<TextView>(R.id.tv_moa_to)
        val tvTime = itemView.findViewById<TextView>(R.id.tv_moa_time)
        val tvCreateTime = itemView.findViewById<TextView>(R.id.tv_moa_create_time)
        val tvCompleteTime = itemView.findViewById<TextView>(R.id.tv_moa_complete_time)
        val tvMoney = itemView.findViewById<TextView>(R.id.tv_moa_money)
        val tvAdvancePay = itemView.findViewById<TextView>(R.id.tv_advance_pay)
        val chakan_yy_tv = itemView.findViewById<TextView>(R.id.chakan_yy_tv)
        val cx_df_ly = itemView.findViewById<LinearLayout>(R.id.cx_df_ly)

    }
}
