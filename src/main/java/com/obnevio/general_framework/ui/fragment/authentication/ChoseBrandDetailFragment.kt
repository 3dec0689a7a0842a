/*
 * Loads the series of one vehicle brand into a list and returns the chosen series to
 * VehicleInformationFragment. newInstance packs the brand name, id and picture into arguments.
 * initView reads them, builds a header with the brand name and logo, attaches the adapter and
 * requests the brand's series from the view model. The observers in startObserve fill the list or
 * report the error, then set their LiveData back to null, which their null checks skip. Tapping a
 * series name passes the brand and series to VehicleInformationFragment and pops back to it.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.CarBrandsDetailBean
import com.obnevio.general_framework.ui.fragment.authentication.adapter.ChoseBrandDetailAdapter
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ChoseBrandDetailFragment :
    BaseFragment<AuthenticationViewModel, ViewDataBinding>() {

    companion object {

        /**
         * The argument keys must match the ones initView reads back.
         */
        fun newInstance(vehicleBrandName: String, vehicleBrandId: Int, picture: String) =
            ChoseBrandDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("vehicleBrandName", vehicleBrandName)
                    putInt("vehicleBrandId", vehicleBrandId)
                    putString("picture", picture)
                }
            }
    }

    var headerView: View? = null
    /**
     * Stays 0 when no arguments are set, and that 0 then goes into the logo URL and the series
     * request.
     */
    var vehicleBrandId: Int = 0
    var vehicleBrandName: String = ""
    var picture: String = ""

    val mChoseBrandDetailAdapter: ChoseBrandDetailAdapter by lazy { ChoseBrandDetailAdapter() }
    /**
     * Backing list for the adapter. setNewData is handed this same list, so click positions index
     * into it.
     */
    var mCarBrandsDetailBeanList: ArrayList<CarBrandsDetailBean> = ArrayList()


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

    override fun getLayoutResId(): Int {
        return R.layout.fragment_chose_brand_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            vehicleBrandName = it.getString("vehicleBrandName", "")
            picture = it.getString("picture", "")
            // getInt returns 0 when the key is missing.
            vehicleBrandId = it.getInt("vehicleBrandId")
        }
        //设置标题
        val tvCommonTitle = requireView().findViewById<TextView>(R.id.tv_common_title)
        tvCommonTitle?.text = "选择品牌车系"

        //设置品牌相关数据
        val inflater: LayoutInflater = layoutInflater

        val rvList = requireView().findViewById<RecyclerView>(R.id.rv_cbdf_brand_detail)

        // The RecyclerView's parent is passed only for layout params. attachToRoot is false
        // because the adapter places the header itself.
        headerView = inflater.inflate(R.layout.chose_brand_detail_header_view,
            (rvList.parent as ViewGroup), false
        )

        val iv_cba_logo = headerView?.findViewById<ImageView>(R.id.iv_cba_logo)
        val tv_cba_title = headerView?.findViewById<TextView>(R.id.tv_cba_title)

        tv_cba_title?.text = vehicleBrandName
        if (iv_cba_logo != null) {
            // The URL is built from the brand id, so id 12 loads .../12.png, cropped with 5 px
            // rounded corners.
            Glide.with(_mActivity)
                .load("http://img.example/vehicle_brand/Logo/$vehicleBrandId.png")
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(5)
                    )
                )
                .into(iv_cba_logo)
        }

        // The header is added before the adapter is set on the list, so it shows above the series
        // rows.
        mChoseBrandDetailAdapter?.addHeaderView(headerView)

        val rv_city_choose = requireView().findViewById<RecyclerView>(R.id.rv_cbdf_brand_detail)
        rv_city_choose?.layoutManager = LinearLayoutManager(_mActivity)

        rv_city_choose?.adapter = mChoseBrandDetailAdapter

        mChoseBrandDetailAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_cbda_name -> {
                    //选择车系
                    val data = mCarBrandsDetailBeanList[position]
                    // If VehicleInformationFragment is not in the stack, findFragment returns null
                    // and setCarInfo is skipped, but popTo still runs.
                    findFragment(VehicleInformationFragment::class.java)?.setCarInfo(
                        vehicleBrandName, vehicleBrandId, data.seriesName, data.id
                    )
                    // With false, VehicleInformationFragment itself stays; only the fragments
                    // above it, including this one, are removed.
                    popTo(VehicleInformationFragment::class.java, false)
                }
            }
        }

        //获取品牌类系
        mViewModel.getListByBrandId(vehicleBrandId)
    }

    override fun initData() {
        val llCommonBack = requireView().findViewById<LinearLayout>(R.id.ll_common_back)
        // throttleFirst passes the first tap and drops the rest for one second, so a double tap
        // pops only once.
        llCommonBack?.clicks()?.throttleFirst(1, TimeUnit.SECONDS)?.subscribe {
            //返回上一页
            pop()
        }
    }

    override fun startObserve() {
        super.startObserve()

        mViewModel.mCarBrandsTypeSuccess.observe(this, Observer {
            // A null or empty result is ignored, so the previously shown series stay in place.
            if (it != null && it.isNotEmpty()) {
                mCarBrandsDetailBeanList.clear()
                mCarBrandsDetailBeanList.addAll(it)
                mChoseBrandDetailAdapter.setNewData(mCarBrandsDetailBeanList)
                //Model层接收数据正常清空通知
                mViewModel.mCarBrandsTypeSuccess.value = null
            }
        })

        mViewModel.mCarBrandsTypeError.observe(this, Observer {
            if (it != null) {
                // Code 110004 goes to setLogin instead of a toast. The LoginFragment lookup keeps
                // repeated errors from opening a second login screen.
                if (it.errorCode == 110004) {
                    if (findFragment(LoginFragment::class.java) == null) {
                        setLogin(it.errorMsg, _mActivity, this)
                    }
                } else {
                    // Any other error code is shown as a toast with the server's message.
                    XToast.showCustomToast(_mActivity, it.errorMsg)
                }
                //Model层接收数据错误清空通知
                mViewModel.mCarBrandsTypeError.value = null
            }
        })
    }
}
