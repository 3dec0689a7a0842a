package com.obnevio.general_framework.certification

import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.authentication.BaoxianWenzhouFragment
import com.obnevio.general_framework.ui.fragment.authentication.NotCertifiedFragment
import com.obnevio.general_framework.util.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The insurance photos: both needed, then only a local flag, as the code keeps it. */
@RunWith(RobolectricTestRunner::class)
class InsuranceTest {
    @Test
    fun bothPhotosMarkTheInsuranceUploaded() {
        val c = Certs().launch()
        c.openOverview()
        c.host.tap(R.id.cl_ncf_id_baoxian)
        assertTrue(c.top is BaoxianWenzhouFragment)
        c.host.tap(R.id.constraintLayout2)
        c.answerCamera(Certs.photo("insurance 1"))
        c.host.tap(R.id.btn_icif_submit_baoxian)
        assertEquals("请先上传相关保险信息", c.host.toast)

        c.host.tap(R.id.constraintLayout3)
        c.answerCamera(Certs.photo("insurance 2"))
        c.tapLater(R.id.btn_icif_submit_baoxian)
        assertEquals("上传保险信息成功", c.host.toast)
        assertTrue(c.top is NotCertifiedFragment)
        assertEquals("true", SpUtil.getString("bapxian", ""))
        assertTrue(c.routes.uploadedKeys().isEmpty())

        c.tapLater(R.id.cl_ncf_id_baoxian)
        assertEquals("已上传保险信息，待审核中", c.host.toast)
        assertTrue(c.top is NotCertifiedFragment)
    }
}
