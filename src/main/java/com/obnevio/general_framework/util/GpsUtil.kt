package com.obnevio.general_framework.util

import android.content.Context
import android.location.LocationManager

object GpsUtil {
    /** Whether location is switched on: the GPS or the network provider. */
    @JvmStatic
    fun isOPen(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
