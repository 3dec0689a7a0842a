package com.obnevio.general_framework.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The day of the week of a "yyyy-MM-dd" date as one character: "一" to "六" for Monday to
 * Saturday, "日" for Sunday; "" when the text is not such a date.
 */
fun getWeekByReward(date: String): String {
    val parsed = try {
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date)
    } catch (e: ParseException) {
        null
    } ?: return ""
    val calendar = Calendar.getInstance()
    calendar.time = parsed
    return when (calendar.get(Calendar.DAY_OF_WEEK)) {
        Calendar.MONDAY -> "一"
        Calendar.TUESDAY -> "二"
        Calendar.WEDNESDAY -> "三"
        Calendar.THURSDAY -> "四"
        Calendar.FRIDAY -> "五"
        Calendar.SATURDAY -> "六"
        else -> "日"
    }
}
