package com.obnevio.general_framework.util

import android.content.Context

object AppVersionUtil {
    /** The installed app's versionName, or "" when it can't be read. */
    @JvmStatic
    fun getAppVersionName(context: Context): String =
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
}
