package com.obnevio.general_framework

import com.obnevio.driver.R
import com.obnevio.general_framework.ui.activity.LoginActivity
import com.obnevio.general_framework.ui.activity.SplashActivity
import com.obnevio.general_framework.ui.dialog.MembershipCodeDialog
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start: consent, permissions, the version check and the token check. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = ApiServer.shared()
    private lateinit var host: Host

    @Before
    fun setUp() {
        server.reset()
        host = Host(server)
    }

    @Test
    fun firstLaunchAsksConsentThenReachesTheLoginScreen() {
        host.launch()
        assertTrue(host.dialog is MembershipCodeDialog)

        host.tap("同意")

        assertEquals(LoginActivity::class.java, host.activity.javaClass)
        assertNotNull(host.find(host.screen) { it.id == R.id.btn_lf_get_phone_code })
        assertTrue(server.requests().any { it.startsWith("POST /api/driverInfo/appVersionInfo") })
        assertTrue(server.requests().any { it.startsWith("GET /api/driverUser/checkToken -> 110004") })
    }

    @Test
    fun refusingConsentClosesTheApp() {
        host.launch()
        host.tap("不同意")

        assertTrue(host.controllers.isEmpty())
        assertTrue(server.requests().isEmpty())
    }

    @Test
    fun consentOnceGivenIsNotAskedAgain() {
        SpUtil.saveValue("Member_Ship_Code", true)
        host.launch()

        assertEquals(LoginActivity::class.java, host.activity.javaClass)
    }

    @Test
    fun anAcceptedTokenSavesTheDriverAndLeavesTheSplash() {
        val driver = server.addDriver("13800000001", null)
        SpUtil.saveValue("Member_Ship_Code", true)
        SpUtil.saveValue("token", server.issueToken("13800000001"))
        host.launch()

        assertEquals(driver.id, SpUtil.getInt("driverId", 0))
        assertEquals("13800000001", SpUtil.getString("driverPhone"))
        assertTrue(host.controllers.none { it.get() is SplashActivity || it.get() is LoginActivity })
    }

    @Test
    fun anOptionalUpdateWithRemindModeOneIsOfferedOncePerVersion() {
        server.setAppVersion("9.0.0", false, 1, "http://localhost/app.apk", "新版本", "修复问题")
        SpUtil.saveValue("Member_Ship_Code", true)
        host.launch()
        assertTrue(host.texts().any { it.contains("9.0.0") })
        assertEquals("9.0.0", SpUtil.getString("remindModeVersion"))

        // The next launch skips the dialog for the version already offered.
        host.controllers.forEach { it.get().finish() }
        host = Host(server)
        host.launch()
        assertEquals(LoginActivity::class.java, host.activity.javaClass)
    }
}
