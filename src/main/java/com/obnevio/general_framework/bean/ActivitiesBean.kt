/*
 * Describes one amount record with a date and a from and to address, and is Serializable so it can
 * be passed whole.
 */
package com.obnevio.general_framework.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

data class ActivitiesBean(
    val amount: String,
    val costDesc: String,
    val date: String,
    val fromAddress: String,
    val toAddress: String,
    val type: Int
):Serializable,MultiItemEntity{
    /**
     * A multi-type list adapter uses type as the view type.
     */
    override fun getItemType(): Int = type
}
