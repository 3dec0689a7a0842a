/*
 * Carries one message record, with sender, timing, content and link fields, and reports its
 * messageType as the item type that a multi-item list adapter uses to choose a layout.
 */
package com.obnevio.general_framework.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class MessageBean(
    val createOperId: Int,
    val createOperName: String,
    val createTime: String,
    val driverId: Int,
    val driverPhone: String,
    val id: Int,
    val infoOrigin: String,
    val messageContent: String,
    val messageSendTime: String,
    val messageTitle: String,
    var messageType: Int,
    val pictureUrl: String,
    val readable: Int,
    val sentType: Int,
    val updateOperId: Int,
    val updateOperName: String,
    val updateTime: String,
    val url: String,
    val messageDetailId: String
):Serializable, MultiItemEntity {
    /**
     * Reads the mutable messageType, so reassigning it changes the reported item type.
     */
    override fun getItemType(): Int {
        return messageType
    }
}
