/*
 * Follows a face check asked for by a web page through UserAuthESignActivity to the face detection
 * activity and back. Camera, phone state and storage permissions are granted, a login through
 * ThirdLoginActivity completes, and request_url lists the esign endpoint beside wx_login. The
 * page's bridge, registered as app, is called with ability 1 and starts UserAuthESignActivity,
 * whose submit button starts FaceLiveDetectionActivity for a result with a request built from the
 * user's material. A result with code 0000 makes the page evaluate faceRecognitionReturn with the
 * user's real name and identity number.
 */
package com.dormetix.convforhome.activity

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.crypto.CryptoUtils
import app.menu.WebViewJsBridge
import app.prefs2.SpUtils
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.lib.mztiam.TestServer
import com.renlatix.facelivedetectionsdk.sdk.activity.FaceLiveDetectionActivity
import com.selrotra.bean.MenuBean
import com.tencent.smtt.sdk.WebView
import localbackend.LocalBackend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserAuthESignActivityTest {

    /** A web page's face check (ability 1) runs the e-sign face step with the user's PKI material; a pass returns the user to the page. */
    @Test
    fun faceCheckFromTheWebPageReturnsTheUser() {
        val backend = LocalBackend.start()
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            SpUtils.put("request_url", """[{"code":"wx_login","url":"https://api.example/sop/ebs/login/token"},""" +
                    """{"code":"esign","url":"https://api.example/sop/ebs/esign/pki"}]""")
            Robolectric.buildActivity(ThirdLoginActivity::class.java).setup().get()
                .submitLogin(mutableMapOf("grant_type" to "mzt_hmb", "token" to "mzt-demo-token"))
            TestServer.waitFor { UserInfoUtil.isLoggedIn() }

            val menu = MenuBean().apply { menuName = "办事"; menuCode = "H5003"; menuAppUrl = "http://127.0.0.1/h5/sign" }
            val page = Robolectric.buildActivity(WebViewActivity::class.java,
                Intent(app, WebViewActivity::class.java).putExtra("MENU_BEAN", menu)).setup().get()
            val web = shadowOf(page.findViewById<WebView>(R.id.mWebView).view as android.webkit.WebView)
            (web.getJavascriptInterface("app") as WebViewJsBridge).faceRecognition("""{"ability":"1"}""")
            // Drains the page's started activities until the intent for UserAuthESignActivity;
            // first throws if none was queued.
            val opened = generateSequence { shadowOf(page).nextStartedActivity }
                .first { it.component?.className == UserAuthESignActivity::class.java.name }

            val face = Robolectric.buildActivity(UserAuthESignActivity::class.java, opened).setup().get()
            face.findViewById<android.view.View>(R.id.bt_submit).performClick()
            // Same drain-and-keep pattern as for the pay code: the elvis keeps a match found on an
            // earlier poll.
            var check: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
            TestServer.waitFor {
                check = generateSequence { shadowOf(face).nextStartedActivityForResult }
                    .firstOrNull { it.intent.component?.className == FaceLiveDetectionActivity::class.java.name } ?: check
                check != null
            }
            assertEquals(103, check!!.requestCode)
            val req = JSONObject(check!!.intent.getStringExtra("reqJson")!!)
            // The name travels encrypted in reqJson and is decrypted here for comparison; sign and
            // cert only have to be non-empty.
            assertEquals("张三", CryptoUtils.decrypt(req.getString("name")))
            assertTrue(req.getString("sign").isNotEmpty() && req.getString("cert").isNotEmpty())

            // Delivers a result for the captured request to the face page, with 666 as result code
            // and code "0000" as an extra; the page's web view must then have evaluated the return
            // script.
            shadowOf(face).receiveResult(check!!.intent, 666, Intent().putExtra("code", "0000"))
            assertEquals("""javascript:faceRecognitionReturn("{\"realName\":\"张三\",\"identityNumber\":\"350301199001011234\"}")""",
                web.lastEvaluatedJavascript)
        } finally {
            backend.stop()
        }
    }
}
