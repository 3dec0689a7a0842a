/*
 * Copies driving-licence OCR results into the fragment's fields and form views. What gets copied
 * depends on the fragment's picType, not on anything in the bean. For picType 101 it stores the
 * main licence fields and shows five of them, and for picType 102 it stores the archive and back
 * fields only when backName is present. Every view lookup uses view!!, so the fragment's view must
 * exist when a result arrives. The LiveData value is cleared at the end so each result is applied
 * once.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer

import com.obnevio.driver.R
import com.obnevio.general_framework.bean.OcrDriverLicenceBean
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel

class DrivingLicenceOcrObserver(
    private val viewModel: AuthenticationViewModel,
    private val fragment: DriverLicenseInformationFragment
) : Observer<OcrDriverLicenceBean> {
    override fun onChanged(it: OcrDriverLicenceBean?) {
        if (it != null) {
            // The two picType checks are independent ifs, so a picType other than 101 or 102
            // changes no field or view and only clears the value.
            if (fragment.picType == 101) {
                fragment.isUploadFace = true
                fragment.endDate = it.endDate
                fragment.issueDate = it.issueDate
                fragment.name = it.name
                fragment.num = it.num
                fragment.sex = it.sex
                fragment.startDate = it.startDate
                fragment.vehicleType = it.vehicleType
                fragment.addr = it.addr
                // Views show the values just stored on the fragment rather than reading the bean
                // again, so the form and the fragment fields start out equal, and each filled view
                // is recoloured to color_888888.
                fragment.view!!.findViewById<EditText>(R.id.tv_dlif_name)
                    .setText(fragment.name)
                fragment.view!!.findViewById<EditText>(R.id.tv_dlif_name)?.setTextColor(fragment.resources.getColor(R.color.color_888888))
                fragment.view!!.findViewById<EditText>(R.id.tv_dlif_driving_type)
                    .setText(fragment.vehicleType)
                fragment.view!!.findViewById<EditText>(R.id.tv_dlif_driving_type)
                    .setText(fragment.vehicleType)
                fragment.view!!.findViewById<EditText>(R.id.tv_dlif_driving_type)
                    ?.setTextColor(fragment.resources.getColor(R.color.color_888888))
                fragment.view!!.findViewById<EditText>(R.id.tv_dlif_driver_license_number)
                    .setText(fragment.num)
                fragment.view!!.findViewById<EditText>(R.id.tv_dlif_driver_license_number)
                    ?.setTextColor(fragment.resources.getColor(R.color.color_888888))
                fragment.view!!.findViewById<TextView>(R.id.tv_dlif_issue_date)
                    .setText(fragment.issueDate)
                fragment.view!!.findViewById<TextView>(R.id.tv_dlif_issue_date)
                    ?.setTextColor(fragment.resources.getColor(R.color.color_888888))
                fragment.view!!.findViewById<TextView>(R.id.tv_dlif_valid_until)
                    .setText(fragment.endDate)
                fragment.view!!.findViewById<TextView>(R.id.tv_dlif_valid_until)
                    ?.setTextColor(fragment.resources.getColor(R.color.color_888888))
            }
            if (fragment.picType == 102) {
                // With a null or empty backName only the hint text changes, isUploadBack keeps its
                // previous value, and archiveNo, backName and backNum are not overwritten.
                if (it.backName == null || it.backName == "") {
                    fragment.view!!.findViewById<TextView>(R.id.tv_dlif_subpage_desc)
                        ?.setText("点击可重新拍摄")
                } else {
                    fragment.isUploadBack = true

                    fragment.archiveNo = it.archiveNo
                    fragment.backName = it.backName
                    fragment.backNum = it.backNum
                    // Only archiveNo is written to a view; backName and backNum are kept on the
                    // fragment without being shown here.
                    fragment.view!!.findViewById<EditText>(R.id.tv_file_number)
                        .setText(fragment.archiveNo)
                    fragment.view!!.findViewById<EditText>(R.id.tv_file_number)
                        ?.setTextColor(fragment.resources.getColor(R.color.color_888888))
                }
            }

            // Clearing mDrivingLicenceOcrSuccess means an observer attached later gets null
            // instead of this result, and the null check skips it.
            viewModel.mDrivingLicenceOcrSuccess.value = null
        }
    }
}
