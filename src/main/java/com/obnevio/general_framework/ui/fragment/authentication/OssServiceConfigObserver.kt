/*
 * Handles an incoming file-service configuration by passing its token to AppOssUploadUtil,
 * updating the form for the image type and starting the upload of the matching local file on an
 * RxJava io thread. The bean's type decides the path and the views. Type 101 takes originalPath101
 * and turns on touch focus for three form fields, and type 102 takes originalPath102 and enables
 * the submit button.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer

import com.obnevio.driver.R
import com.obnevio.general_framework.bean.OssServiceConfigXBean
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class OssServiceConfigObserver(
    private val viewModel: AuthenticationViewModel,
    private val fragment: DriverLicenseInformationFragment
) : Observer<OssServiceConfigXBean> {
    override fun onChanged(it: OssServiceConfigXBean?) {
        if (it != null) {
            fragment.fileServiceConfig = it!!.fileServiceConfig
            AppOssUploadUtil.get()
                .setSTSTokenBean(it!!.fileServiceConfig)
            // For a type other than 101 or 102, filePath keeps this initial value and no views
            // change, but the upload below is still scheduled.
            var filePath: String = ""
            if (it.type == 101) {
                filePath = fragment.originalPath101
                fragment.view!!.findViewById<TextView>(R.id.tv_dlif_front_desc)?.setText("点击可重新拍摄")
                fragment.view!!.findViewById<EditText>(R.id.tv_dlif_name)
                    .setFocusableInTouchMode(true)
                fragment.view!!.findViewById<EditText>(R.id.tv_dlif_driving_type)
                    .setFocusableInTouchMode(true)
                fragment.view!!.findViewById<EditText>(R.id.tv_dlif_driver_license_number)
                    .setFocusableInTouchMode(true)
            } else if (it.type == 102) {
                filePath = fragment.originalPath102
                fragment.view!!.findViewById<TextView>(R.id.tv_dlif_subpage_desc)?.setText("点击可重新拍摄")
                fragment.view!!.findViewById<Button>(R.id.btn_dlif_submit).isClickable = true
                fragment.view!!.findViewById<Button>(R.id.btn_dlif_submit)
                    .setBackgroundResource(R.drawable.index_btn_default_press_bg)
            }


            // callbackOss and filePath are set on the object from AppOssUploadUtil.get() before
            // the upload is scheduled, so they are in place when ossUploadImg runs.
            val ossUploadUtil = AppOssUploadUtil.get()

            ossUploadUtil.callbackOss = fragment
            ossUploadUtil.filePath = filePath
            // The emitted string is unused, and just plus observeOn only moves the ossUploadImg
            // call onto a Schedulers.io() thread.
            Flowable.just("").observeOn(Schedulers.io()).subscribe { it: String ->
                ossUploadUtil.ossUploadImg(filePath)
            }

            // This reset runs on the main thread right after scheduling, without waiting for the
            // upload to finish.
            viewModel.mThirdPartySuccess.value = null
        }
    }
}
