/*
 * Copies a travel license OCR result into the fragment's fields when picType is 101. It also fills
 * the owner, plate number and VIN inputs and the date view. With picType 104 it only logs, and any
 * other picType changes no field. For every non-null result it then refreshes the button state and
 * clears the LiveData so the result is applied once.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer

import com.obnevio.driver.R
import com.obnevio.general_framework.bean.TravelLicenseOcrBean
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel

import extension.log

internal class TravelLicenseOcrObserver(
    private val viewModel: AuthenticationViewModel,
    private val fragment: VehicleInformationFragment
) : Observer<TravelLicenseOcrBean> {

    override fun onChanged(travelLicenseOcrBean: TravelLicenseOcrBean?) {
        travelLicenseOcrBean?.apply {
            // picType is read from the fragment at the moment the result arrives, not from the OCR
            // bean.
            if (fragment.picType == 101) {
                fragment.addr = addr
                fragment.appprovedPassengerCapacity = appprovedPassengerCapacity
                fragment.approvedLoad = approvedLoad
                fragment.backPlateNum = backPlateNum
                fragment.engineNum = engineNum
                fragment.fileNo = fileNo
                fragment.grossMass = grossMass
                fragment.inspectionRecord = inspectionRecord
                fragment.issueDate = issueDate
                fragment.model = model
                fragment.overallDimension = overallDimension
                fragment.owner = owner
                // A null OCR field shows as empty text rather than the word null.
                fragment.view!!.findViewById<EditText>(R.id.tv_vif_name).setText(fragment.owner ?: "")
                fragment.plateNum = plateNum
                fragment.view!!.findViewById<EditText>(R.id.tv_vif_license_plate_number).setText(fragment.plateNum ?: "")
                fragment.registerDate = registerDate
                fragment.tractionMass = tractionMass
                fragment.unladenMass = unladenMass
                fragment.useCharacter = useCharacter
                fragment.vehicleType = vehicleType
                fragment.vin = vin
                fragment.view!!.findViewById<EditText>(R.id.tv_vif_vin).setText(fragment.vin ?: "")
                // This is the same tv_vif_date view the date picker writes, so whichever writes
                // last wins.
                fragment.view!!.findViewById<TextView>(R.id.tv_vif_date).text = fragment.registerDate ?: ""
            } else if (fragment.picType == 104) {
                "行驶证副页".log()
            }

            // Runs after every field assignment, so it sees the newly stored values, and it also
            // runs for the 104 and other picType cases.
            fragment.setButtonStatus()
            // Resetting to null notifies observers again, and the null check at the top makes that
            // call do nothing.
            viewModel.mTravelLicenseOcrSuccess.value = null
        }
    }

}
