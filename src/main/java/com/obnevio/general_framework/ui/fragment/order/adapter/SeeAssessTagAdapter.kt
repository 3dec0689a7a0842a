/*
 * Lists string tags as display-only checkboxes.
 */
package com.obnevio.general_framework.ui.fragment.order.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R

class SeeAssessTagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_assess_tag) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        // This is reset on every bind so a recycled holder never shows a stale check. A null item
        // shows "null".
        helper.setChecked(R.id.rb_ata_tag, false)
        helper.setText(R.id.rb_ata_tag, item.toString())
        val rb : CheckBox = helper.getView(R.id.rb_ata_tag)
        // Because it is not clickable, the user cannot toggle the tag.
        rb.isClickable = false
    }

}
