package app.account

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.PageTestKit
import app.dialog2.VersionUpdateDialog
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.utils.UserInfoUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Account pages opened through their PageType against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule(order = 1)
    val server = PageTestKit.Server()
    private val backend get() = server.backend

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** History lists the services the server reports for the signed-in user. */
    @Test
    fun historyListsServices() {
        PageTestKit.signIn(backend)
        PageTestKit.open(PageType.HISTORY_RECORD)
        PageTestKit.waitUntil { shown("交通违法") }
        assertTrue(shown("社保查询") && shown("交通违法"))
    }

    /** The nickname page sends the new nickname; the server's answer is stored and the page closes with RESULT_OK. */
    @Test
    fun nicknameSentToServer() {
        PageTestKit.signIn(backend)
        val activity = PageTestKit.open(PageType.MODIFY_USER_INFO)
        compose.onNode(hasSetTextAction()).performTextReplacement("小三")
        compose.onNode(hasClickAction() and !hasSetTextAction()).performClick()
        PageTestKit.waitUntil { activity.isFinishing }
        assertEquals("小三", UserInfoUtil.getUserBean()!!.nickname)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** Register: the SMS code sent to the phone plus matching passwords creates the account on the server. */
    @Test
    fun registerWithSmsCode() {
        val activity = PageTestKit.open(PageType.PERSONAL_REGISTER)
        activity.findViewById<EditText>(R.id.et_register_phone).setText("13900000002")
        val getCode = activity.findViewById<Button>(R.id.btn_register_getcode)
        getCode.performClick()
        PageTestKit.waitUntil { !getCode.isEnabled }
        activity.findViewById<EditText>(R.id.et_register_code).setText(backend.account.smsCodes["13900000002"])
        activity.findViewById<EditText>(R.id.et_register_pwd).setText("Pw123456")
        activity.findViewById<EditText>(R.id.et_register_confirm_password).setText("Pw123456")
        activity.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        activity.findViewById<Button>(R.id.bt_submit).performClick()
        PageTestKit.waitUntil { activity.isFinishing }
        assertEquals("Pw123456", backend.account.accounts["13900000002"])
    }

    /** About: the manifest's version is the server's latest, so the check offers no update. */
    @Test
    fun aboutVersionCheckAtLatest() {
        PageTestKit.open(PageType.ABOUT_US)
        assertTrue(shown("当前版本:v1.0.0"))
        compose.onNodeWithText("版本更新").performClick()
        PageTestKit.waitUntil { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    /** About: an older installed version is offered the server's version; accepting downloads the APK from the server and installs it. */
    @Test
    fun aboutVersionCheckDownloads() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        val activity = PageTestKit.open(PageType.ABOUT_US)
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("版本更新").performClick()
        PageTestKit.waitUntil { activity.supportFragmentManager.findFragmentByTag("VersionUpdateDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("VersionUpdateDialog") as VersionUpdateDialog
        dialog.requireView().findViewById<android.view.View>(com.selrotra.api.R.id.btn_commdialog_ok).performClick()
        val apk = File(activity.getExternalFilesDir(null), "hmb.apk")
        PageTestKit.waitUntil { apk.length() == 4096L && shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(4096L, apk.length())
        // not forced: the downloaded APK goes to the installer through the app's FileProvider
        val install = shadowOf(activity).nextStartedActivity
        // FileProvider keeps the roots it found (this test's data dir) for the sandbox's later tests: forget them
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.dormetix.convforhome.fileprovider", install.data!!.authority)
    }

    /** Changing the phone number shows the current number masked; the new number's page reporting success closes it. */
    @Test
    fun modifyPhoneShowsMaskedNumber() {
        PageTestKit.signIn(backend)
        val activity = PageTestKit.open(PageType.CHECK_OLD_MOBILE_PHONE_NUMBER)
        assertEquals("138****0001", activity.findViewById<EditText>(R.id.et_phone).text.toString())
        activity.findViewById<Button>(R.id.bt_next).performClick()
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast())
        activity.supportFragmentManager.fragments.single().onActivityResult(10003, Activity.RESULT_OK, Intent())
        assertTrue(activity.isFinishing)
    }

    /** The new number's page checks its fields on 确定: the phone number is asked for first. */
    @Test
    fun modifyPhoneAsksForTheNumber() {
        val activity = PageTestKit.open(PageType.MODIFY_MOBILE_PHONE_NUMBER)
        activity.findViewById<Button>(R.id.bt_submit).performClick()
        val alert = ShadowDialog.getLatestDialog()
        assertEquals("手机号不能为空", alert.findViewById<TextView>(android.R.id.message).text.toString())
    }

    /** A number entered with the code left blank: the code is asked for, not the number. */
    @Test
    fun modifyPhoneAsksForTheCode() {
        val activity = PageTestKit.open(PageType.MODIFY_MOBILE_PHONE_NUMBER)
        activity.findViewById<EditText>(R.id.et_phone).setText("13900000002")
        activity.findViewById<Button>(R.id.bt_submit).performClick()
        val alert = ShadowDialog.getLatestDialog()
        assertEquals("验证码不能为空", alert.findViewById<TextView>(android.R.id.message).text.toString())
    }
}
