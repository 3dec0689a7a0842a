/*
 * Reacts to the passenger-boarding result, and only the value "success" triggers anything. It sets
 * the fragment's isOneUpPoint flag and picks one of four SoundManager prompts from cityType and
 * the current time of day. The prompt is played with fragment.lastDigitsOfNumber. The observer
 * then closes the verification dialog, resets the progress bar, refetches the running order and
 * clears mPassengerGetOnSuccess.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.obnevio.driver.R
import com.obnevio.general_framework.util.SoundManager
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.widget.VerificationSeekBar
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 语音播报
 */
internal class VoiceBroadcastObserver(
    private val viewModel: MainViewModel,
    private val fragment: OrderOngoing1Fragment
) :
    Observer<String?> {
    override fun onChanged(s: String?) {
        s?.let {
            if (("success" == s)) {
                fragment.isOneUpPoint = true
                // SimpleDateFormat and Calendar use the device's default time zone, so "night"
                // follows the phone's clock.
                val df = SimpleDateFormat("HHmm") //设置日期格式
                val c = Calendar.getInstance()
                val date = df.format(c.getTime())
                val date1 = date!!.toInt()
                Log.e("tag", "语音播报")

                // cityType is compared with the string "true"; any other value takes the branch
                // with prompts "3" and "4".
                if (fragment.cityType == "true") {
                    // HHmm gives four digits that toInt turns into a number: 22:15 becomes 2215
                    // and 04:30 becomes 430. Both are night. 22:00 gives 2200 and 05:00 gives 500,
                    // and neither passes its comparison, so both count as daytime.
                    if (date1 > 2200 || date1 < 500) {
                        Log.e("sss", "已接到乘客，夜间时间~~~")
                        SoundManager.getInstance().playSoundWei(
                            "1", fragment.lastDigitsOfNumber,
                            fragment.context
                        )
                        Log.e("tag", "语音播报-疫情防控")
                    } else {
                        Log.e("sss", " 已接到乘客，非夜间时间~~~")
                        SoundManager.getInstance().playSoundWei(
                            "2", fragment.lastDigitsOfNumber,
                            fragment.context
                        )
                        Log.e("tag", "语音播报-疫情防控，非夜间时间~~~")

                    }
                } else {
                    Log.e("tag", "语音播报-没有加绿码提示")

                    if (date1 > 2200 || date1 < 500) {
                        Log.e("sss", "已接到乘客，夜间时间~~~")
                        SoundManager.getInstance().playSoundWei(
                            "3", fragment.lastDigitsOfNumber,
                            fragment.context
                        )
                    } else {
                        Log.e("sss", "已接到乘客，非夜间时间~~~")
                        SoundManager.getInstance().playSoundWei(
                            "4", fragment.lastDigitsOfNumber,
                            fragment.context
                        )
                    }
                }
                if (fragment.mPassengerBoardingVerificationDialog != null) {
                    fragment.mPassengerBoardingVerificationDialog?.dismiss()
                }
                // Unlike the error path, only the progress is reset here; the status text and seek
                // bar drawables stay as they are.
                var verificationBar = fragment.requireView()
                    .findViewById<View>(R.id.vsb_oof_progress) as VerificationSeekBar?
                verificationBar?.setProgress(0)
                // The running order is refetched, and then the success value is cleared, so a
                // later null value is skipped by s?.let.
                viewModel.getRunningOrder()

                // 清除状态为成功
                viewModel.mPassengerGetOnSuccess.value = null
            }
        }
    }
}
