package com.obnevio.general_framework.account

import android.content.Intent
import android.webkit.WebView
import android.widget.CheckBox
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.dialog.CallPoliceDialog
import com.obnevio.general_framework.ui.dialog.TelephoneDialog
import com.obnevio.general_framework.ui.dialog.VaccinationDialog
import com.obnevio.general_framework.ui.fragment.authentication.UploadPaperVaccinationCertificateFragment
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import com.obnevio.stub.Driver
import me.yokeyword.fragmentation.SupportActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/** The profile page "我的" and what it opens: settings, phone and password changes, calls, log out. */
@RunWith(RobolectricTestRunner::class)
class UserTest {
    private val server = ApiServer.shared()
    private lateinit var host: Host
    private val phone = "13800000021"
    private lateinit var driver: Driver

    @Before
    fun setUp() {
        server.reset()
        host = Host(server)
        newProcess()
        driver = server.addDriver(phone, null)
    }

    @After
    fun tearDown() = host.closeApp()

    /** Starts logged in and opens the profile page from the home screen. */
    private fun openProfile() {
        SpUtil.saveValue("Member_Ship_Code", true)
        SpUtil.saveValue("token", server.issueToken(phone))
        // The home screen asks first for the overlay permission, which a device may have given.
        ShadowSettings.setCanDrawOverlays(true)
        host.launch()
        host.tap(R.id.iv_if_user)
    }

    private fun shows(text: String) = host.texts().contains(text)


    private fun lastCall(): String? =
        host.startedElsewhere.lastOrNull { it.action == Intent.ACTION_CALL }?.data?.toString()

    @Test
    fun profileShowsTheDriverAndRefreshes() {
        driver.todayIncome = 12345
        driver.monthIncome = 99900
        driver.walletAmount = 50
        driver.orderNum = 7
        driver.reviewStatus = 1
        driver.vehicleNo = "京A12345"
        openProfile()
        assertTrue(host.texts().toString(), shows("138****0021"))
        assertTrue(shows("123.45") && shows("999.00") && shows("0.50") && shows("7") && shows("京A12345"))

        // Pull to refresh asks again and shows what the server has now.
        driver.orderNum = 8
        val asked = server.requests().count { it.startsWith("POST /api/driverInfo/queryDriverInfo") }
        val refresh = host.find(host.screen) { it.id == R.id.srl_uf_refresh } as SwipeRefreshLayout
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        host.settle()
        assertTrue(shows("8"))
        assertEquals(asked + 1, server.requests().count { it.startsWith("POST /api/driverInfo/queryDriverInfo") })

        host.tap(R.id.tv_uf_setting)
        assertTrue(shows("设置"))
    }

    @Test
    fun theVaccinationEntryOffersItsUploads() {
        openProfile()
        host.tap(R.id.tv_uf_vaccines)
        assertTrue(host.dialog is VaccinationDialog)
        host.tap("上传纸质凭证")
        assertNull(host.dialog)
        assertTrue((host.activity as SupportActivity).topFragment is UploadPaperVaccinationCertificateFragment)
    }

    @Test
    fun callsServiceAndEmergencyNumbers() {
        driver.servicePhone = "4001234567"
        driver.contactPhone = "13900000009"
        openProfile()
        host.tap(R.id.tv_uf_customer_service)
        assertEquals("tel:4001234567", lastCall())

        host.tap(R.id.tv_uf_emergency_alarm)
        assertTrue(host.dialog is CallPoliceDialog)
        host.tap(R.id.btn_cpd_call)
        assertEquals("tel:13900000009", lastCall())
        assertNull(host.dialog)
    }

