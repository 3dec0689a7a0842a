package com.obnevio.general_framework.ui.fragment.authentication.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64

import androidx.core.content.FileProvider

import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.lib_face_platform.utils.IntentUtils

import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Takes the face picture for FaceRecognitionFragment: opens the camera app, scales the shot to
 * the face config's crop size and hands it over as Base64 (NO_WRAP) in
 * IntentUtils.getInstance().bitmap, answering RESULT_OK. Anything else answers RESULT_CANCELED.
 * FaceRecognitionFragment opens this screen only once the face SDK licence has been accepted.
 */
class FaceLivenessExpActivity : Activity() {

    private val photoFile: File by lazy { File(File(cacheDir, "face").apply { mkdirs() }, "liveness.jpg") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a re-creation the camera request is already under way.
        if (savedInstanceState != null) return
        photoFile.delete()
        val uri = FileProvider.getUriForFile(this, "com.obnevio.driver.fileprovider", photoFile)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // Asks for the front camera; camera apps that don't know this extra ignore it.
            .putExtra("android.intent.extras.CAMERA_FACING", 1)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            startActivityForResult(intent, REQUEST_CAPTURE)
        } catch (e: ActivityNotFoundException) {
            cancel()
        } catch (e: SecurityException) {
            // The app declares CAMERA, so the camera app may only be used once it is granted.
            cancel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CAPTURE) return
        val base64 = if (resultCode == RESULT_OK) encodeFace() else null
        if (base64 == null) {
            cancel()
            return
        }
        IntentUtils.getInstance().bitmap = base64
        setResult(RESULT_OK)
        finish()
    }

    /** The shot turned upright and scaled to fit cropWidth × cropHeight, as JPEG in Base64, or null if unreadable. */
    private fun encodeFace(): String? {
        if (!photoFile.exists()) return null
        val config = FaceSDKManager.getInstance().faceConfig
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(photoFile.path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        // Decode at the largest power-of-two reduction that still covers the crop size.
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= config.cropWidth && bounds.outHeight / (sample * 2) >= config.cropHeight) {
            sample *= 2
        }
        val raw = BitmapFactory.decodeFile(photoFile.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return null
        // Camera apps that keep the pixels as the sensor read them give the rotation as an Exif tag.
        val degrees = when (ExifInterface(photoFile.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
        val decoded = if (degrees == 0) raw else {
            Bitmap.createBitmap(raw, 0, 0, raw.width, raw.height, Matrix().apply { postRotate(degrees.toFloat()) }, true)
        }
        val scale = minOf(config.cropWidth.toFloat() / decoded.width, config.cropHeight.toFloat() / decoded.height, 1f)
        val face = if (scale < 1f) {
            Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt(), (decoded.height * scale).toInt(), true)
        } else {
            decoded
        }
        val out = ByteArrayOutputStream()
        face.compress(Bitmap.CompressFormat.JPEG, 90, out)
        photoFile.delete()
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    private fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val REQUEST_CAPTURE = 1
    }
}
