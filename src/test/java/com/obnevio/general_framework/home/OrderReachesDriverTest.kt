package com.obnevio.general_framework.home

import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import com.obnevio.general_framework.ui.fragment.main.OrderOngoing1Fragment
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import com.obnevio.stub.HomeRoutes
import com.google.gson.JsonParser
import com.obnevio.stub.MqttBroker
import com.quasavik.kplibrary.config.Config
import com.quasavik.kplibrary.tools.Tool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Location, the MQTT link and how an order reaches the driver's screen. */
@RunWith(RobolectricTestRunner::class)
class OrderReachesDriverTest {
    private val server = ApiServer.shared()
    private val home = server.routes(HomeRoutes::class.java)
    private lateinit var host: Host

    @Before
    fun setUp() {
        server.reset()
        host = Host(server)
        freshProcess()
        home.broker()
    }

    @After
    fun tearDown() {
        host.close()
        freshProcess()
    }

    @Test
    fun anOrderPlacedForAnOnDutyDriverOpensItsPage() {
        val driver = loggedIn(server, "13800000011")
        host.launch()
        host.tap("暂不开启")
        assertNotNull(host.shown(MainFragment::class.java))
        fix(30.27, 120.15)
        host.waitUntil { Config.locationBean != null && home.broker().connectedClients() > 0 }

        host.tapGoOnDuty()
        assertTrue(home.isOnDuty(driver))
        host.waitUntil { host.texts().contains("收车") }
        assertEquals(2, Config.devicerStatus)

        val order = home.placeOrder(driver, "西湖文化广场", 30.28, 120.16, "杭州东站", 30.29, 120.21, 3500)
        host.waitUntil { host.shown(OrderOngoing1Fragment::class.java) != null }
        assertTrue(order.confirmed)
        assertEquals(order.id, host.shown(OrderOngoing1Fragment::class.java)!!.orderId)
        // Driving to the pickup (order status 2) reports driver status 3 with the order.
        assertEquals(3, Config.devicerStatus)
        assertEquals(order.id, Config.orderId)
    }

    @Test
    fun theRunningOrderPollOpensAnOrderPlacedWhileTheAppWasClosed() {
        val driver = loggedIn(server, "13800000012")
        host.launch()
        host.tap("暂不开启")
        fix(30.27, 120.15)
        host.waitUntil { Config.locationBean != null }
        host.tapGoOnDuty()
        // The driver closes the app; dispatch assigns an order meanwhile.
        host.close()
        freshProcess()
        val order = home.placeOrder(driver, "西湖文化广场", 30.28, 120.16, "杭州东站", 30.29, 120.21, 3500)

        host = Host(server)
        host.launch()
        host.tap("暂不开启")
        host.waitUntil(25000) { host.shown(OrderOngoing1Fragment::class.java) != null }
        assertEquals(order.id, host.shown(OrderOngoing1Fragment::class.java)!!.orderId)
        // Nothing was pushed to this launch: the page came from the runOrder poll.
        assertFalse(order.confirmed)
    }

    @Test
    fun fixesGoOutOneByOneWhileListeningAndInThreesOffDuty() {
        val driver = loggedIn(server, "13800000013")
        host.launch()
        host.tap("暂不开启")
        fix(30.27, 120.15)
        host.waitUntil { Config.locationBean != null && Config.isMqttSwitch && home.broker().connectedClients() > 0 }
        host.tapGoOnDuty()
        host.waitUntil { Config.devicerStatus == 2 }
        val broker = home.broker()
        // Each fix goes out as it comes (the first also carries any points buffered off duty).
        for (lat in listOf(30.30, 30.301)) {
            val sent = broker.received(MqttBroker.TOPIC).size
            fix(lat, 120.10)
            host.waitUntil { broker.received(MqttBroker.TOPIC).size > sent }
        }
        val listening = JsonParser.parseString(broker.received(MqttBroker.TOPIC).last()).asJsonObject
        assertEquals("coordinate", listening["msgType"].asString)
        assertEquals("2", listening["driverStatus"].asString)
        assertEquals(1, listening["payload"].asJsonArray.size())
        assertEquals("30.301", listening["payload"].asJsonArray[0].asJsonObject["lat"].asString)
        assertEquals("" + driver.id, listening["payload"].asJsonArray[0].asJsonObject["driverId"].asString)

        host.tap(R.id.cl_if_rest) // the "收车" panel
        host.waitUntil { Config.devicerStatus == 1 }
        val before = broker.received(MqttBroker.TOPIC).size
        fix(30.31, 120.11)
        fix(30.32, 120.12)
        host.settle()
        assertEquals(before, broker.received(MqttBroker.TOPIC).size)
        fix(30.33, 120.13)
        host.waitUntil { broker.received(MqttBroker.TOPIC).size > before }
        val offDuty = JsonParser.parseString(broker.received(MqttBroker.TOPIC).last()).asJsonObject
        assertEquals("1", offDuty["driverStatus"].asString)
        assertEquals(listOf("30.31", "30.32", "30.33"), offDuty["payload"].asJsonArray.map { it.asJsonObject["lat"].asString })
    }

    @Test
    fun loggingOutTellsTheBrokerTheAppIsGone() {
        val driver = loggedIn(server, "13800000014")
        host.launch()
        host.tap("暂不开启")
        val broker = home.broker()
        host.waitUntil { Config.isMqttSwitch && broker.connectedClients() > 0 }

        host.tap(R.id.iv_if_user)
        host.tap(R.id.tv_uf_setting)
        host.tap(R.id.tv_sf_login_out)
        host.tap("确定退出")
        host.waitUntil { broker.received(MqttBroker.TOPIC).any { it.contains("killapp") } }
        val killapp = JsonParser.parseString(broker.received(MqttBroker.TOPIC).last { it.contains("killapp") }).asJsonObject
        assertEquals("killapp", killapp["msgType"].asString)
        assertEquals("" + driver.id, killapp["driverId"].asString)
        assertNotNull(host.shown(LoginFragment::class.java))
    }

    @Test
    fun theBrokerPasswordIsTheBase64HmacSha1OfTheClientId() {
        // RFC 2202-style check: HMAC-SHA1("key", "The quick brown fox jumps over the lazy dog").
        assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=", Tool.macSignature("The quick brown fox jumps over the lazy dog", "key"))
    }
}
