// Stand-in for the UpdateAppUtils library: a builder that shows an app-update dialog (an
// android.app.Dialog over the current activity) and, on the update button, opens the apk URL with
// an ACTION_VIEW intent in place of an in-app download.
package update

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import com.obnevio.lib_base.R
import java.lang.ref.WeakReference
import listener.OnBtnClickListener
import listener.OnInitUiListener
import model.UiConfig
import model.UpdateConfig

object UpdateAppUtils {
    private const val TAG = "UpdateAppUtils"

    private var application: Application? = null
    private var currentActivity: WeakReference<Activity>? = null
    /** update() came while no activity was showing: the dialog opens on the next resume. */
    private var pending: Request? = null

    private var request = Request()

    private class Request(
        var apkUrl: String = "",
        var updateTitle: String = "",
        var updateContent: String = "",
        var updateConfig: UpdateConfig = UpdateConfig(),
        var uiConfig: UiConfig = UiConfig(),
        var onInitUiListener: OnInitUiListener? = null,
        var cancelBtnClickListener: OnBtnClickListener? = null,
        var updateBtnClickListener: OnBtnClickListener? = null
    )

    private val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            currentActivity = WeakReference(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            currentActivity = WeakReference(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = WeakReference(activity)
            pending?.let {
                pending = null
                show(activity, it)
            }
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            if (currentActivity?.get() === activity) currentActivity = null
        }
    }

    /** Starts following the app's activities, so update() knows where to show its dialog. */
    @JvmStatic
    fun init(context: Context) {
        if (context is Activity && !context.isFinishing) currentActivity = WeakReference(context)
        val app = context.applicationContext as? Application ?: return
        if (app !== application) {
            application?.unregisterActivityLifecycleCallbacks(tracker)
            application = app
            app.registerActivityLifecycleCallbacks(tracker)
        }
    }

    /** Starts a new update request. */
    @JvmStatic
    fun getInstance(): UpdateAppUtils {
        request = Request()
        return this
    }

    fun apkUrl(apkUrl: String) = apply { request.apkUrl = apkUrl }

    fun updateTitle(title: String) = apply { request.updateTitle = title }

    fun updateContent(content: String) = apply { request.updateContent = content }

    fun updateConfig(config: UpdateConfig) = apply { request.updateConfig = config }

    fun uiConfig(uiConfig: UiConfig) = apply { request.uiConfig = uiConfig }

    fun setOnInitUiListener(listener: OnInitUiListener?) = apply { request.onInitUiListener = listener }

    fun setCancelBtnClickListener(listener: OnBtnClickListener?) = apply { request.cancelBtnClickListener = listener }

    fun setUpdateBtnClickListener(listener: OnBtnClickListener?) = apply { request.updateBtnClickListener = listener }

    /** Shows the update dialog over the current activity (or over the next one to resume). */
    fun update() {
        val activity = currentActivity?.get()?.takeUnless { it.isFinishing || it.isDestroyed }
        if (activity == null) {
            pending = request
            return
        }
        show(activity, request)
    }

    private fun show(activity: Activity, r: Request) {
        val layoutId = r.uiConfig.customLayoutId
        if (r.uiConfig.uiType != "CUSTOM" || layoutId == null) {
            showSimple(activity, r)
            return
        }
        val view = LayoutInflater.from(activity).inflate(layoutId, null)
        if (r.updateTitle.isNotEmpty()) view.findViewById<TextView?>(R.id.tv_update_title)?.text = r.updateTitle
        if (r.updateContent.isNotEmpty()) view.findViewById<TextView?>(R.id.tv_update_content)?.text = r.updateContent
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(!r.updateConfig.force)
        dialog.setCanceledOnTouchOutside(false)
        r.onInitUiListener?.onInitUpdateUi(view, r.updateConfig, r.uiConfig)
        view.findViewById<View?>(R.id.btn_update_cancel)?.setOnClickListener {
            if (r.cancelBtnClickListener?.onClick() != true) dialog.dismiss()
        }
        view.findViewById<View?>(R.id.btn_update_sure)?.setOnClickListener {
            if (r.updateBtnClickListener?.onClick() != true) {
                download(activity, r)
                if (!r.updateConfig.force && !r.updateConfig.alwaysShowDownLoadDialog) dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun showSimple(activity: Activity, r: Request) {
        val builder = AlertDialog.Builder(activity)
            .setTitle(r.updateTitle)
            .setMessage(r.updateContent)
            .setCancelable(!r.updateConfig.force)
            .setPositiveButton("立即更新", null)
        if (!r.updateConfig.force) builder.setNegativeButton("暂不更新", null)
        val dialog = builder.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
            if (r.updateBtnClickListener?.onClick() != true) {
                download(activity, r)
                if (!r.updateConfig.force && !r.updateConfig.alwaysShowDownLoadDialog) dialog.dismiss()
            }
        }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener {
            if (r.cancelBtnClickListener?.onClick() != true) dialog.dismiss()
        }
    }

    private fun download(activity: Activity, r: Request) {
        if (r.updateConfig.showDownloadingToast) Toast.makeText(activity, "开始下载", Toast.LENGTH_SHORT).show()
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(r.apkUrl)))
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "nothing can open ${r.apkUrl}", e)
        }
    }
}
