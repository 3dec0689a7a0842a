package com.obnevio.general_framework.certification

import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.authentication.NotCertifiedFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

/** The online car-hailing licence and the transport certificate: number, expiry date, photo, their checks, the save. */
@RunWith(RobolectricTestRunner::class)
class OnlineLicenceTest {
    private lateinit var c: Certs
    private val today get() = SimpleDateFormat("yyyy-MM-dd").format(Date())

    @Before
    fun setUp() {
        c = Certs().launch()
        c.openOverview()
    }

    /** Fills one of the two screens, check by check, and submits it. */
    private fun fill(submit: Int, number: Int, until: Int, front: Int, lastCheck: String, photo: ByteArray) {
        c.host.tap(submit)
        assertEquals("请输入证件编号", c.host.toast)
        c.host.type(number, "网约 123 456")
        c.tapLater(submit)
        assertEquals("请选择证件有效期", c.host.toast)
        c.host.tap(until)
        c.host.tap(R.id.tv_finish)
        assertEquals(today, c.text(until))
        c.tapLater(submit)
        assertEquals(lastCheck, c.host.toast)
        c.shoot(front, photo, "拍照")
        c.tapLater(submit)
        assertEquals("提交成功", c.host.toast)
        assertTrue(c.top is NotCertifiedFragment)
    }

    @Test
    fun theOnlineLicenceIsSaved() {
        c.host.tap(R.id.cl_ncf_online_car_hailing_license)
        val photo = Certs.photo("online licence")
        fill(R.id.btn_ochlff_submit, R.id.et_ochlff_license_plate_number, R.id.tv_ochlff_until, R.id.iv_ochlff_front,
            "请拍摄网约车驾驶证", photo)
        val saved = c.routes.doc(c.driver, "online")
        assertEquals(-1, saved.reviewStatus)
        assertEquals("网约123456", saved.fields["certificateNumber"])
        assertEquals(today, saved.fields["onlineLicenseEndDate"])
        val key = c.routes.uploadedKeys().single()
        assertArrayEquals(photo, c.routes.uploaded(key))
        assertEquals("/" + key.substringAfter("/"), saved.fields["certificateUrl"])
        assertEquals("已上传", c.text(R.id.tv_ncf_online_car_hailing_license_status))
    }

    @Test
    fun theTransportCertificateIsSaved() {
        c.host.tap(R.id.cl_ncf_transport_certificate)
        fill(R.id.btn_tcf_submit, R.id.et_tcf_certificate_number, R.id.tv_tcf_valid_until, R.id.iv_tcf_front,
            "请拍摄网约车运输证", Certs.photo("transport"))
        val saved = c.routes.doc(c.driver, "transport")
        assertEquals(-1, saved.reviewStatus)
        assertEquals("网约123456", saved.fields["transportationCardNumber"])
        assertEquals(today, saved.fields["transportationEndDate"])
        assertEquals("已上传", c.text(R.id.tv_ncf_transport_certificate_status))
    }
}
