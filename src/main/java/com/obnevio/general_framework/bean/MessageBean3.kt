/*
 * Carries only a message type, which it reports as the item type for a multi-item list row.
 */
package com.obnevio.general_framework.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class MessageBean3(
    val messageType: Int,
):Serializable, MultiItemEntity {
    override fun getItemType(): Int {
        return messageType
    }

}
