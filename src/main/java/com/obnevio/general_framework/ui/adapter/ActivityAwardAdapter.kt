/*
 * Binds each MessageBean2 row to the item_activity_award layout without writing any item data into
 * it; it only registers tv_aad_detail so that taps reach the adapter's child-click listener.
 */
package com.obnevio.general_framework.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.MessageBean2

class ActivityAwardAdapter : BaseQuickAdapter<MessageBean2, BaseViewHolder>(R.layout.item_activity_award) {
    override fun convert(helper: BaseViewHolder, item: MessageBean2?) {
        helper.addOnClickListener(R.id.tv_aad_detail)
    }

}
