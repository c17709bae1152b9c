/*
 * Drives the backend's open-platform, gateway and identity routes through the app's own API
 * holders and both JS bridges, with a signed-in user set up before each test by the Server rule.
 * Each test makes real calls, waits on the first answer with blockingFirst, and checks both the
 * reply and what the backend recorded, such as granted abilities or certifications keyed by the
 * user's phone.
 */
package app.api

import android.app.Activity
import android.net.Uri
import com.tencent.smtt.sdk.WebView
import api.call.ApiException
import app.PageTestKit
import app.api2.KfptApiHolder
import app.api2.MainApiPlainHolder
import app.menu.WebViewJsBridge
import app.menu.BsJsBridge
import com.selrotra.api.RequestUrls
import com.selrotra.bean.AlipayAuthParams
import com.selrotra.bean.OpenDoInvokeBean
import com.selrotra.bean.RealAuthParams
import app.crypto.CryptoUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app backend's open-platform, gateway and identity routes, through the app's own API holders and JS bridges. */
@RunWith(RobolectricTestRunner::class)
class BackendRoutesTest {
    /**
     * Starts the backend with user 13800000001 signed in; the certification and VPN token checks
     * below depend on that user.
     */
    @get:Rule
    val server = PageTestKit.Server(signedIn = true)

    /**
     * Builds a signing request for one app and ability: app-esign-01 gets developer dev001 and any
     * other app id gets dev002, with a fixed sign and the current time as timestamp.
     */
    private fun doSign(appId: String, ability: String) = OpenDoInvokeBean().apply {
        developerId = if (appId == "app-esign-01") "dev001" else "dev002"
        this.appId = appId
        this.ability = ability
        sign = "h5-sign"
        timeStamp = System.currentTimeMillis().toString()
    }

    @Test
    fun openPlatformGrantsOnlyTheAppsAbilities() {
        // The answer is untyped, so it is cast to a map to read the granted app's name.
        val granted = KfptApiHolder.getKfptApi().postDoSign(doSign("app-esign-01", "bd46dcd2117044b0")).blockingFirst() as Map<*, *>
        assertEquals("电子签约", granted["appName"])
        // The same ability asked for by a different app fails; runCatching keeps the exception so
        // its code can be checked.
        val refused = runCatching { KfptApiHolder.getKfptApi().postDoSign(doSign("app-face-02", "bd46dcd2117044b0")).blockingFirst() }
        assertEquals(403, (refused.exceptionOrNull() as ApiException).code)
        // Only the granted call is recorded, as "appId:ability", so the refused one left no grant
        // behind.
        assertEquals(listOf("app-esign-01:bd46dcd2117044b0"), server.backend.gateway.grants)
    }

    @Test
    fun gatewayAnswersBothBridgesFromTheRequest() {
        // Both bridges need an Activity, so a plain one is built and taken through setup.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // netGatewayReqSyn takes a service name, an HTTP method and JSON params, and returns the
        // answer as a JSON string; area 350102 yields two guides.
        val guides = JSONObject(WebViewJsBridge(activity).netGatewayReqSyn("bszn", "GET", "{\"area\":\"350102\"}")).getJSONArray("data")
        assertEquals(2, guides.length())
        // BsJsBridge also takes a WebView; an empty POST to wdsb returns a single entry with id
        // s1.
        val mine = JSONObject(BsJsBridge(activity, WebView(activity)).netGatewayReqSyn("wdsb", "POST", "{}")).getJSONArray("data")
        assertEquals("s1", mine.getJSONObject(0).getString("id"))
        assertEquals(1, mine.length())
        // An unknown service with null params is answered with a 404 code in the JSON rather than
        // an exception.
        assertEquals(404, JSONObject(WebViewJsBridge(activity).netGatewayReqSyn("nosuch", "GET", null)).getInt("code"))
    }

    /** A form value in Chinese reaches the gateway as written, from both bridges. */
    @Test
    fun gatewayFormValuesAreEncodedOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val params = "{\"title\":\"社保卡申领\"}"
        // One row matches the Chinese title only when the value reaches the gateway unchanged; the
        // same params are then sent through the other bridge.
        assertEquals(1, JSONObject(WebViewJsBridge(activity).netGatewayReqSyn("wdsb", "POST", params)).getJSONArray("data").length())
        assertEquals(1, JSONObject(BsJsBridge(activity, WebView(activity)).netGatewayReqSyn("wdsb", "POST", params)).getJSONArray("data").length())
    }

    @Test
    fun realNameAuthChecksTheUsersIdNumber() {
        val api = MainApiPlainHolder.mainApi
        // urlFor turns a route key into its full URL; the cert types list must include IDCARD.
        val types = api.getCertTypes(RequestUrls.urlFor("JK0004")).blockingFirst()
        assertEquals("居民身份证", types.first { it.type == "IDCARD" }.name)
        // Name and ID number are encrypted before sending; an ID number that does not match the
        // user's is refused with code 1005.
        val wrong = runCatching { api.realAuth(RequestUrls.urlFor("real_auth"), RealAuthParams(CryptoUtils.encryptData("张三"), CryptoUtils.encryptData("350301199001019999"), 2, "IDCARD")).blockingFirst() }
        assertEquals(1005, (wrong.exceptionOrNull() as ApiException).code)
        // With the matching ID number the user comes back with the auth level that was requested,
        // 2.
        val user = api.realAuth(RequestUrls.urlFor("real_auth"), RealAuthParams(CryptoUtils.encryptData("张三"), CryptoUtils.encryptData("350301199001011234"), 2, "IDCARD")).blockingFirst()
        assertEquals("张三", user.name)
        assertEquals(2, user.authLevel)
    }

    @Test
    fun alipayAuthHandsOutACertifyId() {
        val params = AlipayAuthParams(CryptoUtils.encryptData("张三"), CryptoUtils.encryptData("350301199001011234"), "IDCARD", "FACE", "CERT_INFO", 2)
        val cert = MainApiPlainHolder.mainApi.alipayAuth(RequestUrls.urlFor("zfbrz"), params).blockingFirst()
        // The certify id is read from the JSON held in the biz_content query parameter of the
        // returned URL.
        val certifyId = JSONObject(Uri.parse(cert.url).getQueryParameter("biz_content")!!).getString("certify_id")
        // The backend files each certify id under the signed-in user's phone.
        assertEquals("13800000001", server.backend.gateway.certifications[certifyId])
    }

    @Test
    fun vpnTokenIsTheSignedInUsers() {
        // The token is a plain string; passing it as the assertion message shows the actual token
        // if the prefix check fails.
        val token = MainApiPlainHolder.api.requestVpnInfo(RequestUrls.urlFor("hmbtoken")).blockingFirst()
        assertTrue(token, token.startsWith("vpn-u1001-"))
    }
}
