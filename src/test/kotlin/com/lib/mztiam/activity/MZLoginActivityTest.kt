/*
 * Tests the login screen against the local server. Password login stores the tokens and real name
 * and fires the login callback. A wrong password leaves the screen open with a toast. Switching to
 * SMS mode swaps the visible fields and loads the image code as a picture. Touching
 * TestServer.server first starts the server and sets the domain and app keys that the screens
 * read.
 */
package com.lib.mztiam.activity

import android.graphics.drawable.BitmapDrawable
import com.lib.mztiam.TestServer
import com.lib.mztiam.api.Constant
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.PrefUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MZLoginActivityTest {

    @Test
    fun passwordLoginGetsTokensUserAndCallsBack() {
        val server = TestServer.server
        server.addUser("13800000001", "Pwd#123", "张三", "110101199001011234")
        val sdk = BCMZTSDK()
        sdk.setLocation("北京市", "北京市", "东城区")
        var callback: Pair<String, String>? = null
        sdk.setOnLoginCallback(object : BCMZTSDK.OnLoginCallback {
            override fun onSucceed(accessToken: String, refreshToken: String) {
                callback = accessToken to refreshToken
            }
        })
        val activity = Robolectric.buildActivity(MZLoginActivity::class.java).setup().get()
        activity.vBinding.etPhone.setText("13800000001")
        activity.vBinding.etPwd.setText("Pwd#123")
        activity.vBinding.checkBox.isChecked = true
        activity.vBinding.btnLogin.performClick()
        TestServer.waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // Access tokens from the server begin with "at-", and the stored token is the same value
        // put in Constant.authorization.
        assertTrue(PrefUtil.getAccessToken().startsWith("at-"))
        assertEquals(Constant.authorization, PrefUtil.getAccessToken())
        assertEquals("张三", PrefUtil.getRealName())
        // The access token given to the callback is encrypted, and decrypted it contains the
        // user's ID number.
        assertTrue(AesEncryptUtils.decrypt(callback!!.first).contains("110101199001011234"))
        // The callback lives in static Constant, so it is cleared for later tests.
        Constant.loginCallback = null
    }

    @Test
    fun wrongPasswordStaysOnLoginScreen() {
        TestServer.server.addUser("13800000002", "right", "李四", "110101199001015678")
        BCMZTSDK().setLocation("北京市", "北京市", "东城区")
        val activity = Robolectric.buildActivity(MZLoginActivity::class.java).setup().get()
        activity.vBinding.etPhone.setText("13800000002")
        activity.vBinding.etPwd.setText("wrong")
        activity.vBinding.checkBox.isChecked = true
        activity.vBinding.btnLogin.performClick()
        // The error arrives as a toast after the server answers, so the test waits for its text
        // before asserting.
        TestServer.waitFor { ShadowToast.getTextOfLatestToast() == "用户名或密码错误" }

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun switchingLoginModeShowsOnlyThatModesFields() {
        // Reading the property starts the server and sets the domain before the screen is built.
        TestServer.server
        val controller = Robolectric.buildActivity(MZLoginActivity::class.java).setup()
        val b = controller.get().vBinding
        assertTrue(b.etPwd.isShown)
        assertFalse(b.etSms.isShown || b.etImgCode.isShown)
        b.tvSwitch.performClick()
        // settle lets the image-code request fired by the switch finish before visibility is
        // checked.
        TestServer.settle()
        assertTrue(b.etSms.isShown && b.etImgCode.isShown && b.tvSendSms.isShown)
        assertFalse(b.etPwd.isShown || b.imgPwdHide.isShown)
        controller.destroy()
    }

    @Test
    fun smsLoginShowsTheImageCodeAsAPicture() {
        TestServer.server
        val controller = Robolectric.buildActivity(MZLoginActivity::class.java).setup()
        val b = controller.get().vBinding
        b.tvSwitch.performClick()
        TestServer.waitFor { b.imgCode.drawable is BitmapDrawable }
        val code = (b.imgCode.drawable as BitmapDrawable).bitmap
        // four digits drawn on a plain ground: a picture of two colours, not an empty or blank one
        assertEquals(104 to 44, code.width to code.height)
        val colours = (0 until code.width).flatMap { x -> (0 until code.height).map { y -> code.getPixel(x, y) } }.toSet()
        // Exactly two colours means a ground and the digits; a single colour would mean a blank
        // picture.
        assertEquals(2, colours.size)
        controller.destroy()
    }
}
