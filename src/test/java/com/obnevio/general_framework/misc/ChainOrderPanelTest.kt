package com.obnevio.general_framework.misc

import android.os.Looper
import android.view.View
import com.obnevio.driver.R
import com.obnevio.general_framework.account.closeApp
import com.obnevio.general_framework.account.newProcess
import com.obnevio.general_framework.account.tapAgain
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/** The settings page's chain-order panel (LHOrderLayout): "连环订单" folds it away and opens it again. */
@RunWith(RobolectricTestRunner::class)
class ChainOrderPanelTest {
    private val server = ApiServer.shared()
    private lateinit var host: Host

    @Before
    fun setUp() {
        server.reset()
        host = Host(server)
        newProcess()
        server.addDriver("13800000091", null)
        SpUtil.saveValue("Member_Ship_Code", true)
        SpUtil.saveValue("token", server.issueToken("13800000091"))
        ShadowSettings.setCanDrawOverlays(true)
    }

    @After
    fun tearDown() = host.closeApp()

    /** Lets the panel's animation (a 300 ms wait, then 300 ms) run to its end. */
    private fun animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        host.settle()
    }

    @Test
    fun theChainOrderPanelFoldsAndOpens() {
        host.launch()
        host.tap(R.id.iv_if_user)
        host.tap(R.id.tv_uf_setting)
        val panel = host.find(host.screen) { it.id == R.id.setting_lhorder_ly }!!
        assertTrue(host.texts().contains("连环订单 <"))
        assertEquals(View.VISIBLE, panel.visibility)

        host.tap(R.id.lhorder_ly)
        animate()
        assertTrue(host.texts().toString(), host.texts().contains("连环订单 >"))
        assertEquals(View.GONE, panel.visibility)

        host.tapAgain(R.id.lhorder_ly)
        animate()
        assertTrue(host.texts().contains("连环订单 <"))
        assertEquals(View.VISIBLE, panel.visibility)
        assertTrue(panel.layoutParams.width > 0)
    }
}
