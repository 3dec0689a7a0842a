package com.obnevio.general_framework.certification

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.authentication.FaceRecognitionFragment
import com.obnevio.general_framework.ui.fragment.authentication.NotCertifiedFragment
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

/** The certification overview: each document's row, pull to refresh, submit for review, withdraw a vehicle change. */
@RunWith(RobolectricTestRunner::class)
class OverviewTest {
    private lateinit var c: Certs
    private val day = 24 * 3600_000L
    private fun date(offsetDays: Int) = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + offsetDays * day))

    private val idCard = mapOf("certificateFaceUrl" to "/a.jpg", "certificateBackUrl" to "/b.jpg", "idCardName" to "张三",
        "idCardNum" to "330102199001011234", "idCardEndDate" to "2040-01-01")
    private val licence = mapOf("certificateFaceUrl" to "/c.jpg", "certificateBackUrl" to "/d.jpg", "name" to "张三",
        "num" to "330102199001011234", "vehicleType" to "C1", "issueDate" to "2010-01-01", "archiveNo" to "3301")
    private fun vehicle(plate: String) = mapOf("certificateUrl" to "/e.jpg", "certificateBackUrl" to "/f.jpg",
        "vehicleFaceUrl" to "/g.jpg", "vehicleBackUrl" to "/h.jpg", "cityId" to "330100", "plateNum" to plate,
        "owner" to "张三", "vin" to "LSVAA0000000001", "vehicleColor" to "白色", "vehicleBrandName" to "大众",
        "vehicleSeriesName" to "朗逸", "registerDate" to "2019-05-01")

    @Before
    fun setUp() {
        c = Certs().launch()
    }

    @Test
    fun theOverviewDrawsEachDocumentsStateAndRefreshes() {
        c.routes.save(c.driver, "idCard", idCard)
        c.routes.save(c.driver, "licence", licence + ("endDate" to date(10)))
        c.routes.review(c.driver, "licence", true, null)
        c.routes.save(c.driver, "online", mapOf("certificateNumber" to "N1", "onlineLicenseEndDate" to "2030-01-01", "certificateUrl" to "/i.jpg"))
        c.routes.review(c.driver, "online", false, "照片模糊")
        c.openOverview()
        assertTrue(c.top is NotCertifiedFragment)

        assertEquals("去人脸识别", c.text(R.id.tv_ncf_id_card_information_status))
        assertEquals("有效期至 " + date(10), c.text(R.id.tv_ncf_driver_license_information1))
        assertEquals("此证即将过期，超时将无法出车", c.text(R.id.tv_ncf_driver_license_information_expire))
        assertEquals("立即更新", c.text(R.id.tv_ncf_driver_license_information_status))
        assertEquals("去上传", c.text(R.id.tv_ncf_vehicle_information_status))
        assertEquals("认证失败", c.text(R.id.tv_ncf_online_car_hailing_license_status))
        assertTrue(c.host.texts().contains("照片模糊"))
        assertEquals("去上传", c.text(R.id.tv_ncf_transport_certificate_status))

        // The vehicle is saved meanwhile; pulling the list down shows it.
        c.routes.save(c.driver, "vehicle", vehicle("浙A12345"))
        val refresh = c.host.find(c.host.screen) { it.id == R.id.srl_ncf_refresh } as SwipeRefreshLayout
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        c.host.settle()
        assertEquals("已上传", c.text(R.id.tv_ncf_vehicle_information_status))
        assertEquals("浙A12345 大众朗逸 白色", c.text(R.id.tv_ncf_vehicle_information1))
        assertTrue(!refresh.isRefreshing)

        // The face check that is due opens the face screen, where the SDK's licence is refused.
        c.host.tap(R.id.cl_ncf_id_card_information)
        assertTrue(c.top is FaceRecognitionFragment)
        assertEquals("初始化失败", c.host.toast)
    }

    @Test
    fun submittingSendsTheSavedDocumentsToReview() {
        c.routes.save(c.driver, "idCard", idCard)
        c.routes.save(c.driver, "vehicle", vehicle("浙A12345"))
        c.openOverview()
        c.host.tap(R.id.btn_ncf_submit)
        assertEquals("请先上传驾驶证信息", c.host.toast)
        assertEquals(-1, c.routes.doc(c.driver, "idCard").reviewStatus)

        c.routes.save(c.driver, "licence", licence + ("endDate" to "2030-01-01"))
        c.tapLater(R.id.btn_ncf_submit)
        assertEquals("已提交审核", c.host.toast)
        assertTrue(c.top is MainFragment)
        for (kind in listOf("idCard", "licence", "vehicle")) assertEquals(0, c.routes.doc(c.driver, kind).reviewStatus)
    }

    @Test
    fun aPendingVehicleChangeCanBeWithdrawn() {
        c.routes.save(c.driver, "vehicle", vehicle("浙A12345"))
        c.routes.review(c.driver, "vehicle", true, null)
        c.routes.save(c.driver, "vehicle", vehicle("浙B54321"))
        c.openOverview()
        assertEquals("现有车辆：浙A12345 大众朗逸 白色", c.text(R.id.tv_ncf_vehicle_information1))
        assertEquals("更新车辆：浙B54321 大众朗逸 白色", c.text(R.id.tv_ncf_vehicle_information2))

        c.host.tap(R.id.tv_ncf_cancel_update)
        assertEquals("撤销成功", c.host.toast)
        assertEquals("浙A12345", c.routes.doc(c.driver, "vehicle").fields["plateNum"])
        assertEquals("更换车辆", c.text(R.id.tv_ncf_vehicle_information_status))
        assertTrue(!c.visible(R.id.tv_ncf_cancel_update))
    }
}
