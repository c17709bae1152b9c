package com.lib.mztiam

import android.os.Looper
import com.lib.mztiam.api.Constant
import com.lib.mztiam.stub.MztStubServer
import org.robolectric.Shadows.shadowOf

/** One local identity server per test JVM; ApiClient keeps the first base URL it sees. */
object TestServer {
    val server: MztStubServer by lazy {
        // the app id and secret the app gives the library when none is set (MztUtils.initSdk), as the start run's server takes them
        MztStubServer("mzt-app-id", "mzt-app-secret").also {
            Constant.APP_DOMAIN = it.start()
            Constant.APP_ID = "mzt-app-id"
            Constant.APP_SECRET = "mzt-app-secret"
            // the app's MztUtils.initSdk reads this when later tests create the application
            System.setProperty("mzt.domain", Constant.APP_DOMAIN)
        }
    }

    /** Runs the main looper until cond holds (network answers arrive on other threads). */
    fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Where the gap of the slider captcha now showing lies (picture pixels), as the user sees it. */
    fun captchaGap(): Double = synchronized(server.captchaGaps) { server.captchaGaps.values.last().toDouble() }

    /** Keeps running the main looper a little, for answers already on their way. */
    fun settle() {
        val end = System.currentTimeMillis() + 300
        waitFor { System.currentTimeMillis() > end }
    }
}
