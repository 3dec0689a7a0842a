/*
 * Storage access settings: endpoint, key pair, environment, path prefix and two bucket names, all
 * nullable and defaulting to null.
 */
package com.obnevio.general_framework.bean

data class StsTokenBean(
    val endPoint: String? = null,
    val accessKey: String? = null,
    val secretKey: String? = null,
    val env: String? = null,
    val pathPrefix: String? = null,
    val bucketNormal: String? = null,
    val bucketCredentials: String? = null
)
