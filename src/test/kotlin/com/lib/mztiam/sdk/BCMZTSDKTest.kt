/*
 * Covers BCMZTSDK's public calls in one pass. It checks the settings written into Constant
 * statics, the three screens opened from a host activity, and the user info fetched for a
 * signed-in TestServer user. The session is set both as Constant.authorization and as the saved
 * access token. Logout is expected to empty the saved token and call the registered listener.
 */
package com.lib.mztiam.sdk

import android.app.Activity
import com.lib.mztiam.TestServer
import com.lib.mztiam.activity.MZLoginActivity
import com.lib.mztiam.activity.UserCenterActivity
import com.lib.mztiam.api.Constant
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.PrefUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BCMZTSDKTest {

    /** The settings this test gives the SDK are statics; later test classes expect the defaults. */
    @After
    fun restoreSettings() {
        Constant.APP_NAME = ""
        Constant.LIVENESS_TYPE = LivenessType.SILENT
        Constant.logoutListener = null
    }

    @Test
    fun configuresOpensScreensReadsUserAndLogsOut() {
        val server = TestServer.server
        server.addUser("13800000005", "Sdk12345", "钱七", "110101199001010033")
        val token = server.signIn("13800000005")
        Constant.authorization = token
        // The token is also saved in PrefUtil, so the final check that logout empties it has
        // something to clear.
        PrefUtil.saveAccessToken(token)
        val sdk = BCMZTSDK()
        sdk.setAppName("市民云")
        sdk.setLivenessType(LivenessType.COLOR)
        assertEquals("市民云", Constant.APP_NAME)
        assertEquals(LivenessType.COLOR, Constant.LIVENESS_TYPE)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        sdk.openLogin(host)
        sdk.openInfoVC(host)
        // openCompanyWithId passes the id along as the intent_id extra.
        sdk.openCompanyWithId(host, "7")
        // nextStartedActivity hands them back last started first
        assertEquals("7", shadowOf(host).nextStartedActivity.getStringExtra("intent_id"))
        assertEquals(UserCenterActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertEquals(MZLoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        var userInfo: String? = null
        sdk.getUserInfo(object : BCMZTSDK.OnUserInfoCallback {
            override fun onSucceed(userInfo2: String) { userInfo = userInfo2 }
        })
        // The callback arrives asynchronously, so the test waits until userInfo is set.
        TestServer.waitFor { userInfo != null }
        // The info arrives AES-encrypted, and once decrypted it contains the user's registered
        // name.
        assertTrue(AesEncryptUtils.decrypt(userInfo).contains("钱七"))

        var loggedOut = false
        // The listener is registered before logout is called so that logout can reach it.
        sdk.setOnLogoutListener(object : BCMZTSDK.OnLogoutListener {
            override fun onLogout() { loggedOut = true }
        })
        sdk.logout()
        TestServer.waitFor { loggedOut }
        assertEquals("", PrefUtil.getAccessToken())
    }
}
