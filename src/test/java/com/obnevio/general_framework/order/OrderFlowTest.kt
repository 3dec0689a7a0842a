package com.obnevio.general_framework.order

import android.Manifest
import android.app.Dialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.content.Intent
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.dialog.ConfirmPassengerBoardingDialog
import com.obnevio.general_framework.ui.dialog.ExpenseConfirmationTipsDialog
import com.obnevio.general_framework.ui.dialog.PassengerBoardingVerificationDialog
import com.obnevio.general_framework.ui.dialog.WaitingForCompensationDialog
import com.obnevio.general_framework.ui.fragment.baidunai.BaiDUNviFragment
import com.obnevio.general_framework.ui.fragment.main.DriverCancelledFragment
import com.obnevio.general_framework.ui.fragment.main.ExpenseConfirmationFragment
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import com.obnevio.general_framework.ui.fragment.main.OrderOngoing1Fragment
import com.obnevio.general_framework.ui.fragment.main.TravelEndFragment
import com.obnevio.general_framework.ui.fragment.order.OrderDetailFragment
import com.obnevio.general_framework.home.close
import com.obnevio.general_framework.home.fix
import com.obnevio.general_framework.home.freshProcess
import com.obnevio.general_framework.home.loggedIn
import com.obnevio.general_framework.home.shown
import com.obnevio.general_framework.home.tapRow
import com.obnevio.general_framework.home.waitUi
import com.obnevio.general_framework.home.waitUntil
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import com.obnevio.stub.Driver
import com.obnevio.stub.HistoryRoutes
import com.obnevio.stub.HomeRoutes
import com.obnevio.stub.Order
import com.obnevio.stub.OrderRoutes
import com.quasavik.kplibrary.config.Config
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The running order: pick-up, boarding, destination, fees, trip end and cancel, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class OrderFlowTest {
    private val server = ApiServer.shared()
    private val home get() = server.routes(HomeRoutes::class.java)
    private val rules get() = server.routes(OrderRoutes::class.java)
    private lateinit var host: Host
    private lateinit var driver: Driver

    @Before
    fun setUp() {
        server.reset()
        host = Host(server)
        freshProcess()
        home.broker()
        driver = loggedIn(server, PHONE)
        home.setOnDuty(driver)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE
        )
    }

    @After
    fun tearDown() {
        host.close()
        freshProcess()
    }

    private fun place(): Order =
        home.placeOrder(driver, "人民广场", 31.2304, 121.4737, "外滩", 31.2400, 121.4900, 3000)
            .apply { passengerPhone = "13900001234" }

    /** The on-duty driver starts the app at (lat, lng); dispatch then assigns an order, which opens its page. */
    private fun start(lat: Double = 31.2306, lng: Double = 121.4739): Order {
        host.launch()
        host.tap("暂不开启")
        fix(lat, lng)
        host.waitUntil { Config.locationBean != null && home.broker().connectedClients() > 0 }
        return opened(place())
    }

    private fun opened(order: Order): Order {
        host.waitUntil { host.shown(OrderOngoing1Fragment::class.java)?.orderId == order.id }
        host.settle()
        return order
    }

    /** An order whose passenger the server put on board (a shortcut), shown on its page. */
    private fun onBoard(): Order = start().also {
        it.onAt = System.currentTimeMillis()
        moved(it, 4, "行程中")
    }

    /** The server moved the order on (a test's shortcut to a later step) and pushes it. */
    private fun moved(order: Order, status: Int, screenText: String) {
        order.status = status
        // The driver switches to another app and back: the page reloads the order.
        host.controllers.last().pause().resume()
        host.waitUntil { host.texts().contains(screenText) }
    }

    /** A message of the MQTT topic, as the MQTT client hands it on inside the app. */
    private fun mqtt(json: String) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
            .sendBroadcast(Intent(Config.actionGet).putExtra(Config.GETBROAD, json))
        host.settle()
    }

    /** The driver drags the page's slider to the end and lets go. */
    private fun slide(id: Int = R.id.vsb_oof_progress) {
        val bar = host.find(host.activity.window.decorView) { it.id == id } as SeekBar
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        bar.progress = 95
        listener.onStopTrackingTouch(bar)
        host.settle()
    }

    /** The showing dialog of that type (the loading dialog may have been shown after it). */
    private inline fun <reified T : Dialog> shown(): T? =
        ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }

    private fun tapIn(dialog: Dialog, id: Int) {
        dialog.findViewById<View>(id).performClick()
        host.settle()
    }

    private fun top() = (host.activity as SupportActivity).topFragment

    private fun text(id: Int) = (host.find(host.activity.window.decorView) { it.id == id } as TextView).text.toString()

    private fun sent(route: String) = server.requests().count { it.startsWith(route) }

    @Test
    fun anOrderGoesFromPickupToTripEndAndASecondOneIsCancelled() {
        val order = start()
        order.parkingFeeMax = 2000
        assertTrue(top() is OrderOngoing1Fragment)
        assertTrue(host.texts().containsAll(listOf("去接乘客", "人民广场", "外滩", "到达上车点")))
        assertTrue(order.confirmed)

        slide()
        assertEquals(3, order.status)
        assertTrue(host.texts().containsAll(listOf("等待乘客上车", "接到乘客,验证乘客信息")))

        slide()
        shown<PassengerBoardingVerificationDialog>()!!.findViewById<TextView>(R.id.phoneCode).text = "1234"
        host.settle()
        assertEquals(4, order.status)
        assertTrue(host.texts().containsAll(listOf("行程中", "到达目的地")))
        // After boarding the route to the destination goes up as the trip's path.
        assertTrue(order.path.size >= 2)

        // The fare pushed over MQTT while on board.
        mqtt("{\"data\":{\"orderId\":\"${order.id}\",\"driverId\":${driver.id},\"totalFee\":2345}}")
        assertEquals("23.45元", text(R.id.tv_oof_money))

        slide()
        assertTrue(top() is ExpenseConfirmationFragment)
        assertEquals("23.45", text(R.id.tv_ecf_car_fee))
        // A fare pushed meanwhile reaches the fee page too.
        mqtt("{\"data\":{\"orderId\":\"${order.id}\",\"driverId\":${driver.id},\"totalFee\":2400}}")
        assertEquals("24.00", text(R.id.tv_ecf_car_fee))
        host.tap("停车费")
        host.type(R.id.et_eca_fee, "1.15")
        host.tap("确认费用")
        assertEquals(5, order.status)
        assertEquals(115, order.parkingFee)
        assertTrue(top() is TravelEndFragment)
        val total = rules.total(order)
        assertEquals(String.format("%d.%02d", total / 100, total % 100), text(R.id.tv_tef_car_fee))

        host.tap(R.id.btn_tef_complete)
        assertTrue(rules.stopWaitCleared.contains(driver.id))
        assertTrue(top() is MainFragment)

        // The second order is cancelled before boarding: a reason is required.
        opened(place())
        val second = home.runningOrder(driver.id)!!
        host.tap("取消订单")
        assertTrue(top() is DriverCancelledFragment)
        assertEquals("3", text(R.id.tv_dcf_cancel_number))
        host.tap("确认取消")
        assertEquals("请选择取消原因", host.toast)
        assertEquals(2, second.status)
        host.tap("乘客要求取消")
        host.tap("确认取消")
        assertTrue(ShadowToast.showedToast("取消成功"))
        assertEquals(0, second.status)
        assertEquals("乘客要求取消", second.cancelReason)
        assertTrue(top() is MainFragment)

        // Both trips are in 我的订单, newest first; the finished one is rated from its detail.
        host.tap(R.id.iv_if_user)
        host.tap(R.id.cl_uf_mine_order)
        host.waitUi()
        assertEquals(listOf("司机已取消", "乘客待支付"), host.texts().filter { it.endsWith("已取消") || it == "乘客待支付" })
        host.tapRow("乘客待支付")
        assertTrue(top() is OrderDetailFragment)
        assertEquals(String.format("%d.%02d", total / 100, total % 100), text(R.id.tv_odf_car_fee))
        assertEquals("含附加费（停车费1.15元）", text(R.id.tv_odf_tip2))
        val travel = host.find(host.screen) { it.id == R.id.rv_odf_travel } as RecyclerView
        assertEquals(listOf("接单", "到达上车点", "乘客上车", "送达"),
            (0 until travel.childCount).map { travel.getChildAt(it).findViewById<TextView>(R.id.tv_otla_place).text.toString() })
        host.tap(R.id.v_odf_score)
        val stars = host.find(host.screen) { it.id == R.id.rb_ef_score }!!
        stars.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, stars.width - 1f, 1f, 0))
        host.settle()
        host.tap(R.id.tv_ef_evaluate)
        assertEquals(5, server.routes(HistoryRoutes::class.java).order(order.id).assessStar)
        assertTrue(text(R.id.tv_odf_score_type).contains("查看对乘客的评价"))
    }

    @Test
    fun arrivingFarFromThePickupAsksTheDriverToConfirm() {
        val order = start(31.2500, 121.5000)
        slide()
        assertTrue(server.requests().any { it.startsWith("POST /api/order/arriveFromAddress -> ${OrderRoutes.CONFIRM_FIRST}") })
        assertEquals(2, order.status)
        tapIn(shown<ConfirmPassengerBoardingDialog>()!!, R.id.tv_cpbd_sure)
        assertEquals(3, order.status)
        assertTrue(host.texts().contains("等待乘客上车"))
    }

    @Test
    fun anOrderCancelledMeanwhileTakesTheDriverHome() {
        val order = start()
        order.status = 0
        slide()
        assertTrue(server.requests().any { it.startsWith("POST /api/order/arriveFromAddress -> ${OrderRoutes.ORDER_CHANGED}") })
        assertTrue(top() is MainFragment)
    }

    @Test
    fun wrongPhoneDigitsKeepTheDialogOpenForAnotherTry() {
        val order = start()
        order.arrivedAt = System.currentTimeMillis()
        moved(order, 3, "等待乘客上车")
        slide()
        val dialog = (top() as OrderOngoing1Fragment).mPassengerBoardingVerificationDialog!!
        val digits = dialog.findViewById<TextView>(R.id.phoneCode)
        digits.text = "9999"
        host.settle()
        assertTrue(server.requests().any { it.startsWith("POST /api/order/passengerGetOn -> ${OrderRoutes.WRONG_DIGITS}") })
        assertEquals("手机尾号不正确，请重新输入", host.toast)
        assertEquals(3, order.status)
        assertTrue(dialog.isShowing)

        digits.text = "1234"
        host.settle()
        assertEquals(4, order.status)
    }

    @Test
    fun anExtraFeeMustBeEnteredAndIsKeptWithinItsLimit() {
        val order = onBoard()
        order.highSpeedFeeMax = 1000
        slide()
        host.tap("高速费")
        host.tap("确认费用")
        val tips = shown<ExpenseConfirmationTipsDialog>()!!
        assertTrue(host.texts(tips.window!!.decorView).contains("附加费金额还未输入哦~"))
        assertEquals(0, sent("POST /api/order/arriveToAddress"))
        tapIn(tips, R.id.tv_ectd_error_tip)

        // 12 yuan is above the 10 yuan limit: the entry stops at the limit.
        host.type(R.id.et_eca_fee, "12")
        assertTrue(host.texts().contains("10.00"))
        host.tap("确认费用")
        assertEquals(5, order.status)
        assertEquals(1000, order.highSpeedFee)
        assertTrue(top() is TravelEndFragment)
    }

    @Test
    fun theOtherFeeIsOfferedWhenItHasALimit() {
        val order = onBoard()
        order.othersFeeMax = 1000
        slide()
        host.tap("其他费用")
        host.type(R.id.et_eca_fee, "5")
        host.tap("确认费用")
        assertEquals(500, order.othersFee)
    }

    @Test
    fun offDutyAtTripEndShowsHomeOffDuty() {
        onBoard()
        slide()
        host.tap("确认费用")
        host.tap(R.id.btn_tef_knock_off_car) // "收车"
        assertTrue(top() is MainFragment)
        assertTrue(host.texts().contains("点击出车") && !host.texts().contains("收车"))
        assertEquals(1, Config.devicerStatus)
    }

    @Test
    fun waitingPastTheFreeWaitOffersCompensationBeforeCancelling() {
        val order = start()
        slide()
        // Six minutes later: past the free wait and the no-fault time.
        server.advanceClock(OrderRoutes.NO_FAULT_AFTER_MS + 60_000)
        host.tap("取消订单")
        val waiting = shown<WaitingForCompensationDialog>()!!
        assertTrue(host.texts(waiting.window!!.decorView).any { it.contains("当前取消可获得5.00元补偿") })

        tapIn(waiting, R.id.tv_wfcf_cancel)
        assertTrue(top() is DriverCancelledFragment)
        // Past the no-fault time the cancel uses no chance.
        host.tap("车辆故障")
        host.tap("确认取消")
        assertEquals(0, order.status)
        assertEquals(OrderRoutes.CANCEL_CHANCES, rules.cancelChances(driver))
    }

    @Test
    fun aCancelWithinTheFaultTimeShowsTheCountdownAndUsesAChance() {
        start()
        val order = home.runningOrder(driver.id)!!
        host.tap("取消订单")
        // The no-fault time comes in seconds, five minutes after the order was placed.
        assertTrue(host.texts().toString(), host.texts().any { it.matches(Regex("4分\\d+秒后可无责取消.*")) })
        host.tap("乘客联系不上")
        host.tap("确认取消")
        assertEquals(OrderRoutes.CANCEL_CHANCES - 1, rules.cancelChances(driver))
    }

    @Test
    fun theNavigateButtonOpensNavigationWhoseBarReportsTheArrival() {
        val order = start()
        host.tap("导航")
        assertTrue(top() is BaiDUNviFragment)
        // The planned route leads to the pickup.
        assertTrue(host.texts().any { it.startsWith("31.230400, 121.473700") })
        assertTrue(host.texts().contains("到达上车点"))

        slide(R.id.vsb_oofb_progress)
        assertTrue(server.requests().any { it.startsWith("POST /api/order/arriveFromAddress -> 0") })
        assertEquals(3, order.status)
        host.activity.onBackPressed()
        host.settle()
        assertTrue(top() is OrderOngoing1Fragment)
        assertTrue(host.texts().contains("等待乘客上车"))
    }

    private companion object {
        const val PHONE = "13800000021"
    }
}
