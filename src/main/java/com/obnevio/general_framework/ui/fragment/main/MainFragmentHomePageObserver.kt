/*
 * Applies a HomePageInfoBean from mHomePageInfoSuccess to the home screen. It shows today's
 * figures from calculateInfo and an update dialog when popupFlag is set. It also copies workStatus
 * and bzHost to the fragment, stores bzHost and bzflag, toggles dijia_zuche_ly, and asks the view
 * model for the running order.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.HomePageInfoBean
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.viewmodel.MainViewModel

/**
 * mHomePageInfoSuccess  监听
 */
internal class MainFragmentHomePageObserver(private val viewModel: MainViewModel, private val mainFragment: MainFragment) : Observer<HomePageInfoBean> {
    override fun onChanged(it: HomePageInfoBean?) {
        // Runs before the null check, so the refresh indicator is hidden for any delivery,
        // including the null written back below.
        mainFragment.hideRefresh()
        Log.e("homepage", "homepage")
        if (it != null) {
            when {
                it.calculateInfo != null -> {
                    // payableAmount is divided by 100 (12345 becomes 123.45) before
                    // Tools.getDecimalF formats it with the "0.00" pattern.
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_flowing_water_today)?.text = Tools.getDecimalF(it.calculateInfo!!.payableAmount / 100F, "0.00")
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_order_today)?.text = it.calculateInfo!!.driverAcceptOrder.toString()
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_turnover_rate)?.text = it.calculateInfo!!.acceptRate.toString()
                    if (it.calculateInfo?.onlineTime != null && it.calculateInfo!!.onlineTime > 0) {
                        // onlineTime is split by / 60 and % 60 with zero padding, so 125 gives
                        // 02:05 and 6000 or more gives three-digit hours. Zero or a negative value
                        // shows 00:00.
                        val h = it.calculateInfo!!.onlineTime / 60
                        val hour = if (h < 10) "0$h" else h.toString()
                        val i = it.calculateInfo!!.onlineTime % 60
                        val minute = if (i < 10) "0$i" else i.toString()
                        mainFragment.view?.findViewById<TextView>(R.id.tv_if_online_duration)?.text = "$hour:$minute"
                    } else {
                        mainFragment.view?.findViewById<TextView>(R.id.tv_if_online_duration)?.text = "00:00"
                    }
                }
            }

            if (it.popupFlag) {
                mainFragment.updateAppDialog(it)
            }
            mainFragment.workStatus = it.workStatus
            viewModel.getRunningOrderCompositeDisposable()
            viewModel.mHomePageInfoSuccess.value = null

            it.bzHost?.let { it1 -> SpUtil.saveValue("bzHost", it1) }
            if (it.flag) {
                SpUtil.saveValue("bzflag", true)
            } else {
                SpUtil.saveValue("bzflag", false)
            }
            if (it.flag) {
                // Unlike the safe calls above, requireView throws when the fragment has no view.
                // bzHost is copied to the fragment only when flag is set.
                mainFragment.requireView().findViewById<LinearLayout>(R.id.dijia_zuche_ly).visibility = View.VISIBLE
                mainFragment.bzHost = it.bzHost
            } else {
                mainFragment.requireView().findViewById<LinearLayout>(R.id.dijia_zuche_ly).visibility = View.GONE
            }
        }

    }
}
