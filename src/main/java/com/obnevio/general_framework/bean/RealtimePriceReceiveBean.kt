package com.obnevio.general_framework.bean

import java.io.Serializable

/**
 *desc : 实时金额-接受
 */
data class RealtimePriceReceiveBean(
    val msgType: String? = null,
    val msgId: String? = null,
    val systemTime: String? = null,
    val data: RealtimePriceResponeBean? = null
) : Serializable
