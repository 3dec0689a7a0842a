/*
 * Binds each vehicle color to a row that shows its name, registers that name as a child click
 * target, and tints the row's swatch image background with the item's color code.
 */
package com.obnevio.general_framework.ui.fragment.authentication.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.CarColorsBean

class SelectVehicleColorAdapter :BaseQuickAdapter<CarColorsBean, BaseViewHolder>(R.layout.item_select_vehicle_color_new){
    override fun convert(helper: BaseViewHolder, item: CarColorsBean?) {
        helper.setText(R.id.tv_svca_color, item?.color ?: "")
            ?.addOnClickListener(R.id.tv_svca_color)

        var btnPre = helper.getView<ImageView>(R.id.item_imageView)
        // The swatch background must be a GradientDrawable or this cast throws; setColor then
        // fills that shape with the parsed color.
        var btnPreDrawable = btnPre.background as GradientDrawable
        try {
            // A null or unparseable code is caught, and the drawable is cleared to transparent.
            btnPreDrawable.setColor(Color.parseColor(item?.colorCode))
        } catch (e:Exception) {
            e.printStackTrace()
            btnPreDrawable.setColor(Color.TRANSPARENT)
        }
    }
}
