/*
 * Binds today's activity rows only by registering the detail text as a child click target, so its
 * taps reach the adapter's item-child click listener; no item fields are drawn.
 */
package com.obnevio.general_framework.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.MessageBean2

class TodayActivityAdapter :
    BaseQuickAdapter<MessageBean2, BaseViewHolder>(R.layout.item_today_activity) {

    override fun convert(helper: BaseViewHolder, item: MessageBean2?) {
        helper.addOnClickListener(R.id.tv_aad_detail)

    }

}
