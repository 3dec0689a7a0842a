/*
 * Checks the prerequisites for going to work when the main fragment emits a Unit event, then asks
 * the view model to post the request. When GPS is off, it shows a non-cancelable dialog that leads
 * to the system location settings. When GPS is on, it checks location permission and then record
 * permission, and opens ToGrantAuthorizationFragment with 2 or 1 for the first one missing. It
 * posts a DriverWorkDto only when both are granted and the SDK has a location.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.content.Intent
import android.provider.Settings
import android.view.View

import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.App
import com.obnevio.general_framework.net.info.DriverWorkDto
import com.obnevio.general_framework.net.info.PointInfo
import com.obnevio.general_framework.ui.dialog.NoLocationTipDialog
import com.obnevio.general_framework.util.GpsUtil
import com.obnevio.general_framework.util.PermissionsUtils
import com.obnevio.general_framework.util.SpUtil
import com.xzy.ui.xtoast.XToast

import io.reactivex.functions.Consumer

internal class LocationCheckConsumer<T>(private val fragment: MainFragment) :
        Consumer<Unit> {
    override fun accept(it: Unit?) {
        // KPSDK is initialised on every event, before the GPS check and before getMapLocation is
        // read further down.
        KPSDK.initKP(App.CONTEXT, fragment.activity)
        if (!GpsUtil.isOPen(fragment._mActivity)) {
            try {
                // An existing dialog that is hidden is shown again; otherwise a new one is created
                if (fragment.gpsLocationDialog != null && !fragment.gpsLocationDialog?.isShowing!!) {
                    fragment.gpsLocationDialog?.show()
                } else {
                    fragment.gpsLocationDialog = NoLocationTipDialog(fragment._mActivity, "开启定位", "精准定位需要开启定位服务", "去开启")
                    fragment.gpsLocationDialog?.setCancelable(false)
                    fragment.gpsLocationDialog?.setCanceledOnTouchOutside(false)
                    fragment.gpsLocationDialog?.show()
                    fragment.gpsLocationDialog?.setOnclickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            when (view.id) {
                                R.id.tv_psd_know -> {
                                    // 转到手机设置界面，用户设置GPS
                                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                    // The settings screen's result returns to the fragment's
                                    // onActivityResult under request code 887, and the dialog is
                                    // dismissed right after launching it.
                                    fragment.startActivityForResult(intent, 887)
                                    fragment.gpsLocationDialog?.dismiss()
                                }
                            }
                        }
                    })
                }
            } catch (en: Exception) {
            }
        } else {
            // A false result from setPermissions2 is taken as not granted. Location is checked
            // before record permissions, so a user missing both is sent to the location grant
            // screen (argument 2) first.
            if (!(PermissionsUtils.from(fragment._mActivity)
                            .setPermissions2(
                                    PermissionsUtils.getLocationPermission()
                            ))
            ) {
                XToast.showCustomToast(fragment._mActivity, "请设置定位权限为始终允许")
                fragment.start(ToGrantAuthorizationFragment.newInstance(2))
            } else if (!PermissionsUtils.from(fragment._mActivity)
                            .setPermissions2(
                                    PermissionsUtils.permissionsRecord
                            )
            ) {
                XToast.showCustomToast(fragment._mActivity, "请先完成录音存储权限授权")
                fragment.start(ToGrantAuthorizationFragment.newInstance(1))
            } else {
                // Posts status 1 with a point built from the SDK's current lat/lng. When no
                // location is available yet, the user is told to retry and nothing is posted.
                if (KPSDK.getMapLocation() != null)
                    fragment.mViewModel.postDriverGoToWork(DriverWorkDto(1, PointInfo(1, KPSDK.getMapLocation().lat, KPSDK.getMapLocation().lng)))
                else {
                    XToast.showCustomToast(fragment._mActivity, "正在获取当前位置，请重试")
                }
            }
        }
        // This sits outside the GPS and permission branches, so it runs even right after the GPS
        // dialog or a grant screen. The default -1 means an absent key never opens the vaccines
        // dialog.
        if (SpUtil.getInt("isInoculate", -1) == 0) {
            fragment.getVaccinesDialog().show()
        }
    }

}
