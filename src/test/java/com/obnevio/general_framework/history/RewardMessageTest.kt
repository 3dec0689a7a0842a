package com.obnevio.general_framework.history

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.message.NewMessageDetailFragment
import com.obnevio.general_framework.ui.fragment.reward.FreeCommissionDetailFragment
import com.obnevio.general_framework.ui.fragment.reward.MyRewardFragment
import com.obnevio.general_framework.ui.fragment.reward.NewWeekRewardDetailFragment
import com.obnevio.general_framework.ui.fragment.reward.OneWeekRewardFragment
import com.obnevio.general_framework.ui.fragment.wallet.CashWithdrawalFragment
import com.obnevio.general_framework.ui.fragment.wallet.CashZfbFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.home.tapRow
import com.obnevio.general_framework.home.waitUi
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import com.obnevio.stub.Driver
import com.obnevio.stub.HistoryRoutes
import com.obnevio.stub.HomeRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.text.SimpleDateFormat
import java.util.Date

/** Weekly reward activities and rewards, the income pages and messages. */
@RunWith(RobolectricTestRunner::class)
class RewardMessageTest {
    private val server = ApiServer.shared()
    private val history get() = server.routes(HistoryRoutes::class.java)
    private lateinit var host: Host
    private lateinit var driver: Driver
    private val today = SimpleDateFormat("yyyy-MM-dd").format(Date())

    @Before
    fun setUp() {
        server.reset()
        host = Host(server)
        driver = server.addDriver("13800000031", null)
    }

    private fun launch() {
        SpUtil.saveValue("Member_Ship_Code", true)
        SpUtil.saveValue("token", server.issueToken(driver.phone))
        ShadowSettings.setCanDrawOverlays(true)
        host.launch()
    }

    private fun view(id: Int): View = host.find(host.screen) { it.id == id } ?: error("no view $id: " + host.texts())
    private fun rows(id: Int) = (view(id) as RecyclerView).adapter!!.itemCount
    private fun back() {
        host.activity.onBackPressed()
        host.waitUi()
    }
    private fun top(): Fragment = (host.activity as FragmentActivity).supportFragmentManager.fragments.last { it.isVisible }

    /** The weekly rewards open from the home screen's activities. */
    private fun openWeeklyRewards() {
        launch()
        host.tap("一周奖励活动")
        host.waitUi()
    }

    /** A tier activity (type 0) and a free-commission one (type 1) for today; returns the second. */
    private fun activities(): HistoryRoutes.Activity {
        history.addActivity("冲单奖", 0, "$today 00:00:00", "$today 23:59:59").tiers.apply {
            add(intArrayOf(5, 1000, 0)); add(intArrayOf(10, 3000, 0))
        }
        return history.addActivity("免佣周", 1, "$today 00:00:00", "$today 23:59:59").also { it.tiers.add(intArrayOf(3, 0, 5000)) }
    }

    @Test
    fun weeklyRewardsShowBothKindsOfCardAndTheirDetails() {
        activities()
        openWeeklyRewards()
        assertTrue(top() is OneWeekRewardFragment)
        assertEquals("今", (view(R.id.rb_owrf_data1) as TextView).text)
        assertEquals(2, rows(R.id.rv_owrf_one_week))
        assertTrue(host.texts().containsAll(listOf("冲单奖", "免佣周")))
        host.tapRow("冲单奖")
        assertTrue(top() is NewWeekRewardDetailFragment)
        back()
        host.tapRow("免佣周")
        assertTrue(top() is FreeCommissionDetailFragment)

        // A day without activities shows the empty view.
        back()
        host.tap(R.id.rb_owrf_data7)
        host.waitUi()
        assertEquals(View.VISIBLE, view(R.id.rl_owrf_empty).visibility)
    }

    @Test
    fun anActivityShowsTheDealRateAndTimeOnDutyOfItsPeriod() {
        history.addActivity("冲单奖", 0, "2020-01-01 00:00:00", "2099-12-31 23:59:59").tiers.add(intArrayOf(5, 1000, 0, 8000, 60))
        val home = server.routes(HomeRoutes::class.java)
        home.setOnDuty(driver)
        // Two orders offered; the driver cancels one and drives the other, each then kept in his history.
        history.record(home.placeOrder(driver, "人民广场", 31.23, 121.47, "外滩", 31.24, 121.49, 3000).apply { status = 0; closed = true; cancelledByDriver = true }, 0, 0)
        history.record(home.placeOrder(driver, "人民广场", 31.23, 121.47, "外滩", 31.24, 121.49, 3000).apply { status = 5; closed = true; offAt = placedAt }, 0, 0)
        server.advanceClock(90 * 60_000L)
        openWeeklyRewards()
        host.tapRow("冲单奖")
        assertEquals("50", (view(R.id.tv_top_rate) as TextView).text.toString())
        assertEquals("1", (view(R.id.tv_top_order_count) as TextView).text.toString())
        assertTrue((view(R.id.tv_top_time) as TextView).text.toString().toInt() in 5400..5500)
    }

