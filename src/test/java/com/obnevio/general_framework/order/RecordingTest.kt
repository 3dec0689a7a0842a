package com.obnevio.general_framework.order

import android.Manifest
import android.media.MediaRecorder
import android.widget.SeekBar
import com.obnevio.driver.R
import com.obnevio.general_framework.home.close
import com.obnevio.general_framework.home.fix
import com.obnevio.general_framework.home.freshProcess
import com.obnevio.general_framework.home.loggedIn
import com.obnevio.general_framework.home.shown
import com.obnevio.general_framework.home.waitUntil
import com.obnevio.general_framework.ui.fragment.main.OrderOngoing1Fragment
import com.obnevio.general_framework.util.Tools
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import com.obnevio.stub.CertificationRoutes
import com.obnevio.stub.Driver
import com.obnevio.stub.HomeRoutes
import com.quasavik.kplibrary.config.Config
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File

/**
 * The trip recording, from the app's start: RecordingService records while the order runs, and at
 * the trip's end the file goes to OSS and soundRecordUpload reports it. (Its own class: each
 * class runs in its own JVM, see OrderFlowTest.)
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(shadows = [RecordingTest.Microphone::class])
class RecordingTest {
    private val server = ApiServer.shared()
    private val home get() = server.routes(HomeRoutes::class.java)
    private lateinit var host: Host
    private lateinit var driver: Driver

    @Before
    fun setUp() {
        server.reset()
        host = Host(server)
        freshProcess()
        home.broker()
        driver = loggedIn(server, "13800000022")
        home.setOnDuty(driver)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    @After
    fun tearDown() {
        host.close()
        freshProcess()
    }

    @Test
    fun theTripIsRecordedAndTheRecordingGoesUpAtItsEnd() {
        val app = RuntimeEnvironment.getApplication()
        host.launch()
        host.tap("暂不开启")
        fix(31.2306, 121.4739)
        host.waitUntil { Config.locationBean != null && home.broker().connectedClients() > 0 }
        val order = home.placeOrder(driver, "人民广场", 31.2304, 121.4737, "外滩", 31.2400, 121.4900, 3000)
        host.waitUntil { host.shown(OrderOngoing1Fragment::class.java)?.orderId == order.id }
        host.settle()

        // The app bound RecordingService, and it records.
        val file = File(Tools.getFilePathList(app).single())
        assertTrue(file.name.startsWith(order.id + "_"))

        // On the trip (the server moved it on; the page reloads it on return), then at the destination.
        order.onAt = System.currentTimeMillis()
        order.status = 4
        host.controllers.last().pause().resume()
        host.waitUntil { host.texts().contains("行程中") }
        val bar = host.find(host.activity.window.decorView) { it.id == R.id.vsb_oof_progress } as SeekBar
        shadowOf(bar).onSeekBarChangeListener.run {
            onStartTrackingTouch(bar)
            bar.progress = 95
            onStopTrackingTouch(bar)
        }
        host.settle()
        host.tap("确认费用")
        assertEquals(5, order.status)

        // The app unbinds the recorder, which ends the recording. The file goes up and is reported.
        host.waitUntil { order.recordings.isNotEmpty() }
        val oss = server.routes(CertificationRoutes::class.java)
        val key = oss.uploadedKeys().single { it.endsWith("/" + file.name) }
        val report = order.recordings.single()
        assertTrue(key.endsWith(report.get("fileUrl").asString))
        assertEquals(Microphone.HEARD.size.toString(), report.get("fileSize").asString)
        assertTrue(report.get("startTime").asString.isNotEmpty() && report.get("startTime").asString <= report.get("endTime").asString)
        assertEquals(order.id, report.get("orderId").asString)
        assertArrayEquals(Microphone.HEARD, oss.uploaded(key))
        assertTrue(Tools.getFilePathList(app).isEmpty())
    }

    /** The device's microphone: a started recorder writes what it hears into its output file. */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        @Implementation
        override fun start() {
            super.start()
            File(outputPath).writeBytes(HEARD)
        }

        companion object {
            val HEARD = ByteArray(4096) { (it % 251).toByte() }
        }
    }
}
