/*
 * Holds a user's id, names, mobile number and token as mutable fields.
 */
package com.obnevio.general_framework.bean

data class UserBean(
    var userId: Int,
    var loginName: String,
    var userName: String,
    var mobilePhone: String,
    var token: String
)
