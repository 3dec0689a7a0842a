/*
 * Draws the certificate status screen of NotCertifiedFragment from one AuthenticationStatusBean
 * delivered through LiveData. onChanged first stops the pull-to-refresh spinner. It then walks
 * five independent sections in a fixed order: ID card, driving licence, vehicle, online
 * ride-hailing licence and transport certificate. Each section picks a branch from its
 * review-state integer and writes titles, subtitles, status labels, colours, a trailing drawable
 * and visibilities straight into the fragment's views, and the ID-card and licence sections also
 * store a few values on the fragment. When every section is drawn, the view model's
 * mCertificateInfoSuccess is reset to null, so that LiveData no longer holds this bean.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.AuthenticationStatusBean
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setRightDrawable
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel

/**
 * @desc:证件状态信息的观察
 */
internal class CertificateStatusObserver(
    private val viewModel: AuthenticationViewModel,
    private val fragment: NotCertifiedFragment
) : Observer<AuthenticationStatusBean?> {
    /**
     * Applies one status snapshot to the whole screen. The views are reused from update to update,
     * so most branches set every text, colour, drawable and visibility they depend on, rather than
     * relying on what an earlier call left behind. The section blocks run one after another and
     * never return early, so a section whose state matches no branch keeps its previous look while
     * the other sections still refresh. Every lookup goes through requireView(), which throws
     * IllegalStateException if the fragment has no view, so this must only run while the
     * fragment's view exists.
     */
    override fun onChanged(status: AuthenticationStatusBean?) {
        // A null status does nothing at all: the spinner keeps spinning and the closing reset of
        // mCertificateInfoSuccess is skipped too. That is also the path taken when the null
        // written at the end of a previous call is delivered to an observer of that LiveData.
        if (status != null) {
            // The refresh layout is looked up with a nullable type, so a layout without
            // srl_ncf_refresh skips the spinner step instead of crashing. The `!!` on the next two
            // lookups relies on this check having passed for the same id.
            if (fragment.requireView().findViewById<SwipeRefreshLayout?>(R.id.srl_ncf_refresh) != null) {
                // The spinner is only switched off when it is showing, so an update that did not
                // come from a pull gesture leaves the layout as it is.
                if (fragment.requireView().findViewById<SwipeRefreshLayout?>(R.id.srl_ncf_refresh)!!.isRefreshing) {
                    fragment.requireView().findViewById<SwipeRefreshLayout?>(R.id.srl_ncf_refresh)!!
                        .isRefreshing = false
                }
            }
            // ID-card section. A non-null bo goes through the state chain below, and a null bo
            // falls to the final else branch, which shows the upload prompt.
            if (status.idcardCertificateBo != null) {
                // The ID-card id is copied onto the fragment on every update, even when no branch
                // below matches and no view is changed.
                fragment.idCardId = status.idcardCertificateBo.idCardId
                // The face flag is true only for faceReviewStatus -2 or 2. For example, 2 gives
                // true, while 0, 1 or null give false. Other branches may overwrite it later in
                // this same call.
                fragment.isFaceLiveness = (status.idcardCertificateBo.faceReviewStatus == -2) ||
                        status.idcardCertificateBo.faceReviewStatus == 2
                // Stored first and then read back on the next line, so the OCR flag is computed
                // from the fragment field rather than from the bo directly.
                fragment.idCardReviewState = status.idcardCertificateBo.idCardReviewState
                // Because && binds tighter than ||, this is true exactly when the stored state is
                // one of -1, 0, 1 or 2. For example, state 1 gives true, while -2, 5 or null give
                // false. A null state fails every null check, so the flag is false.
                fragment.isIdcardCertificateOcr = fragment.idCardReviewState != null && fragment.idCardReviewState == -1 || fragment.idCardReviewState != null && fragment.idCardReviewState == 0 || fragment.idCardReviewState != null && fragment.idCardReviewState == 1 || fragment.idCardReviewState != null && fragment.idCardReviewState == 2
                // The face branch wins over every state branch below. For example, state 0 with
                // faceReviewStatus 2 shows the face-recognition prompt, not "审核中". State 1 with
                // faceReviewStatus -2 skips the expiry handling entirely. The state branches only
                // run when the OCR flag or the face flag is false.
                if (fragment.isIdcardCertificateOcr && fragment.isFaceLiveness) {
                    // Face-recognition layout: the title becomes "人脸识别" (face recognition), the
                    // subtitle says the user's own ID has been uploaded in color_aaaaaa, and the
                    // status label invites the user to go to face recognition in color_FFA43C.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information)?.setText("人脸识别")
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                        ?.setText("已传本人身份证信息")
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setText("去人脸识别")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                    // The two values from Tools.dp2px are passed to setRightDrawable as its
                    // padding and width arguments. This same 7f/12f pair is computed again before
                    // each setRightDrawable call in this file, so changing the look in one place
                    // does not change the others.
                    val padding = Tools.dp2px(fragment._mActivity, 7f)
                    val width = Tools.dp2px(fragment._mActivity, 12f)
                    // Applies right_arrow_gray_icon2 to the status label through setRightDrawable.
                    // The branches that show a plain status text ("已上传", "审核中") clear the compound
                    // drawables instead, so this call and those clears decide whether the label
                    // carries the drawable.
                    setRightDrawable(
                        R.drawable.right_arrow_gray_icon2,
                        padding,
                        width,
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_id_card_information_status),
                        fragment._mActivity
                    )
                    // This lookup has no safe call, so tv_ncf_id_card_status must exist in the
                    // fragment's layout or this line throws NullPointerException. The same holds
                    // for every other lookup in this file typed TextView without a question mark.
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_id_card_status).visibility =
                        View.GONE
                    // The expiry line is hidden because the face prompt carries no review message.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_expire)
                        ?.setVisibility(View.GONE)
                } else if (status.idcardCertificateBo.idCardReviewState == -2) {
                    fragment.isFaceLiveness = false
                    // State -2 shows the same upload prompt as a missing ID-card bo: title
                    // "身份证信息", subtitle asking for the user's own ID in color_aaaaaa, and "去上传"
                    // (go upload) in color_FFA43C.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information)
                        ?.setText("身份证信息")
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                        ?.setText("实名制，请上传本人身份证信息")
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setText("去上传")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                    val padding = Tools.dp2px(fragment._mActivity, 7f)
                    val width = Tools.dp2px(fragment._mActivity, 12f)
                    setRightDrawable(
                        R.drawable.right_arrow_gray_icon2,
                        padding,
                        width,
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_id_card_information_status),
                        fragment._mActivity
                    )
                    // The extra status line and the expiry line are both hidden, because an upload
                    // prompt has no expiry or review text to show.
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_id_card_status).visibility =
                        View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_expire)
                        ?.setVisibility(View.GONE)
                } else if (status.idcardCertificateBo.idCardReviewState == -1) {
                    // State -1 only lands here when faceReviewStatus is not -2 or 2, because -1
                    // passes the OCR test. The face flag is then cleared just as in the -2 branch.
                    fragment.isFaceLiveness = false
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information)
                        ?.setText("身份证信息")
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                        ?.setText("实名制，请上传本人身份证信息")
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                    // The label reads "已上传" (uploaded) in color_333333, and the next step strips
                    // the drawable, so this label looks like plain text rather than a call to act.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setText("已上传")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    // Clears all four compound drawables, so a drawable left on this reused label
                    // by an earlier update does not linger.
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_id_card_information_status)
                        .setCompoundDrawables(null, null, null, null)
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_id_card_status).visibility =
                        View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_expire)
                        ?.setVisibility(View.GONE)
                } else if (status.idcardCertificateBo.idCardReviewState == 0) {
                    // State 0 when the face flag is false: the subtitle switches from the prompt
                    // to the holder's details in color_333333, and the label shows "审核中" (under
                    // review) in color_6EBD5E without a drawable.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information)
                        ?.setText("身份证信息")
                    // Kotlin's toString on a null value gives the text "null". For example,
                    // idCardName null and idCardNum "123" display as "null 123", with a single
                    // space between the two parts.
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                        ?.setText(
                            status.idcardCertificateBo.idCardName.toString() + " " + status.idcardCertificateBo.idCardNum.toString()
                        )
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_id_card_status).visibility =
                        View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setText("审核中")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_6EBD5E))
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_id_card_information_status)
                        .setCompoundDrawables(null, null, null, null)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_expire)
                        ?.setVisibility(View.GONE)
                } else if (status.idcardCertificateBo.idCardReviewState == 2) {
                    // State 2 when the face flag is false: the label becomes "认证失败" (verification
                    // failed) in color_E40101, with the drawable, and the expiry line is reused to
                    // show the review message.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information)
                        ?.setText("身份证信息")
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                        ?.setText(
                            status.idcardCertificateBo.idCardName.toString() + " " + status.idcardCertificateBo.idCardNum.toString()
                        )
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setText("认证失败")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_E40101))
                    val padding = Tools.dp2px(fragment._mActivity, 7f)
                    val width = Tools.dp2px(fragment._mActivity, 12f)
                    setRightDrawable(
                        R.drawable.right_arrow_gray_icon2,
                        padding,
                        width,
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_id_card_information_status),
                        fragment._mActivity
                    )
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_id_card_status).visibility =
                        View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_expire)
                        ?.setVisibility(View.VISIBLE)
                    // The review message goes into the expiry line. A null reviewContent shows an
                    // empty string instead of "null", but an empty string is shown as it is.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_expire)
                        ?.setText(
                            if ((status.idcardCertificateBo.reviewContent != null)) status.idcardCertificateBo.reviewContent else ""
                        )
                } else if (status.idcardCertificateBo.idCardReviewState == 1) {
                    // State 1 does not set the title text, so the title keeps whatever an earlier
                    // update or the layout set. Only the subtitle is rewritten with name and
                    // number.
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                        ?.setText(
                            status.idcardCertificateBo.idCardName.toString() + " " + status.idcardCertificateBo.idCardNum.toString()
                        )
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    // Inside state 1 a second integer, idCardState, chooses the layout: 0 shows
                    // the review message with "立即更新" (update now), -1 shows a fixed expired notice
                    // with the same button, and any other value hides both and shows
                    // tv_ncf_id_card_status.
                    if (status.idcardCertificateBo.idCardState == 0) {
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_information_expire)
                            ?.setVisibility(View.VISIBLE)
                        // For idCardState 0 the line shows the server's reviewContent. A null
                        // value shows as empty, so this path has no built-in fallback wording.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_information_expire)
                            ?.setText(
                                if ((status.idcardCertificateBo.reviewContent != null)) status.idcardCertificateBo.reviewContent else ""
                            )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                            ?.setText("立即更新")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                        val padding = Tools.dp2px(fragment._mActivity, 7f)
                        val width = Tools.dp2px(fragment._mActivity, 12f)
                        setRightDrawable(
                            R.drawable.right_arrow_gray_icon2,
                            padding,
                            width,
                            fragment.requireView()
                                .findViewById<TextView>(R.id.tv_ncf_id_card_information_status),
                            fragment._mActivity
                        )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_status)?.visibility =
                            View.GONE
                    } else if (status.idcardCertificateBo.idCardState == -1) {
                        // idCardState -1 always shows the fixed text "此证件已过期" (this certificate
                        // has expired) and ignores reviewContent.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_information_expire)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_information_expire)
                            ?.setText("此证件已过期")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                            ?.setText("立即更新")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                        val padding = Tools.dp2px(fragment._mActivity, 7f)
                        val width = Tools.dp2px(fragment._mActivity, 12f)
                        setRightDrawable(
                            R.drawable.right_arrow_gray_icon2,
                            padding,
                            width,
                            fragment.requireView()
                                .findViewById<TextView>(R.id.tv_ncf_id_card_information_status),
                            fragment._mActivity
                        )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_status)?.visibility =
                            View.GONE
                    } else {
                        // Any idCardState other than 0 or -1, null included, hides the expiry line
                        // and the action label and shows tv_ncf_id_card_status instead. This is
                        // the only branch in the ID section that makes that view visible.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_information_expire)
                            ?.setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                            ?.setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_id_card_status)
                            ?.setVisibility(View.VISIBLE)
                    }
                } else if (status.idcardCertificateBo.idCardReviewState == 5) {
                    // State 5 treats the card as expired without checking idCardState: the
                    // subtitle shows the holder's details, and the expiry line shows "此证件已过期" with
                    // "立即更新". Like state 1, it leaves the title text untouched.
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_status)
                        ?.setVisibility(View.GONE)
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                        ?.setText(
                            status.idcardCertificateBo.idCardName.toString() + " " + status.idcardCertificateBo.idCardNum.toString()
                        )
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_expire)
                        ?.setVisibility(View.VISIBLE)
                    // The same fixed expired text as the idCardState -1 path, so states 1/-1 and 5
                    // look alike to the user.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_expire)
                        ?.setText("此证件已过期")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setText("立即更新")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                    val padding = Tools.dp2px(fragment._mActivity, 7f)
                    val width = Tools.dp2px(fragment._mActivity, 12f)
                    setRightDrawable(
                        R.drawable.right_arrow_gray_icon2,
                        padding,
                        width,
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_id_card_information_status),
                        fragment._mActivity
                    )
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                        ?.setVisibility(View.VISIBLE)
                }
            } else if (status.idcardCertificateBo == null) {
                // No ID-card bo at all: the same layout as state -2, built without touching the
                // fragment's idCardId or any of its flags. Those keep the values from the last
                // update that had a bo.
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_id_card_information)?.setText("身份证信息")
                fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                    ?.setText("实名制，请上传本人身份证信息")
                fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information1)
                    ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                    ?.setText("去上传")
                fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_id_card_information_status)
                    ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                val padding = Tools.dp2px(fragment._mActivity, 7f)
                val width = Tools.dp2px(fragment._mActivity, 12f)
                setRightDrawable(
                    R.drawable.right_arrow_gray_icon2,
                    padding,
                    width,
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_id_card_information_status),
                    fragment._mActivity
                )
                fragment.requireView()
                    .findViewById<TextView>(R.id.tv_ncf_id_card_status).visibility = View.GONE
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_id_card_information_expire)
                    ?.setVisibility(View.GONE)
            }
            // Driving-licence section, driven by licenseCertificateBo.reviewState with the same
            // state set as the ID card but without a face check. Its sub-state for state 1 is
            // licenceState.
            if (status.licenseCertificateBo != null) {
                // The licence reviewState is copied into the fragment's licenceId on every update
                // with a bo. A null bo leaves the field unchanged.
                fragment.licenceId = status.licenseCertificateBo.reviewState
                // State -2 shows the licence upload prompt: title "驾驶证信息", a grey subtitle asking
                // for the licence to finish the owner qualification review, and "去上传" with the
                // drawable. This is the same as the null-bo branch.
                if (status.licenseCertificateBo.reviewState == -2) {
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information)
                        ?.setText("驾驶证信息")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information1)
                        ?.setText("上传驾驶证信息，完成车主资质审核")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                        ?.setText("去上传")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                    val padding = Tools.dp2px(fragment._mActivity, 7f)
                    val width = Tools.dp2px(fragment._mActivity, 12f)
                    setRightDrawable(
                        R.drawable.right_arrow_gray_icon2,
                        padding,
                        width,
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_driver_license_information_status),
                        fragment._mActivity
                    )
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_driver_license_status).visibility =
                        View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_expire)
                        ?.setVisibility(View.GONE)
                } else if (status.licenseCertificateBo.reviewState == -1) {
                    // State -1 shows the same prompt texts but marks the label "已上传" in
                    // color_333333 with its compound drawables cleared.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information)
                        ?.setText("驾驶证信息")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information1)
                        ?.setText("上传驾驶证信息，完成车主资质审核")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                        ?.setText("已上传")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    // Clears any drawable left from an earlier "去上传" or "认证失败" update on this
                    // shared label.
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_driver_license_information_status)
                        .setCompoundDrawables(null, null, null, null)
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_driver_license_status).visibility =
                        View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_expire)
                        ?.setVisibility(View.GONE)
                } else if (status.licenseCertificateBo.reviewState == 0) {
                    // State 0 swaps the prompt for the licence's end date and shows "审核中" in
                    // color_6EBD5E with no drawable and no expiry line.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information)
                        ?.setText("驾驶证信息")
                    // The end date is shown after the label "有效期至 " (valid until). A null date
                    // renders as "有效期至 null", because toString is called on the nullable value.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information1)
                        ?.setText("有效期至 " + status.licenseCertificateBo.driverLicenseEndDate.toString())
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    fragment.requireView().findViewById<TextView>(R.id.tv_ncf_driver_license_status)
                        .visibility = View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                        ?.setText("审核中")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_6EBD5E))
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_driver_license_information_status)
                        .setCompoundDrawables(null, null, null, null)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_expire)
                        ?.setVisibility(View.GONE)
                } else if (status.licenseCertificateBo.reviewState == 2) {
                    // State 2 shows "认证失败" in color_E40101 with the drawable, and the expiry line
                    // carries the review message.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information)
                        ?.setText("驾驶证信息")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information1)
                        ?.setText("有效期至 " + status.licenseCertificateBo.driverLicenseEndDate.toString())
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                        ?.setText("认证失败")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_E40101))
                    val padding = Tools.dp2px(fragment._mActivity, 7f)
                    val width = Tools.dp2px(fragment._mActivity, 12f)
                    setRightDrawable(
                        R.drawable.right_arrow_gray_icon2,
                        padding,
                        width,
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_driver_license_information_status),
                        fragment._mActivity
                    )
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView().findViewById<TextView>(R.id.tv_ncf_driver_license_status)
                        .visibility = View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_expire)
                        ?.setVisibility(View.VISIBLE)
                    // A null reviewContent becomes an empty line, while the line itself stays
                    // visible. So a failed licence with no message shows a visible but blank
                    // expiry row.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_expire)
                        ?.setText(
                            if ((status.licenseCertificateBo.reviewContent != null))
                                status.licenseCertificateBo.reviewContent
                            else
                                ""
                        )
                } else if (status.licenseCertificateBo.reviewState == 1) {
                    // State 1 rewrites only the subtitle and leaves the title text as it was.
                    // licenceState then picks between expiring, expired and the plain status view.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information1)
                        ?.setText("有效期至 " + status.licenseCertificateBo.driverLicenseEndDate.toString())
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    // licenceState 0 shows the expiry line with "立即更新". This is the only expiry
                    // line in the file with a fallback for both null and empty messages.
                    if (status.licenseCertificateBo.licenceState == 0) {
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_expire)
                            ?.setVisibility(View.VISIBLE)
                        // Both null and "" fall back to the fixed warning that the certificate
                        // will soon expire and trips will be blocked after that. For example,
                        // reviewContent "" shows the fixed warning, while "abc" shows "abc".
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_expire)
                            ?.setText(
                                if ((status.licenseCertificateBo.reviewContent != null && status.licenseCertificateBo.reviewContent != "")) status.licenseCertificateBo.reviewContent else "此证即将过期，超时将无法出车"
                            )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                            ?.setText("立即更新")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                        val padding = Tools.dp2px(fragment._mActivity, 7f)
                        val width = Tools.dp2px(fragment._mActivity, 12f)
                        setRightDrawable(
                            R.drawable.right_arrow_gray_icon2,
                            padding,
                            width,
                            fragment.requireView()
                                .findViewById<TextView>(R.id.tv_ncf_driver_license_information_status),
                            fragment._mActivity
                        )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                            ?.setVisibility(View.VISIBLE)
                        // The plain status view is hidden whenever the update button is shown, so
                        // only one of the two is ever visible for state 1.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_status)
                            ?.setVisibility(View.GONE)
                    } else if (status.licenseCertificateBo.licenceState == -1) {
                        // licenceState -1 ignores reviewContent and always shows "此证件已过期".
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_expire)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_expire)
                            ?.setText("此证件已过期")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                            ?.setText("立即更新")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                        val padding = Tools.dp2px(fragment._mActivity, 7f)
                        val width = Tools.dp2px(fragment._mActivity, 12f)
                        setRightDrawable(
                            R.drawable.right_arrow_gray_icon2,
                            padding,
                            width,
                            fragment.requireView()
                                .findViewById<TextView>(R.id.tv_ncf_driver_license_information_status),
                            fragment._mActivity
                        )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_status)
                            ?.setVisibility(View.GONE)
                    } else {
                        // Any other licenceState, null included, hides the expiry line and the
                        // action label and shows tv_ncf_driver_license_status.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_expire)
                            ?.setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                            ?.setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_driver_license_status)
                            ?.setVisibility(View.VISIBLE)
                    }
                } else if (status.licenseCertificateBo.reviewState == 5) {
                    // State 5 forces the expired layout whatever licenceState holds: end date
                    // subtitle, "此证件已过期" and "立即更新" with the drawable.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information1)
                        ?.setText("有效期至 " + status.licenseCertificateBo.driverLicenseEndDate.toString())
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_driver_license_status)
                        ?.setVisibility(View.GONE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_expire)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_expire)
                        ?.setText("此证件已过期")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                        ?.setText("立即更新")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                    val padding = Tools.dp2px(fragment._mActivity, 7f)
                    val width = Tools.dp2px(fragment._mActivity, 12f)
                    setRightDrawable(
                        R.drawable.right_arrow_gray_icon2,
                        padding,
                        width,
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_driver_license_information_status),
                        fragment._mActivity
                    )
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                        ?.setVisibility(View.VISIBLE)
                }
            } else if (status.licenseCertificateBo == null) {
                // No licence bo: the upload prompt, the same as state -2. licenceId on the
                // fragment is not touched.
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_driver_license_information)?.setText("驾驶证信息")
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_driver_license_information1)
                    ?.setText("上传驾驶证信息，完成车主资质审核")
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_driver_license_information1)
                    ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                    ?.setText("去上传")
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_status)
                    ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                val padding = Tools.dp2px(fragment._mActivity, 7f)
                val width = Tools.dp2px(fragment._mActivity, 12f)
                setRightDrawable(
                    R.drawable.right_arrow_gray_icon2,
                    padding,
                    width,
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_driver_license_information_status),
                    fragment._mActivity
                )
                fragment.requireView().findViewById<TextView>(R.id.tv_ncf_driver_license_status)
                    .visibility = View.GONE
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_driver_license_information_expire)
                    ?.setVisibility(View.GONE)
            }
            // Vehicle section, driven by driverTravelLicensBo.reviewStatus. Unlike the other
            // sections, it has no branch for 5, so reviewStatus 5 or any other unlisted value
            // leaves the vehicle views as they were.
            if (status.driverTravelLicensBo != null) {
                // Status -2 always shows the upload prompt, even when beforeVehicleInfo is
                // present. The beforeVehicleInfo check only guards the -1, 0, 2 and 1 branches.
                if (status.driverTravelLicensBo.reviewStatus == -2) {
                    // Prompt layout: title "车辆信息", a grey subtitle asking to upload the vehicle
                    // licence and the vehicle, and "去上传" with the drawable.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_vehicle_information)?.setText("车辆信息")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_vehicle_information1)
                        ?.setText("上传行驶证和车辆，校验车辆信息")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_vehicle_information1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                        ?.setText("去上传")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                    val padding = Tools.dp2px(fragment._mActivity, 7f)
                    val width = Tools.dp2px(fragment._mActivity, 12f)
                    setRightDrawable(
                        R.drawable.right_arrow_gray_icon2,
                        padding,
                        width,
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_vehicle_information_status),
                        fragment._mActivity
                    )
                    fragment.requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_status)
                        .visibility = View.GONE
                    // The detail row, the second info line and the cancel row are all hidden,
                    // because the prompt has nothing to show in them.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_detail)
                        ?.setVisibility(View.GONE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_vehicle_information2)
                        ?.setVisibility(View.GONE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_cancel_update)
                        ?.setVisibility(View.GONE)
                } else if (status.driverTravelLicensBo.reviewStatus == -1) {
                    // A non-null, non-empty beforeVehicleInfo hands the whole vehicle layout to
                    // fragment.updateVehicleMethod(status), and none of the lines in this file's
                    // vehicle branch run. For example, status 0 with beforeVehicleInfo "X"
                    // delegates, while "" or null draws here.
                    if (status.driverTravelLicensBo.beforeVehicleInfo != null && status.driverTravelLicensBo.beforeVehicleInfo != "") {
                        // The whole bean is passed, not only the vehicle bo, so the fragment
                        // method can read any part of the status it needs.
                        fragment.updateVehicleMethod(status)
                    } else {
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information)?.setText("车辆信息")
                        // vehicleInfo becomes the subtitle, with null shown as an empty line.
                        // Unlike the other sections, this uses a null check instead of toString,
                        // so no "null" text appears.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information1)?.setText(
                                if ((status.driverTravelLicensBo.vehicleInfo != null)) status.driverTravelLicensBo.vehicleInfo else ""
                            )
                        // Status -1 shows the vehicle info in color_aaaaaa, the prompt grey,
                        // whereas statuses 0, 2 and 1 use color_333333 for the same subtitle.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information1)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                            ?.setText("已上传")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                        // Strips the drawable so that "已上传" reads as a plain label. The same clear
                        // appears in the status 0 branch.
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_vehicle_information_status)
                            .setCompoundDrawables(null, null, null, null)
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_vehicle_status).visibility =
                            View.GONE
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_detail)
                            ?.setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information2)
                            ?.setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_cancel_update)
                            ?.setVisibility(View.GONE)
                    }
                } else if (status.driverTravelLicensBo.reviewStatus == 0) {
                    // Same delegation rule as status -1: the fragment draws the vehicle card
                    // itself whenever beforeVehicleInfo is present and not empty.
                    if (status.driverTravelLicensBo.beforeVehicleInfo != null && status.driverTravelLicensBo.beforeVehicleInfo != "") {
                        fragment.updateVehicleMethod(status)
                    } else {
                        // Status 0 without a previous vehicle: the vehicle info is shown in
                        // color_333333 with "审核中" in color_6EBD5E and no drawable.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information)
                            ?.setText("车辆信息")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information1)?.setText(
                                if ((status.driverTravelLicensBo.vehicleInfo != null)) status.driverTravelLicensBo.vehicleInfo else ""
                            )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information1)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_vehicle_status).visibility =
                            View.GONE
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                            ?.setText("审核中")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_6EBD5E))
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_vehicle_information_status)
                            .setCompoundDrawables(null, null, null, null)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_detail)
                            ?.setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information2)
                            ?.setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_cancel_update)
                            ?.setVisibility(View.GONE)
                    }
                } else if (status.driverTravelLicensBo.reviewStatus == 2) {
                    // Same delegation rule: a present beforeVehicleInfo sends status 2 to the
                    // fragment's own drawing code.
                    if (status.driverTravelLicensBo.beforeVehicleInfo != null && status.driverTravelLicensBo.beforeVehicleInfo != "") {
                        fragment.updateVehicleMethod(status)
                    } else {
                        // Status 2 without a previous vehicle: "认证失败" in color_E40101 with the
                        // drawable. The review message goes into the second info line, not into an
                        // expiry line.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information)
                            ?.setText("车辆信息")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information1)?.setText(
                                if ((status.driverTravelLicensBo.vehicleInfo != null)) status.driverTravelLicensBo.vehicleInfo else ""
                            )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information1)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                            ?.setText("认证失败")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_E40101))
                        val padding = Tools.dp2px(fragment._mActivity, 7f)
                        val width = Tools.dp2px(fragment._mActivity, 12f)
                        setRightDrawable(
                            R.drawable.right_arrow_gray_icon2,
                            padding,
                            width,
                            fragment.requireView()
                                .findViewById<TextView>(R.id.tv_ncf_vehicle_information_status),
                            fragment._mActivity
                        )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_vehicle_status).visibility =
                            View.GONE
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_detail)
                            ?.setVisibility(View.GONE)
                        // The vehicle card has no expiry view, so tv_ncf_vehicle_information2
                        // carries the rejection reason. Every other vehicle branch drawn here
                        // hides it again.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information2)
                            ?.setVisibility(View.VISIBLE)
                        // A null reviewContent shows as empty, which leaves a visible but blank
                        // second line.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information2)?.setText(
                                if ((status.driverTravelLicensBo.reviewContent != null)) status.driverTravelLicensBo.reviewContent else ""
                            )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_cancel_update)
                            ?.setVisibility(View.GONE)
                    }
                } else if (status.driverTravelLicensBo.reviewStatus == 1) {
                    // Same delegation rule for status 1: the fragment method runs whenever
                    // beforeVehicleInfo is present and not empty.
                    if (status.driverTravelLicensBo.beforeVehicleInfo != null && status.driverTravelLicensBo.beforeVehicleInfo != "") {
                        fragment.updateVehicleMethod(status)
                    } else {
                        // Status 1 does not set the title, only the subtitle. It reuses the same
                        // null-to-empty rule for vehicleInfo.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information1)?.setText(
                                if ((status.driverTravelLicensBo.vehicleInfo != null)) status.driverTravelLicensBo.vehicleInfo else ""
                            )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information1)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                        // The subtitle is made visible explicitly, so a view hidden by the
                        // fragment's own drawing path (not shown here) cannot stay hidden.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information1)
                            ?.setVisibility(View.VISIBLE)
                        // tv_ncf_vehicle_status is shown only for status 1. Every other branch in
                        // this section hides it.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_status)?.visibility =
                            View.VISIBLE
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information2)
                            ?.setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                            ?.setVisibility(View.VISIBLE)
                        // The action label offers "更换车辆" (change vehicle) in color_666666, and the
                        // drawable is applied after it.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                            ?.setText("更换车辆")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_666666))
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                            ?.setVisibility(View.VISIBLE)
                        val padding = Tools.dp2px(fragment._mActivity, 7f)
                        val width = Tools.dp2px(fragment._mActivity, 12f)
                        setRightDrawable(
                            R.drawable.right_arrow_gray_icon2,
                            padding,
                            width,
                            fragment.requireView()
                                .findViewById<TextView>(R.id.tv_ncf_vehicle_information_status),
                            fragment._mActivity
                        )
                        // The detail, cancel and second-info rows are looked up without a safe
                        // call, so all three ids must exist in the layout for status 1.
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_vehicle_information_detail)
                            .setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_cancel_update)
                            .setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_vehicle_information2)
                            .setVisibility(View.GONE)
                    }
                }
            } else if ((status.driverTravelLicensBo == null)) {
                // No vehicle bo: the upload prompt, the same as status -2. Here the second-info,
                // detail and cancel lookups are non-null and throw if those views are missing.
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_vehicle_information)?.setText("车辆信息")
                fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_vehicle_information1)
                    ?.setText("上传行驶证和车辆，校验车辆信息")
                fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_vehicle_information1)
                    ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)?.setText("去上传")
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_vehicle_information_status)
                    ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                val padding = Tools.dp2px(fragment._mActivity, 7f)
                val width = Tools.dp2px(fragment._mActivity, 12f)
                setRightDrawable(
                    R.drawable.right_arrow_gray_icon2,
                    padding,
                    width,
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_vehicle_information_status),
                    fragment._mActivity
                )
                fragment.requireView().findViewById<TextView>(R.id.tv_ncf_vehicle_status)
                    .visibility = View.GONE
                fragment.requireView()
                    .findViewById<TextView>(R.id.tv_ncf_vehicle_information2)
                    .setVisibility(View.GONE)
                fragment.requireView()
                    .findViewById<TextView>(R.id.tv_ncf_vehicle_information_detail)
                    .setVisibility(View.GONE)
                fragment.requireView()
                    .findViewById<TextView>(R.id.tv_ncf_cancel_update).visibility = View.GONE
            }
            // Online ride-hailing licence section, driven by onlineLicenseBo.reviewStatus, with
            // onlineLicenseState as the sub-state for status 1.
            if ((status.onlineLicenseBo != null)) {
                // Status -2 shows the upload prompt: title "网约车驾驶证", a grey subtitle asking for
                // the ride-hailing licence to verify eligibility, and "去上传" with the drawable.
                if (status.onlineLicenseBo.reviewStatus == -2) {
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license)
                        ?.setText("网约车驾驶证")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license1)
                        ?.setText("上传网约车行驶证，校验网约资格")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                        ?.setText("去上传")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                    val padding = Tools.dp2px(fragment._mActivity, 7f)
                    val width = Tools.dp2px(fragment._mActivity, 12f)
                    setRightDrawable(
                        R.drawable.right_arrow_gray_icon2,
                        padding,
                        width,
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_online_car_hailing_license_status),
                        fragment._mActivity
                    )
                    // The plain status view for this section uses the id
                    // tv_ncf_nline_car_hailing_license_status. Every status in this section writes
                    // that id, so a rename in the layout must keep the two in step.
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_nline_car_hailing_license_status).visibility =
                        View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_car_hailing_license_expire)
                        ?.setVisibility(View.GONE)
                } else if (status.onlineLicenseBo.reviewStatus == -1) {
                    // Status -1 keeps the prompt texts but shows "已上传" in color_333333 and clears
                    // the label's drawables.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license)
                        ?.setText("网约车驾驶证")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license1)
                        ?.setText("上传网约车行驶证，校验网约资格")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                        ?.setText("已上传")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_online_car_hailing_license_status)
                        .setCompoundDrawables(null, null, null, null)
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_nline_car_hailing_license_status).visibility =
                        View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_car_hailing_license_expire)
                        ?.setVisibility(View.GONE)
                } else if (status.onlineLicenseBo.reviewStatus == 0) {
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license)
                        ?.setText("网约车驾驶证")
                    // Statuses 0, 2, 1 and 5 show the certificate number after "编号: ". A null
                    // certificateNumber shows as "编号: null".
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license1)?.setText(
                            "编号: " + status.onlineLicenseBo.certificateNumber.toString()
                        )
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_nline_car_hailing_license_status).visibility =
                        View.GONE
                    // Status 0 shows "审核中" in color_6EBD5E without a drawable and hides the expiry
                    // line.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                        ?.setText("审核中")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_6EBD5E))
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_online_car_hailing_license_status)
                        .setCompoundDrawables(null, null, null, null)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_car_hailing_license_expire)
                        ?.setVisibility(View.GONE)
                } else if (status.onlineLicenseBo.reviewStatus == 2) {
                    // Status 2 shows "认证失败" in color_E40101 with the drawable, and puts the review
                    // message in the expiry line.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license)
                        ?.setText("网约车驾驶证")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license1)?.setText(
                            "编号: " + status.onlineLicenseBo.certificateNumber.toString()
                        )
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                        ?.setText("认证失败")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_E40101))
                    val padding = Tools.dp2px(fragment._mActivity, 7f)
                    val width = Tools.dp2px(fragment._mActivity, 12f)
                    setRightDrawable(
                        R.drawable.right_arrow_gray_icon2,
                        padding,
                        width,
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_online_car_hailing_license_status),
                        fragment._mActivity
                    )
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_nline_car_hailing_license_status).visibility =
                        View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_car_hailing_license_expire)
                        ?.setVisibility(View.VISIBLE)
                    // As in the other sections, null becomes empty but the line stays visible.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_car_hailing_license_expire)
                        ?.setText(if ((status.onlineLicenseBo.reviewContent != null)) status.onlineLicenseBo.reviewContent else "")
                } else if (status.onlineLicenseBo.reviewStatus == 1) {
                    // Status 1 leaves the title text as it was and branches on onlineLicenseState.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license1)?.setText(
                            "编号: " + status.onlineLicenseBo.certificateNumber.toString()
                        )
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    // onlineLicenseState 0 always shows the fixed text "此证件即将过期" (this certificate
                    // is about to expire). Unlike the driving licence, it never shows
                    // reviewContent.
                    if (status.onlineLicenseBo.onlineLicenseState == 0) {
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_car_hailing_license_expire)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_car_hailing_license_expire)
                            ?.setText("此证件即将过期")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                            ?.setText("立即更新")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                        val padding = Tools.dp2px(fragment._mActivity, 7f)
                        val width = Tools.dp2px(fragment._mActivity, 12f)
                        setRightDrawable(
                            R.drawable.right_arrow_gray_icon2,
                            padding,
                            width,
                            fragment.requireView()
                                .findViewById<TextView>(R.id.tv_ncf_online_car_hailing_license_status),
                            fragment._mActivity
                        )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                            ?.setVisibility(View.VISIBLE)
                        // Hiding the plain status view keeps the update button as the only status
                        // element for an expiring or expired licence.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_nline_car_hailing_license_status)
                            ?.setVisibility(View.GONE)
                    } else if (status.onlineLicenseBo.onlineLicenseState == -1) {
                        // onlineLicenseState -1 shows "此证件已过期" with "立即更新".
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_car_hailing_license_expire)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_car_hailing_license_expire)
                            ?.setText("此证件已过期")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                            ?.setText("立即更新")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                        val padding = Tools.dp2px(fragment._mActivity, 7f)
                        val width = Tools.dp2px(fragment._mActivity, 12f)
                        setRightDrawable(
                            R.drawable.right_arrow_gray_icon2,
                            padding,
                            width,
                            fragment.requireView()
                                .findViewById<TextView>(R.id.tv_ncf_online_car_hailing_license_status),
                            fragment._mActivity
                        )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_nline_car_hailing_license_status)
                            ?.setVisibility(View.GONE)
                    } else {
                        // Any other onlineLicenseState, null included, hides the expiry line and
                        // the action label and shows the plain status view.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_car_hailing_license_expire)
                            ?.setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                            ?.setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_nline_car_hailing_license_status)
                            ?.setVisibility(View.VISIBLE)
                    }
                } else if (status.onlineLicenseBo.reviewStatus == 5) {
                    // Status 5 forces the expired layout without reading onlineLicenseState, the
                    // same as the other sections' status 5.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_nline_car_hailing_license_status)
                        ?.setVisibility(View.GONE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license1)?.setText(
                            "编号: " + status.onlineLicenseBo.certificateNumber.toString()
                        )
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_car_hailing_license_expire)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_car_hailing_license_expire)
                        ?.setText("此证件已过期")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                        ?.setText("立即更新")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                    val padding = Tools.dp2px(fragment._mActivity, 7f)
                    val width = Tools.dp2px(fragment._mActivity, 12f)
                    setRightDrawable(
                        R.drawable.right_arrow_gray_icon2,
                        padding,
                        width,
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_online_car_hailing_license_status),
                        fragment._mActivity
                    )
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                        ?.setVisibility(View.VISIBLE)
                }
            } else if ((status.onlineLicenseBo == null)) {
                // No online licence bo: the same upload prompt as status -2.
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license)
                    ?.setText("网约车驾驶证")
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license1)
                    ?.setText("上传网约车行驶证，校验网约资格")
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license1)
                    ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                    ?.setText("去上传")
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_online_car_hailing_license_status)
                    ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                val padding = Tools.dp2px(fragment._mActivity, 7f)
                val width = Tools.dp2px(fragment._mActivity, 12f)
                setRightDrawable(
                    R.drawable.right_arrow_gray_icon2,
                    padding,
                    width,
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_online_car_hailing_license_status),
                    fragment._mActivity
                )
                fragment.requireView()
                    .findViewById<TextView>(R.id.tv_ncf_nline_car_hailing_license_status).visibility =
                    View.GONE
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_car_hailing_license_expire)
                    ?.setVisibility(View.GONE)
            }
            // Transport certificate section, driven by transpCertificateBo.reviewStatus, with
            // transportationCertificateState as the sub-state for status 1.
            if ((status.transpCertificateBo != null)) {
                // Status -2 shows the prompt: title "网约车运输证", a grey subtitle asking for the
                // transport certificate to verify eligibility, and "去上传" with the drawable.
                if (status.transpCertificateBo.reviewStatus == -2) {
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate)
                        ?.setText("网约车运输证")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate1)
                        ?.setText("上传网约车运输证，校验网约资格")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                        ?.setText("去上传")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                    val padding = Tools.dp2px(fragment._mActivity, 7f)
                    val width = Tools.dp2px(fragment._mActivity, 12f)
                    setRightDrawable(
                        R.drawable.right_arrow_gray_icon2,
                        padding,
                        width,
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_transport_certificate_status),
                        fragment._mActivity
                    )
                    fragment.requireView().findViewById<TextView>(R.id.tv_ncf_transport_status)
                        .visibility = View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_expire)
                        ?.setVisibility(View.GONE)
                } else if (status.transpCertificateBo.reviewStatus == -1) {
                    // Status -1 keeps the prompt texts, shows "已上传" in color_333333 and clears the
                    // label's drawables.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate)
                        ?.setText("网约车运输证")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate1)
                        ?.setText("上传网约车运输证，校验网约资格")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                        ?.setText("已上传")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_transport_certificate_status)
                        .setCompoundDrawables(null, null, null, null)
                    fragment.requireView().findViewById<TextView>(R.id.tv_ncf_transport_status)
                        .visibility = View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_expire)
                        ?.setVisibility(View.GONE)
                } else if (status.transpCertificateBo.reviewStatus == 0) {
                    // Status 0 shows the end date after "有效期至 " (null renders as "null") with
                    // "审核中" and no drawable.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate)
                        ?.setText("网约车运输证")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate1)
                        ?.setText("有效期至 " + status.transpCertificateBo.transportationEndDate.toString())
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    fragment.requireView().findViewById<TextView>(R.id.tv_ncf_transport_status)
                        .visibility = View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                        ?.setText("审核中")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_6EBD5E))
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_transport_certificate_status)
                        .setCompoundDrawables(null, null, null, null)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_expire)
                        ?.setVisibility(View.GONE)
                } else if (status.transpCertificateBo.reviewStatus == 2) {
                    // Status 2 shows "认证失败" with the drawable. Unlike the other sections' status
                    // 2, it hides the expiry line and shows no review message, and reviewContent
                    // is never read in this section.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate)
                        ?.setText("网约车运输证")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate1)
                        ?.setText("有效期至 " + status.transpCertificateBo.transportationEndDate.toString())
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                        ?.setText("认证失败")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_E40101))
                    val padding = Tools.dp2px(fragment._mActivity, 7f)
                    val width = Tools.dp2px(fragment._mActivity, 12f)
                    setRightDrawable(
                        R.drawable.right_arrow_gray_icon2,
                        padding,
                        width,
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_transport_certificate_status),
                        fragment._mActivity
                    )
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView().findViewById<TextView>(R.id.tv_ncf_transport_status)
                        .visibility = View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_expire)
                        ?.setVisibility(View.GONE)
                } else if (status.transpCertificateBo.reviewStatus == 1) {
                    // Status 1 rewrites the end-date subtitle only and leaves the title as it was.
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate1)
                        ?.setText("有效期至 " + status.transpCertificateBo.transportationEndDate.toString())
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    if (status.transpCertificateBo.transportationCertificateState == 0) {
                        // transportationCertificateState 0 is the only place in the file that
                        // shows the plain status view alongside the update button. It also shows
                        // "此证件即将过期" in the expiry line.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                            ?.setText("立即更新")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                        val padding = Tools.dp2px(fragment._mActivity, 7f)
                        val width = Tools.dp2px(fragment._mActivity, 12f)
                        setRightDrawable(
                            R.drawable.right_arrow_gray_icon2,
                            padding,
                            width,
                            fragment.requireView()
                                .findViewById<TextView>(R.id.tv_ncf_transport_certificate_status),
                            fragment._mActivity
                        )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_expire)
                            ?.setVisibility(View.VISIBLE)
                        // A fixed text. This branch ignores any review message in the bo.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_expire)
                            ?.setText("此证件即将过期")
                    } else if (status.transpCertificateBo.transportationCertificateState == -1) {
                        // transportationCertificateState -1 hides the plain status view that state
                        // 0 may have shown on an earlier update, then shows "此证件已过期" with "立即更新".
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_status)
                            ?.setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_expire)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_expire)
                            ?.setText("此证件已过期")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                            ?.setVisibility(View.VISIBLE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                            ?.setText("立即更新")
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                            ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                        val padding = Tools.dp2px(fragment._mActivity, 7f)
                        val width = Tools.dp2px(fragment._mActivity, 12f)
                        setRightDrawable(
                            R.drawable.right_arrow_gray_icon2,
                            padding,
                            width,
                            fragment.requireView()
                                .findViewById<TextView>(R.id.tv_ncf_transport_certificate_status),
                            fragment._mActivity
                        )
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                            ?.setVisibility(View.VISIBLE)
                    } else {
                        // Any other transportationCertificateState, null included, hides the
                        // expiry line and the action label and shows only the plain status view.
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_expire)
                            ?.setVisibility(View.GONE)
                        fragment.requireView()
                            .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                            ?.setVisibility(View.GONE)
                        fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_transport_status)
                            ?.visibility = View.VISIBLE
                    }
                } else if (status.transpCertificateBo.reviewStatus == 5) {
                    // Status 5 hides the plain status view and shows the expired layout with
                    // "立即更新", whatever the sub-state holds.
                    fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_transport_status)
                        ?.visibility = View.GONE
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate1)
                        ?.setText("有效期至 " + status.transpCertificateBo.transportationEndDate.toString())
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate1)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_333333))
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_expire)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_expire)
                        ?.setText("此证件已过期")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                        ?.setVisibility(View.VISIBLE)
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                        ?.setText("立即更新")
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                        ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                    val padding = Tools.dp2px(fragment._mActivity, 7f)
                    val width = Tools.dp2px(fragment._mActivity, 12f)
                    setRightDrawable(
                        R.drawable.right_arrow_gray_icon2,
                        padding,
                        width,
                        fragment.requireView()
                            .findViewById<TextView>(R.id.tv_ncf_transport_certificate_status),
                        fragment._mActivity
                    )
                    fragment.requireView()
                        .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                        ?.setVisibility(View.VISIBLE)
                }
            } else if ((status.transpCertificateBo == null)) {
                // No transport bo: the same upload prompt as status -2.
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_transport_certificate)?.setText("网约车运输证")
                fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_transport_certificate1)
                    ?.setText("上传网约车运输证，校验网约资格")
                fragment.requireView().findViewById<TextView?>(R.id.tv_ncf_transport_certificate1)
                    ?.setTextColor(fragment.getResources().getColor(R.color.color_aaaaaa))
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                    ?.setText("去上传")
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_status)
                    ?.setTextColor(fragment.getResources().getColor(R.color.color_FFA43C))
                val padding = Tools.dp2px(fragment._mActivity, 7f)
                val width = Tools.dp2px(fragment._mActivity, 12f)
                setRightDrawable(
                    R.drawable.right_arrow_gray_icon2,
                    padding,
                    width,
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_ncf_transport_certificate_status),
                    fragment._mActivity
                )
                fragment.requireView().findViewById<TextView>(R.id.tv_ncf_transport_status)
                    .visibility = View.GONE
                fragment.requireView()
                    .findViewById<TextView?>(R.id.tv_ncf_transport_certificate_expire)
                    ?.setVisibility(View.GONE)
            }
            viewModel.mCertificateInfoSuccess.value = null
        }
    }
}
