/*
 * Copies one LicenceDetailBo into DriverLicenseInformationFragment, first filling its fields and
 * inputs, then setting the screen state from the review status. The front-page block runs only
 * when both licence name and number are non-empty, and the back-page block only when the back name
 * is. Each block raises the owner's isUploadFace or isUploadBack flag, and the review-status
 * branch later reads those flags to enable or grey out the submit button, so both blocks must run
 * before it. Every step looks views up through requireView, which throws if the fragment has no
 * view, so values must arrive while the view exists.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.LicenceDetailBo
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel

/**
 * 获得用户上传的驾驶证信息
 */
class LicenceDetailObserver(
    private val viewModel: AuthenticationViewModel,
    private val owner: DriverLicenseInformationFragment
) :
    Observer<LicenceDetailBo> {
    override fun onChanged(it: LicenceDetailBo?) {
        // A null value does nothing; the clear at the end of this method writes null, and if this
        // observer watches mLicenceDetailSuccess that null returns here and is ignored.
        if (it != null) {

            // 设置从后台返回的数据信息
            if ((it.driverLicenseName != null && it.driverLicenseName != "") && (it.driverLicenseNum != null && it.driverLicenseNum != "")) {
                // This observer never sets the flags back to false, so a later value with an empty
                // name or number leaves isUploadFace as it was.
                owner.isUploadFace = true
                owner.endDate = it.driverLicenseEndDate
                owner.issueDate = it.driverLicenseIssueDate
                owner.name = it.driverLicenseName
                owner.num = it.driverLicenseNum
                owner.sex = it.driverLicenseSex
                owner.startDate = it.driverLicenseStartDate
                owner.vehicleType = it.driverLicenseVehicleType
                owner.addr = it.driverLicenseAddr
                owner.certificateFaceUrl = it.certificateFaceUrl
                // The inputs are filled from the owner fields just assigned, so the fragment state
                // and the views hold the same data, and each filled field is recoloured to
                // color_888888.
                owner.requireView().findViewById<EditText>(R.id.tv_dlif_name)
                    .setText(owner.name)
                owner.requireView().findViewById<EditText>(R.id.tv_dlif_name)
                    ?.setTextColor(owner.resources.getColor(R.color.color_888888))
                owner.requireView().findViewById<EditText>(R.id.tv_dlif_driving_type)
                    .setText(owner.vehicleType)
                owner.requireView().findViewById<EditText>(R.id.tv_dlif_driving_type)
                    ?.setTextColor(owner.resources.getColor(R.color.color_888888))
                owner.requireView().findViewById<EditText>(R.id.tv_dlif_driver_license_number)
                    .setText(owner.num)
                owner.requireView().findViewById<EditText>(R.id.tv_dlif_driver_license_number)
                    ?.setTextColor(owner.resources.getColor(R.color.color_888888))
                // The issue date and end date go into TextViews rather than EditTexts and are
                // shown exactly as received, with no date formatting.
                owner.requireView().findViewById<TextView>(R.id.tv_dlif_issue_date)
                    .setText(owner.issueDate)
                owner.requireView().findViewById<TextView>(R.id.tv_dlif_issue_date)
                    ?.setTextColor(owner.resources.getColor(R.color.color_888888))
                owner.requireView().findViewById<TextView>(R.id.tv_dlif_valid_until)
                    .setText(owner.endDate)
                owner.requireView().findViewById<TextView>(R.id.tv_dlif_valid_until)
                    ?.setTextColor(owner.resources.getColor(R.color.color_888888))
                // 加载驾驶证正页图片
                Glide.with(owner.context!!).load(it.faceUrl)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                    .into(owner.requireView().findViewById<ImageView>(R.id.iv_dlif_front))

            }

            // 设置附页信息
            if (it.driverLicenseBackName != null && it.driverLicenseBackName != "") {
                // RoundedCorners(5) has Glide round the image corners by 5 pixels; context!!
                // throws a NullPointerException if the fragment is not attached, and the
                // front-image load above has the same behaviour.
                Glide.with(owner.context!!).load(it.backUrl)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                    .into(owner.requireView().findViewById<ImageView>(R.id.iv_dlif_subpage))
                // The archive number, back name and back number are all stored on the owner, but
                // only archiveNo is written into a view.
                owner.isUploadBack = true
                owner.certificateBackUrl = it.certificateBackUrl
                owner.archiveNo = it.driverLicenseArchiveNo
                owner.backName = it.driverLicenseBackName
                owner.backNum = it.driverLicenseBackNum
                owner.requireView().findViewById<EditText>(R.id.tv_file_number)
                    .setText(owner.archiveNo)
                owner.requireView().findViewById<EditText>(R.id.tv_file_number)
                    ?.setTextColor(owner.resources.getColor(R.color.color_888888))
            } else {
                // This writes into the valid-until field, the same view the front block filled
                // with endDate, so the message replaces the end date. Example: a value whose name
                // and number are present but whose back name is empty shows the front image and
                // fields, while valid-until shows the failure text in color_E40101 and
                // isUploadBack keeps its earlier value.
                owner.requireView().findViewById<TextView>(R.id.tv_dlif_valid_until)
                    .setText("信息提取失败，请重新上传")
                owner.requireView().findViewById<TextView>(R.id.tv_dlif_valid_until)
                    ?.setTextColor(owner.resources.getColor(R.color.color_E40101))
            }
            /**
             * 根据审核状态控制界面状态
             * -1、0 - 隐藏重新提交按钮，图片不可点击（0 为审核中）
             * 1 - 根据证件状态（licenceState）决定是否可以重新提交
             * 2 - 认证失败（可以重新提交）
             * 5 - 证件已过期（可以重新提交）
             */
            when {
                // Status -1 hides the reason panel and the button group and makes both licence
                // images unclickable, without writing the audit status text. A status outside -1,
                // 0, 1, 2 and 5 (for example 3) matches no branch and leaves every view as the
                // previous value or the layout set it.
                it.reviewStatus == -1 -> {
                    owner.requireView().findViewById<ConstraintLayout>(R.id.cl_dlif_reason)
                        ?.visibility = View.GONE
                    owner.requireView().findViewById<Group>(R.id.g_dlif_button)?.visibility =
                        View.GONE
                    owner.requireView().findViewById<ImageView>(R.id.iv_dlif_front)
                        ?.isClickable = false
                    owner.requireView().findViewById<ImageView>(R.id.iv_dlif_subpage)
                        ?.isClickable = false
                }
                // Like -1, but it also writes the in-review label. A null reviewContent becomes
                // empty text, and the description is visible only when reviewContent is neither
                // null nor empty.
                it.reviewStatus == 0 -> {
                    owner.requireView().findViewById<ConstraintLayout>(R.id.cl_dlif_reason)
                        ?.visibility = View.GONE
                    owner.requireView().findViewById<Group>(R.id.g_dlif_button)?.visibility =
                        View.GONE
                    owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_status)
                        ?.text = "审核中"
                    owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_desc)
                        ?.text = it.reviewContent ?: ""
                    owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_desc)
                        ?.visibility =
                        if (it.reviewContent != null && it.reviewContent != "") View.VISIBLE else View.GONE
                    owner.requireView().findViewById<ImageView>(R.id.iv_dlif_front)
                        ?.isClickable = false
                    owner.requireView().findViewById<ImageView>(R.id.iv_dlif_subpage)
                        ?.isClickable = false
                }
                // Status 1 branches again on licenceState; a value other than 1, 0 or -1 changes
                // nothing, so the panel and buttons keep their current state.
                it.reviewStatus == 1 -> {
                    // A valid licence locks the screen exactly as status -1 does.
                    if (it.licenceState == 1) {
                        // 证件有效
                        owner.requireView().findViewById<ConstraintLayout>(R.id.cl_dlif_reason)
                            ?.visibility = View.GONE
                        owner.requireView().findViewById<Group>(R.id.g_dlif_button)?.visibility =
                            View.GONE
                        owner.requireView().findViewById<ImageView>(R.id.iv_dlif_front)
                            ?.isClickable = false
                        owner.requireView().findViewById<ImageView>(R.id.iv_dlif_subpage)
                            ?.isClickable = false
                    } else if (it.licenceState == 0) {
                        // 此证件即将过期
                        owner.requireView().findViewById<Group>(R.id.g_dlif_button)?.visibility =
                            View.VISIBLE
                        owner.requireView().findViewById<ConstraintLayout>(R.id.cl_dlif_reason)
                            ?.visibility = View.VISIBLE
                        owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_status)
                            ?.text = "此证件即将过期"
                        owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_desc)
                            ?.text = it.reviewContent ?: ""
                        owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_desc)
                            ?.visibility =
                            if (it.reviewContent != null && it.reviewContent != "") View.VISIBLE else View.GONE
                        // Submit becomes clickable, with the index_btn_default_press_bg
                        // background, only when the owner has both upload flags set; otherwise it
                        // is made unclickable with round_button_d6d6d6_bg. The flags come from the
                        // owner, so they reflect this value's blocks above plus whatever was
                        // already set. The same check is repeated for licenceState -1 and for
                        // statuses 5 and 2.
                        if (owner.isUploadBack && owner.isUploadFace) {
                            owner.requireView().findViewById<Button>(R.id.btn_dlif_submit)
                                .isClickable = true
                            owner.requireView().findViewById<Button>(R.id.btn_dlif_submit)
                                .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                        } else {
                            owner.requireView().findViewById<Button>(R.id.btn_dlif_submit)
                                .isClickable = false
                            owner.requireView().findViewById<Button>(R.id.btn_dlif_submit)
                                .setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                        }
                    } else if (it.licenceState == -1) {
                        // 此证件已经过期
                        owner.requireView().findViewById<Group>(R.id.g_dlif_button)?.visibility =
                            View.VISIBLE
                        owner.requireView().findViewById<ConstraintLayout>(R.id.cl_dlif_reason)
                            ?.visibility = View.VISIBLE
                        owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_status)
                            ?.text = "此证件已过期"
                        owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_desc)
                            ?.text = it.reviewContent ?: ""
                        owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_desc)
                            ?.visibility =
                            if (it.reviewContent != null && it.reviewContent != "") View.VISIBLE else View.GONE
                        if (owner.isUploadBack && owner.isUploadFace) {
                            owner.requireView().findViewById<Button>(R.id.btn_dlif_submit)
                                .isClickable = true
                            owner.requireView().findViewById<Button>(R.id.btn_dlif_submit)
                                .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                        } else {
                            owner.requireView().findViewById<Button>(R.id.btn_dlif_submit)
                                .isClickable = false
                            owner.requireView().findViewById<Button>(R.id.btn_dlif_submit)
                                .setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                        }
                    }
                }
                // Status 5 produces the same screen as status 1 with licenceState -1: visible
                // panel and buttons, the expired label, the description rule and the flag-based
                // submit button.
                it.reviewStatus == 5 -> {
                    owner.requireView().findViewById<Group>(R.id.g_dlif_button)?.visibility =
                        View.VISIBLE
                    owner.requireView().findViewById<ConstraintLayout>(R.id.cl_dlif_reason)
                        ?.visibility = View.VISIBLE
                    owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_status)?.text =
                        "此证件已过期"
                    owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_desc)?.text =
                        it.reviewContent ?: ""
                    owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_desc)
                        ?.visibility =
                        if (it.reviewContent != null && it.reviewContent != "") View.VISIBLE else View.GONE
                    if (owner.isUploadBack && owner.isUploadFace) {
                        owner.requireView().findViewById<Button>(R.id.btn_dlif_submit).isClickable =
                            true
                        owner.requireView().findViewById<Button>(R.id.btn_dlif_submit)
                            .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                    } else {
                        owner.requireView().findViewById<Button>(R.id.btn_dlif_submit).isClickable =
                            false
                        owner.requireView().findViewById<Button>(R.id.btn_dlif_submit)
                            .setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                    }
                }
                // Neither this branch, nor status 5, nor status 1 with licenceState 0 or -1, sets
                // isClickable on the images. So once a value with status -1, 0, or status 1 with
                // licenceState 1 has disabled them on this view, a later failure status leaves
                // them disabled.
                it.reviewStatus == 2 -> {
                    owner.requireView().findViewById<ConstraintLayout>(R.id.cl_dlif_reason)
                        ?.visibility = View.VISIBLE
                    owner.requireView().findViewById<Group>(R.id.g_dlif_button)?.visibility =
                        View.VISIBLE
                    owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_status)?.text =
                        "认证失败"
                    // Only this branch rewrites the two image hint texts to the retake prompt, and
                    // no other status writes them back.
                    owner.requireView().findViewById<TextView>(R.id.tv_dlif_front_desc)?.text =
                        "点击可重新拍摄"
                    owner.requireView().findViewById<TextView>(R.id.tv_dlif_subpage_desc)?.text =
                        "点击可重新拍摄"
                    owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_desc)?.text =
                        it.reviewContent ?: ""
                    owner.requireView().findViewById<TextView>(R.id.tv_tv_dlif_audit_desc)
                        ?.visibility =
                        if (it.reviewContent != null && it.reviewContent != "") View.VISIBLE else View.GONE
                    if (owner.isUploadBack && owner.isUploadFace) {
                        owner.requireView().findViewById<Button>(R.id.btn_dlif_submit).isClickable =
                            true
                        owner.requireView().findViewById<Button>(R.id.btn_dlif_submit)
                            .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                    } else {
                        owner.requireView().findViewById<Button>(R.id.btn_dlif_submit).isClickable =
                            false
                        owner.requireView().findViewById<Button>(R.id.btn_dlif_submit)
                            .setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                    }
                }
            }

            // 设置数据后，重置为空，防止反复取值
            viewModel.mLicenceDetailSuccess.value = null
        }
    }
}
