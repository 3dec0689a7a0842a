package com.obnevio.lib_base.util

import android.content.Context
import android.os.Environment
import java.io.File

object FileUtils {

    /**
     * The folder, created if missing, that holds this app's pictures of one kind:
     * <external files dir>/Pictures/<folderName>, or the same under the internal files dir when
     * no external storage is mounted. Upload code takes the object key from the part of the path
     * after "Pictures".
     */
    @JvmStatic
    fun getFilePath(context: Context, folderName: String): String {
        val pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: File(context.filesDir, Environment.DIRECTORY_PICTURES)
        val folder = File(pictures, folderName)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder.absolutePath
    }
}
