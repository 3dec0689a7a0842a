package com.obnevio.general_framework.home

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.NumberPicker
import androidx.core.content.FileProvider
import com.obnevio.driver.R
import com.obnevio.general_framework.certification.Certs
import com.obnevio.general_framework.ui.dialog.TipsDialog
import com.obnevio.general_framework.ui.dialog.YQMessageDIalog
import com.obnevio.general_framework.ui.fragment.authentication.NotCertifiedFragment
import com.obnevio.general_framework.ui.fragment.main.EarningstodayFragment
import com.obnevio.general_framework.ui.fragment.main.GreenCodeFragment
import com.obnevio.general_framework.ui.fragment.user.CustomerServiceFragment
import com.obnevio.general_framework.ui.fragment.user.InviteFriendsFragment
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import com.obnevio.stub.CertificationRoutes
import com.obnevio.stub.HistoryRoutes
import com.obnevio.stub.HomeRoutes
import com.obnevio.stub.Order
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar

/** The home screen's other entries: today's earnings, the banners, the green-code page's rules, the floating window. */
@RunWith(RobolectricTestRunner::class)
class HomeEntriesTest {
    private val server = ApiServer.shared()
    private val home = server.routes(HomeRoutes::class.java)
    private lateinit var host: Host

    @Before
    fun setUp() {
        server.reset()
        host = Host(server)
        freshProcess()
        ShadowSettings.setCanDrawOverlays(true)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    @After
    fun tearDown() {
        host.close()
        freshProcess()
    }

    private fun visible(id: Int) = host.find(host.screen) { it.id == id } != null

    @Test
    fun todaysTakingsOpenTheDaysEarningsAndADayWithoutOrdersShowsNone() {
        val driver = loggedIn(server, "13800000041")
        home.setOnDuty(driver)
        val paid = home.placeOrder(driver, "西湖文化广场", 30.27, 120.16, "杭州东站", 30.29, 120.21, 2350)
        paid.status = Order.AT_DESTINATION
        paid.closed = true
        paid.closedAt = paid.placedAt
        paid.offAt = paid.placedAt
        server.routes(HistoryRoutes::class.java).record(paid, 0, 0)
        host.launch()
        assertTrue(host.texts().contains("23.50"))

        host.tap(R.id.ll_if_today)
        assertNotNull(host.shown(EarningstodayFragment::class.java))
        assertTrue(host.texts().toString(), host.texts().containsAll(
            listOf("今日收益", "23.50元", "订单收入", "23.50", "西湖文化广场", "杭州东站")))
        assertTrue(visible(R.id.rv_tnf_score) && !visible(R.id.none_img_ly))

        // The date picker: another day of this month, on whose wheel the driver stops.
        host.tap(R.id.tv_common_right_time)
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, if (get(Calendar.DAY_OF_MONTH) > 1) -1 else 1) }
        val wheels = ArrayList<NumberPicker>()
        host.find(host.screen) { if (it is NumberPicker) wheels.add(it); false }
        val scroll = NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
        scroll.isAccessible = true
        scroll.invoke(wheels[2], day.get(Calendar.DAY_OF_MONTH), true)
        host.tap("完成")

