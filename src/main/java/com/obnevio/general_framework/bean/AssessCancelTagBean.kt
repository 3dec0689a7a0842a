/*
 * Bundles a star rating with its list of tag detail entries.
 */
package com.obnevio.general_framework.bean

data class AssessCancelTagBean(
    val detailList: List<TagsDetailInfo>,
    val star: Int
)
