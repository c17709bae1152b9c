/*
 * Checks two SDK paths from the login screen. A login agreement set through BCMZTSDK becomes a
 * clickable span in the read notice, and clicking it opens PrivacyWebActivity on that agreement's
 * URL. startFaceCheck starts SilentActivity and passes the sign and image bytes it returns to the
 * callback. That result is fed back with receiveResult rather than by running the liveness screen.
 */
package com.lib.mztiam.activity

import android.Manifest
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import com.lib.mztiam.api.bean.AgreementBean
import com.lib.mztiam.face.SilentActivity
import com.lib.mztiam.sdk.BCMZTSDK
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyWebActivityTest {

    @Test
    fun agreementLinkOpensPageAndFaceCheckStartsLiveness() {
        val url = "http://127.0.0.1/agreements/user.html"
        BCMZTSDK().setLoginAgreement(listOf(AgreementBean("用户协议", url)))
        val login = Robolectric.buildActivity(MZLoginActivity::class.java).setup().get()
        val text = login.vBinding.tvRead.text as Spanned
        // Only one agreement is set, so the first ClickableSpan is its link, and it is clicked
        // with the text view as the widget.
        text.getSpans(0, text.length, ClickableSpan::class.java)[0].onClick(login.vBinding.tvRead)

        val web = Robolectric.buildActivity(PrivacyWebActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        assertEquals(url, shadowOf(web.vBinding.wbView).lastLoadedUrl)

        shadowOf(login.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        var face: Pair<String?, String>? = null
        BCMZTSDK.startFaceCheck(login) { sign, base64 -> face = sign to base64 }
        val liveness = shadowOf(login).nextStartedActivity
        assertEquals(SilentActivity::class.java.name, liveness.component!!.className)
        // the engine's licence check stays in force; this begins behind it, with the screen's answer
        shadowOf(login).receiveResult(liveness, 1001, Intent().putExtra("intent_str", "sign-1").putExtra("intent_byte", byteArrayOf(1, 2, 3)))
        // The image bytes reach the callback Base64-encoded, so the bytes 1, 2, 3 give AQID.
        assertEquals("sign-1" to "AQID", face)
    }
}
