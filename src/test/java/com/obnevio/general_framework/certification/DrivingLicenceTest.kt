package com.obnevio.general_framework.certification

import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.authentication.NotCertifiedFragment
import com.obnevio.stub.CertificationRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The driving licence: two photos through the tips dialogs, OCR fills the form, the checks, the save. */
@RunWith(RobolectricTestRunner::class)
class DrivingLicenceTest {
    private lateinit var c: Certs
    private val front = Certs.photo("licence front 张三")
    private val back = Certs.photo("licence back 张三")

    @Before
    fun setUp() {
        c = Certs().launch()
        c.routes.seedDocument(front, CertificationRoutes.LICENCE_FACE, mapOf("name" to "张三", "num" to "330102199001011234",
            "vehicleType" to "C1", "issueDate" to "2010-01-01", "startDate" to "2016-01-01", "endDate" to "2030-01-01",
            "sex" to "男", "addr" to "杭州市西湖区"))
        c.routes.seedDocument(back, CertificationRoutes.LICENCE_BACK, mapOf("archiveNo" to "330100123456",
            "backName" to "张三", "backNum" to "330102199001011234"))
        c.openOverview()
        c.host.tap(R.id.cl_ncf_driver_license_information)
    }

    /** Taps a photo, confirms its tips dialog, takes the photo, waits for the upload. */
    private fun shoot(viewId: Int, photo: ByteArray) {
        val before = c.routes.uploadedKeys().size
        c.host.tap(viewId)
        c.host.tap(R.id.tv_dlitd_text6)
        c.answerCamera(photo)
        c.until { c.routes.uploadedKeys().size > before }
    }

    @Test
    fun photosFillTheFormAndTheLicenceIsSaved() {
        c.host.tap(R.id.btn_dlif_submit)
        assertEquals("驾驶证姓名不能为空", c.host.toast)

        shoot(R.id.iv_dlif_front, front)
        c.until { c.text(R.id.tv_dlif_name) == "张三" }
        assertEquals("C1", c.text(R.id.tv_dlif_driving_type))
        assertEquals("2010-01-01", c.text(R.id.tv_dlif_issue_date))
        assertEquals("2030-01-01", c.text(R.id.tv_dlif_valid_until))
        c.tapLater(R.id.btn_dlif_submit)
        assertEquals("档案编号不能为空", c.host.toast)

        shoot(R.id.iv_dlif_subpage, back)
        c.until { c.text(R.id.tv_file_number) == "330100123456" }
        c.tapLater(R.id.btn_dlif_submit)
        assertEquals("身份信息提交成功", c.host.toast)
        assertTrue(c.top is NotCertifiedFragment)
        val saved = c.routes.doc(c.driver, "licence")
        assertEquals(-1, saved.reviewStatus)
        assertEquals("330102199001011234", saved.fields["num"])
        assertEquals("2010-01-01", saved.fields["issueDate"])
        assertEquals("2030-01-01", saved.fields["endDate"])
        assertEquals("330100123456", saved.fields["archiveNo"])
        val (faceKey, backKey) = c.routes.uploadedKeys()
        assertEquals("/" + faceKey.substringAfter("/"), saved.fields["certificateFaceUrl"])
        assertEquals("/" + backKey.substringAfter("/"), saved.fields["certificateBackUrl"])
        assertEquals("已上传", c.text(R.id.tv_ncf_driver_license_information_status))
    }
}