        val picked = SimpleDateFormat("yyyy-MM-dd").format(day.time)
        assertTrue(host.texts().containsAll(listOf(picked, "0.00元", "暂无数据")))
        assertTrue(!host.texts().contains("西湖文化广场") && !visible(R.id.rv_tnf_score))
        assertEquals(2, server.requests().count { it == "POST /api/account/profitDetail -> 0" })
    }

    @Test
    fun theRentalLinkInviteBannerAndReminderBarOpenTheirPages() {
        val driver = loggedIn(server, "13800000042")
        driver.reviewStatus = -1
        driver.inviteActUrl = "http://127.0.0.1/invite.png"
        home.setRentalLink("http://127.0.0.1/rent")
        host.launch()

        host.tap(R.id.dijia_zuche_ly) // "低价租车"
        val rental = host.shown(CustomerServiceFragment::class.java)!!.requireView().findViewById<WebView>(R.id.webview)
        assertEquals("http://127.0.0.1/rent", shadowOf(rental).lastLoadedUrl)
        host.activity.onBackPressed()
        host.settle()

        host.tap(R.id.home_iv_uf_invite)
        assertNotNull(host.shown(InviteFriendsFragment::class.java))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the page loads (posted 200 ms on)
        host.tap(R.id.ll_common_back)

        assertTrue(host.texts().containsAll(listOf("实名认证成功后，方可出车哦", "去认证")))
        host.tap(R.id.rl_if_order_remind)
        assertNotNull(host.shown(NotCertifiedFragment::class.java))
    }

    @Test
    fun homeShowsTheServersEpidemicNoticeOnLoading() {
        loggedIn(server, "13800000046")
        home.setEpidemicNotice("明日起乘客须扫码乘车")
        host.launch()
        assertTrue(host.dialog is YQMessageDIalog)
        assertTrue(host.texts().containsAll(listOf("通知", "明日起乘客须扫码乘车")))
    }

    @Test
    fun homeOffersThePartnerAppToOpenWhenInstalledElseToDownload() {
        loggedIn(server, "13800000045")
        home.offerPartnerApp("com.example.partner", "http://127.0.0.1/partner.apk", "合作应用", "第一行\\n第二行")
        host.launch()
        // Not installed: the download dialog, the server's "\n" shown as a line break.
        assertTrue(host.texts().containsAll(listOf("合作应用", "第一行\n第二行", "下载900行")))
        host.tap("下载900行")
        assertEquals(Uri.parse("http://127.0.0.1/partner.apk"), host.startedElsewhere.last { it.action == Intent.ACTION_VIEW }.data)
        host.tap(R.id.btn_update_cancel)

        // Installed: pulled to refresh, home offers to open the partner app.
        val partner = ComponentName("com.example.partner", "com.example.partner.Main")
        shadowOf(host.activity.packageManager).apply {
            installPackage(PackageInfo().apply { packageName = partner.packageName })
            addActivityIfNotPresent(partner)
            addIntentFilterForActivity(partner, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        (host.find(host.screen) { it.id == R.id.srl_if_refresh } as com.scwang.smart.refresh.layout.SmartRefreshLayout).autoRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the header pulls down
        host.settle()
        host.tap("前往900行")
        assertEquals(partner, host.startedElsewhere.last().component)
    }

    /** The gallery: one photo, last changed at time (ms), as the media store lists it. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/jpeg"
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val c = MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT))
            c.addRow(arrayOf<Any>("green.jpg", 1000, time / 1000, 320, 200))
            return c
        }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            var time = 0L
        }
    }

    /** The camera the app started writes the photo into the file it names and returns OK, as a device camera does. */
    private fun takePhoto(photo: ByteArray) {
        val intent = host.startedElsewhere.last { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val activity = host.activity
        @Suppress("DEPRECATION")
        val uri = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val file = listOfNotNull(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), File(activity.filesDir, Environment.DIRECTORY_PICTURES))
            .map { File(it, uri.lastPathSegment!!) }
            .first { runCatching { FileProvider.getUriForFile(activity, uri.authority!!, it) }.getOrNull() == uri }
        file.writeBytes(photo)
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null)
        host.settle()
    }

    @Test
    fun theGreenCodeMustBeTodaysAndWithoutVaccinationTheDriverIsWarned() {
        loggedIn(server, "13800000043")
        home.requireReports(3)
        host.launch()
        host.tap(R.id.cl_if_green_code)
        assertNotNull(host.shown(GreenCodeFragment::class.java))

        // Yesterday's picture from the gallery is refused before any upload.
        Robolectric.buildContentProvider(Gallery::class.java).create("media")
        Gallery.time = System.currentTimeMillis() - 24 * 3600_000L
        host.tap(R.id.green_img_add_imv)
        host.tap(R.id.picture_tv)
        val pick = host.startedElsewhere.last { it.action == Intent.ACTION_PICK }
        shadowOf(host.activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        host.settle()
        assertEquals("请上传今日的绿码,若上传失败请重新截图或拍照上传", host.toast)
        assertTrue(server.routes(CertificationRoutes::class.java).uploadedKeys().isEmpty())

        // Not vaccinated: today's photo is saved, then a warning closes the page.
        host.tap(R.id.rbtn_vaccines3)
        assertTrue(host.texts().contains("请正确选择疫苗接种情况，否则会影响接单"))
        Thread.sleep(1100)
        host.tap(R.id.green_img_add_imv)
        host.tap(R.id.take_photo_tv)
        takePhoto(Certs.photo("green code"))
        host.waitUntil { server.routes(CertificationRoutes::class.java).uploadedKeys().size == 1 }
        host.tap(R.id.green_code_btn)
        host.waitUntil { host.dialog is TipsDialog }
        assertEquals("今日绿码上传成功", host.toast)
        assertTrue(host.texts().contains("防疫期间为保证司乘安全，未接种疫苗不允许出车，请尽快接种疫苗"))
        host.tap(R.id.btn_tips_dialog)
        assertNull(host.shown(GreenCodeFragment::class.java))
        assertTrue(server.requests().contains("POST /api/driverReport/saveDriverReport -> 0"))
    }

    /** The views the app shows over other apps. */
    private fun overlays(): List<View> =
        (Shadow.extract(host.activity.windowManager) as ShadowWindowManagerImpl).views
            .filter { (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }

    @Test
    fun inTheBackgroundTheAppFloatsOverOtherAppsUntilTheDriverReturns() {
        loggedIn(server, "13800000044")
        host.launch()
        assertTrue(overlays().isEmpty())

        val main = host.controllers.last()
        main.pause().stop()
        host.settle()
        assertEquals(1, overlays().size)

        main.restart().resume() // restart() runs onRestart and onStart
        host.settle()
        assertTrue(overlays().isEmpty())
    }
}
