package com.obnevio.general_framework.bean

/**
 * 返回业务开始时间
 *
 */
data class CanDriverCancelStartTimeBean(//返回的是业务的开始时间
    val timeMillis: Long,

):java.io.Serializable
