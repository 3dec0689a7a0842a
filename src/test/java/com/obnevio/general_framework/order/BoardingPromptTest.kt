package com.obnevio.general_framework.order

import android.Manifest
import android.speech.tts.TextToSpeech
import android.widget.SeekBar
import android.widget.TextView
import com.obnevio.driver.R
import com.obnevio.general_framework.home.close
import com.obnevio.general_framework.home.fix
import com.obnevio.general_framework.home.freshProcess
import com.obnevio.general_framework.home.loggedIn
import com.obnevio.general_framework.home.shown
import com.obnevio.general_framework.home.waitUntil
import com.obnevio.general_framework.ui.dialog.PassengerBoardingVerificationDialog
import com.obnevio.general_framework.ui.fragment.main.OrderOngoing1Fragment
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import com.obnevio.stub.HomeRoutes
import com.obnevio.stub.OrderRoutes
import com.quasavik.kplibrary.config.Config
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * The spoken prompt once the passenger is on board (VoiceBroadcastObserver): the last digits of the
 * passenger's phone, and in a city the server marks as an epidemic city (order/isEpidemicCity,
 * asked when the order page opens) the health-code reminder.
 */
@RunWith(RobolectricTestRunner::class)
class BoardingPromptTest {
    private val server = ApiServer.shared()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        freshProcess()
    }

    /** The driver drags the order page's slider to the end and lets go. */
    private fun slide() {
        val bar = host.find(host.activity.window.decorView) { it.id == R.id.vsb_oof_progress } as SeekBar
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        bar.progress = 95
        listener.onStopTrackingTouch(bar)
        host.settle()
    }

    @Test
    fun boardingSpeaksThePassengersDigitsWithTheHealthCodeReminderInAnEpidemicCity() {
        server.reset()
        freshProcess()
        val home = server.routes(HomeRoutes::class.java)
        home.broker()
        val driver = loggedIn(server, "13800000092")
        home.setOnDuty(driver)
        server.routes(OrderRoutes::class.java).epidemicCity = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO
        )
        host.launch()
        host.tap("暂不开启")
        fix(31.2306, 121.4739)
        host.waitUntil { Config.locationBean != null && home.broker().connectedClients() > 0 }
        val order = home.placeOrder(driver, "人民广场", 31.2304, 121.4737, "外滩", 31.2400, 121.4900, 3000)
            .apply { passengerPhone = "13900005678" }
        host.waitUntil { host.shown(OrderOngoing1Fragment::class.java)?.orderId == order.id }
        host.settle()

        slide()
        slide()
        ShadowDialog.getShownDialogs().filterIsInstance<PassengerBoardingVerificationDialog>().last()
            .findViewById<TextView>(R.id.phoneCode).text = "5678"
        host.settle()
        assertEquals(4, order.status)

        // The speech engine reports itself ready, as a device's does once bound; the prompt waits for it.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        host.settle()
        val spoken = tts.lastSpokenText
        assertTrue(spoken, spoken.startsWith("尾号5678的乘客已上车，请提醒乘客出示健康码并全程佩戴口罩"))
    }
}
