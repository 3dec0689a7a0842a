package com.obnevio.general_framework.home

import android.content.Context
import android.location.LocationManager
import android.provider.Settings
import android.widget.TextView
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.dialog.MessageDIalog
import com.obnevio.general_framework.ui.dialog.NoLocationTipDialog
import com.obnevio.general_framework.ui.dialog.PerminssionRemindDialog
import com.obnevio.general_framework.ui.dialog.VaccinationDialog
import com.obnevio.general_framework.ui.fragment.main.EpidemicPreventionCommitmentFragment
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import com.obnevio.stub.HomeRoutes
import com.obnevio.stub.Order
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The home screen: today's figures and reports, going on and off duty, MainActivity's dialogs. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = ApiServer.shared()
    private val home = server.routes(HomeRoutes::class.java)
    private lateinit var host: Host

    @Before
    fun setUp() {
        server.reset()
        host = Host(server)
        freshProcess()
        home.broker()
        // The server's day runs from noon, so figures of "today" never straddle midnight.
        val noon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0) }
        server.advanceClock(noon.timeInMillis - System.currentTimeMillis())
    }

    @After
    fun tearDown() {
        host.close()
        freshProcess()
    }

    private fun text(id: Int) = host.activity.findViewById<TextView>(id).text.toString()

    @Test
    fun homeShowsTodaysTakingsOrdersRateOnlineTimeAndReports() {
        val driver = loggedIn(server, "13800000021")
        home.setOnDuty(driver)
        val paid = home.placeOrder(driver, "A", 30.2, 120.1, "B", 30.3, 120.2, 12345)
        paid.status = Order.AT_DESTINATION
        paid.closed = true
        paid.closedAt = paid.placedAt
        val cancelled = home.placeOrder(driver, "C", 30.2, 120.1, "D", 30.3, 120.2, 999)
        cancelled.status = Order.CANCELLED
        cancelled.closed = true
        cancelled.cancelledByDriver = true
        server.advanceClock(125 * 60_000L)
        home.requireReports(1, 4)
        home.setRentalLink("http://127.0.0.1/rent")

        host.launch()
        host.tap("暂不开启")

        assertEquals("123.45", text(R.id.tv_if_flowing_water_today))
        assertEquals("1", text(R.id.tv_if_order_today))
        assertEquals("50", text(R.id.tv_if_turnover_rate))
        assertEquals("02:05", text(R.id.tv_if_online_duration))
        assertTrue(host.texts().containsAll(listOf("防疫承诺书", "待签署", "今日体温", "待录入", "低价租车", "收车")))
        assertFalse(host.texts().contains("今日绿码"))
    }

    @Test
    fun goingOnDutyWaitsForTheDaysReportsThenOffDutyEndsIt() {
        val driver = loggedIn(server, "13800000022")
        home.requireReports(1, 4)
        host.launch()
        host.tap("暂不开启")
        fix(30.27, 120.15)
        host.waitUntil { com.quasavik.kplibrary.config.Config.locationBean != null }

        // 330050: the commitment page opens; signing it saves report 1.
        host.tapGoOnDuty()
        assertFalse(home.isOnDuty(driver))
        assertNotNull(host.shown(EpidemicPreventionCommitmentFragment::class.java))
        host.tap("已阅读完成，同意并签署")
        host.waitUntil { host.toast == "今日已签署完成" && host.shown(EpidemicPreventionCommitmentFragment::class.java) == null }
        host.settle()
        assertEquals("今日已签", text(R.id.tv_if_sign)) // home reloaded as it showed again

        // 330053: the temperature picker opens; its 确定 saves report 4.
        host.tapGoOnDuty()
        assertEquals("请先录入今日体温", host.toast)
        host.tap("确定")
        assertEquals("体温上传成功", host.toast)
        assertTrue(host.texts().containsAll(listOf("今日已签", "36.5")))

        host.tapGoOnDuty()
        assertTrue(home.isOnDuty(driver))
        host.waitUntil { host.texts().contains("收车") }

        host.tap(R.id.cl_if_rest) // the "收车" panel
        assertFalse(home.isOnDuty(driver))
        host.waitUntil { host.texts().contains("点击出车") }
    }

    @Test
    fun refusalsForVaccinesAndNoticesShowTheirDialogs() {
        val driver = loggedIn(server, "13800000023")
        home.requireVaccination(true)
        host.launch()
        host.tap("暂不开启")
        fix(30.27, 120.15)
        host.waitUntil { com.quasavik.kplibrary.config.Config.locationBean != null }

        host.tap("点击出车")
        assertTrue(host.dialog is VaccinationDialog)
        host.tap(R.id.iv_vd_close)

        driver.vaccinationStatus = 1
        home.setDutyNotice("今日全城暂停营运")
        host.tapGoOnDuty()
        assertTrue(host.dialog is MessageDIalog)
        assertTrue(host.texts().contains("今日全城暂停营运"))
        assertFalse(home.isOnDuty(driver))
    }

    @Test
    fun withLocationOffTheStartDialogsLeadToTheSystemSettings() {
        loggedIn(server, "13800000024")
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        host.launch()

        assertTrue(host.dialog is NoLocationTipDialog)
        host.tap("去开启")
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, host.startedElsewhere.last().action)
        // The overlay permission dialog underneath (Host sees only the latest dialog).
        val overlay = ShadowDialog.getShownDialogs().first { it is PerminssionRemindDialog && it.isShowing }
        overlay.findViewById<TextView>(R.id.tv_prd_sure).performClick()
        host.settle()
        assertFalse(overlay.isShowing)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, host.startedElsewhere.last().action)
    }
}
