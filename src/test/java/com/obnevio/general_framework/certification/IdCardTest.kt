package com.obnevio.general_framework.certification

import com.obnevio.driver.R
import com.obnevio.stub.CertificationRoutes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ID card: two photos uploaded to OSS, OCR fills the fields, the checks, the save. */
@RunWith(RobolectricTestRunner::class)
class IdCardTest {
    private lateinit var c: Certs
    private val portrait = Certs.photo("portrait 张三")
    private val emblem = Certs.photo("emblem 张三")

    @Before
    fun setUp() {
        c = Certs().launch()
        c.routes.seedDocument(portrait, CertificationRoutes.ID_FACE, mapOf("idCardName" to "张三",
            "num" to "330102199001011234", "address" to "杭州市西湖区", "birth" to "1990-01-01", "sex" to "男", "nationality" to "汉"))
        c.routes.seedDocument(emblem, CertificationRoutes.ID_BACK, mapOf("startDate" to "2020-01-01",
            "endDate" to "2040-01-01", "issue" to "杭州市公安局西湖分局"))
        c.openOverview()
        c.host.tap(R.id.cl_ncf_id_card_information)
    }

    @Test
    fun photosFillTheFieldsAndTheCardIsSaved() {
        c.shoot(R.id.iv_icif_front, portrait)
        c.until { c.text(R.id.et_icif_name) == "张三" }
        assertEquals("330102199001011234", c.text(R.id.tv_icif_driving_type))
        val key = c.routes.uploadedKeys().single()
        assertArrayEquals(portrait, c.routes.uploaded(key))

        c.shoot(R.id.iv_icif_subpage, emblem)
        c.host.tap(R.id.btn_icif_submit)

        assertEquals("提交成功", c.host.toast)
        val saved = c.routes.doc(c.driver, "idCard")
        assertEquals(-1, saved.reviewStatus)
        assertEquals("张三", saved.fields["idCardName"])
        assertEquals("2040-01-01", saved.fields["idCardEndDate"])
        assertEquals("/" + key.substringAfter("/"), saved.fields["certificateFaceUrl"])
        // Back on the overview, the face check is due next.
        assertEquals("去人脸识别", c.text(R.id.tv_ncf_id_card_information_status))
    }

    @Test
    fun eachPhotoKeepsItsSideWhenTheOtherIsTakenBeforeItsUpload() {
        c.beforeAnyUpload(2) {
            c.host.tap(R.id.iv_icif_front)
            c.answerCamera(portrait)
            c.host.tap(R.id.iv_icif_subpage)
            c.answerCamera(emblem)
        }
        c.host.type(R.id.et_icif_name, "张三")
        c.host.type(R.id.tv_icif_driving_type, "330102199001011234")
        c.host.tap(R.id.btn_icif_submit)

        assertEquals("提交成功", c.host.toast)
        val saved = c.routes.doc(c.driver, "idCard")
        assertEquals(c.urlOf(portrait), saved.fields["certificateFaceUrl"])
        assertEquals(c.urlOf(emblem), saved.fields["certificateBackUrl"])
    }

    @Test
    fun theChecksNameWhatIsMissing() {
        c.host.tap(R.id.btn_icif_submit)
        assertEquals("请上传身份证人像面照片", c.host.toast)
        // A photo the OCR cannot read: the driver is told, and the fields stay to be typed.
        c.shoot(R.id.iv_icif_front, Certs.photo("blurred"))
        c.until { c.host.toast == "识别失败，请上传清晰的证件照片" }
        c.tapLater(R.id.btn_icif_submit)
        assertEquals("请上传身份证国徽面照片", c.host.toast)
        c.shoot(R.id.iv_icif_subpage, emblem)
        c.tapLater(R.id.btn_icif_submit)
        assertEquals("姓名不能为空", c.host.toast)
        c.host.type(R.id.et_icif_name, "张三")
        c.tapLater(R.id.btn_icif_submit)
        assertEquals("身份证不能为空", c.host.toast)
        assertEquals(-2, c.routes.doc(c.driver, "idCard").reviewStatus)
    }
}
