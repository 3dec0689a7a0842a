/*
 * Lets the user pick a vehicle model within a brand and series chosen earlier. newInstance packs
 * the brand and series names, their ids and a picture into the arguments. initView unpacks them,
 * builds a header showing brand and series, wires up the list adapter and asks
 * AuthenticationViewModel for that series' models. startObserve loads the result into
 * mCarBrandsTypeDetailBeanList and the adapter, or reports the error. Tapping a model name writes
 * brand, series and model into a VehicleInformationFragment found among the fragments.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.CarBrandsTypeDetailBean
import com.obnevio.general_framework.ui.fragment.authentication.adapter.ChoseBrandTypeDetailAdapter
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast
import java.util.concurrent.TimeUnit

class ChoseBrandTypeDetailFragment :
    BaseFragment<AuthenticationViewModel, ViewDataBinding>() {
    companion object {
        /**
         * The Bundle keys here must match the ones read in initView; a mismatched key leaves that
         * field at its default.
         */
        fun newInstance(
            vehicleBrandName: String,
            vehicleBrandId: Int,
            vehicleSeriesName: String,
            vehicleSeriesId: Int,
            picture: String
        ) = ChoseBrandTypeDetailFragment().apply {
            arguments = Bundle().apply {
                putString("vehicleBrandName", vehicleBrandName)
                putInt("vehicleBrandId", vehicleBrandId)
                putString("vehicleSeriesName", vehicleSeriesName)
                putInt("vehicleSeriesId", vehicleSeriesId)
                putString("picture", picture)
            }
        }
    }

    /**
     * Inflated once in initView and placed above the model rows by the adapter.
     */
    var headerView: View? = null//adapter头部
    var vehicleBrandId = 0
    var vehicleSeriesId = 0
    var vehicleBrandName = ""
    var vehicleSeriesName = ""
    var picture = ""

    override fun initImmersionBar() {
        super.initImmersionBar()

        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_chose_brand_detail

    override fun initView(savedInstanceState: Bundle?) {
        // A missing Int argument reads as 0 and a missing string as empty, so a fragment built
        // without newInstance asks for series 0.
        arguments?.run {
            vehicleBrandName = getString("vehicleBrandName", "")
            vehicleBrandId = getInt("vehicleBrandId")
            vehicleSeriesName = getString("vehicleSeriesName", "")
            vehicleSeriesId = getInt("vehicleSeriesId")
            picture = getString("picture", "")
        }
        requireView().findViewById<TextView>(R.id.tv_common_title)?.run {
            text = "选择车型"
        }
        headerView =
            layoutInflater.inflate(R.layout.chose_brand_detail_header_view, requireView().findViewById<RecyclerView>(R.id.rv_cbdf_brand_detail).parent as ViewGroup, false)
        headerView?.findViewById<ImageView>(R.id.iv_cba_logo)
        headerView?.findViewById<TextView>(R.id.tv_cba_title)?.run {
            text = "$vehicleBrandName $vehicleSeriesName"
        }
        mChoseBrandTypeDetailAdapter.addHeaderView(headerView)
        requireView().findViewById<RecyclerView>(R.id.rv_cbdf_brand_detail).apply {
            layoutManager = LinearLayoutManager(_mActivity)
            adapter = mChoseBrandTypeDetailAdapter
        }
        // Only taps on tv_cbda_name react, and position indexes mCarBrandsTypeDetailBeanList,
        // which the success observer keeps matched with the adapter data.
        mChoseBrandTypeDetailAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_cbda_name -> {
                    val carBrandsTypeDetail = mCarBrandsTypeDetailBeanList[position]
                    // If no VehicleInformationFragment is found, the tap does nothing, and this
                    // fragment is not popped here either way.
                    findFragment(VehicleInformationFragment::class.java)?.run {
                        setCarInfo(
                            vehicleBrandName,
                            vehicleBrandId,
                            vehicleSeriesName,
                            vehicleSeriesId
                        )
                        model = carBrandsTypeDetail.modelName
                    }

                }
            }
        }
        // The answer arrives asynchronously through mCarBrandBySingleSuccess or
        // mCarBrandBySingleError, observed in startObserve.
        mViewModel.getListBySeriesId(vehicleSeriesId)
    }

    override fun initData() {
        requireView().findViewById<LinearLayout>(R.id.ll_common_back)?.run {
            // throttleFirst passes the first click in each one-second window, so a double tap pops
            // only once.
            clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    pop()
                }
        }
    }

    /**
     * Because of lazy, initView can use the adapter even though the property is declared further
     * down.
     */
    internal val mChoseBrandTypeDetailAdapter by lazy { ChoseBrandTypeDetailAdapter() }

    override fun startObserve() {
        super.startObserve()

        mViewModel.run {
            mCarBrandBySingleSuccess.observe(this@ChoseBrandTypeDetailFragment, Observer {
                // A null or empty list leaves the current rows unchanged.
                if (!it.isNullOrEmpty()) {
                    mCarBrandsTypeDetailBeanList.clear()
                    mCarBrandsTypeDetailBeanList.addAll(it)
                    mChoseBrandTypeDetailAdapter.setNewData(mCarBrandsTypeDetailBeanList)
                    // Resetting to null stops LiveData from replaying the same list to a later
                    // observer; the null callback this triggers is skipped by the check above.
                    mCarBrandBySingleSuccess.value = null
                }
            })
            mCarBrandBySingleError.observe(this@ChoseBrandTypeDetailFragment, Observer {
                if (it != null) {
                    // For error code 110004 the login flow starts through setLogin unless a
                    // LoginFragment is already present; any other code shows its message as a
                    // toast.
                    if (it.errorCode == 110004) {
                        findFragment(LoginFragment::class.java) ?: (setLogin(
                            it.errorMsg,
                            _mActivity,
                            this@ChoseBrandTypeDetailFragment
                        ))
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    mCarBrandBySingleError.value = null
                }
            })
        }
    }

    /**
     * Shared by the observer and the click handler; it is cleared and refilled in place rather
     * than replaced.
     */
    var mCarBrandsTypeDetailBeanList = arrayListOf<CarBrandsTypeDetailBean>()
}
