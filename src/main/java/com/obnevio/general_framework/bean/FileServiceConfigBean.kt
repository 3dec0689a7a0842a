/*
 * Holds one StsTokenBean in the mutable fileServiceConfig property, with data-class equality and
 * copy.
 */
package com.obnevio.general_framework.bean

data class FileServiceConfigBean(
    var fileServiceConfig: StsTokenBean
)
