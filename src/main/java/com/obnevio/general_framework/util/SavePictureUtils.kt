package com.obnevio.general_framework.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

object SavePictureUtils {
    /** Saves the picture as name.jpg in the gallery's DCIM folder, where the user finds it. */
    @JvmStatic
    fun saveToDcim(bitmap: Bitmap?, name: String, context: Context?) {
        if (bitmap == null || context == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "$name.jpg")
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
            context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        } else {
            @Suppress("DEPRECATION")
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            dir.mkdirs()
            FileOutputStream(File(dir, "$name.jpg")).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
    }
}
