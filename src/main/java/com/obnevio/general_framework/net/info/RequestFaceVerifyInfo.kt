/*
 * Holds a driver id and a face image URL as one request.
 */
package com.obnevio.general_framework.net.info

data class RequestFaceVerifyInfo(
    var driverId: Int,
    var faceUrl: String,
)
