package com.obnevio.general_framework.home

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.obnevio.general_framework.certification.Certs
import com.obnevio.stub.CertificationRoutes
import java.io.File
import android.provider.MediaStore
import android.provider.Settings
import com.obnevio.driver.R
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.obnevio.general_framework.ui.fragment.authentication.FaceRecognitionFragment
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.ui.fragment.main.GreenCodeFragment
import com.obnevio.general_framework.ui.fragment.main.ToGrantAuthorizationFragment
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import com.obnevio.stub.HomeRoutes
import com.quasavik.kplibrary.config.Config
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** Going on duty: the local checks in order, the permissions page, and the refusals that open a screen. */
@RunWith(RobolectricTestRunner::class)
class DutyChecksTest {
    private val server = ApiServer.shared()
    private val home = server.routes(HomeRoutes::class.java)
    private lateinit var host: Host

    @Before
    fun setUp() {
        server.reset()
        host = Host(server)
        freshProcess()
        home.broker()
        // A device's shared storage is mounted (Robolectric starts with it removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    @After
    fun tearDown() {
        host.close()
        freshProcess()
    }

    /** Taps "点击出车" again once the button's one-second throttle has passed. */
    private fun goOnDutyAgain() {
        Thread.sleep(1100)
        requestsEnded()
        host.tapGoOnDuty()
    }

    private fun page() = host.shown(ToGrantAuthorizationFragment::class.java)

    /**
     * Host answers a permission request by calling onRequestPermissionsResult; the system would
     * also end the request, without which the activity refuses the next one unasked.
     */
    private fun requestsEnded() {
        val field = Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest")
        field.isAccessible = true
        field.setBoolean(host.activity, false)
    }

    /** The camera the app started writes the photo into the file it names and returns OK, as a device camera does. */
    private fun takePhoto(photo: ByteArray) {
        val intent = host.startedElsewhere.last { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
        host.startedElsewhere.remove(intent)
        val activity = host.activity
        @Suppress("DEPRECATION")
        val uri = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val file = if (uri.scheme == "file") File(uri.path!!) else listOfNotNull(
            activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), File(activity.filesDir, Environment.DIRECTORY_PICTURES))
            .map { File(it, uri.lastPathSegment!!) }
            .first { runCatching { FileProvider.getUriForFile(activity, uri.authority!!, it) }.getOrNull() == uri }
        file.writeBytes(photo)
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null)
        host.settle()
    }

    /** The last screen outside the app that was opened (the system's permission requests aside). */
    private fun lastStartedElsewhere() =
        host.startedElsewhere.last { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }.action

    @Test
    fun goingOnDutyAsksForLocationThenRecordingThenWaitsForAFix() {
        val driver = loggedIn(server, "13800000031")
        host.launch()
        host.tap("暂不开启")
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO)

        // Location comes first (type 2); refused there, the page sends the driver to the app's settings.
        requestsEnded()
        host.tapGoOnDuty()
        assertEquals("请设置定位权限为始终允许", host.toast)
        assertTrue(host.texts().contains("定位授权"))
        host.grantPermissions = false
        requestsEnded()
        host.tap(R.id.btn_tgaf_authorization)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastStartedElsewhere())
        assertNull(page())

        host.grantPermissions = true
        goOnDutyAgain()
        assertTrue(host.texts().contains("定位授权"))
        requestsEnded()
        host.tap(R.id.btn_tgaf_authorization)
        assertEquals("定位授权成功", host.toast)
        assertNull(page())

        // Then recording (type 1).
        goOnDutyAgain()
        assertEquals("请先完成录音存储权限授权", host.toast)
        assertTrue(host.texts().contains("录音授权"))
        requestsEnded()
        host.tap(R.id.btn_tgaf_authorization)
        assertEquals("录音存储权限授权成功", host.toast)
        assertNull(page())

        // Then a fix: none yet, so nothing goes to the server.
        goOnDutyAgain()
        assertEquals("正在获取当前位置，请重试", host.toast)
        assertFalse(home.isOnDuty(driver))

        fix(30.27, 120.15)
        host.waitUntil { Config.locationBean != null }
        goOnDutyAgain()
        assertTrue(home.isOnDuty(driver))
    }

    @Test
    fun refusalsForMaskGreenCodeAndFaceOpenTheirScreens() {
        val driver = loggedIn(server, "13800000032")
        home.requireReports(2)
        host.launch()
        host.tap("暂不开启")
        fix(30.27, 120.15)
        host.waitUntil { Config.locationBean != null }

        // 330051: the camera opens for today's mask photo.
        requestsEnded()
        host.tapGoOnDuty()
        assertEquals("请先上传今日口罩人脸照片", host.toast)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, lastStartedElsewhere())
        // The photo goes to OSS and is saved as report 2, even when the uploader's client still
        // signs with a key the server has dropped (an expired STS key): a new key is fetched.
        val oss = AppOssUploadUtil::class.java.getDeclaredField("oss").apply { isAccessible = true }
        oss.set(AppOssUploadUtil.get(), OSSClient(RuntimeEnvironment.getApplication(),
            server.routes(CertificationRoutes::class.java).ossEndpoint(), OSSStsTokenCredentialProvider("STS.expired", "secret", "")))
        takePhoto(Certs.photo("mask"))
        host.waitUntil { server.requests().contains("POST /api/driverReport/saveDriverReport -> 0") }
        assertEquals(1, server.routes(CertificationRoutes::class.java).uploadedKeys().size)

        // 330052: the green-code page.
        home.requireReports(3)
        goOnDutyAgain()
        val greenCode = host.shown(GreenCodeFragment::class.java)
        assertNotNull(greenCode)
        // There, today's photo is uploaded first, then saved as report 3.
        host.tap(R.id.green_code_btn)
        assertEquals("未上传图片", host.toast)
        host.tap(R.id.green_img_add_imv)
        host.tap(R.id.take_photo_tv)
        takePhoto(Certs.photo("green code"))
        host.waitUntil { server.routes(CertificationRoutes::class.java).uploadedKeys().size == 2 }
        Thread.sleep(1100)
        host.tap(R.id.green_code_btn)
        host.waitUntil { server.requests().count { it == "POST /api/driverReport/saveDriverReport -> 0" } == 2 }
        // The page restores the driver's stored "not vaccinated", so it warns before it closes.
        host.settle()
        host.tap("确定")
        assertNull(host.shown(GreenCodeFragment::class.java))

        // 330054: the face recognition page.
        home.requireReports()
        home.setFaceCheckDue(driver, true)
        goOnDutyAgain()
        assertNotNull(host.shown(FaceRecognitionFragment::class.java))
        assertFalse(home.isOnDuty(driver))
    }
}
