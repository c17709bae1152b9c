/*
 * Opens BindPhoneActivity with the extras an unbound WeChat login passes (an encrypted open id,
 * the type and the grant type) against a backend from the PageTestKit.Server rule. An SMS code is
 * requested for the phone, a code certain to differ from the one recorded is entered with the
 * agreement ticked, and the server's reason must appear as a toast while no login is stored.
 */
package com.dormetix.convforhome.activity

import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.PageTestKit
import app.crypto.CryptoUtils
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BindPhoneActivityTest {
    @get:Rule
    val server = PageTestKit.Server()

    /** 绑定手机号 (as an unbound WeChat login opens it): a wrong SMS code shows the server's reason. */
    @Test
    fun wrongSmsCodeSaysWhy() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), BindPhoneActivity::class.java)
            .putExtra(BindPhoneActivity.KEY_OPEN_ID, CryptoUtils.encrypt("wx-37"))
            .putExtra(BindPhoneActivity.KEY_TYPE, "wechat").putExtra(BindPhoneActivity.KEY_GRANT_TYPE, "thirdsdk")
        val page = Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup()
        val bind = page.get()
        bind.findViewById<EditText>(R.id.et_register_phone).setText("13800000001")
        bind.findViewById<android.view.View>(R.id.btn_register_getcode).performClick()
        // The backend records the issued code per phone, so its presence shows the request has
        // been handled.
        PageTestKit.waitUntil { server.backend.account.smsCodes.containsKey("13800000001") }
        // Whichever of the two fixed codes the backend did not issue is entered, so the submission
        // is wrong whatever code was generated.
        bind.findViewById<EditText>(R.id.et_register_code).setText(if (server.backend.account.smsCodes["13800000001"] == "000000") "111111" else "000000")
        bind.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        bind.findViewById<android.view.View>(R.id.bt_submit).performClick()
        PageTestKit.waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(UserInfoUtil.isLoggedIn())
        // Tears the activity down so it does not outlast the test.
        page.pause().stop().destroy()
    }
}
