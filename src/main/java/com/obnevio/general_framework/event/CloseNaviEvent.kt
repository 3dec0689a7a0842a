package com.obnevio.general_framework.event

/**
 * 结束事件
 */
data class CloseNaviEvent(var close: String)
