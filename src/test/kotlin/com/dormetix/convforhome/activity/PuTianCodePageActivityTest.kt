/*
 * Logs in through ThirdLoginActivity against a LocalBackend, then opens PuTianCodePageActivity and
 * expects it to start BsCityCodeActivity with a qrcodeToken issued for the signed-in user. The
 * backend is stopped in finally, so a failed assertion does not leave it running into later tests.
 */
package com.dormetix.convforhome.activity

import android.content.Intent
import com.dormetix.convforhome.utils.UserInfoUtil
import com.lib.mztiam.TestServer
import com.selrotra.bspaymentplaformsdk.activity.BsCityCodeActivity
import localbackend.LocalBackend
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PuTianCodePageActivityTest {

    /** The pay-code shortcut fetches the signed-in user's code token and opens the pay code with it. */
    @Test
    fun shortcutOpensThePayCodeWithTheUsersToken() {
        val backend = LocalBackend.start()
        try {
            // tradecode is listed beside wx_login so that the shortcut has a URL for the code
            // token.
            app.prefs2.SpUtils.put("request_url", """[{"code":"wx_login","url":"https://api.example/sop/ebs/login/token"},""" +
                    """{"code":"tradecode","url":"https://api.example/sop/ebs/trade/code"}]""")
            val login = Robolectric.buildActivity(ThirdLoginActivity::class.java).setup().get()
            login.submitLogin(mutableMapOf("grant_type" to "mzt_hmb", "token" to "mzt-demo-token"))
            TestServer.waitFor { UserInfoUtil.isLoggedIn() }

            val shortcut = Robolectric.buildActivity(PuTianCodePageActivity::class.java).setup().get()
            var payCode: Intent? = null
            // Each poll drains the started activities; the elvis keeps a BsCityCodeActivity intent
            // found on an earlier pass, since drained intents are not returned again.
            TestServer.waitFor {
                payCode = generateSequence { shadowOf(shortcut).nextStartedActivity }
                    .firstOrNull { it.component?.className == BsCityCodeActivity::class.java.name } ?: payCode
                payCode != null
            }
            assertTrue(payCode!!.getStringExtra("qrcodeToken")!!.startsWith("qr-u1001-"))
        } finally {
            backend.stop()
        }
    }
}
