/*
 * Opens the city pay-code activity against PayStandInServer and checks each popup's text and what
 * its buttons start or finish. The auth answer set on the server picks which popup the page shows.
 * payCode sets that answer before building the activity. shown waits for Robolectric's latest
 * popup window of the wanted type. started drains started intents until one names the wanted
 * class. Every controller that is built goes into opened so stop can tear it down. HttpClient gets
 * the server's base URL through a system property for the length of each test.
 */
package app.popup

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.PageTestKit
import com.google.gson.JsonParser
import com.selrotra.bspaymentplaformsdk.R
import com.selrotra.bspaymentplaformsdk.activity.BsCityCodeActivity
import com.selrotra.bspaymentplaformsdk.activity.BsH5Activity
import com.selrotra.bspaymentplaformsdk.activity.BsOpenCityCodeActivity
import app.api2.MainApiPlainHolder
import com.selrotra.api.RequestUrls
import http.HttpClient
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.sdk.PreferenceHelper
import payment.server.PayStandInServer

/** The city pay code's popups, opened by the page from the pay server's answers. */
@RunWith(RobolectricTestRunner::class)
class PayPopupsTest {
    private lateinit var server: PayStandInServer

    @Before
    fun start() {
        server = PayStandInServer.start()
        // The property points HttpClient at this server and is cleared in stop, so later tests do
        // not inherit it.
        System.setProperty(HttpClient.SERVER_PROPERTY, server.baseUrl())
    }

    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun stop() {
        // runCatching keeps one failing teardown from skipping the rest, the property clearing and
        // server.stop.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        System.clearProperty(HttpClient.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * A null biz leaves the server's current auth answer unchanged; "qr-1" is the token used when
     * none is given.
     */
    private fun payCode(biz: String? = null, qrcodeToken: String = "qr-1"): BsCityCodeActivity {
        biz?.let { server.setAuthBiz(JsonParser.parseString(it).asJsonObject) }
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        return Robolectric.buildActivity(BsCityCodeActivity::class.java,
            Intent(context, BsCityCodeActivity::class.java).putExtra("qrcodeToken", qrcodeToken)).also { opened += it }.setup().get()
    }

    /**
     * T is reified so the is-check works at run time. A showing popup of any other type keeps the
     * wait going.
     */
    private inline fun <reified T : BasePopup> shown(page: BsCityCodeActivity): T {
        PageTestKit.waitUntil { shadowOf(page.application).latestPopupWindow.let { it is T && it.isShowing } }
        return shadowOf(page.application).latestPopupWindow as T
    }

    private fun started(page: BsCityCodeActivity, cls: Class<*>): Intent {
        var found: Intent? = null
        // Each pull of nextStartedActivity consumes an intent, so intents skipped on the way to
        // the match cannot be read again later.
        PageTestKit.waitUntil { found = generateSequence { shadowOf(page).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }; found != null }
        return found!!
    }

    /**
     * Auth step "5" shows OpenCityCodePopup with the server's message and button; confirming opens the city-code opening
     * page and closes the pay code. The page shows the signed-in user, masked: the one the app backend issued the pay-code token to.
     */
    @Test
    fun openCityCodePopup() {
        val backend = LocalBackend.start()
        try {
            PageTestKit.useServer(backend)
            PageTestKit.signIn(backend)
            // Fetches a real pay-code token from the app backend for the signed-in user, so the
            // opening page can show that user.
            val qrcodeToken = MainApiPlainHolder.mainApi.getQrCodeToken(RequestUrls.urlFor("tradecode")).blockingFirst().qrcodeToken
            // bizCode "5" with otherData as a JSON string; its btnValue becomes the popup's button
            // text.
            val page = payCode("""{"bizCode":"5","bizMsg":"请先开通城市码","otherData":"{\"btnValue\":\"立即开通\",\"pic\":\"02\"}"}""", qrcodeToken!!)
            val popup = shown<OpenCityCodePopup>(page)
            assertEquals("请先开通城市码", popup.contentView.findViewById<TextView>(R.id.tv_bs_open_city_code).text.toString())
            val button = popup.contentView.findViewById<TextView>(R.id.bt_bs_open_city_code)
            assertEquals("立即开通", button.text.toString())
            button.performClick()
            // The opening page is built from the intent the button started.
            val form = Robolectric.buildActivity(BsOpenCityCodeActivity::class.java, started(page, BsOpenCityCodeActivity::class.java)).also { opened += it }.setup().get()
            assertFalse(popup.isShowing)
            assertTrue(page.isFinishing)

            val certNo = form.findViewById<TextView>(R.id.tv_open_city_code_certificate_num)
            // The identity fields fill in asynchronously.
            PageTestKit.waitUntil { certNo.text.isNotEmpty() }
            // the demo user 张三, 13800000001, 350301199001011234
            assertEquals(listOf("138****0001", "*三", "身份证", "35************1234"),
                listOf(R.id.tv_open_city_code_phone, R.id.tv_open_city_code_name, R.id.tv_open_city_code_certificate, R.id.tv_open_city_code_certificate_num)
                    .map { form.findViewById<TextView>(it).text.toString() })
        } finally {
            PageTestKit.finish(backend)
        }
    }

    /** Auth step "6" shows SmsCodePopup counting down to a resend; closing it closes the pay code. */
    @Test
    fun smsCodePopup() {
        val page = payCode("""{"bizCode":"6"}""")
        val popup = shown<SmsCodePopup>(page)
        assertEquals("安全验证", popup.contentView.findViewById<TextView>(R.id.tv_bs_smscode_pop_title).text.toString())
        // The button text is a countdown in the form of digits followed by " s ".
        assertTrue(popup.contentView.findViewById<TextView>(R.id.bt_bs_smscode_pop_sure).text.toString().matches(Regex("\\d+ s ")))
        popup.contentView.findViewById<android.view.View>(R.id.img_bs_smscode_pop_close).performClick()
        // Closing the popup finishes the page asynchronously.
        PageTestKit.waitUntil { page.isFinishing }
        assertFalse(popup.isShowing)
        assertTrue(page.isFinishing)
    }

    /** The more button lists the server's SDK links (MorePopup); the wallet entry fetches the wallet address and opens it. */
    @Test
    fun morePopupOpensWallet() {
        // Empties the cached links so the following wait only passes once the page has stored a
        // fresh copy from the server.
        PreferenceHelper.getInstance(ApplicationProvider.getApplicationContext()).putString("MORE_SETTING", "")
        val page = payCode()
        PageTestKit.waitUntil { !PreferenceHelper.getInstance(page).getString("MORE_SETTING").isNullOrEmpty() }
        page.findViewById<android.view.View>(R.id.tv_bs_qrcode_more).performClick()
        val popup = shown<MorePopup>(page)
        val list = popup.contentView.findViewById<RecyclerView>(R.id.bs_recy_more_setting)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        // Position 1 is the wallet entry; the wallet address is fetched when it is tapped.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The address is the server's base URL plus the wallet path, so it comes from the server.
        assertEquals(server.baseUrl() + "/member/index.html#/wallet", started(page, BsH5Activity::class.java).getStringExtra("H5Url"))
        assertFalse(popup.isShowing)
    }
}
