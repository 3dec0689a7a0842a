/*
 * Bundles a token, login time string, integer mode and DriverDetail into one mutable value.
 */
package com.obnevio.general_framework.bean

data class LoginBean(
    var token: String,
    var loginTime:String,
    var loginMode: Int,
    var driverDetail: DriverDetail
)
