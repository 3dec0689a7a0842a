package com.obnevio.general_framework.certification

import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.authentication.NotCertifiedFragment
import com.obnevio.general_framework.ui.fragment.authentication.VehicleInformationFragment
import com.obnevio.stub.CertificationRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The vehicle screen: city, brand/series and colour choosers write back, four photos (OCR on the licence), the checks, the save. */
@RunWith(RobolectricTestRunner::class)
class VehicleTest {
    @Test
    fun choosersAndPhotosFillTheVehicleAndItIsSaved() {
        val c = Certs().launch()
        c.routes.addCity("330100", "杭州市", 30.27, 120.15)
        c.routes.addCity("110100", "北京市", 39.9, 116.4)
        c.routes.addBrand(7, "大众")
        c.routes.addSeries(7, 71, "朗逸")
        c.routes.addColor(3, "白色", "#ffffff")
        c.openOverview()
        c.host.tap(R.id.cl_ncf_vehicle_information)
        assertTrue(c.top is VehicleInformationFragment)
        c.host.tap(R.id.btn_vif_submit)
        assertEquals("请选择车辆服务城市", c.host.toast)

        c.host.tap(R.id.tv_vif_city)
        c.host.tap("杭州市")
        assertTrue(c.top is VehicleInformationFragment)
        assertEquals("杭州市", c.text(R.id.tv_vif_city))
        c.tapLater(R.id.btn_vif_submit)
        assertEquals("请拍摄车辆左前方照片", c.host.toast)

        c.host.tap(R.id.tv_vif_driver_license_number)
        // The brand row, not its text, takes the tap.
        c.host.find(c.host.screen) { it.id == R.id.cl_cba_brand }!!.performClick()
        c.host.settle()
        c.host.tap("朗逸")
        assertTrue(c.top is VehicleInformationFragment)
        assertEquals("大众 朗逸", c.text(R.id.tv_vif_driver_license_number))

        c.host.tap(R.id.tv_vif_issue_date)
        c.host.tap("白色")
        assertTrue(c.top is VehicleInformationFragment)
        assertEquals("白色", c.text(R.id.tv_vif_issue_date))
        c.tapLater(R.id.btn_vif_submit)
        assertEquals("请拍摄车辆左前方照片", c.host.toast)

        // Four photos through their tips dialogs; the licence front is read by OCR.
        val licence = Certs.photo("travel licence")
        val leftFront = Certs.photo("left front")
        c.routes.seedDocument(licence, CertificationRoutes.TRAVEL_FACE, mapOf("owner" to "张三", "plateNum" to "浙A12345",
            "vin" to "LSVAA0000000001", "registerDate" to "2019-05-01", "model" to "SVW7156"))
        for ((view, photo) in listOf(R.id.iv_vif_front to licence, R.id.iv_vif_front_fu to Certs.photo("sub page"),
                R.id.iv_vif_subpage to leftFront, R.id.iv_vif_vehicle_back to Certs.photo("right rear"))) {
            val before = c.routes.uploadedKeys().size
            Thread.sleep(1100)
            c.host.tap(view)
            c.host.tap(R.id.tv_dlitd_text6)
            c.answerCamera(photo)
            c.until { c.routes.uploadedKeys().size > before }
        }
        c.until { c.text(R.id.tv_vif_license_plate_number) == "浙A12345" }
        assertEquals("2019-05-01", c.text(R.id.tv_vif_date))
        c.tapLater(R.id.btn_vif_submit)
        assertEquals("提交成功", c.host.toast)
        assertTrue(c.top is NotCertifiedFragment)
        val saved = c.routes.doc(c.driver, "vehicle")
        assertEquals(-1, saved.reviewStatus)
        for ((k, v) in mapOf("cityId" to "330100", "plateNum" to "浙A12345", "owner" to "张三", "vin" to "LSVAA0000000001",
                "vehicleColor" to "白色", "vehicleBrandName" to "大众", "vehicleSeriesName" to "朗逸", "registerDate" to "2019-05-01"))
            assertEquals(k, v, saved.fields[k])
        assertEquals(4, setOf(saved.fields["certificateUrl"], saved.fields["certificateBackUrl"],
            saved.fields["vehicleFaceUrl"], saved.fields["vehicleBackUrl"]).size)
        org.junit.Assert.assertArrayEquals(leftFront, c.routes.uploaded(CertificationRoutes.ENV + saved.fields["vehicleFaceUrl"]))
    }
}
