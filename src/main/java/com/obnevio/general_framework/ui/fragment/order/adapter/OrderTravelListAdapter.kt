/*
 * Binds each OrderOptDto as one cell of a horizontal order timeline, four cells per screen width.
 * Connectors are hidden at the ends of mData, the clock part of eventTime is shown, and optType
 * picks the step label.
 */
package com.obnevio.general_framework.ui.fragment.order.adapter

import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.OrderOptDto

class OrderTravelListAdapter :
    BaseQuickAdapter<OrderOptDto, BaseViewHolder>(R.layout.item_order_travel) {

    override fun convert(helper: BaseViewHolder, item: OrderOptDto?) {
        // Both branches set visibility because holders are recycled. Only position 0 loses its
        // left connector.
        if (helper.layoutPosition == 0) {
            helper.setVisible(R.id.v_otla_left, false)
        } else {
            helper.setVisible(R.id.v_otla_left, true)
        }
        // With 3 items, position 2 gives 2 + 1 == 3, so only the last cell hides its right
        // connector.
        if (mData.size == helper.layoutPosition + 1) {
            helper.setVisible(R.id.v_otla_right, false)
        } else {
            helper.setVisible(R.id.v_otla_right, true)
        }
        val content = item?.eventTime
        // Needs more than 16 characters, then takes indices 11 to 15, so a yyyy-MM-dd HH:mm:ss
        // value yields HH:mm. Shorter or null values leave the recycled text in place.
        if (content != "" && content != null && content.length > 16) {
            val time = content.substring(11, 16)
            helper.setText(R.id.tv_otla_time, time)
        }
        //设置竖向长度
        val cl: ConstraintLayout = helper.getView(R.id.cl_otla_content)
        val layoutParams : ViewGroup.LayoutParams= cl.layoutParams
            // On a 1080-pixel-wide screen each cell gets 270 pixels.
            val width: Int = mContext!!.resources.displayMetrics.widthPixels
            val item_size = width / 4.0F
            layoutParams.width = item_size.toInt()
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        cl.layoutParams = layoutParams
        // Other optType values or a null item leave the label unchanged.
        if (item != null && item.optType == 0) {//0、取消
            helper.setText(R.id.tv_otla_place, "已取消")
        } else if (item != null && item.optType == 1) {
            helper.setText(R.id.tv_otla_place, "接单")
        } else if (item != null && item.optType == 2) {
            helper.setText(R.id.tv_otla_place, "接单")
        } else if (item != null && item.optType == 3) {//3、到达上车点；
            helper.setText(R.id.tv_otla_place, "到达上车点")
        } else if (item != null && item.optType == 4) {//4、乘客上车；
            helper.setText(R.id.tv_otla_place, "乘客上车")
        } else if (item != null && item.optType == 5) {//5、送达；
            helper.setText(R.id.tv_otla_place, "送达")
        }

    }
}
