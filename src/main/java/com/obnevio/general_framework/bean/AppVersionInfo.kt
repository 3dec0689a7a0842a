/*
 * Holds app update details as a Serializable data class; only versionName is mutable.
 */
package com.obnevio.general_framework.bean

import java.io.Serializable

data class AppVersionInfo(
    val appFilename: String,
    val isForceUpgrade: Int,
    val remindMode: Int,
    val title: String,
    var versionName: String,
    val updateContent: String
) : Serializable
