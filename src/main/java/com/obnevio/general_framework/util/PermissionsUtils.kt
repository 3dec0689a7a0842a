package com.obnevio.general_framework.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Checks the runtime permissions the driver flows need; ToGrantAuthorizationFragment asks for the
 * same sets.
 */
class PermissionsUtils private constructor(private val context: Context) {

    /**
     * True when every permission in [permissions] is granted. Nothing is requested here.
     */
    fun setPermissions2(permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    companion object {

        /** Recording the trip: microphone, and storage for the files. */
        @JvmField
        val permissionsRecord = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        @JvmStatic
        fun from(context: Context): PermissionsUtils = PermissionsUtils(context)

        /**
         * Precise location, "always allow" (background) from Android 10 on, and storage for the
         * location SDK's files.
         */
        @JvmStatic
        fun getLocationPermission(): Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) else arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
    }
}
