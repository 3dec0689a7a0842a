package com.obnevio.general_framework.util

import android.content.Context
import java.io.File
import java.util.Locale

/** The app's cache: its size for the settings page, and clearing it. */
object DataCleanManagerUtils {

    /** Size of the internal and external cache folders, e.g. "0K", "512.0K", "1.25M". */
    @JvmStatic
    fun getTotalCacheSize(context: Context): String {
        var size = folderSize(context.cacheDir)
        size += folderSize(context.externalCacheDir)
        return formatSize(size)
    }

    /** Deletes the contents of both cache folders; true when nothing is left in them. */
    @JvmStatic
    fun clearAllCache(context: Context): Boolean {
        val internal = deleteContents(context.cacheDir)
        val external = deleteContents(context.externalCacheDir)
        return internal && external
    }

    private fun folderSize(file: File?): Long {
        if (file == null || !file.exists()) return 0
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { folderSize(it) } ?: 0
    }

    private fun deleteContents(dir: File?): Boolean {
        if (dir == null || !dir.exists()) return true
        var ok = true
        dir.listFiles()?.forEach {
            if (it.isDirectory) ok = deleteContents(it) && ok
            ok = it.delete() && ok
        }
        return ok
    }

    private fun formatSize(bytes: Long): String {
        val kb = bytes / 1024.0
        if (kb < 1) return "0K"
        if (kb < 1024) return String.format(Locale.US, "%.1fK", kb)
        val mb = kb / 1024
        if (mb < 1024) return String.format(Locale.US, "%.2fM", mb)
        return String.format(Locale.US, "%.2fG", mb / 1024)
    }
}
