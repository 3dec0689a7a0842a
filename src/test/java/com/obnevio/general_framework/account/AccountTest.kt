package com.obnevio.general_framework.account

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.activity.CustomServiceActivity
import com.obnevio.general_framework.ui.activity.LoginActivity
import com.obnevio.general_framework.ui.activity.MainActivity
import com.obnevio.general_framework.ui.dialog.CloseCodeDialog
import com.obnevio.general_framework.ui.fragment.authentication.NotCertifiedFragment
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import com.obnevio.general_framework.ui.fragment.user.InviteFriendsFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import com.obnevio.stub.Driver
import com.obnevio.stub.HomeRoutes
import me.yokeyword.fragmentation.SupportActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Updated terms, closing the account, the H5 pages, leaving a fleet and the self-test. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val server = ApiServer.shared()
    private lateinit var host: Host
    private val phone = "13800000031"
    private lateinit var driver: Driver

    @Before
    fun setUp() {
        server.reset()
        host = Host(server)
        newProcess()
        driver = server.addDriver(phone, null)
        ShadowSettings.setCanDrawOverlays(true)
        SpUtil.saveValue("Member_Ship_Code", true)
    }

    @After
    fun tearDown() = host.closeApp()

    private fun launchLoggedIn() {
        SpUtil.saveValue("token", server.issueToken(phone))
        host.launch()
    }

    private fun openProfile() {
        launchLoggedIn()
        host.tap(R.id.iv_if_user)
    }

    private fun shows(text: String) = host.texts().contains(text)

    private fun webUrl(): String =
        shadowOf(host.find(host.activity.window.decorView) { it is WebView } as WebView).lastLoadedUrl

    @Test
    fun updatedTermsAreAcceptedAfterTheCountdown() {
        server.setPendingClause("2.0", "")
        launchLoggedIn()
        assertTrue(shows("条款更新"))
        assertTrue(webUrl().endsWith("/#/termsupdate"))
        Thread.sleep(3200)
        host.settle()
        host.tap("接受")

        assertTrue(driver.agreedClauses.contains("2.0"))
        assertTrue(host.controllers.any { it.get() is MainActivity })
        assertTrue(host.controllers.none { it.get() is LoginActivity })
    }

    @Test
    fun refusingUpdatedTermsClosesTheApp() {
        server.setPendingClause("2.0", "")
        launchLoggedIn()
        host.tap("不同意")
        assertTrue(host.controllers.isEmpty())
        assertTrue(driver.agreedClauses.isEmpty())
    }

    @Test
    fun theAccountClosesAfterACodeAndConfirmation() {
        openProfile()
        host.tap(R.id.tv_uf_setting)
        host.tap(R.id.tv_close_user_agreement)
        assertTrue(shows("注销账号后，账号信息将无法恢复，请谨慎操作。"))
        host.tap(R.id.btn_close_user_btn)
        host.type(R.id.close_code_ed, server.lastCode(phone, 9)!!)
        host.tap(R.id.btn_close_user_code_btn)
        assertTrue(host.dialog is CloseCodeDialog)
        host.tap("确定")

        assertTrue(server.isClosed(phone))
        assertTrue(ShadowToast.showedToast("注销成功"))
        assertEquals("", SpUtil.getString("token"))
        assertNotNull(host.find(host.screen) { it.id == R.id.btn_lf_get_phone_code })
    }

    @Test
    fun anAccountWithARunningOrderCannotClose() {
        val token = server.issueToken(phone)
        post("api/driverWork/updateDriverWork", """{"workStatus":1,"point":{"type":1,"lat":39.9,"lng":116.4}}""", token)
        server.routes(HomeRoutes::class.java).placeOrder(driver, "甲", 39.9, 116.4, "乙", 39.8, 116.3, 2000)
        SpUtil.saveValue("token", token)
        host.launch()
        host.tap(R.id.iv_if_user)
        host.tap(R.id.tv_uf_setting)
        host.tap(R.id.tv_close_user_agreement)

        assertTrue(shows("当前账号有未完成的订单或余额，暂不能注销。"))
        assertNull(host.find(host.screen) { it.id == R.id.btn_close_user_btn })
        assertFalse(server.isClosed(phone))
    }

    @Test
    fun theConsentLinksOpenTheAgreementPages() {
        SpUtil.saveValue("Member_Ship_Code", false)
        host.launch()
        val text = host.find(host.screen) { it is TextView && it.text is Spanned && (it.text as Spanned)
            .getSpans(0, it.text.length, ClickableSpan::class.java).isNotEmpty() } as TextView
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        spans.first { (text.text as Spanned).getSpanStart(it) == 12 }.onClick(text)
        host.settle()

        assertEquals(CustomServiceActivity::class.java, host.activity.javaClass)
        assertTrue(webUrl().endsWith("/#/service"))
    }

    @Test
    fun theH5PagesCarryTheSavedToken() {
        openProfile()
        val token = SpUtil.getString("token")
        host.tap(R.id.tv_uf_handbook)
        assertTrue(shows("帮助中心"))
        assertTrue(webUrl(), webUrl().contains("token=$token") && webUrl().endsWith("/#/help"))
    }

    @Test
    fun aFleetMemberLeavesTheFleetFromTheMenu() {
        driver.fleetRole = 1
        openProfile()
        host.tap(R.id.tv_sf_heasf_t_fleet_test)
        assertTrue(webUrl().endsWith("/#/myfleet"))
        host.tap(R.id.iv_common_right)
        popupView("退出车队").performClick()
        host.settle()

        assertEquals(0, driver.fleetRole)
        assertTrue(ShadowToast.showedToast("退出成功"))
        assertTrue(shows("联系客服"))
    }

    @Test
    fun theSelfTestRevealsItsRowsAndTheResult() {
        driver.reviewStatus = 1
        openProfile()
        host.tap(R.id.tv_sf_listening_list_test)
        assertTrue(server.requests().any { it.matches(Regex("GET /api/driver/detection/\\d+ -> 0")) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        assertTrue(host.texts().toString(), shows("听单异常"))
        assertTrue(shows("未出车，无法接单"))
    }

    @Test
    fun theInvitePageBridgesOpenCertificationAndDriving() {
        driver.inviteActUrl = "http://127.0.0.1/invite.png"
        driver.invitedCount = 3
        driver.inviteReward = 500
        openProfile()
        assertTrue(shows("3人") && shows("5.00元"))
        // Leaving before the page's delayed load has run does no harm.
        host.tap(R.id.iv_uf_invite)
        host.tap(R.id.ll_common_back)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        host.tap(R.id.iv_uf_invite)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(webUrl(), webUrl().contains("token=" + SpUtil.getString("token")) && webUrl().endsWith("/#/invite"))
        val web = host.find(host.activity.window.decorView) { it is WebView } as WebView
        val bridge = shadowOf(web).getJavascriptInterface("deAuthentication") as InviteFriendsFragment.WechatCallbackInterface

        bridge.onDeAuthentication()
        host.settle()
        assertTrue((host.activity as SupportActivity).topFragment is NotCertifiedFragment)
        bridge.OnGoingToDrive()
        host.settle()
        assertTrue((host.activity as SupportActivity).topFragment is MainFragment)
    }

    /** The view reading text in a popup window the app shows over the activity. */
    private fun popupView(text: String): View {
        val views = (Shadow.extract(host.activity.windowManager) as ShadowWindowManagerImpl).views
        for (root in views.reversed()) host.find(root) { it is TextView && it.text.toString() == text }?.let { return it }
        error("no popup shows \"$text\"")
    }

    /** A request as the app sends it, for state the test needs before the app starts. */
    private fun post(path: String, json: String, token: String) {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("token", token)
        c.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, c.responseCode)
        c.disconnect()
    }
}
