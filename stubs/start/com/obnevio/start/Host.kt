package com.obnevio.start

// The host the app runs in here, in place of a device: Robolectric plays Android, and this class
// plays what the system and the user do around the app — it launches the launcher activity,
// follows the activities the app starts, runs the services it binds, answers permission requests,
// lets the main thread run while requests are on their way, taps what a user would tap, and
// records what the screen shows.

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.obnevio.stub.ApiServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

class Host(val server: ApiServer = ApiServer.shared()) {

    /** The activities the app has open, the newest last. */
    val controllers = ArrayList<ActivityController<out Activity>>()

    /** Answers each permission request: true grants everything asked, false refuses it. */
    var grantPermissions = true

    val activity: Activity get() = controllers.last { !it.get().isFinishing }.get()

    init {
        System.setProperty("api.base.url", server.baseUrl())
        // A bind creates the app's service and hands its binder over, as Android does (Robolectric
        // otherwise hands over a null binder).
        System.setProperty("robolectric.bindRealServices", "true")
    }

    /** Starts the app as the launcher would, from the manifest's MAIN/LAUNCHER activity. */
    fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("the manifest names no launcher activity")
        start(intent)
        settle()
        return activity
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        controllers.add(Robolectric.buildActivity(cls, intent).setup())
    }

    /**
     * Lets the app run until it is idle: the main thread's messages, requests to the server and
     * their answers, permission requests (answered) and started activities (opened). Stops after
     * quietMillis with nothing new, or at timeoutMillis.
     */
    fun settle(timeoutMillis: Long = 10000, quietMillis: Long = 600) {
        val end = System.currentTimeMillis() + timeoutMillis
        var quietSince = System.currentTimeMillis()
        var seen = server.requests().size
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            var busy = answerPermissions() or openStartedActivities()
            if (server.requests().size != seen) {
                seen = server.requests().size
                busy = true
            }
            if (busy) quietSince = System.currentTimeMillis()
            else if (System.currentTimeMillis() - quietSince > quietMillis) break
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val answered: MutableSet<Any> = java.util.Collections.newSetFromMap(java.util.IdentityHashMap())

    private fun answerPermissions(): Boolean {
        var anyAnswered = false
        for (c in controllers.toList()) {
            val a = c.get()
            val request = shadowOf(a).lastRequestedPermission ?: continue
            if (!answered.add(request)) continue
            val app = shadowOf(a.application)
            if (grantPermissions) app.grantPermissions(*request.requestedPermissions)
            else app.denyPermissions(*request.requestedPermissions)
            val results = IntArray(request.requestedPermissions.size) {
                if (grantPermissions) android.content.pm.PackageManager.PERMISSION_GRANTED
                else android.content.pm.PackageManager.PERMISSION_DENIED
            }
            a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
            anyAnswered = true
        }
        return anyAnswered
    }

    private fun openStartedActivities(): Boolean {
        var opened = false
        for (c in controllers.toList()) {
            val next = shadowOf(c.get()).nextStartedActivity ?: continue
            val name = next.component?.className
            if (name != null && name.startsWith("com.obnevio")) {
                start(next)
                opened = true
            } else {
                startedElsewhere.add(next)
            }
        }
        // An activity the app finished leaves the screen, as on a device.
        for (c in controllers.filter { it.get().isFinishing }) {
            c.pause().stop().destroy()
            controllers.remove(c)
            opened = true
        }
        return opened
    }

    /** Intents for screens outside the app (dialer, settings, browser). */
    val startedElsewhere = ArrayList<Intent>()

    /** The dialog on top, if one is showing. */
    val dialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The window on top: the showing dialog's, else the activity's. */
    val screen: View get() = dialog?.window?.decorView ?: activity.window.decorView

    /** The texts of the visible views on top, in layout order. */
    fun texts(root: View = screen): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Taps the visible view whose text is exactly text (on the dialog first, when one shows). */
    fun tap(text: String) {
        val view = find(screen) { it is TextView && it.text.toString() == text }
            ?: error("nothing reads \"$text\" on screen: " + texts())
        view.performClick()
        settle()
    }

    /** Taps the visible view with that id. */
    fun tap(id: Int) {
        val view = find(screen) { it.id == id } ?: error("no view with id $id on screen")
        view.performClick()
        settle()
    }

    /** Types text into the visible view with that id. */
    fun type(id: Int, text: String) {
        val view = find(screen) { it.id == id } as? TextView ?: error("no text field with id $id on screen")
        view.text = text
        settle()
    }

    fun find(root: View, match: (View) -> Boolean): View? {
        if (!root.isShown) return null
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The last toast shown, if any. */
    val toast: String? get() = ShadowToast.getTextOfLatestToast()

    /** Writes a PNG of the activity with the dialog on top, and the visible texts beside it. */
    fun record(dir: File, name: String) {
        dir.mkdirs()
        val base = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(base.width, 1), maxOf(base.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        base.draw(canvas)
        dialog?.window?.decorView?.let { d ->
            canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate(((base.width - d.width) / 2).toFloat(), ((base.height - d.height) / 2).toFloat())
            d.draw(canvas)
            canvas.restore()
        }
        FileOutputStream(File(dir, "$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "$name.txt").writeText(
            "activity: " + activity.javaClass.simpleName + "\n" +
                "dialog: " + (dialog?.javaClass?.simpleName ?: "none") + "\n" +
                texts().joinToString("\n") + "\n"
        )
    }
}
