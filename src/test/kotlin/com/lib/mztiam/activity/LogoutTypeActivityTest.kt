/*
 * Walks account cancellation through its screens: the logout screen leads to SMS verification,
 * then a choice of cancellation type, then a profile check whose answers are picked from list
 * dialogs. solveCaptcha and pick both act on ShadowDialog's latest dialog, so each must be called
 * right after the tap that opens that dialog. The test ends by handing the profile screen's
 * RESULT_OK back to the type screen, after which the server no longer has the user and the cancel
 * callback receives the encrypted phone.
 */
package com.lib.mztiam.activity

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lib.mztiam.R
import com.lib.mztiam.TestServer
import com.lib.mztiam.api.Constant
import com.lib.mztiam.captcha.view.multicaptcha.BlockPuzzleDialog
import com.lib.mztiam.dialog.BaseListBottomDialog
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.PrefUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LogoutTypeActivityTest {

    /**
     * Waits for the slider captcha to appear and drops the piece on the gap the server recorded,
     * which passes it.
     */
    private fun solveCaptcha() {
        TestServer.waitFor { ShadowDialog.getLatestDialog() is BlockPuzzleDialog }
        (ShadowDialog.getLatestDialog() as BlockPuzzleDialog).check(TestServer.captchaGap())
    }

    /** Taps row [position] of the list dialog now showing, once its rows have loaded. */
    private fun pick(position: Int) {
        // The list is found by id, and the non-null assertion throws if the latest dialog has no
        // such view.
        val list = (ShadowDialog.getLatestDialog() as BaseListBottomDialog).findViewById<RecyclerView>(R.id.rvContent)!!
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // Rows load asynchronously, and waiting for size to exceed position keeps the index in
        // range: pick(0) waits for at least one row.
        TestServer.waitFor { adapter.data.size > position }
        adapter.onItemClickListener.onItemClick(adapter, list, position)
    }

    @Test
    fun accountCancelledAfterSmsAndProfileCheck() {
        val server = TestServer.server
        server.addUser("13800000008", "Cancel12", "吴十", "110101199001010066")
        Constant.authorization = server.signIn("13800000008")
        // The test puts no phone in any intent, so the saved phone and country code must already
        // be stored for the verify screen.
        PrefUtil.saveLoginPhone("13800000008")
        PrefUtil.savePhoneCode("+86")
        var cancelled: String? = null
        BCMZTSDK().setOnUserCancelCallback(object : BCMZTSDK.OnUserCancelCallback {
            override fun onCancel(reason: String) { cancelled = reason }
        })

        val logout = Robolectric.buildActivity(MZLogoutActivity::class.java).setup().get()
        logout.vBinding.checkBox.isChecked = true
        logout.vBinding.btnLogout.performClick()
        val verify = Robolectric.buildActivity(MZAccountVerifyActivity::class.java, shadowOf(logout).nextStartedActivity).setup().get()
        verify.vBinding.layoutSms.tvRight.performClick()
        solveCaptcha()
        // the code is sent and its mfaId kept once the resend countdown has started
        TestServer.waitFor { !verify.vBinding.layoutSms.tvRight.isEnabled }
        verify.vBinding.layoutSms.etText.setText(server.lastSms["13800000008"])
        verify.vBinding.btnNext.performClick()
        TestServer.waitFor { verify.isFinishing }

        val type = Robolectric.buildActivity(LogoutTypeActivity::class.java, shadowOf(verify).nextStartedActivity).setup().get()
        // The first type row opens the profile check, and its intent is kept for returning the
        // result to the type screen.
        type.vBinding.llType1.performClick()
        val profileIntent = shadowOf(type).nextStartedActivity
        val profile = Robolectric.buildActivity(LogoutByProfileActivity::class.java, profileIntent).setup().get()
        profile.vBinding.layoutName.etText.setText("吴十")
        profile.vBinding.layoutType.etText.performClick()
        // Row 0 of the document-type list is chosen, and the number entered next must match the
        // user's card.
        pick(0)
        profile.vBinding.layoutNumber.etText.setText("110101199001010066")
        profile.vBinding.layoutNationality.etText.performClick()
        pick(0)
        profile.vBinding.btnNext.performClick()
        // Submitting the profile raises a second captcha, which must be passed before the screen
        // finishes.
        solveCaptcha()
        TestServer.waitFor { profile.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)

        shadowOf(type).receiveResult(profileIntent, Activity.RESULT_OK, null)
        TestServer.waitFor { cancelled != null }
        assertNull(server.user("13800000008"))
        // The callback receives the phone encrypted with AesEncryptUtils, not the plain number.
        assertEquals(AesEncryptUtils.encrypt("13800000008"), cancelled)
        // The callback is held in static Constant, so it is cleared for later tests.
        Constant.userCancelCallback = null
    }
}
