package com.obnevio.general_framework.certification

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.obnevio.driver.R
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import com.obnevio.stub.CertificationRoutes
import com.obnevio.stub.Driver
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** A logged-in driver on the app's main screen, and what a device does around the certification screens. */
class Certs {
    val server: ApiServer = ApiServer.shared().also { it.reset() }
    val routes: CertificationRoutes = server.routes(CertificationRoutes::class.java)
    val host = Host(server)
    val phone = "13800000071"
    val driver: Driver = server.addDriver(phone, null)

    /** Starts the app with a saved session; it reaches the main screen. */
    fun launch(): Certs {
        SpUtil.saveValue("Member_Ship_Code", true)
        SpUtil.saveValue("token", server.issueToken(phone))
        // Granted beforehand: the main screen's overlay reminder is not part of certification.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        host.launch()
        return this
    }

    /** From the main screen: the user page, then its car entry, the certification overview. */
    fun openOverview() {
        host.tap(R.id.iv_if_user)
        host.tap(R.id.cl_uf_car)
    }

    /** The fragment on top of the Fragmentation stack. */
    val top: SupportFragment get() = (host.activity as SupportActivity).topFragment as SupportFragment

    fun text(id: Int): String = (host.find(host.screen) { it.id == id } as TextView).text.toString()

    fun visible(id: Int): Boolean = host.find(host.screen) { it.id == id } != null

    /** Taps again after the screens' one-second tap throttle has passed. */
    fun tapLater(id: Int) {
        Thread.sleep(1100)
        host.tap(id)
    }

    /** Lets the app run until cond holds (uploads run on threads the host doesn't watch). */
    fun until(timeoutMillis: Long = 15000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out; screen: " + host.texts() + "; requests: " + server.requests() }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        host.settle()
    }

    /**
     * Answers the camera the app started as a device camera would: writes the photo into the
     * file the request names and returns RESULT_OK (photo null: the user backs out).
     */
    fun answerCamera(photo: ByteArray?) {
        val intent = host.startedElsewhere.removeLastOrNull()
            ?: error("no camera was started; screen: " + host.texts())
        check(intent.action == MediaStore.ACTION_IMAGE_CAPTURE) { "started " + intent }
        val activity: Activity = host.activity
        if (photo != null) {
            @Suppress("DEPRECATION")
            val uri = intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!
            // The camera writes into the file behind the FileProvider uri: one of the places
            // the camera request may put it, the one the provider maps to that uri.
            val name = uri.lastPathSegment!!
            // (A file: uri where the provider, whose roots stay cached from an earlier test's
            // directories, does not serve it.)
            val file = if (uri.scheme == "file") java.io.File(uri.path!!) else listOfNotNull(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES),
                java.io.File(activity.filesDir, android.os.Environment.DIRECTORY_PICTURES))
                .map { java.io.File(it, name) }
                .first { runCatching { androidx.core.content.FileProvider.getUriForFile(activity, uri.authority!!, it) }.getOrNull() == uri }
            file.writeBytes(photo)
        }
        shadowOf(activity).receiveResult(intent, if (photo != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        host.settle()
    }

    /** Taps a photo, takes it with the camera (through the chooser text when one shows), waits for the upload. */
    fun shoot(viewId: Int, photo: ByteArray, chooser: String? = null) {
        val before = routes.uploadedKeys().size
        host.tap(viewId)
        if (chooser != null) host.tap(chooser)
        answerCamera(photo)
        until { routes.uploadedKeys().size > before }
    }

    /** Takes photos while uploads wait (a slow network), so each finishes after the last photo; waits for them all. */
    fun beforeAnyUpload(photos: Int, take: () -> Unit) {
        val before = routes.uploadedKeys().size
        routes.holdUploads(true)
        try {
            take()
        } finally {
            routes.holdUploads(false)
        }
        until { routes.uploadedKeys().size == before + photos }
    }

    /** The URL the app reports for the upload holding these bytes. */
    fun urlOf(photo: ByteArray): String =
        "/" + routes.uploadedKeys().single { routes.uploaded(it).contentEquals(photo) }.substringAfter("/")

    companion object {
        /** A small JPEG showing a line of text, distinct per text (so per seeded document). */
        fun photo(label: String): ByteArray {
            val bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.rgb(label.hashCode() and 0xff, 200, 230))
            canvas.drawText(label, 10f, 100f, Paint().apply { textSize = 24f; color = Color.BLACK })
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
            return out.toByteArray() + label.toByteArray()
        }
    }
}
