package com.obnevio.general_framework.account

import android.os.Looper
import android.widget.CheckBox
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.activity.LoginActivity
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Logging in: with an SMS code and with a password, and their checks. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = ApiServer.shared()
    private lateinit var host: Host
    private val phone = "13800000011"

    @Before
    fun setUp() {
        server.reset()
        host = Host(server)
        newProcess()
        SpUtil.saveValue("Member_Ship_Code", true)
        host.launch()
    }

    @After
    fun tearDown() = host.closeApp()

    private fun agree() {
        val box = host.find(host.screen) { it.id == R.id.cb_lf_agree } as? CheckBox
            ?: error("no agreement box on " + host.activity.javaClass.simpleName + ": " + host.texts())
        box.isChecked = true
    }

    @Test
    fun smsCodeLogsInAndSavesTheDriver() {
        val driver = server.addDriver(phone, null)
        agree()
        host.type(R.id.cet_lf_phone_num_input, phone)
        host.tap(R.id.btn_lf_get_phone_code)
        val first = server.lastCode(phone, 1)!!
        assertTrue(host.texts().contains("验证码已经发送到手机$phone"))

        // After the countdown the resend asks for a new code of the same type.
        server.advanceClock(ApiServer.RESEND_WAIT_MS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        host.tap("重新获取")
        val second = server.lastCode(phone, 1)!!
        assertTrue(second != first || server.requests().count { it.startsWith("GET /api/driverUser/checkCode/$phone") } == 2)

        host.type(R.id.vcv_lgchnf_content2, if (second == "000000") "111111" else "000000")
        assertTrue(ShadowToast.showedToast("验证码错误"))
        assertNull(SpUtil.getString("token").ifEmpty { null })

        host.type(R.id.vcv_lgchnf_content2, second)
        assertTrue(ShadowToast.showedToast("登录成功"))
        assertTrue(SpUtil.getString("token").isNotEmpty())
        assertEquals(driver.id, SpUtil.getInt("driverId", 0))
        assertEquals(phone, SpUtil.getString("driverPhone"))
        assertTrue(host.controllers.none { it.get() is LoginActivity })
    }

    @Test
    fun smsCodeChecksComeBeforeAnyRequest() {
        host.type(R.id.cet_lf_phone_num_input, phone)
        host.tap(R.id.btn_lf_get_phone_code)
        assertEquals("请先同意隐私协议", host.toast)
        agree()
        host.type(R.id.cet_lf_phone_num_input, "")
        host.tapAgain(R.id.btn_lf_get_phone_code)
        assertEquals("请输入手机号码", host.toast)
        host.type(R.id.cet_lf_phone_num_input, "1380000")
        host.tapAgain(R.id.btn_lf_get_phone_code)
        assertEquals("请输入正确的手机号码", host.toast)
        assertTrue(server.requests().none { it.contains("checkCode") })
    }

    @Test
    fun passwordLogsInAfterItsChecks() {
        server.addDriver(phone, "secret123")
        host.tap(R.id.login_go_password_tv)
        host.type(R.id.cet_lf_phone_num_input, phone)
        host.type(R.id.cet_lf_phone_num_input2, "secret")
        host.tap(R.id.btn_lf_get_phone_code)
        assertEquals("请先同意隐私协议", host.toast)
        (host.find(host.screen) { it.id == R.id.cb_lf_agree_password } as CheckBox).isChecked = true
        host.type(R.id.cet_lf_phone_num_input2, "12345")
        host.tapAgain(R.id.btn_lf_get_phone_code)
        assertEquals("请输入正确的密码", host.toast)
        host.type(R.id.cet_lf_phone_num_input2, "secret")
        host.tapAgain(R.id.btn_lf_get_phone_code)
        assertEquals("密码错误", host.toast)

        host.type(R.id.cet_lf_phone_num_input2, "secret123")
        host.tapAgain(R.id.btn_lf_get_phone_code)
        assertTrue(ShadowToast.showedToast("登录成功"))
        assertTrue(SpUtil.getString("token").isNotEmpty())
        assertTrue(host.controllers.none { it.get() is LoginActivity })
    }

    @Test
    fun aForgottenPasswordIsResetWithACodeOfTypeEight() {
        server.addDriver(phone, "oldpass12")
        host.tap(R.id.login_go_password_tv)
        host.tap(R.id.forget_password_tv)
        host.type(R.id.cet_lf_phone_num_input, phone)
        host.tap(R.id.btn_lf_get_phone_code)
        assertTrue(server.lastCode(phone, 8) != null)

        // The resend on the code screen keeps type 8.
        server.advanceClock(ApiServer.RESEND_WAIT_MS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        host.tap("重新获取")
        assertEquals(2, server.requests().count { it.startsWith("GET /api/driverUser/checkCode/$phone -> 0") })
        assertNull(server.lastCode(phone, 1))

        host.type(R.id.vcv_lgchnf_content2, server.lastCode(phone, 8)!!)
        host.type(R.id.cet_lf_password_setting_num_input, "newpass")
        host.tap(R.id.btn_lf_get_setting_code)
        assertEquals("密码不能小于8位", host.toast)
        host.type(R.id.cet_lf_password_setting_num_input, "newpass12")
        host.tapAgain(R.id.btn_lf_get_setting_code)
        assertEquals("newpass12", server.driver(phone).password)

        // Back on the password screen, the new password logs in.
        (host.find(host.screen) { it.id == R.id.cb_lf_agree_password } as CheckBox).isChecked = true
        host.type(R.id.cet_lf_phone_num_input, phone)
        host.type(R.id.cet_lf_phone_num_input2, "newpass12")
        host.tapAgain(R.id.btn_lf_get_phone_code)
        assertTrue(ShadowToast.showedToast("登录成功"))
    }


    @Test
    fun aCodeAskedAgainTooSoonReopensTheCodeScreen() {
        agree()
        host.type(R.id.cet_lf_phone_num_input, phone)
        host.tap(R.id.btn_lf_get_phone_code)
        val code = server.lastCode(phone, 1)
        host.tap(R.id.ll_lgcf_close)
        host.tapAgain(R.id.btn_lf_get_phone_code)

        assertTrue(host.toast!!.startsWith("验证码已发送，请"))
        assertTrue(host.texts().contains("验证码已经发送到手机$phone"))
        assertEquals(code, server.lastCode(phone, 1))
    }
}