    @Test
    fun withAnOnlineLinkTheServiceDialogOffersBoth() {
        driver.servicePhone = "4001234567"
        driver.customerServiceLink = "http://127.0.0.1/kefu"
        openProfile()
        host.tap(R.id.tv_uf_customer_service)
        assertTrue(host.dialog is TelephoneDialog)
        host.tap("电话客服")
        assertEquals("tel:4001234567", lastCall())

        Thread.sleep(1000)
        host.tap(R.id.tv_uf_customer_service)
        host.tap("在线客服")
        val web = host.find(host.screen) { it is WebView } as WebView
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("http://127.0.0.1/kefu"))
    }

    @Test
    fun callsWithoutNumbersOrPermissionSayWhy() {
        openProfile()
        host.tap(R.id.tv_uf_customer_service)
        assertEquals("未获取到客服号码", host.toast)
        host.tap(R.id.tv_uf_emergency_alarm)
        assertEquals("未获取到紧急报警号码", host.toast)
        assertNull(lastCall())
    }

    @Test
    fun callsAreRefusedWithoutThePermission() {
        driver.servicePhone = "4001234567"
        host.grantPermissions = false
        openProfile()
        host.tap(R.id.tv_uf_customer_service)
        assertEquals("未授予权限", host.toast)
        assertNull(lastCall())
        assertTrue(host.startedElsewhere.any { it.action == android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS })
    }

    @Test
    fun thePhoneNumberChangesAfterTheIdCheck() {
        driver.idCard = "11010519900307123X"
        openProfile()
        host.tap(R.id.tv_uf_name)
        host.type(R.id.vcv_af_content, "12345")
        assertTrue(shows("证件号错误，请重新输入"))
        host.type(R.id.vcv_af_content, "07123")
        host.tap(R.id.tv_cpf_get_code)
        assertEquals("请输入手机号", host.toast)

        val newPhone = "13900000022"
        host.type(R.id.cet_cpf_phone_num_input, newPhone)
        host.tapAgain(R.id.tv_cpf_get_code)
        host.type(R.id.cet_cpf_verification_code_input, "12345")
        host.tap(R.id.btn_cpf_get_phone_code)
        assertEquals("请输入正确的验证码", host.toast)
        host.type(R.id.cet_cpf_verification_code_input, server.lastCode(newPhone, 3)!!)
        host.tapAgain(R.id.btn_cpf_get_phone_code)

        assertTrue(ShadowToast.showedToast("手机号修改成功"))
        assertEquals(newPhone, SpUtil.getString("driverPhone"))
        assertEquals(driver, server.driver(newPhone))
        assertNull(server.driver(phone))
        assertTrue(host.texts().toString(), shows("139****0022"))
    }

    @Test
    fun thePasswordChangesFromSettingsWithTheSavedPhone() {
        openProfile()
        host.tap(R.id.tv_uf_setting)
        host.tap(R.id.tv_password_agreement)
        assertTrue(host.texts().toString(), shows("138****0021"))
        host.tap(R.id.btn_lf_get_phone_code)
        host.type(R.id.vcv_lgchnf_content2, server.lastCode(phone, 8)!!)
        host.type(R.id.cet_lf_password_setting_num_input, "password8")
        host.tap(R.id.btn_lf_get_setting_code)

        assertEquals("password8", server.driver(phone).password)
        assertTrue(shows("设置"))
    }

    @Test
    fun logOutAsksThenReturnsToLogin() {
        openProfile()
        host.tap(R.id.tv_uf_setting)
        host.tap(R.id.tv_sf_login_out)
        assertTrue(shows("确定退出登录？"))
        host.tap("确定退出")

        assertTrue(server.requests().any { it.startsWith("GET /api/driverUser/logout -> 0") })
        assertEquals("", SpUtil.getString("token"))
        assertNotNull(host.find(host.screen) { it.id == R.id.btn_lf_get_phone_code })

        // Logging in again returns to the home screen under it.
        driver.password = "secret123"
        host.tap(R.id.login_go_password_tv)
        (host.find(host.screen) { it.id == R.id.cb_lf_agree_password } as CheckBox).isChecked = true
        host.type(R.id.cet_lf_phone_num_input, phone)
        host.type(R.id.cet_lf_phone_num_input2, "secret123")
        host.tap(R.id.btn_lf_get_phone_code)
        assertTrue(SpUtil.getString("token").isNotEmpty())
        assertTrue((host.activity as SupportActivity).topFragment is MainFragment)
    }

    @Test
    fun settingsClearTheCacheAndOfferAnUpdate() {
        openProfile()
        server.setAppVersion("99.0.0", false, 1, "http://127.0.0.1/app.apk", "新版本", "修复问题")
        host.tap(R.id.tv_uf_setting)
        host.tap(R.id.tv_sf_wipe_cache1)
        assertTrue(shows("缓存已清空"))
        assertTrue(shows("可更新至v99.0.0"))
        host.tap(R.id.cl_sf_version)
        assertTrue(host.texts().toString(), shows("最新版本V99.0.0，更新内容:"))
    }

    @Test
    fun settingsSayTheAppIsUpToDateAndOpenTheAgreements() {
        openProfile()
        host.tap(R.id.tv_uf_setting)
        assertTrue(shows("已是最新版本"))
        host.tap(R.id.tv_sf_agreement)
        val web = host.find(host.screen) { it is WebView } as WebView
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.contains("service"))
    }

    @Test
    fun anExpiredSessionLeadsBackToLogin() {
        openProfile()
        server.issueToken(phone) // a login elsewhere: the app's token stops working
        val refresh = host.find(host.screen) { it.id == R.id.srl_uf_refresh } as SwipeRefreshLayout
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        host.settle()
        assertTrue(host.texts().toString(), shows("登录已失效，请重新登录"))
        host.tap("重新登录")

        assertEquals("", SpUtil.getString("token"))
        assertNotNull(host.find(host.screen) { it.id == R.id.btn_lf_get_phone_code })
    }
}
