package com.obnevio.general_framework.history

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.dialog.CashWithdrawalTipsDialog
import com.obnevio.general_framework.ui.dialog.MessageDIalog
import com.obnevio.general_framework.ui.fragment.order.OrderDetailFragment
import com.obnevio.general_framework.ui.fragment.order.SeeEvaluateFragment
import com.obnevio.general_framework.ui.fragment.wallet.CashWithdrawalFragment
import com.obnevio.general_framework.ui.fragment.wallet.MyWalletFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.home.tapRow
import com.obnevio.general_framework.home.waitUi
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import com.obnevio.stub.Driver
import com.obnevio.stub.HistoryRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings

/** The driver's finished orders, their rating and advance, the wallet and withdrawal. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val server = ApiServer.shared()
    private val history get() = server.routes(HistoryRoutes::class.java)
    private lateinit var host: Host
    private lateinit var driver: Driver

    @Before
    fun setUp() {
        server.reset()
        host = Host(server)
        driver = server.addDriver("13800000021", null)
    }

    /** Logs in from the app's start and opens the profile (the overlay permission was granted before). */
    private fun openProfile() {
        SpUtil.saveValue("Member_Ship_Code", true)
        SpUtil.saveValue("token", server.issueToken(driver.phone))
        ShadowSettings.setCanDrawOverlays(true)
        host.launch()
        host.tap(R.id.iv_if_user)
    }

    private fun view(id: Int): View = host.find(host.screen) { it.id == id } ?: error("no view $id: " + host.texts())
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    private fun rows(id: Int) = (view(id) as RecyclerView).adapter!!.itemCount
    private fun top(): Fragment = (host.activity as FragmentActivity).supportFragmentManager.fragments.last { it.isVisible }
    private fun order(n: Int, paid: Boolean = false) =
        history.addOrder(driver, 1000 + n, "起点$n", "终点$n", String.format("2024-05-%02d 10:00:00", n))
            .also { if (paid) it.pasPayment = 1 }

    @Test
    fun myOrdersPageByTenAndTheUnpaidTabFilters() {
        for (n in 1..12) order(n, paid = n % 4 == 0)
        history.order("H100012").apply { orderStatus = 0; cancelOpt = 1 }
        history.order("H100011").tags.add(arrayOf("免佣", "#FF6600", "#FFFFFF"))
        openProfile()
        host.tap(R.id.cl_uf_mine_order)
        host.waitUi()

        assertEquals(10, rows(R.id.rv_order_list))
        assertEquals(listOf("乘客已取消", "乘客待支付"), host.texts().filter { it.startsWith("乘客") }.take(2))
        assertTrue(host.texts().containsAll(listOf("免佣", "10.11元", "申请平台垫付")))
        (view(R.id.smart) as com.scwang.smart.refresh.layout.SmartRefreshLayout).autoLoadMore()
        host.waitUi()
        assertEquals(12, rows(R.id.rv_order_list))

        host.tapRow("未支付")
        host.waitUi()
        // Unpaid: finished and not paid by the passenger (orders 4 and 8 are paid, 12 cancelled).
        assertEquals(9, rows(R.id.rv_order_list))
        assertTrue(server.requests().count { it.startsWith("POST /api/order/orderList") } >= 3)
    }

    @Test
    fun aDriverWithoutOrdersSeesTheEmptyView() {
        openProfile()
        host.tap(R.id.cl_uf_mine_order)
        host.waitUi()
        assertTrue(host.texts().contains("暂无内容"))
    }

    @Test
    fun applyingForTheAdvanceChangesTheRowAndARefusalShowsItsReason() {
        order(1)
        openProfile()
        host.tap(R.id.cl_uf_mine_order)
        host.waitUi()
        host.tap("申请平台垫付")
        assertEquals(0, history.order("H100001").advanceStatus)
        assertTrue(host.texts().contains("垫付申请审核中"))

        history.decideAdvance("H100001", false, "行程异常")
        (view(R.id.smart) as com.scwang.smart.refresh.layout.SmartRefreshLayout).autoRefresh()
        host.waitUi()
        assertTrue(host.texts().contains("重新申请垫付"))
        host.tap(R.id.chakan_yy_tv)
        assertTrue(host.dialog is MessageDIalog && host.texts().contains("行程异常"))
        host.tap("知道了")
        assertEquals(null, host.dialog)
    }

    @Test
    fun orderDetailThenRatingThePassengerThenSeeingTheRating() {
        order(1).apply { highwayFee = 500; parkFee = 200 }
        openProfile()
        host.tap(R.id.cl_uf_mine_order)
        host.waitUi()
        host.tapRow("起点1")
        assertTrue(top() is OrderDetailFragment)
        assertEquals("乘客待支付", text(R.id.tv_common_title))
        assertEquals("10.01", text(R.id.tv_odf_car_fee))
        assertEquals("含附加费（高速费5.00元/停车费2.00元）", text(R.id.tv_odf_tip2))
        assertEquals("8.6", text(R.id.tv_odf_order_mileage))
        assertEquals(4, rows(R.id.rv_odf_travel))
        assertTrue(text(R.id.tv_odf_score_type).contains("匿名评价乘客（尾号1234）"))

        host.tap(R.id.v_odf_score)
        host.tap(R.id.tv_ef_evaluate)
        assertEquals("请打分", host.toast)
        val stars = view(R.id.rb_ef_score)
        stars.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, stars.width - 1f, 1f, 0))
        host.settle()
        assertEquals("非常满意，无可挑剔", text(R.id.tv_ef_score))
        host.tap("礼貌热情")
        host.type(R.id.et_ef_input, "准时\uD83D\uDE00")
        assertEquals("", text(R.id.et_ef_input))
        host.type(R.id.et_ef_input, "x".repeat(210))
        assertEquals(200, text(R.id.et_ef_input).length)
        host.type(R.id.et_ef_input, "很有礼貌")
        host.tap(R.id.tv_ef_evaluate)

        val rated = history.order("H100001")
        assertEquals(5, rated.assessStar)
        assertEquals(listOf("礼貌热情"), rated.assessTags)
        assertEquals("很有礼貌", rated.assessContent)
        assertTrue(top() is OrderDetailFragment)
        assertTrue(text(R.id.tv_odf_score_type).contains("查看对乘客的评价"))
        host.tap(R.id.v_odf_score)
        assertTrue(top() is SeeEvaluateFragment)
        assertTrue(host.texts().containsAll(listOf("礼貌热情", "很有礼貌")))
    }

    @Test
    fun theWalletShowsTheBalanceAndBillsByDayAndPagesOn() {
        for (n in 1..12) history.addIncome(driver, 100 * n, "订单收入", String.format("2024-05-%02d 1%d:00:00", (n + 1) / 2, n % 2),
            if (n > 10) "补贴$n" else "")
        history.freeze(driver, 2600)
        openProfile()
        host.tap(R.id.cl_uf_mine_wallet)
        host.waitUi()
        assertEquals("78.0", text(R.id.tv_mwf_withdrawal))
        assertEquals("26.00", text(R.id.tv_mwf_frozen))
        assertEquals("104.0", text(R.id.tv_mwf_car_fee))
        // The first page holds the 10 newest bills: days 6 to 2.
        assertEquals(5, rows(R.id.rv_mwf_cash))
        assertTrue(host.texts().containsAll(listOf("2024年05月06日", "12.00元", "11.00元")))
        // Each bill's remark icon shows that bill's remark.
        for (n in listOf(12, 11)) {
            val money = host.find(host.screen) { it is TextView && it.text.toString() == "$n.00元" }!!
            (money.parent as View).findViewById<View>(R.id.yy_pay_img).performClick()
            host.settle()
            assertTrue(host.texts().contains("补贴$n"))
            host.tap(R.id.queding_textView3)
        }
        (view(R.id.srl_mwf_refresh) as com.scwang.smartrefresh.layout.SmartRefreshLayout).autoLoadMore()
        host.waitUi()
        assertEquals(6, rows(R.id.rv_mwf_cash))
        assertTrue(server.requests().count { it.startsWith("POST /api/account/bills") } == 2)

        host.tap("支出")
        host.waitUi()
        assertTrue(host.texts().contains("暂无支出记录哦~"))
    }

    /** Opens the withdrawal page from the wallet, which holds income cents, with the Alipay account saved. */
    private fun openWithdrawal(income: Int) {
        history.addIncome(driver, income, "订单收入", "2024-05-01 10:00:00")
        SpUtil.saveValue("alipay_id", "pay@example.com")
        openProfile()
        host.tap(R.id.cl_uf_mine_wallet)
        host.waitUi()
        host.tap(R.id.btn_mwf_withdrawal)
    }

    @Test
    fun withdrawingLowersTheBalanceAndTooMuchShowsTheServersMessage() {
        openWithdrawal(5000)
        assertTrue(top() is CashWithdrawalFragment)
        assertEquals("50.00元", text(R.id.tv_cwf_balance_total))
        assertEquals("pay@example.com", text(R.id.cet_cwf_alipay_account))

        host.tap(R.id.btn_cwf_withdrawal)
        assertEquals("请输入金额", host.toast)
        host.type(R.id.et_cwf_money, "12.345")
        assertEquals("12.34", text(R.id.et_cwf_money))
        host.type(R.id.cet_cwf_alipay_account, "")
        host.tap(R.id.btn_cwf_withdrawal)
        assertEquals("请输入账号", host.toast)
        host.type(R.id.cet_cwf_alipay_account, "pay@example.com")
        host.tap(R.id.btn_cwf_withdrawal)
        assertTrue(host.dialog is CashWithdrawalTipsDialog)
        host.tap("确认提现")
        assertEquals("提现成功", host.toast)
        assertEquals(5000 - 1234, history.available(driver))
        host.waitUi()
        assertTrue(top() is MyWalletFragment)

        host.tap(R.id.btn_mwf_withdrawal)
        host.type(R.id.et_cwf_money, "40")
        host.tap(R.id.btn_cwf_withdrawal)
        host.tap("确认提现")
        assertTrue(host.dialog is MessageDIalog)
        assertTrue(host.texts().contains("提现金额超出可提现余额37.66元"))
        host.tap("知道了")
        assertEquals(3766, history.available(driver))
    }

    @Test
    fun aWithdrawalKeepsItsCentsAndEachRefusalShowsItsOwnBalance() {
        openWithdrawal(1000)
        host.type(R.id.et_cwf_money, "8.15")
        host.tap(R.id.btn_cwf_withdrawal)
        host.tap("确认提现")
        assertEquals(1000 - 815, history.available(driver))
        host.waitUi()
        host.tap(R.id.btn_mwf_withdrawal)
        for (left in listOf("1.85", "2.85")) {
            host.type(R.id.et_cwf_money, "5")
            host.tap(R.id.btn_cwf_withdrawal)
            host.tap("确认提现")
            assertTrue(host.texts().contains("提现金额超出可提现余额${left}元"))
            host.tap("知道了")
            history.addIncome(driver, 100, "订单收入", "2024-05-02 10:00:00")
        }
    }

    @Test
    fun withNothingToWithdrawTheButtonSaysSo() {
        history.freeze(driver, 500)
        openProfile()
        host.tap(R.id.cl_uf_mine_wallet)
        host.waitUi()
        host.tap(R.id.btn_mwf_withdrawal)
        assertEquals("暂无可提现金额哦~", host.toast)
    }
}
