/*
 * Shows each tag as a checkbox and keeps the checked ones in contentMap, keyed by the row's layout
 * position with the tag id as value. convert restores each row's check state from that map. It
 * then reacts to user toggles by updating the map and handing the listener a fresh list of every
 * checked id. setEmptyTag drops the selection and setButtonClick makes rows unclickable, but rows
 * already on screen change only once they are bound again.
 */
package com.obnevio.general_framework.ui.fragment.order.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.TagsDetailInfo
import com.obnevio.general_framework.interfaces.ItemAssessTagListener

/**
 * <pre>
 *     desc   : 完单之后评价标签
 * </pre>
 */
class AssessTagAdapter : BaseQuickAdapter<TagsDetailInfo,BaseViewHolder>(R.layout.item_assess_tag) {

    private var itemAssessTagListener: ItemAssessTagListener? = null
    /**
     * Keys are layout positions, not tag ids, so the selection follows row positions; re-checking
     * the same row overwrites its single entry.
     */
    private var contentMap: MutableMap<Int, Int> = HashMap()

    fun setItemAssessTagListener(listener: ItemAssessTagListener) {
        itemAssessTagListener = listener
    }

    var isClick = true


    override fun convert(helper: BaseViewHolder, item: TagsDetailInfo?) {
        if (contentMap != null) {
            // The old listener is detached and the check restored before the new listener is
            // attached, so this reset is not reported through it.
            helper.getView<CheckBox>(R.id.rb_ata_tag).setOnCheckedChangeListener(null)
            helper.setChecked(R.id.rb_ata_tag, contentMap.containsKey(helper.layoutPosition))
            helper.getView<CheckBox>(R.id.rb_ata_tag).isClickable = isClick
            helper.setText(R.id.rb_ata_tag, item?.tag)
                .setOnCheckedChangeListener(R.id.rb_ata_tag) { _, isChecked ->
                    if (isChecked) {
                        helper.setChecked(R.id.rb_ata_tag, true)
                        contentMap!![helper.layoutPosition] = item?.id!!
                    } else {
                        helper.setChecked(R.id.rb_ata_tag, false)
                        contentMap!!.remove(helper.layoutPosition)
                    }
                    // The ids come out in HashMap order, not in the order of the list.
                    val tagIdList = ArrayList(contentMap!!.values)
                    if (itemAssessTagListener != null) {
                        itemAssessTagListener?.setAssessTag(tagIdList)
                    }
                }
        }
    }

    fun setEmptyTag() {
        if (contentMap != null) {
            contentMap!!.clear()
        }
        contentMap = HashMap()
    }

    fun setButtonClick() {
        isClick = false
    }

}
