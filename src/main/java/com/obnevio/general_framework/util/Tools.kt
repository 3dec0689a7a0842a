package com.obnevio.general_framework.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import java.io.File
import java.text.DecimalFormat

object Tools {

    /** dp to pixels on the context's screen, rounded. */
    @JvmStatic
    fun dp2px(context: Context?, dpValue: Float): Int {
        val scale = (context ?: com.obnevio.general_framework.App.CONTEXT).resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /** Hides the soft keyboard from the activity's focused view. */
    @JvmStatic
    fun hideInputMethod(activity: Activity?) {
        if (activity == null) return
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The number in the given pattern, e.g. getDecimalF(12.5f, "0.00") = "12.50". */
    @JvmStatic
    fun getDecimalF(value: Float, pattern: String): String = DecimalFormat(pattern).format(value)

    /** Opens the dialer with the number filled in. */
    @JvmStatic
    fun callPhone(activity: Activity?, phoneNumber: String?) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phoneNumber ?: "")))
        activity?.startActivity(intent)
    }

    /** Deletes the file at path, if there is one. */
    @JvmStatic
    fun deleteFile(path: String?) {
        if (path.isNullOrEmpty()) return
        val file = File(path)
        if (file.isFile) file.delete()
    }

    /** The last four digits of a phone number ("13800001234" -> "1234"). */
    @JvmStatic
    fun getPhoneEndingNumber(phone: String?): String = phone?.takeLast(4) ?: ""

    /** Whether the service of that class name is running in this app. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isServiceWork(context: Context, serviceName: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.getRunningServices(100).any { it.service.className == serviceName }
    }

    /** The trip recordings left in the app's record folder, to upload. */
    @JvmStatic
    fun getFilePathList(context: Context): MutableList<String> =
        File(com.obnevio.lib_base.util.FileUtils.getFilePath(context, "record")).listFiles()
            ?.filter { it.isFile }?.map { it.absolutePath }?.toMutableList() ?: mutableListOf()

    /** Sets a view's margins in pixels. */
    @JvmStatic
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        view.requestLayout()
    }
}
