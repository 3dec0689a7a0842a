/*
 * Shows a bottom sheet with a PhoneCode entry widget and opens the keyboard right away. Once the
 * widget reports a complete code, the code goes to a caller-registered callback and the keyboard
 * is hidden. The callback must be set through setPassengerBoardingVerificationCallBack before
 * entry completes, or the safe call drops the code. setErrorTextStyle lets the caller switch the
 * widget to its error style.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.obnevio.driver.R
import com.obnevio.general_framework.interfaces.GetPassengerBoardingVerificationCallBack
import com.obnevio.general_framework.widget.PhoneCode

class PassengerBoardingVerificationDialog(context: Context) : Dialog(context, R.style.dialog) {
    private var mGetPassengerBoardingVerificationCallBack: GetPassengerBoardingVerificationCallBack? = null
    private var str = ""

    init {
        setContentView(R.layout.dialog_passenger_boarding_verification)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // 获取输入框

        findViewById<PhoneCode>(R.id.phoneCode)?.setOnInputListener(object : PhoneCode.OnInputListener {
            // The code is forwarded first and the keyboard is hidden afterwards, using the
            // dialog's context to reach the input method service.
            override fun onSucess(code: String?) {
                mGetPassengerBoardingVerificationCallBack?.setPhoneNumber(code)
                hideInputMethod(context, findViewById<PhoneCode>(R.id.phoneCode))
            }

            override fun onInput() {

            }
        })

        // This is requested at the end of init, so the input listener is already attached when
        // typing starts.
        findViewById<PhoneCode>(R.id.phoneCode)?.showSoftInput()
    }

    fun setPassengerBoardingVerificationCallBack(callback: GetPassengerBoardingVerificationCallBack) {
        mGetPassengerBoardingVerificationCallBack = callback
    }

    /**
     * If either argument is null, nothing happens. The view's window token tells the input method
     * which window's keyboard to hide, and flag 0 adds no extra hide conditions.
     */
    private fun hideInputMethod(context: Context?, view: View?) {
        if (context != null && view != null) {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager //获取输入法管理器
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    fun setErrorTextStyle() {
        findViewById<PhoneCode>(R.id.phoneCode)?.setErrorTextStyle()
    }
}
