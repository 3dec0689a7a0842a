/*
 * Pairs a StsTokenBean file service config with an integer type code.
 */
package com.obnevio.general_framework.bean

data class OssServiceConfigXBean(
    val fileServiceConfig: StsTokenBean,
    val type: Int
)
