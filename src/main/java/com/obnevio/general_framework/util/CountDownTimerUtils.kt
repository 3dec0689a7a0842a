package com.obnevio.general_framework.util

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView

/**
 * Counts down on a "send code again" text: while running it shows the seconds left and can't be
 * tapped; at the end it reads "重新获取" and can be tapped again.
 */
class CountDownTimerUtils(
    private val context: Context?,
    private val textView: TextView,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    constructor(context: Context?, textView: TextView, millisInFuture: Int, countDownInterval: Int) :
        this(context, textView, millisInFuture.toLong(), countDownInterval.toLong())

    override fun onTick(millisUntilFinished: Long) {
        textView.isClickable = false
        textView.isEnabled = false
        textView.text = "${(millisUntilFinished + 999) / 1000}s后重新获取"
    }

    override fun onFinish() {
        textView.isClickable = true
        textView.isEnabled = true
        textView.text = "重新获取"
    }
}
