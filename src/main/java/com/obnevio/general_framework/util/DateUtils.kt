package com.obnevio.general_framework.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Date text helpers for the order, wallet and reward screens.
 */
object DateUtils {

    /**
     * Re-formats a date text from one pattern into another, e.g. "2021-05-01 08:30:00" with
     * "yyyy-MM-dd HH:mm:ss" -> "MM月dd日 HH:mm" gives "05月01日 08:30". Null gives ""; text that
     * does not match the input pattern is returned unchanged.
     */
    @JvmStatic
    fun getDepartureTime(time: String?, fromPattern: String, toPattern: String): String {
        if (time.isNullOrEmpty()) {
            return ""
        }
        return try {
            val date = SimpleDateFormat(fromPattern, Locale.CHINA).parse(time) ?: return time
            SimpleDateFormat(toPattern, Locale.CHINA).format(date)
        } catch (e: ParseException) {
            time
        }
    }

    /**
     * A duration in seconds as hours, minutes and seconds, leading zero units left out:
     * 3725 gives "1小时2分5秒", 65 gives "1分5秒", 0 or less gives "0秒".
     */
    @JvmStatic
    fun formatDuringBySecond(seconds: Long): String {
        if (seconds <= 0) {
            return "0秒"
        }
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val rest = seconds % 60
        val text = StringBuilder()
        if (hours > 0) {
            text.append(hours).append("小时")
        }
        if (hours > 0 || minutes > 0) {
            text.append(minutes).append("分")
        }
        text.append(rest).append("秒")
        return text.toString()
    }

    @JvmStatic
    fun formatDuringBySecond(seconds: Int): String = formatDuringBySecond(seconds.toLong())
}
