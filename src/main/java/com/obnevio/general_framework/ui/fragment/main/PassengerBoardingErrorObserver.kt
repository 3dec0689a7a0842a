/*
 * Handles a failed passenger-boarding verification. It first reacts by error code, then always
 * resets the order-status views and refetches the running order. Code 110004 opens login when no
 * LoginFragment exists. Code 330016 requests the passenger upload config. Code 330014 shows a
 * toast and styles the verification dialog's text as an error while leaving the dialog open. Code
 * 330015 and any other code show a toast and close both the verification dialog and the health
 * dialog. At the end mPassengerGetOnError is cleared.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.obnevio.lib_base.widget.VerificationSeekBar
import com.xzy.ui.xtoast.XToast

internal class PassengerBoardingErrorObserver(
    private val viewModel: MainViewModel,
    private val fragment: OrderOngoing1Fragment
) :
    Observer<ResponseThrowable?> {
    override fun onChanged(error: ResponseThrowable?) {
        error?.let {
            run {
                when (it.errorCode) {
                    110004 -> {
                        val loginFragment = fragment.findFragment(
                            LoginFragment::class.java
                        )
                        if (loginFragment == null) {
                            setLogin(it.errorMsg, fragment._mActivity as FragmentActivity?, fragment)
                        }
                    }

                    // 330016 shows no toast; it only asks the view model for this order's
                    // passenger upload config.
                    330016 -> {
                        fragment.mViewModel.getpassengerUploadConfig(fragment.orderId)
                    }

                    // This is the only code that leaves the verification dialog open.
                    330014 -> {
                        XToast.showCustomToast(fragment._mActivity, it.errorMsg)
                        fragment.mPassengerBoardingVerificationDialog?.setErrorTextStyle()
                    }

                    330015 -> {
                        XToast.showCustomToast(fragment._mActivity, it.errorMsg)
                        fragment.mPassengerBoardingVerificationDialog?.dismiss()
                        fragment.mPassengerhealthDialog?.dismiss()

                    }

                    else -> {
                        fragment.mPassengerBoardingVerificationDialog?.dismiss()
                        fragment.mPassengerhealthDialog?.dismiss()
                        XToast.showCustomToast(fragment._mActivity, it.errorMsg)
                    }
                }

            }

            // requireView throws when the fragment has no view, and the !! throws when
            // tv_oof_order_status is missing from it, so this observer must only receive values
            // while the fragment's view exists.
            var tvStatus = fragment.requireView()
                .findViewById<View>(R.id.tv_oof_order_status) as TextView?
            tvStatus!!.text = "接到乘客,验证乘客信息"
            // Each lookup below finds the same vsb_oof_progress view, so the drawable, thumb and
            // offset changes all apply to one seek bar.
            var verificationBar = fragment.requireView()
                .findViewById<View>(R.id.vsb_oof_progress) as VerificationSeekBar?
            verificationBar!!.progressDrawable =
                fragment.getResources().getDrawable(R.drawable.bg_forgotpassword_seekbar2)
            var verificationBar1 = fragment.requireView()
                .findViewById<View>(R.id.vsb_oof_progress) as VerificationSeekBar?
            verificationBar1!!.thumb =
                fragment.getResources().getDrawable(R.drawable.bg_seekbar_thumb2)
            var verificationBar2 = fragment.requireView()
                .findViewById<View>(R.id.vsb_oof_progress) as VerificationSeekBar?
            verificationBar2!!.thumbOffset = 0
            // The seek bar goes back to position 0; the null check here never fails, because the
            // earlier !! on the same view would already have thrown.
            var verificationBar3 = fragment.requireView()
                .findViewById<View>(R.id.vsb_oof_progress) as VerificationSeekBar?
            if (verificationBar3 != null) {
                verificationBar3.setProgress(0)
            }
            // This runs for every error code, including 110004 and 330016.
            viewModel.getRunningOrder()
            // 清除状态为失败
            viewModel.mPassengerGetOnError.value = null
        }
    }
}
