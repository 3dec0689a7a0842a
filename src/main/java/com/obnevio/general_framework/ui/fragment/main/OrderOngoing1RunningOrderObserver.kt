/*
 * Applies each running-order result from the main view model to the ongoing-order fragment. When
 * the result holds order info with a non-empty id, the observer copies the order fields into the
 * fragment and reports a driver status through KPSDK. It then sets the screen's titles, panels and
 * seek bar for that status and plans a route between two points. When the result holds no order
 * info, it reports status 2 with empty ids and opens the travel-end screen from the fields the
 * fragment kept from earlier events. Every non-null result ends by setting mRunningOrderSuccess
 * back to null.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.baidu.mapapi.model.LatLng
import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.RunningOrderInfo
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.widget.VerificationSeekBar

import org.eclipse.paho.client.mqttv3.MqttException

/**
 * Keeps no state of its own. Every result is written into orderFragment's fields and views, and
 * viewModel is used only for the final reset of its success value.
 */
class OrderOngoing1RunningOrderObserver<T>(private val viewModel: MainViewModel, private val orderFragment: OrderOngoing1Fragment):Observer<RunningOrderInfo?> {

    /**
     * A null result returns at once. Setting the observed success value to null at the end calls
     * back here with null, so that reset is absorbed by this check.
     */
    override fun onChanged(it: RunningOrderInfo?) {
        if (it == null) {
            return
        }
        // Inside this block, it means the order info, not the outer result. The outer result is
        // only read again after the block.
        it.info?.let {
            // Info with a null or empty orderId changes nothing in the fragment. Because info is
            // not null, the travel-end branch below is skipped too, and only the final reset runs.
            if (it.orderId != null && it.orderId != "") {
                // These fields must be copied before the status switch, because the switch and
                // every later check read orderFragment.orderStatus rather than it.orderStatus.
                orderFragment.runningOrderBean = it
                orderFragment.orderId = it.orderId
                orderFragment.orderStatus = it.orderStatus
                orderFragment.valuationType = it.valuationType
                orderFragment.freeCommission = it.freeCommission
                // 上报司机状态
                try {
                    // Reports one more than the order status: for example, order status 3 reports
                    // driver status 4. Statuses 0, 1 and 5 report nothing. An MqttException is
                    // dropped so that the screen update below still runs.
                    when (orderFragment.orderStatus) {
                        2 -> {
                            KPSDK.setDriverStatus(
                                orderFragment.orderStatus!! + 1,
                                orderFragment.orderId,
                                it.openOid ?: ""
                            )
                        }
                        3 -> {
                            KPSDK.setDriverStatus(
                                orderFragment.orderStatus!! + 1,
                                orderFragment.orderId,
                                it.openOid ?: ""
                            )
                        }
                        4 -> {
                            KPSDK.setDriverStatus(
                                orderFragment.orderStatus!! + 1,
                                orderFragment.orderId,
                                it.openOid ?: ""
                            )
                        }
                    }
                } catch (e: MqttException) {
                }
                // Stores "" for a null or empty passenger phone, so callForOthersPhoneNumber is
                // never null after this step.
                if (it.passengerPhone != null && it.passengerPhone != "") {
                    orderFragment.callForOthersPhoneNumber = it.passengerPhone
                } else {
                    orderFragment.callForOthersPhoneNumber = ""
                }

                // Status 0 pops back to MainFragment. Since 0 is below 4, the route step below
                // still runs for it.
                if (orderFragment.orderStatus == 0) {
                    orderFragment.popTo(MainFragment::class.java, false)
                } else if (orderFragment.orderStatus == 1) {
                    //去接乘客
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_common_title).text = "去接乘客"
                    // Status 1 sets the same layout as status 2: top bar and pickup panel shown,
                    // waiting views hidden.
                    orderFragment.view!!.findViewById<LinearLayout>(R.id.cl_oof_title).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<View>(R.id.include_oof_title).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<ConstraintLayout>(R.id.rl_oof_top).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_rceive).visibility = View.GONE
                    orderFragment.view!!.findViewById<RelativeLayout>(R.id.rl_oof_wait_leave).visibility = View.GONE
                    // While heading to pickup, the top target line shows the pickup address, not
                    // the destination.
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_to).text = it.fromAddress
                    // phoneNumber takes passengerPhone as it is, so it can be null, unlike
                    // callForOthersPhoneNumber.
                    orderFragment.phoneNumber=it.passengerPhone
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_from_bottom).text = it.fromAddress
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_to_bottom).text = it.toAddress
                    orderFragment.view!!.findViewById<ConstraintLayout>(R.id.cl_oof_pick_up_passengers).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_common_right)?.visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_order_status).text = "到达上车点"
                    // Each stage has its own seek-bar look. Statuses 1 and 2 use the plain
                    // drawables, 3 uses the "2" pair and 4 uses the "3" pair. Each stage also
                    // resets the thumb offset and progress to 0, so the bar starts empty.
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress).progressDrawable = orderFragment.resources.getDrawable(R.drawable.bg_forgotpassword_seekbar)
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress).thumb = orderFragment.resources.getDrawable(R.drawable.bg_seekbar_thumb)
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress).setThumbOffset(0)
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress)?.progress =  0
                } else if (orderFragment.orderStatus == 4) {
                    //行程中
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_common_title).text = "行程中"
                    // Status 4 (in trip) hides the pickup panel and the right title button, and
                    // shows the record view.
                    orderFragment.view!!.findViewById<LinearLayout>(R.id.cl_oof_title).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<View>(R.id.include_oof_title).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<ConstraintLayout>(R.id.rl_oof_top).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_rceive).visibility = View.GONE
                    orderFragment.view!!.findViewById<RelativeLayout>(R.id.rl_oof_wait_leave).visibility = View.GONE
                    // During the trip, the top target line shows the destination address.
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_to).text = it.toAddress
                    orderFragment.phoneNumber=it.passengerPhone
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_from_bottom).text = it.fromAddress
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_to_bottom).text = it.toAddress
                    orderFragment.view!!.findViewById<ConstraintLayout>(R.id.cl_oof_pick_up_passengers).visibility = View.GONE
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_common_right)?.visibility = View.GONE
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_order_status).text = "到达目的地"
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress).progressDrawable = orderFragment.resources.getDrawable(R.drawable.bg_forgotpassword_seekbar3)
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress).thumb = orderFragment.resources.getDrawable(R.drawable.bg_seekbar_thumb3)
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress).setThumbOffset(0)
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress)?.progress = 0
                    orderFragment.view!!.findViewById<RelativeLayout>(R.id.cl_oof_record)?.visibility = View.VISIBLE
                    // A valuationType of 0 hides the fixed-price icon and 1 shows it. Null or any
                    // other value leaves the icon as it was.
                    if (orderFragment.valuationType != null && orderFragment.valuationType == 0) {
                        orderFragment.view!!.findViewById<ImageView>(R.id.iv_oof_fixed_price)?.visibility=View.GONE
                    } else if (orderFragment.valuationType != null) {
                        if (orderFragment.valuationType == 1)
                        {
                            orderFragment.view!!.findViewById<ImageView>(R.id.iv_oof_fixed_price)?.visibility=View.VISIBLE
                        }
                    }
                } else if(orderFragment.orderStatus == 2) {
                    //去接乘客
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_common_title).text = "去接乘客"
                    // Status 2 shows the same views and texts as status 1, only in a different
                    // order of calls.
                    orderFragment.view!!.findViewById<View>(R.id.include_oof_title).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<LinearLayout>(R.id.cl_oof_title).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<ConstraintLayout>(R.id.rl_oof_top).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_rceive).visibility = View.GONE
                    orderFragment.view!!.findViewById<RelativeLayout>(R.id.rl_oof_wait_leave).visibility = View.GONE
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_to).text = it.fromAddress
                    orderFragment.phoneNumber=it.passengerPhone
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_from_bottom).text = it.fromAddress
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_common_right)?.visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_to_bottom).text = it.toAddress
                    orderFragment.view!!.findViewById<ConstraintLayout>(R.id.cl_oof_pick_up_passengers).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_order_status).text = "到达上车点"
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress).progressDrawable = orderFragment.resources.getDrawable(R.drawable.bg_forgotpassword_seekbar)
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress).thumb = orderFragment.resources.getDrawable(R.drawable.bg_seekbar_thumb)
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress).setThumbOffset(0)
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress)?.progress = 0
                } else if(orderFragment.orderStatus == 3) {
                    //待接乘客
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_common_title).text = "等待乘客上车"
                    // Status 3 (waiting for the passenger) hides the top route bar and shows
                    // tv_oof_rceive. tv_oof_to is not updated in this state.
                    orderFragment.view!!.findViewById<View>(R.id.include_oof_title).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<LinearLayout>(R.id.cl_oof_title).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<ConstraintLayout>(R.id.rl_oof_top).visibility = View.GONE
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_rceive).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<RelativeLayout>(R.id.rl_oof_wait_leave).visibility = View.GONE
                    orderFragment.phoneNumber=it.passengerPhone
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_from_bottom).text = it.fromAddress
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_to_bottom).text = it.toAddress
                    orderFragment.view!!.findViewById<ConstraintLayout>(R.id.cl_oof_pick_up_passengers).visibility = View.VISIBLE
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_common_right)?.visibility = View.VISIBLE
                    // The action text asks the driver to confirm the passenger has boarded.
                    orderFragment.view!!.findViewById<TextView>(R.id.tv_oof_order_status).text = "接到乘客,验证乘客信息"
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress).progressDrawable = orderFragment.resources.getDrawable(R.drawable.bg_forgotpassword_seekbar2)
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress).thumb = orderFragment.resources.getDrawable(R.drawable.bg_seekbar_thumb2)
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress).setThumbOffset(0)
                    orderFragment.view!!.findViewById<VerificationSeekBar>(R.id.vsb_oof_progress)?.progress = 0
                } else if(orderFragment.orderStatus == 5) {
                    //行程结束
                    orderFragment.start(TravelEndFragment.newInstance(it.orderId, orderFragment.phoneNumber, it.freeCommission, orderFragment.tags!!))
                    // Status 5 opens the travel-end screen with this order's id, but with the
                    // phoneNumber from an earlier event, since this branch does not set it. tags
                    // must be non-null. Both view-model values are cleared after starting the
                    // screen.
                    orderFragment.mViewModel.mRunningOrderSuccess.value = null
                    orderFragment.mViewModel.mRunningOrderError.value = null
                }


                // Statuses 0 to 3 plan from the current location to the pickup point, and 4 or
                // higher plan from pickup to destination. Status 5 therefore also plans a route.
                // orderStatus must be non-null here.
                if (orderFragment.orderStatus!! < 4) {
                    // If KPSDK has no location, 0.0 is used. For example, status 2 with no
                    // location plans from (0.0, 0.0) to (fromLat, fromLng).
                    orderFragment.slatitude = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lat else 0.0
                    orderFragment.slongitude = if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lng else 0.0
                    orderFragment.elatitude = it.fromLat
                    orderFragment.elongitude = it.fromLng
                    // The start and end passed here match the slatitude/slongitude and
                    // elatitude/elongitude values just stored.
                    orderFragment.BaidusearchButtonProcess(
                        LatLng(
                            if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lat else 0.0,
                            if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lng else 0.0
                        ),
                        LatLng(it.fromLat, it.fromLng)
                    )
                } else {
                    // Once the trip is running, the stored start is the pickup point and the end
                    // is the destination.
                    orderFragment.slatitude = it.fromLat
                    orderFragment.slongitude = it.fromLng
                    orderFragment.elatitude = it.toLat
                    orderFragment.elongitude = it.toLng
                    orderFragment.BaidusearchButtonProcess(
                        LatLng(it.fromLat, it.fromLng),
                        LatLng(it.toLat, it.toLng)
                    )
                }

            }
        }

        // A result with no order info reports driver status 2 with an empty order id and an empty
        // openOid. Any MqttException is dropped.
        if (it.info == null) {
            try {
                KPSDK.setDriverStatus(2, "", "")
            } catch (e: MqttException) {
            }
            // Uses orderId, phoneNumber and freeCommission as left by the last event that carried
            // order info. If no such event came earlier, they are whatever the fragment held
            // before. tags must be non-null.
            orderFragment.start(TravelEndFragment.newInstance(orderFragment.orderId, orderFragment.phoneNumber, orderFragment.freeCommission, orderFragment.tags!!))
            // Only the error value is cleared here. The success value is cleared by the final
            // step, which runs for every non-null result.
            orderFragment.mViewModel.mRunningOrderError.value = null
        }
        // Runs for every non-null result, including after status 5 has already cleared it. The
        // null this sets is delivered back to onChanged and returns early.
        viewModel.mRunningOrderSuccess.value = null
    }
}
