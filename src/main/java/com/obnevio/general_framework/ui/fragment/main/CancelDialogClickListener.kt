/*
 * Dispatches clicks in the waiting-for-compensation dialog by view id. Cancel dismisses the dialog
 * and opens DriverCancelledFragment with the bean and order id, call-phone dials the fragment's
 * phoneNumber, and close only dismisses. It reaches the fragment through the observer's fragment
 * property.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.view.View
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.CanDriverCancelBean
import com.obnevio.general_framework.util.Tools

internal class CancelDialogClickListener(
    private val bean: CanDriverCancelBean,
    private val observer: CanDriverCancelObserver
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (v.id == R.id.tv_wfcf_cancel) {
            observer.fragment.mWaitingForCompensationDialog?.dismiss()
            // The fragment's dialog reference is not cleared here; the observer replaces it the
            // next time a bean arrives.
            observer.fragment.start(
                DriverCancelledFragment.newInstance(
                    bean,
                    observer.fragment.orderId
                )
            )
        }
        if (v.id == R.id.tv_wfcf_call_phone) {
            Tools.callPhone(observer.fragment._mActivity, observer.fragment.phoneNumber)
        }
        if (v.id == R.id.iv_wfcf_close) {
            observer.fragment.mWaitingForCompensationDialog?.dismiss()
        }
    }
}
