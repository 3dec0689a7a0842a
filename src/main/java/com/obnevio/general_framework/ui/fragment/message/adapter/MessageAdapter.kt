package com.obnevio.general_framework.ui.fragment.message.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.MessageBean
import me.yokeyword.fragmentation.SupportFragment

/**
 * The message list: messageType 1 is a text message (item_message1), 2 a message with a cover
 * picture (item_message2). The unread dot shows while readable is 0. The cover loads through the
 * fragment, so it stops with the screen.
 */
class MessageAdapter(data: ArrayList<MessageBean>, private val fragment: SupportFragment) :
    BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.item_message1)
        addItemType(2, R.layout.item_message2)
    }

    override fun convert(helper: BaseViewHolder, item: MessageBean?) {
        if (item == null) return
        helper.setText(R.id.tv_ma_title, item.messageTitle)
            .setText(R.id.tv_ma_time, item.messageSendTime)
            .setText(R.id.tv_ma_content, item.messageContent)
            .setVisible(R.id.v_ma_unread, item.readable == 0)
        if (item.itemType == 2) {
            Glide.with(fragment)
                .load(item.pictureUrl)
                .placeholder(R.drawable.loading)
                .into(helper.getView<ImageView>(R.id.iv_ma_cover))
        }
    }
}
