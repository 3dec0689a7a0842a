/*
 * Handles a CanDriverCancelBean from the view model and stores it on the fragment, so the fragment
 * and the click listener share the same bean. When driverRes is false, it replaces any existing
 * WaitingForCompensationDialog with a new one built from driverIrrAmount and waitTime, attaches a
 * CancelDialogClickListener and shows it. Otherwise it opens DriverCancelledFragment for the
 * fragment's orderId right away. In both cases mCanCancelSuccess is then reset to null.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer
import com.obnevio.general_framework.bean.CanDriverCancelBean
import com.obnevio.general_framework.ui.dialog.WaitingForCompensationDialog
import com.obnevio.general_framework.viewmodel.MainViewModel

/**
 * 司机的订单是否可取消
 */
internal class CanDriverCancelObserver(
    private val viewModel: MainViewModel,
    val fragment: OrderOngoing1Fragment
) :
    Observer<CanDriverCancelBean> {
    override fun onChanged(bean: CanDriverCancelBean?) {
        bean?.let {
            fragment.canDriverCancelBean = it
            fragment.canDriverCancelBean?.let { canDriverCancelBean ->
                if (!canDriverCancelBean.driverRes) {
                    // The old dialog is dismissed and dropped first, so the null check below
                    // always builds a new dialog with this bean's amount and wait time.
                    if (fragment.mWaitingForCompensationDialog != null) {
                        fragment.mWaitingForCompensationDialog?.dismiss()
                        fragment.mWaitingForCompensationDialog = null
                    }
                    if (fragment.mWaitingForCompensationDialog == null) {
                        fragment.mWaitingForCompensationDialog = WaitingForCompensationDialog(
                            fragment._mActivity,
                            canDriverCancelBean.driverIrrAmount, canDriverCancelBean.waitTime
                        )
                    }
                    // The listener gets this observer so that it can reach the fragment, its
                    // dialog and its orderId when a button is clicked.
                    fragment.mWaitingForCompensationDialog?.setOnclickListener(
                        CancelDialogClickListener(
                            canDriverCancelBean,
                            this@CanDriverCancelObserver
                        )
                    )
                    // Show is called only when the dialog is not already on screen.
                    if (fragment.mWaitingForCompensationDialog != null && !fragment.mWaitingForCompensationDialog!!.isShowing()) {
                        fragment.mWaitingForCompensationDialog?.show()
                    }
                } else {
                    fragment.start(
                        DriverCancelledFragment.newInstance(
                            canDriverCancelBean,
                            fragment.orderId
                        )
                    )
                }
            }
            // This runs for both branches; any later null value is skipped by the bean?.let above.
            viewModel.mCanCancelSuccess.value = null

        }
    }
}
