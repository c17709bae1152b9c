/*
 * Exercises the login entry points against a LocalBackend started and stopped around each test,
 * together with the account library's TestServer, and reads the outcome from UserInfoUtil and
 * SpUtils. Most tests seed request_url with a JSON list that maps codes such as wx_login and
 * smscode to backend URLs before building the login page. They then submit a login map or fill in
 * fields, wait with TestServer.waitFor for the asynchronous answer, and follow the next started
 * activity through shadowOf to see where the flow led. The find helper locates a dialog button by
 * its text.
 */
package com.dormetix.convforhome.activity

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.crypto.CryptoUtils
import app.prefs2.SpUtils
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.SimpleBackActivity
import com.dormetix.convforhome.utils.UserInfoUtil
import com.lib.mztiam.TestServer
import com.lib.mztiam.activity.MZLoginActivity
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
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * New for each test and stopped in stopBackend.
     */
    private lateinit var backend: LocalBackend

    @Before
    fun startBackend() {
        backend = LocalBackend.start()
    }

    /**
     * Assigned only by the account-library test; in the others it stays null and the safe calls
     * skip its teardown.
     */
    private var main: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** The MainActivity opened here leaves the static EventBus, so its tabs don't answer a later test's events. */
    @After
    fun stopBackend() {
        main?.pause()?.stop()?.destroy()
        backend.stop()
    }

    /** From the app's start, the login hand-over opens the account library; its login comes back to MainActivity logged in (the backend checks the token with the account server under the app id the app uses). */
    @Test
    fun accountLibraryLoginComesBackToMainActivityLoggedIn() {
        // Cleared so the later wait can only pass on values written after this login.
        SpUtils.remove("OLD_TOKEN_KEY")
        SpUtils.remove("OLD_USER_INFO_KEY")
        TestServer.server.addUser("13800000001", "Pwd#123", "张三", "350301199001011234")
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // LoginActivity is built only after MainActivity's start has stored request_url.
        TestServer.waitFor { !SpUtils.getString("request_url").isNullOrEmpty() }

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // LoginActivity only hands over: it starts MZLoginActivity and finishes itself, as
        // asserted below.
        val handOver = shadowOf(login).nextStartedActivity
        assertEquals(MZLoginActivity::class.java.name, handOver.component!!.className)
        assertTrue(login.isFinishing)

        // The captured hand-over intent is replayed so the account library's page receives the
        // same extras.
        val account = Robolectric.buildActivity(MZLoginActivity::class.java, handOver).setup().get()
        account.vBinding.etPhone.setText("13800000001")
        account.vBinding.etPwd.setText("Pwd#123")
        account.vBinding.checkBox.isChecked = true
        account.vBinding.btnLogin.performClick()
        // The login completes asynchronously through the backend and the account server, so the
        // test waits on the stored login state, not on the click.
        TestServer.waitFor { UserInfoUtil.isLoggedIn() }

        assertTrue(account.isFinishing)
        assertEquals("13800000001", UserInfoUtil.getTelephone())
        assertTrue(UserInfoUtil.getUserToken().startsWith("at-u1001-"))
        // the old version's user info and token, asked for after the login, answer the page bridges
        TestServer.waitFor { !SpUtils.getString("OLD_TOKEN_KEY").isNullOrEmpty() && !SpUtils.getString("OLD_USER_INFO_KEY").isNullOrEmpty() }
        // A WebViewJsBridge on the live MainActivity answers from the values stored above:
        // getUserInfo gives JSON with the telephone, getUserNewtoken a Bearer token.
        val bridge = app.menu.WebViewJsBridge(main!!.get())
        assertEquals("13800000001", org.json.JSONObject(bridge.getUserInfo()!!).getString("telephone"))
        assertTrue(bridge.getUserNewtoken()!!.startsWith("Bearer ot-u1001-"))
    }

    /** An unbound WeChat login (50002) goes to BindPhoneActivity; an SMS-checked binding logs in. */
    @Test
    fun unboundThirdPartyLoginBindsAPhoneAndLogsIn() {
        SpUtils.put("request_url", """[{"code":"wx_login","url":"https://api.example/sop/ebs/login/token"},""" +
                """{"code":"smscode","url":"https://api.example/sop/ebs/sms/code"}]""")
        val third = Robolectric.buildActivity(ThirdLoginActivity::class.java).setup().get()
        // The backend answers this open id with the unbound code, so the activity finishes and
        // starts BindPhoneActivity; that intent is replayed below.
        third.submitLogin(mutableMapOf("openId" to CryptoUtils.encrypt("wx-42"), "type" to "wechat", "grant_type" to "thirdsdk"))
        TestServer.waitFor { third.isFinishing }
        val bindIntent = shadowOf(third).nextStartedActivity
        assertEquals(BindPhoneActivity::class.java.name, bindIntent.component!!.className)

        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, bindIntent).setup().get()
        bind.findViewById<EditText>(R.id.et_register_phone).setText("13800000001")
        bind.findViewById<android.view.View>(R.id.btn_register_getcode).performClick()
        val phone = "13800000001"
        // Waits until the backend has recorded a code for the number before any code is typed.
        TestServer.waitFor { backend.account.smsCodes.containsKey(phone) }
        bind.findViewById<EditText>(R.id.et_register_code).setText("000000")
        bind.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        bind.findViewById<android.view.View>(R.id.bt_submit).performClick()
        // settle lets pending work finish before the negative check, since a rejection changes no
        // state that could be waited for.
        TestServer.settle()
        assertFalse(UserInfoUtil.isLoggedIn())   // wrong code: 1003

        // The second try uses the code the backend actually recorded for this phone.
        bind.findViewById<EditText>(R.id.et_register_code).setText(backend.account.smsCodes[phone])
        bind.findViewById<android.view.View>(R.id.bt_submit).performClick()
        TestServer.waitFor { bind.isFinishing }
        assertEquals("13800000001", UserInfoUtil.getTelephone())
        // After binding, the page starts SimpleBackActivity, whose argument bundle names the setup
        // page to open.
        val next = shadowOf(bind).nextStartedActivity
        assertEquals(SimpleBackActivity::class.java.name, next.component!!.className)
        assertEquals("3", next.getBundleExtra(SimpleBackActivity.ARGS_KEY)!!.getString("TARGET_INTENT"))   // fingerprint or gesture setup
    }

    /** SMS login: the code sent to the phone of the intent logs in once all its digits are entered. */
    @Test
    fun smsCodeLogsIn() {
        SpUtils.put("request_url", """[{"code":"wx_login","url":"https://api.example/sop/ebs/login/token"},""" +
                """{"code":"smscode","url":"https://api.example/sop/ebs/sms/code"}]""")
        // LoginSms2Activity requests the code for EXTRA_PHONE on its own start, so no button is
        // clicked before waiting for the backend to record it.
        val intent = android.content.Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), LoginSms2Activity::class.java)
            .putExtra(LoginSms2Activity.EXTRA_PHONE, "13800000001")
        val sms = Robolectric.buildActivity(LoginSms2Activity::class.java, intent).setup().get()
        val phone = "13800000001"
        TestServer.waitFor { backend.account.smsCodes.containsKey(phone) }
        // The first child of the VerificationCodeView is its EditText; the full code is set there
        // in one step.
        val code = sms.findViewById<com.tuo.customview.VerificationCodeView>(R.id.icv_code)
        (code.getChildAt(0) as EditText).setText(backend.account.smsCodes[phone])
        TestServer.waitFor { UserInfoUtil.isLoggedIn() }
        assertEquals("13800000001", UserInfoUtil.getTelephone())
    }

    /** An expired device login (50004) asks to switch; confirming forgets the device login and closes the page. */
    @Test
    fun expiredDeviceLoginIsForgottenOnConfirm() {
        SpUtils.put("request_url", """[{"code":"wx_login","url":"https://api.example/sop/ebs/login/token"}]""")
        // The stored device id matches the encrypted openId sent below, and confirming the dialog
        // must clear it.
        SpUtils.put("FINGERPRINT_UUID", "finger-1")
        val third = Robolectric.buildActivity(ThirdLoginActivity::class.java).setup().get()
        third.submitLogin(mutableMapOf("grant_type" to "app", "type" to "finger", "openId" to CryptoUtils.encryptData("finger-1")))
        var ok: View? = null
        // ok is reassigned on each poll; the 确定 button is searched for by text anywhere in the
        // window's decor view.
        TestServer.waitFor { ok = third.window.decorView.find("确定"); ok != null }
        // The page stays open while the dialog waits; only the click finishes it.
        assertFalse(third.isFinishing)
        ok!!.performClick()
        assertTrue(third.isFinishing)
        assertTrue(SpUtils.getString("FINGERPRINT_UUID").isNullOrEmpty())
    }

    /** A login answer that is no JSON (a picture) is not an API error; it still reaches the base handler, which logs it. */
    @Test
    fun unreadableLoginAnswerReachesTheBaseHandler() {
        // The wx_login entry points at a picture, so the login answer cannot be parsed as JSON.
        SpUtils.put("request_url", """[{"code":"wx_login","url":"https://api.example/sop/pic/login.png"}]""")
        val third = Robolectric.buildActivity(ThirdLoginActivity::class.java).setup().get()
        third.submitLogin(mutableMapOf("openId" to CryptoUtils.encrypt("wx-42"), "type" to "wechat", "grant_type" to "thirdsdk"))
        // Waits for LoginSubscriber's log entry; single() below also requires exactly one.
        TestServer.waitFor { ShadowLog.getLogsForTag("LoginSubscriber").isNotEmpty() }
        assertTrue(ShadowLog.getLogsForTag("LoginSubscriber").single().msg.startsWith("request failed: "))
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the argument, or null
     * when none does.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }
}
