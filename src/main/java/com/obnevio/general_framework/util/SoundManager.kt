package com.obnevio.general_framework.util

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.speech.tts.TextToSpeech
import android.util.Log
import java.util.Locale

/**
 * Plays the app's short prompts: raw sound files (going on or off duty, arrival) through one
 * MediaPlayer, and the spoken boarding prompt through TextToSpeech. A new prompt cuts off the one
 * playing.
 */
class SoundManager private constructor() {

    private var player: MediaPlayer? = null
    private var tts: TextToSpeech? = null
    private var ttsReady = false
    private var pendingText: String? = null

    /**
     * Plays a raw resource, e.g. resources.openRawResourceFd(R.raw.start_order_audo). The
     * descriptor is closed once the player has read it.
     */
    fun playSound(afd: AssetFileDescriptor?) {
        if (afd == null) return
        release()
        try {
            val mp = MediaPlayer()
            afd.use { mp.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            mp.setOnCompletionListener { it.release(); if (player === it) player = null }
            mp.prepare()
            mp.start()
            player = mp
        } catch (e: Exception) {
            Log.e(TAG, "playSound", e)
            release()
        }
    }

    /**
     * Speaks the passenger-on-board prompt with the last digits of the passenger's phone. type
     * "1" and "2" add the health-code reminder of epidemic cities, "1" and "3" the night-driving
     * reminder.
     */
    fun playSoundWei(type: String, phoneEnding: String?, context: Context?) {
        val text = StringBuilder("尾号").append(phoneEnding ?: "").append("的乘客已上车")
        if (type == "1" || type == "2") text.append("，请提醒乘客出示健康码并全程佩戴口罩")
        if (type == "1" || type == "3") text.append("，夜间行车请注意安全")
        speak(text.toString(), context)
    }

    private fun speak(text: String, context: Context?) {
        if (ttsReady) {
            tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "prompt")
            return
        }
        pendingText = text
        if (tts == null && context != null) {
            tts = TextToSpeech(context.applicationContext) { status ->
                ttsReady = status == TextToSpeech.SUCCESS
                if (ttsReady) {
                    tts?.language = Locale.CHINA
                    pendingText?.let { tts?.speak(it, TextToSpeech.QUEUE_FLUSH, null, "prompt") }
                }
                pendingText = null
            }
        }
    }

    private fun release() {
        player?.run {
            try {
                if (isPlaying) stop()
            } catch (e: IllegalStateException) {
            }
            release()
        }
        player = null
    }

    companion object {
        private const val TAG = "SoundManager"
        private val sharedInstance by lazy { SoundManager() }

        @JvmStatic
        fun getInstance(): SoundManager = sharedInstance
    }
}
