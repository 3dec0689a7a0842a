package com.obnevio.general_framework.mqtt

import android.app.Service
import android.content.Intent
import android.media.MediaRecorder
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.blankj.utilcode.util.TimeUtils
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.lib_base.util.FileUtils
import java.io.File

/**
 * Records the trip while bound (MainFragment binds it when an order runs and unbinds it when the
 * order ends): one audio file per order in the "record" folder, which the app uploads afterwards
 * with the times, size and length this leaves in AppOssUploadUtil's record fields.
 */
class RecordingService : Service() {

    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startedAt = 0L

    override fun onBind(intent: Intent?): IBinder {
        start()
        return Binder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        stop()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        stop()
        super.onDestroy()
    }

    private fun start() {
        if (recorder != null) return
        val file = File(FileUtils.getFilePath(this, "record"),
            SpUtil.getString("orderId") + "_" + System.currentTimeMillis() + ".aac")
        try {
            @Suppress("DEPRECATION")
            val r = MediaRecorder()
            r.setAudioSource(MediaRecorder.AudioSource.MIC)
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            r.setOutputFile(file.absolutePath)
            r.prepare()
            r.start()
            recorder = r
            this.file = file
            startedAt = System.currentTimeMillis()
            AppOssUploadUtil.recordstartTime = TimeUtils.millis2String(startedAt)
        } catch (e: Exception) {
            Log.e("RecordingService", "recording could not start", e)
        }
    }

    private fun stop() {
        val r = recorder ?: return
        recorder = null
        try {
            r.stop()
        } catch (e: RuntimeException) {
        }
        r.release()
        val end = System.currentTimeMillis()
        AppOssUploadUtil.recordendTime = TimeUtils.millis2String(end)
        AppOssUploadUtil.recordfileSize = (file?.length() ?: 0).toString()
        AppOssUploadUtil.recordvoiceLength = ((end - startedAt) / 1000).toString()
    }
}
