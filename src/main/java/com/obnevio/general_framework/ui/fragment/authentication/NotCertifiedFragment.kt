/*
 * Shows a driver's certification status screen and lets the driver open each certificate's
 * sub-screen from it. Certificate info is requested from AuthenticationViewModel when the view is
 * set up, on pull-to-refresh, and each time the fragment is shown again. Results come back as
 * LiveData values handled by the observers registered in startObserve; several of those observer
 * classes are built with this fragment. The internal fields are read by the click handlers in
 * initData to choose which screen to open and what to pass it. A string stored through SpUtil
 * under "bapxian" equal to "true" marks insurance as pending, which changes a label and blocks the
 * insurance screen.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.AuthenticationStatusBean
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.user.CustomerServiceFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast

import java.util.concurrent.TimeUnit

class NotCertifiedFragment: BaseFragment<AuthenticationViewModel, ViewDataBinding>() {
    /**
     * When this and isFaceLiveness are both true, a click on the ID-card row opens
     * FaceRecognitionFragment instead of IdCardInformationFragment.
     */
    internal var isIdcardCertificateOcr = false

    internal var isFaceLiveness = false

    /**
     * Passed as is to DriverLicenseInformationFragment.newInstance, so it stays null there until
     * something assigns it.
     */
    internal var licenceId:Int? = null

    /**
     * Passed to IdCardInformationFragment.newInstance together with both verification flags.
     */
    internal var idCardId:Int? = null

    internal var idCardReviewState:Int? = null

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
        return R.layout.fragment_not_certified
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_common_title)?.text = "认证信息"

        mViewModel.getCertificateInfo()

        // Spinner colours cycle between these two resources while refreshing.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_ncf_refresh).setColorSchemeResources(R.color.color_F6A532, R.color.color_FFA43C)
        //设置顶部出现的位置
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_ncf_refresh).setProgressViewOffset(true,70,180)
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_ncf_refresh).isRefreshing = true
        // Pull-to-refresh repeats the same request, so success and error go through the same
        // observers as the first load.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_ncf_refresh).setOnRefreshListener {
            mViewModel.getCertificateInfo()
        }

        //保险，修改认证信息字样
        val backFlagBaoxian = SpUtil.getString("bapxian","")
        // Only the exact string "true" changes the label; a missing key yields "" and leaves the
        // layout text in place.
        if (backFlagBaoxian == "true")
            requireView().findViewById<TextView>(R.id.tv_ncf_id_card_information_status_baoxian).text = "待审核"
    }

    /**
     * Fires when this fragment is hidden or shown by the navigation stack; hidden == false means
     * it is visible again, so the status is reloaded.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            mViewModel.getCertificateInfo()
        }

        //保险，修改认证信息字样
        val backFlagBaoxian = SpUtil.getString("bapxian","")
        // This runs on both hide and show, re-reading the stored flag each time.
        if (backFlagBaoxian == "true")
            requireView().findViewById<TextView>(R.id.tv_ncf_id_card_information_status_baoxian).text = "待审核"
    }

    /**
     * The Disposables returned by subscribe are not kept, hence the suppressed lint check.
     */
    @SuppressLint("CheckResult")
    override fun initData() {
        // throttleFirst lets the first click in each one-second window through and drops the rest,
        // e.g. taps at 0 s, 0.4 s and 1.2 s trigger only the first and third.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back)?.clicks()?.throttleFirst(1, TimeUnit.SECONDS)?.subscribe {
            pop()
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_ncf_driver_license_information)?.clicks()?.throttleFirst(1, TimeUnit.SECONDS)?.subscribe {
            // licenceId is read at click time, so a value assigned after the view was set up is
            // used.
            start(DriverLicenseInformationFragment.newInstance(licenceId))
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_ncf_id_card_information)?.clicks()?.throttleFirst(1, TimeUnit.SECONDS)?.subscribe {
            // Both flags must be true; with OCR done but liveness false, the information screen
            // opens with both flags passed along.
            if (isIdcardCertificateOcr && isFaceLiveness) {
                start(FaceRecognitionFragment())
            } else {
                start(IdCardInformationFragment.newInstance(idCardId,isFaceLiveness, isIdcardCertificateOcr))
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_ncf_vehicle_information)?.clicks()?.throttleFirst(1, TimeUnit.SECONDS)?.subscribe {
            start(VehicleInformationFragment.newInstance(1))
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_ncf_online_car_hailing_license)?.clicks()?.throttleFirst(1, TimeUnit.SECONDS)?.subscribe {
            start(OnlinecCarHailingLicenseFragment())
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_ncf_transport_certificate)?.clicks()?.throttleFirst(1, TimeUnit.SECONDS)?.subscribe {
            start(TransportCertificateFragment())
        }

        requireView().findViewById<TextView>(R.id.tv_ncf_cancel_update)?.clicks()?.throttleFirst(1, TimeUnit.SECONDS)?.subscribe {
            // Outcome arrives through mWithdrawVehicleUpdateSuccess or
            // mWithdrawVehicleUpdateError.
            mViewModel.withdrawVehicleUpdate()
        }
        requireView().findViewById<Button>(R.id.btn_ncf_submit)?.clicks()?.throttleFirst(1, TimeUnit.SECONDS)?.subscribe{
            // Outcome arrives through mSubmitLicenseReviewSuccess or mSubmitLicenseReviewError.
            mViewModel.submitLicenseReview()
        }
        requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_information_status)?.clicks()?.throttleFirst(1, TimeUnit.SECONDS)?.subscribe{
            start(VehicleInformationFragment.newInstance(2))
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_ncf_id_baoxian)?.clicks()?.throttleFirst(1, TimeUnit.SECONDS)?.subscribe{
            // 保险信息已上传待审核时不再跳转
            if (SpUtil.getString("bapxian","")!="true") {
                start(BaoxianWenzhouFragment())
            }else{
                XToast.showToast(requireContext(),"已上传保险信息，待审核中")
            }

        }
        requireView().findViewById<TextView>(R.id.tj_lf_terms_of_service)?.clicks()?.throttleFirst(1, TimeUnit.SECONDS)?.subscribe{
            start(CustomerServiceFragment.newInstance("user_share"))
        }


    }

    /**
     * Observers are bound to this fragment, so startObserve must run before the first response is
     * delivered for it to be handled.
     */
    override fun startObserve() {
        super.startObserve()
        with(mViewModel) {
            // Observers are bound to this fragment's lifecycle, so they go when it is destroyed.
            mCertificateInfoSuccess.observe(this@NotCertifiedFragment, CertificateStatusObserver(this, this@NotCertifiedFragment))

            mCertificateInfoError.observe(this@NotCertifiedFragment, Observer {
                if (it !=null){
                    // Clears the spinner started in initView or by a pull, whichever request
                    // failed.
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.srl_ncf_refresh)!=null && requireView().findViewById<SwipeRefreshLayout>(R.id.srl_ncf_refresh).isRefreshing){
                        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_ncf_refresh).isRefreshing = false
                    }
                    // For code 110004 the login flow runs only if findFragment finds no
                    // LoginFragment, so repeated errors do not stack login screens; any other code
                    // just shows its message.
                    if (it.errorCode == 110004) {
                        findFragment(
                            LoginFragment::class.java
                        ) ?: setLogin(it.errorMsg, _mActivity, this@NotCertifiedFragment)
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    // Resetting to null stops LiveData from handing the same error to the observer
                    // again when it becomes active, which would repeat the toast or login.
                    mCertificateInfoError.value = null
                }

            })

            mWithdrawVehicleUpdateSuccess.observe(this@NotCertifiedFragment,Observer {
                // Only the exact value "success" counts; the status is reloaded so the screen
                // shows the withdrawn state.
                if (it!=null&&it=="success"){
                    mViewModel.getCertificateInfo()
                    XToast.showCustomToast(_mActivity, "撤销成功")
                    mWithdrawVehicleUpdateSuccess.value = null
                }
            })

            mWithdrawVehicleUpdateError.observe(this@NotCertifiedFragment,WithdrawVehicleUpdateErrorObserver(this,this@NotCertifiedFragment))
            mSubmitLicenseReviewSuccess.observe(this@NotCertifiedFragment,SubmitLicenseReviewSuccessObserver(this,this@NotCertifiedFragment))
            mSubmitLicenseReviewError.observe(this@NotCertifiedFragment,SubmitLicenseReviewErrorObserver(this,this@NotCertifiedFragment))
        }
    }

    /**
     * Switches the vehicle row to its pending-update layout: the current and updated vehicle lines
     * are shown, the vehicle status and status text are hidden, and the detail and cancel-update
     * views appear.
     */
    internal fun updateVehicleMethod(it:AuthenticationStatusBean){
        requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_information)?.text="车辆信息"
        // With a null beforeVehicleInfo the line is set to "" but still made visible below, so it
        // takes up space while showing no text.
        requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_information1)?.text=if (it.driverTravelLicensBo.beforeVehicleInfo!=null) "现有车辆："+it.driverTravelLicensBo.beforeVehicleInfo else ""
        requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_information1)?.setTextColor(resources.getColor(R.color.color_333333))
        requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_information1)?.visibility=View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_information2)?.visibility=View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_information2)?.text=if (it.driverTravelLicensBo.vehicleInfo!=null) "更新车辆："+it.driverTravelLicensBo.vehicleInfo else ""
        requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_information2)?.setTextColor(resources.getColor(R.color.color_333333))
        requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_status).visibility=View.GONE
        requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_information_status)?.text="审核中"
        requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_information_status)?.setTextColor(resources.getColor(R.color.color_6EBD5E))
        requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_information_status).setCompoundDrawables(null,null,null,null)
        requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_information_status)?.visibility=View.GONE
        requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_information_detail)?.visibility=View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_ncf_cancel_update)?.visibility=View.VISIBLE
    }
}
