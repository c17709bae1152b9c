package com.lib.mztiam.activity

import android.content.Intent
import com.lib.mztiam.TestServer
import com.lib.mztiam.captcha.view.multicaptcha.BlockPuzzleDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MZAccountVerifyActivityTest {

    @Test
    fun smsVerifiedAfterCaptchaThenPasswordReset() {
        val server = TestServer.server
        server.addUser("13800000003", "OldPass1", "王五", "110101199001010011")
        val intent = Intent().putExtra("intent_type", MZAccountVerifyActivity.TypeResetPassword)
            .putExtra("intent_str", "+86").putExtra("intent_phone", "13800000003")
        val verify = Robolectric.buildActivity(MZAccountVerifyActivity::class.java, intent).setup().get()

        verify.vBinding.layoutSms.tvRight.performClick()
        TestServer.waitFor { ShadowDialog.getLatestDialog() is BlockPuzzleDialog }
        (ShadowDialog.getLatestDialog() as BlockPuzzleDialog).check(120.0)
        // the code is sent and its mfaId kept once the resend countdown has started
        TestServer.waitFor { !verify.vBinding.layoutSms.tvRight.isEnabled }
        verify.vBinding.layoutSms.etText.setText(server.lastSms["13800000003"])
        verify.vBinding.btnNext.performClick()
        TestServer.waitFor { verify.isFinishing }

        val next = shadowOf(verify).nextStartedActivity
        assertEquals(MZResetPwdActivity::class.java.name, next.component!!.className)
        val reset = Robolectric.buildActivity(MZResetPwdActivity::class.java, next).setup().get()
        reset.vBinding.layoutNew.etText.setText("NewPass99")
        reset.vBinding.layoutNewAgain.etText.setText("NewPass99")
        reset.vBinding.btnSubmit.performClick()
        // the app takes the answer last: it clears the session and opens the login page
        TestServer.waitFor { shadowOf(reset).peekNextStartedActivity()?.component?.className == MZLoginActivity::class.java.name }

        assertEquals("NewPass99", server.user("13800000003").password)
    }
}
