/*
 * Lets the user pick a vehicle color from a list and hands the choice back to the previous screen.
 * initView sets up a one-column list, wires item clicks and asks the view model for colors. The
 * two observers in startObserve deal with the answer. On success they fill the list. On failure
 * they either route to login or show a toast. Each observer clears its LiveData once handled, so a
 * value is not acted on twice.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.CarColorsBean
import com.obnevio.general_framework.ui.fragment.authentication.adapter.SelectVehicleColorAdapter
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.general_framework.widget.SpaceItemDecoration
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 选择车辆颜色
 */
class SelectVehicleColorFragment : BaseFragment<AuthenticationViewModel, ViewDataBinding>() {
    private val mSelectVehicleColorAdapter by lazy { SelectVehicleColorAdapter() }

    /**
     * Holds the same list given to the adapter, so a click position indexes straight into it.
     */
    var mCarColorsList = ArrayList<CarColorsBean>()

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            //状态栏背景色
            .statusBarColor(R.color.bg_layout)
            //状态栏和导航栏背景色
            .barColor(com.quasavik.kplibrary.R.color.white)
            //导航栏按钮深色
            .navigationBarDarkIcon(true, 0.2f)
            //状态栏字体是深色，不写默认为亮色
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()


    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_select_vehicle_color
    }

    override fun initView(savedInstanceState: Bundle?) {
        val tvCommonTitle = requireView().findViewById<TextView>(R.id.tv_common_title)
        tvCommonTitle?.text = "选择颜色"
        val rvSvcfColor = requireView().findViewById<RecyclerView>(R.id.rv_svcf_color)
        // A span count of 1 makes the grid act as a plain vertical list.
        rvSvcfColor.layoutManager = GridLayoutManager(_mActivity, 1)
        // Adds 10dp of spacing, converted to pixels, to the first argument and 0 to the second.
        rvSvcfColor.addItemDecoration(SpaceItemDecoration(Tools.dp2px(_mActivity, 10f), 0))
        rvSvcfColor.adapter = mSelectVehicleColorAdapter
        mSelectVehicleColorAdapter.setOnItemChildClickListener { _, view, position ->
            val carColorsBean = mCarColorsList[position]
            carColorsBean?.let {
                val bundle = Bundle()
                bundle.putString("vehicleColor", it.color)
                bundle.putInt("vehicleColorId", it.id)
                // The caller must read result code 1006 with the keys "vehicleColor" and
                // "vehicleColorId".
                setFragmentResult(1006, bundle)
            }
            // Pops even when no result was set.
            pop()
        }

       // The colors come back through the observers registered in startObserve.
       mViewModel.getCarColors()
    }

    override fun initData() {
        requireView().findViewById<LinearLayout>(R.id.ll_common_back)?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)?.subscribe {
                pop()
            }

    }

    override fun startObserve() {
        super.startObserve()

        mViewModel.mCarColorsSuccess.observe(this, Observer {
            // Null or empty data leaves the current items unchanged.
            if (it.isNullOrEmpty())
                return@Observer
            mCarColorsList.clear()
            mCarColorsList.addAll(it)
            mSelectVehicleColorAdapter.setNewData(mCarColorsList)
            // Resetting to null means the next delivery stops at the guard above.
            mViewModel.mCarColorsSuccess.value = null
        })

        mViewModel.mCarColorsError.observe(this, Observer {
            if (it == null)
                return@Observer
            // For code 110004, login opens only when findFragment returns null for LoginFragment,
            // so a second login screen is not stacked.
            if (it.errorCode == 110004) {
                val findFragment = findFragment(LoginFragment::class.java)
                if (null == findFragment)
                    setLogin(
                        it.errorMsg,
                        _mActivity,
                        this@SelectVehicleColorFragment
                    )
            } else {
                XToast.showCustomToast(_mActivity,it.errorMsg)
            }
            // Cleared so the same error is not shown again.
            mViewModel.mCarColorsError.value = null
        })
    }
}
