package com.obnevio.general_framework.util

import android.content.Context
import android.content.SharedPreferences
import com.obnevio.general_framework.App

/**
 * The app's saved settings and session (token, driver ids, flags) in one SharedPreferences file.
 * A getter whose key holds a value of another type answers its default.
 */
object SpUtil {
    private const val FILE_NAME = "driver_sp"

    private val sp: SharedPreferences
        get() = App.CONTEXT.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** Saves a String, Int, Long, Float or Boolean under its own type; null removes the key. */
    @JvmStatic
    fun saveValue(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, default: String = ""): String = sp.all[key] as? String ?: default

    @JvmStatic
    fun getInt(key: String, default: Int): Int = sp.all[key] as? Int ?: default

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = sp.all[key] as? Boolean ?: default

    @JvmStatic
    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }
}
