package com.obnevio.general_framework.bean

/**
 * 司机上班的返回实体
 */
data class DriverGoToWorkResponseBean(val type:Int,
                                      val time: String,
                                      val result: String)
