package com.obnevio.general_framework.bean

/**
 * 热力数据
 */
data class HeatData(
    var area: List<Area>
)