    @Test
    fun joiningAnActivityFromItsCard() {
        val free = activities()
        openWeeklyRewards()
        val queries = server.requests().count { it.startsWith("POST /api/driverTask/queryDriverActivity") }
        host.tap("领取奖励")
        assertEquals("领取成功", host.toast)
        assertTrue(history.hasJoined(driver, free.id))
        // The list reloads after joining.
        assertTrue(server.requests().count { it.startsWith("POST /api/driverTask/queryDriverActivity") } > queries)
        // A second claim is refused by the server.
        host.tap("领取奖励")
        assertEquals("您已参与该活动", host.toast)
    }

    @Test
    fun todaysActivityIsJoinedOnHome() {
        val free = history.addActivity("免佣周", 1, "$today 00:00:00", "$today 23:59:59")
        launch()
        assertTrue(host.texts().contains("免佣周"))
        host.tap("领取奖励")
        assertEquals("领取成功", host.toast)
        assertTrue(history.hasJoined(driver, free.id))
        host.tap("领取奖励")
        assertEquals("您已参与该活动", host.toast)
    }

    @Test
    fun myRewardsShowMonthAndTotal() {
        val a = history.addActivity("冲单奖", 0, "2020-01-01 00:00:00", "$today 23:59:59")
        a.tiers.apply { add(intArrayOf(1, 800, 0)); add(intArrayOf(2, 500, 0)) }
        history.join(driver, a.id)
        history.grantReward(driver, a.id, 1, "2020-01-15 10:00:00")
        history.grantReward(driver, a.id, 0, "$today 08:00:00")
        openWeeklyRewards()
        host.tap("我的奖励")
        host.waitUi()
        assertTrue(top() is MyRewardFragment)
        assertEquals("8.00", (view(R.id.tv_mrf_month_reward) as TextView).text.toString())
        assertEquals("13.00", (view(R.id.tv_mrf_cumulative_reward) as TextView).text.toString())
        assertTrue(host.texts().contains("冲单奖"))
    }

    @Test
    fun theIncomePagesOpenTodayAndMonthAndTheAlipayPageFromWithdrawal() {
        history.addIncome(driver, 5000, "订单收入", "2024-05-01 10:00:00")
        launch()
        host.tap(R.id.iv_if_user)
        host.tap(R.id.cl_uf_today_water)
        val today = shadowOf(view(R.id.wv_rrf_web1) as WebView).lastLoadedUrl
        assertTrue(today.endsWith("token=" + SpUtil.getString("token") + "/#/dmearn"))
        host.tap(R.id.ll_rrf_back)
        host.tap(R.id.cl_uf_month_water)
        assertTrue(shadowOf(view(R.id.wv_rrf_web1) as WebView).lastLoadedUrl.endsWith("/#/dmearn/monthearn"))
        host.tap(R.id.ll_rrf_back)
        host.waitUi()
        host.tap(R.id.cl_uf_mine_wallet)
        host.waitUi()
        host.tap(R.id.btn_mwf_withdrawal)
        host.tap("查看支付宝账号")
        assertTrue(top() is CashZfbFragment)
        assertTrue(host.texts().contains("提现到支付宝账户，请确认账号信息无误。"))
        host.tap(R.id.ll_common_back)
        assertTrue(top() is CashWithdrawalFragment)
    }

    @Test
    fun messagesListAndTheUnreadMarkClearsOnceRead() {
        history.addMessage(driver, "系统通知", "请按时出车", "2024-05-02 09:00:00", null)
        history.addMessage(driver, "活动上线", "冲单奖上线啦", "2024-05-01 09:00:00", "https://example.com/a")
        launch()
        host.tap(R.id.tv_if_message)
        host.waitUi()
        assertEquals(2, rows(R.id.rv_mf_message))
        val unread = { host.find(host.screen) { it.id == R.id.v_ma_unread }?.isShown == true }
        assertTrue(unread())
        host.tapRow("系统通知")
        assertTrue(top() is NewMessageDetailFragment)
        assertTrue(host.texts().contains("请按时出车"))
        assertTrue(server.requests().any { it.startsWith("GET /api/message/changeRead/") && it.endsWith("-> 0") })
        host.tap(R.id.ll_common_back)
        host.waitUi()
        // The list reloads: only the second message is still unread.
        assertEquals(1, (view(R.id.rv_mf_message) as RecyclerView).let { rv ->
            (0 until rv.childCount).count { rv.getChildAt(it).findViewById<View>(R.id.v_ma_unread).isShown }
        })
    }
}
