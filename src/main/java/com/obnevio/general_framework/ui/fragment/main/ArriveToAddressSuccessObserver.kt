/*
 * Ends the trip when the arrival-at-address request delivers the string "success". It plays the
 * arrival sound, calls unbindService on MainFragment if that fragment is found, calls
 * KPSDK.cleanRCinfig, and opens TravelEndFragment with the fragment's order details.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer

import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.util.SoundManager
import com.obnevio.general_framework.viewmodel.MainViewModel

internal class ArriveToAddressSuccessObserver(
    val model: MainViewModel,
    val fragment: ExpenseConfirmationFragment
) : Observer<String> {

    override fun onChanged(t : String?) {
        t?.run {
            // Any other string is ignored, and it stays in the LiveData because the reset at the
            // end sits inside this check.
            if ("success" == this) {
                SoundManager.getInstance()
                    .playSound(fragment.resources.openRawResourceFd(R.raw.arrived_order_pay))

                fragment.findFragment(MainFragment::class.java)?.unbindService()
                KPSDK.cleanRCinfig()

                // Skipping start when a TravelEndFragment is already found keeps a repeated
                // delivery from pushing a second one.
                if (null == fragment.findFragment(TravelEndFragment::class.java)) {
                    fragment.start(
                        TravelEndFragment.newInstance(
                            fragment.orderId,
                            fragment.phoneNumber,
                            fragment.freeCommission,
                            fragment.tags!!
                        )
                    )
                }
                model.mArriveToAddressSuccess.value = null
            }
        }
    }
}
