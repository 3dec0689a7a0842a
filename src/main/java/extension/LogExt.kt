package extension

import android.util.Log

/**
 * Writes this string to the debug log under tag, e.g. "行驶证副页".log().
 */
fun String.log(tag: String = "log") {
    Log.d(tag, this)
}
