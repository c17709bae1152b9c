/*
 * Tests SMS verification for a password reset. The send button raises a slider captcha: its images
 * are checked for a shaded gap, a wrong drop is refused, and a correct one sends the code. The
 * code from the server's lastSms is then entered, the verify screen hands over to the reset
 * screen, and the new password is checked on the server. NATIVE graphics mode is set so that the
 * captcha bitmaps hold drawn pixels the test can read.
 */
package com.lib.mztiam.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import com.lib.mztiam.R
import com.lib.mztiam.TestServer
import com.lib.mztiam.captcha.view.multicaptcha.BlockPuzzleDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MZAccountVerifyActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun smsVerifiedAfterCaptchaThenPasswordReset() {
        val server = TestServer.server
        server.addUser("13800000003", "OldPass1", "王五", "110101199001010011")
        // The intent supplies the reset type, country code and phone, so no login session is set
        // up.
        val intent = Intent().putExtra("intent_type", MZAccountVerifyActivity.TypeResetPassword)
            .putExtra("intent_str", "+86").putExtra("intent_phone", "13800000003")
        val verify = Robolectric.buildActivity(MZAccountVerifyActivity::class.java, intent).setup().get()

        verify.vBinding.layoutSms.tvRight.performClick()
        TestServer.waitFor { ShadowDialog.getLatestDialog() is BlockPuzzleDialog }
        val captcha = ShadowDialog.getLatestDialog() as BlockPuzzleDialog
        // the puzzle shows the piece on its strip and the gap it fits, shaded in the background
        val cover = (captcha.dragView.findViewById<ImageView>(R.id.drag_iv_cover).drawable as BitmapDrawable).bitmap
        val piece = (captcha.dragView.findViewById<ImageView>(R.id.drag_iv_block).drawable as BitmapDrawable).bitmap
        val gap = TestServer.captchaGap().toInt()
        // The first row down column 20 with a non-transparent pixel is where the piece's shape
        // begins.
        val top = (0 until piece.height).first { Color.alpha(piece.getPixel(20, it)) != 0 }
        // Twenty pixels into both gap and piece, the background's red is lower than the piece's,
        // which shows the shaded hole.
        assertTrue(Color.red(cover.getPixel(gap + 20, top + 20)) < Color.red(piece.getPixel(20, top + 20)))
        // a drop beside the gap is refused (no code sent), one on it passes
        captcha.check(gap + 30.0)
        // A drop 30 pixels off the gap fails and shows the refresh tip, and the send button stays
        // enabled.
        TestServer.waitFor { captcha.dragView.findViewById<TextView>(R.id.drag_tv_tips).text.toString() == "验证失败: 请刷新" }
        assertTrue(verify.vBinding.layoutSms.tvRight.isEnabled)
        captcha.check(gap.toDouble())
        // the code is sent and its mfaId kept once the resend countdown has started
        TestServer.waitFor { !verify.vBinding.layoutSms.tvRight.isEnabled }
        verify.vBinding.layoutSms.etText.setText(server.lastSms["13800000003"])
        verify.vBinding.btnNext.performClick()
        TestServer.waitFor { verify.isFinishing }

        val next = shadowOf(verify).nextStartedActivity
        // With the reset-password type, verification leads to the reset screen.
        assertEquals(MZResetPwdActivity::class.java.name, next.component!!.className)
        val reset = Robolectric.buildActivity(MZResetPwdActivity::class.java, next).setup().get()
        reset.vBinding.layoutNew.etText.setText("NewPass99")
        reset.vBinding.layoutNewAgain.etText.setText("NewPass99")
        reset.vBinding.btnSubmit.performClick()
        // the app takes the answer last: it clears the session and opens the login page
        TestServer.waitFor { shadowOf(reset).peekNextStartedActivity()?.component?.className == MZLoginActivity::class.java.name }

        // The server's user now holds the new password.
        assertEquals("NewPass99", server.user("13800000003").password)
    }
}
