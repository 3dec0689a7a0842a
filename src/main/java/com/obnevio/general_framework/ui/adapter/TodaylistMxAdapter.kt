/*
 * Shows today's detail list with two layouts. Type 1 uses `item_my_today_mx1` for a trip, showing
 * its date, start and end addresses and amount. Types 2 to 7 share `item_my_today_mx2`, which
 * shows a date, a cost description and an amount. The library picks each row's layout from the
 * item type the bean reports, which must be one of those registered in `init`.
 */
package com.obnevio.general_framework.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.ActivitiesBean
import me.yokeyword.fragmentation.SupportFragment

 class TodaylistMxAdapter( data: MutableList<ActivitiesBean>?,val fragment: SupportFragment) : BaseMultiItemQuickAdapter<ActivitiesBean, BaseViewHolder>(data){
    init {
        // Every type other than 1 maps to the same layout, so `convert` handles them all in one
        // branch.
        addItemType(1, R.layout.item_my_today_mx1);
        addItemType(2, R.layout.item_my_today_mx2);
        addItemType(3, R.layout.item_my_today_mx2);
        addItemType(4, R.layout.item_my_today_mx2);
        addItemType(5, R.layout.item_my_today_mx2);
        addItemType(6, R.layout.item_my_today_mx2);
        addItemType(7, R.layout.item_my_today_mx2);

    }

    override fun convert(helper: BaseViewHolder?, item: ActivitiesBean?) {
        if (helper != null && helper.getItemViewType() == 1) {
            val my_today_time_tv = helper.getView<TextView>(R.id.my_today_time_tv)
            val address_start_tv = helper.getView<TextView>(R.id.address_start_tv)
            val address_end_tv = helper.getView<TextView>(R.id.address_end_tv)
            val amout_today_list_tv = helper.getView<TextView>(R.id.amout_today_list_tv)
            my_today_time_tv.text= item?.date
            address_start_tv.text= item?.fromAddress
            address_end_tv.text= item?.toAddress
            // With a null item or amount, the string concatenation shows "null元"; otherwise an
            // amount of "12.5" shows as "12.5元".
            amout_today_list_tv.text= item?.amount+"元"
        } else {
            // Each view is checked for null, so a row lacking one of these ids simply skips that
            // field.
            val my_today_time_tv = helper?.getView<TextView>(R.id.my_today_time_tv)
            val my_today_title_tv = helper?.getView<TextView>(R.id.my_today_title_tv)
            val amout_today_list_tv = helper?.getView<TextView>(R.id.amout_today_list_tv)
            if (my_today_time_tv!=null){
                my_today_time_tv.text= item?.date
            }
            if (my_today_title_tv!=null){
                my_today_title_tv.text= item?.costDesc
            }
            if (amout_today_list_tv!=null){
                amout_today_list_tv.text= item?.amount+"元"
            }

        }

    }
}
