package com.obnevio.general_framework.certification

import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.user.UserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The vaccination vouchers from the profile: paper (type 1) and online screenshot (type 0), their checks, the save. */
@RunWith(RobolectricTestRunner::class)
class VaccinationTest {
    private lateinit var c: Certs

    @Before
    fun setUp() {
        c = Certs().launch()
        c.host.tap(R.id.iv_if_user)
        c.host.tap(R.id.tv_uf_vaccines)
    }

    private fun keyUrl() = "/" + c.routes.uploadedKeys().single().substringAfter("/")

    @Test
    fun thePaperVoucherIsSaved() {
        c.host.tap(R.id.tv_vd_paper_voucher)
        c.host.tap(R.id.btn_upvcf_submit)
        assertEquals("请上传纸质凭证", c.host.toast)
        c.shoot(R.id.iv_upvcf_front, Certs.photo("paper voucher"), "拍照")
        c.tapLater(R.id.btn_upvcf_submit)
        assertEquals("提交成功", c.host.toast)
        assertTrue(c.top is UserFragment)
        val saved = c.routes.doc(c.driver, "vaccination")
        assertEquals(0, saved.reviewStatus)
        assertEquals("1", saved.fields["type"])
        assertEquals(keyUrl(), saved.fields["paperyVoucherOneUrl"])
    }

    @Test
    fun eachPaperVoucherKeepsItsSlotWhenTheOtherIsPickedBeforeItsUpload() {
        val one = Certs.photo("paper voucher one")
        val two = Certs.photo("paper voucher two")
        c.host.tap(R.id.tv_vd_paper_voucher)
        c.beforeAnyUpload(2) {
            c.host.tap(R.id.iv_upvcf_front)
            c.host.tap("拍照")
            c.answerCamera(one)
            c.host.tap(R.id.iv_upvcf_subpage)
            c.host.tap("拍照")
            c.answerCamera(two)
        }
        c.host.tap(R.id.btn_upvcf_submit)

        assertEquals("提交成功", c.host.toast)
        val saved = c.routes.doc(c.driver, "vaccination")
        assertEquals(c.urlOf(one), saved.fields["paperyVoucherOneUrl"])
        assertEquals(c.urlOf(two), saved.fields["paperyVoucherTwoUrl"])
    }

    @Test
    fun theOnlineScreenshotIsSaved() {
        c.host.tap(R.id.tv_vd_online_screenshot)
        c.host.tap(R.id.btn_uovcf_submit)
        assertEquals("请上传已接种完成的线上证明截图", c.host.toast)
        c.shoot(R.id.iv_uovcf_front, Certs.photo("online screenshot"), "拍照")
        c.tapLater(R.id.btn_uovcf_submit)
        assertEquals("提交成功", c.host.toast)
        assertTrue(c.top is UserFragment)
        val saved = c.routes.doc(c.driver, "vaccination")
        assertEquals(0, saved.reviewStatus)
        assertEquals("0", saved.fields["type"])
        assertEquals(keyUrl(), saved.fields["onlineProveUrl"])
        assertEquals(null, saved.fields["paperyVoucherOneUrl"])
    }
}
