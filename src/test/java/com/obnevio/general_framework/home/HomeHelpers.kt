package com.obnevio.general_framework.home

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.dialog.VaccinationDialog
import com.obnevio.general_framework.util.OnclickUtils
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.start.Host
import com.obnevio.stub.ApiServer
import com.obnevio.stub.Driver
import com.quasavik.kplibrary.KPSDK
import com.quasavik.kplibrary.KPSdkConfig
import com.quasavik.kplibrary.bean.MqttInfoBean
import com.quasavik.kplibrary.config.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A new app process, as a device starts one: the location SDK keeps its client, MQTT link and
 * settings in static fields, which outlive a test in Robolectric's shared class loader (as do
 * OnclickUtils' last tap time and whether navigation is initialised).
 */
fun freshProcess() {
    try {
        KPSDK.destroyKp()
    } catch (e: Exception) {
    }
    for (name in listOf("kpsdk", "sContext", "mqttSimple", "mNotification", "mClient", "myLocationListener", "locationApplication")) {
        val field = KPSDK::class.java.getDeclaredField(name)
        field.isAccessible = true
        field.set(null, null)
    }
    Config.locationBean = null
    Config.isMqttSwitch = false
    Config.devicerStatus = 1
    Config.orderId = ""
    Config.devicerId = ""
    Config.MqttInfoBean = MqttInfoBean()
    KPSdkConfig.arrayList.clear()
    // The double-tap guard keeps its last time (SystemClock) in a static; the clock restarts with
    // each test, so a time left by an earlier test would swallow this test's first action.
    OnclickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    BaiduNaviManagerFactory::class.java.getDeclaredField("inited").apply { isAccessible = true }.setBoolean(null, false)
}

/** A driver logged in on an earlier launch: consent given and a token the server accepts. */
fun loggedIn(server: ApiServer, phone: String): Driver {
    val driver = server.addDriver(phone, null)
    driver.reviewStatus = 1
    driver.cityId = 330100
    SpUtil.saveValue("Member_Ship_Code", true)
    SpUtil.saveValue("token", server.issueToken(phone))
    return driver
}

/** The device reports a GPS fix, as its location provider would. */
fun fix(lat: Double, lng: Double) {
    val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val location = Location(LocationManager.GPS_PROVIDER)
    location.latitude = lat
    location.longitude = lng
    location.accuracy = 5f
    location.time = System.currentTimeMillis()
    location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    shadowOf(manager).simulateLocation(location)
}

/** Lets the app run until the condition holds (MQTT and the poll run on threads of their own). */
fun Host.waitUntil(timeoutMillis: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out; screen: " + texts() }
        settle(timeoutMillis = 300, quietMillis = 100)
    }
}

/** The visible fragment of that class in the activity, if any. */
fun <T : Fragment> Host.shown(type: Class<T>): T? {
    fun walk(list: List<Fragment>): Fragment? {
        for (f in list) {
            if (type.isInstance(f) && f.isVisible) return f
            walk(f.childFragmentManager.fragments)?.let { return it }
        }
        return null
    }
    val activity = activity as? FragmentActivity ?: return null
    return type.cast(walk(activity.supportFragmentManager.fragments))
}

/** Lets animations (pull-to-refresh) and delayed posts run, then settles. */
fun Host.waitUi() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    settle()
}

/** Taps what shows text as a user would: the nearest view around it that reacts to taps. */
fun Host.tapRow(text: String) {
    var v = find(screen) { it is TextView && it.text.toString() == text } ?: error("no row $text")
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
    settle()
}

/** Taps "点击出车"; the driver closes the vaccination reminder it shows for a driver without one. */
fun Host.tapGoOnDuty() {
    tap("点击出车")
    if (dialog is VaccinationDialog) tap(R.id.iv_vd_close)
}

/** Closes the app's screens, so their receivers and polls end with the test. */
fun Host.close() {
    controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    controllers.clear()
}
