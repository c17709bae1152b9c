package app.logout

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.PageTestKit
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.utils.UserInfoUtil
import com.lib.mztiam.activity.UserCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The SMS-code dialogs: the code is sent to the signed-in user's phone, the button counts down, the code is checked by the server. */
@RunWith(RobolectricTestRunner::class)
class SmsCodeDialogTest {
    @get:Rule(order = 1)
    val server = PageTestKit.Server(signedIn = true)
    private val backend get() = server.backend

    private fun requestCode(dialog: DialogFragment): String {
        val button = dialog.requireView().findViewById<Button>(R.id.bt_getcode)
        button.performClick()
        PageTestKit.waitUntil { !button.isEnabled }
        assertEquals("60s后重新获取", button.text.toString())
        return backend.account.smsCodes["13800000001"]!!
    }

    /** Account deletion (the settings page's LogoutSmsDialog): a blank code sends nothing; the sent code cancels the account and closes the page. */
    @Test
    fun accountDeletionWithSmsCode() {
        val activity = PageTestKit.open(PageType.SETTING)
        val dialog = LogoutSmsDialog()
        dialog.show(activity.supportFragmentManager, "logout")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("请输入13800000001收到的验证码", dialog.requireView().findViewById<TextView>(R.id.tv_message).text.toString())
        dialog.requireView().findViewById<TextView>(R.id.bt_yes).performClick()
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast())

        val code = requestCode(dialog)
        dialog.requireView().findViewById<EditText>(R.id.et_code).setText(" $code ")
        dialog.requireView().findViewById<TextView>(R.id.bt_yes).performClick()
        PageTestKit.waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertFalse(backend.account.signedIn("13800000001"))
        assertFalse(UserInfoUtil.isLoggedIn())
    }

    /** The identity page hands over to the MZT info page; its certificate cancel (IdentityAuthDialog) drops the user to level 2 with the sent code. */
    @Test
    fun identityCancelWithSmsCode() {
        UserInfoUtil.saveUserBeanJson(UserInfoUtil.getUserInfoJson().replace("\"authLevel\":2", "\"authLevel\":4"))
        val activity = PageTestKit.open(PageType.CITIZEN_CERTIFICATION)
        assertEquals(UserCenterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)

        activity.findViewById<TextView>(R.id.tv_cert_logout).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("logoutDialog") as IdentityAuthDialog
        val code = requestCode(dialog)
        dialog.requireView().findViewById<EditText>(R.id.et_code).setText(code)
        dialog.requireView().findViewById<TextView>(R.id.bt_yes).performClick()
        PageTestKit.waitUntil { UserInfoUtil.getAuthLevel() == 2 }
        assertEquals(2, UserInfoUtil.getAuthLevel())
    }
}
