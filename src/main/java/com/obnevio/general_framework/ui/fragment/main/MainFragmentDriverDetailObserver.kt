/*
 * Stores the fields of a non-null DriverDetail from checkTokenSuccess in SpUtil under fixed keys.
 * It then starts the KP SDK through the fragment while its mLocalBroadcastManager is null, and
 * clears the LiveData value.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer
import com.obnevio.general_framework.bean.DriverDetail
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.viewmodel.MainViewModel

/**
 * checkTokenSuccess  监听
 */
internal class MainFragmentDriverDetailObserver(private val viewModel: MainViewModel, private val mainFragment: MainFragment) : Observer<DriverDetail> {
    override fun onChanged(it: DriverDetail?) {
        if (it != null) {
            SpUtil.saveValue("cityId", it.cityId)
            SpUtil.saveValue("appId", it.appId)
            // driverId is written only when appId is non-null, so a null appId leaves any earlier
            // driverId untouched. The same holds for hxzappId below.
            if (it.appId != null) {
                SpUtil.saveValue("driverId", it.id)
            }
            if (it.hxzAppId != null) {
                SpUtil.saveValue("hxzappId", it.hxzAppId)
            }
            SpUtil.saveValue("tenantId", it.tenantOrgId)
            SpUtil.saveValue("tenantSubOrgId", it.tenantSubOrgId)
            SpUtil.saveValue("vehicleId", it.vehicleId)
            SpUtil.saveValue("driverPhone", it.driverPhone)
            SpUtil.saveValue("reviewStatus", it.driverStatus)
            // Because of the null check, later DriverDetail updates call initKPSdk only while
            // mLocalBroadcastManager is still null.
            if (mainFragment.mLocalBroadcastManager == null) mainFragment.initKPSdk()
            viewModel.checkTokenSuccess.value = null
        }
    }
}
