package app.account

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.PageTestKit
import app.event2.UiEvent
import com.dormetix.convforhome.R
import com.dormetix.convforhome.activity.MainActivity
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.utils.UserInfoUtil
import com.lib.mztiam.activity.MZAccountSecurityActivity
import com.lib.mztiam.api.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import androidx.test.core.app.ApplicationProvider
import com.selrotra.api.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule(order = 1)
    val server = PageTestKit.Server(signedIn = true)
    private val backend get() = server.backend

    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Settings: clearing the cache empties the cache dir; exit, confirmed, signs out on the server, closes the page and logs the app out. */
    @Test
    fun clearsCacheAndExits() {
        // analytics points of earlier tests (the database outlives a test) would make MainActivity's start upload them after this test
        runBlocking(Dispatchers.IO) { AppDatabase.getDatabase(ApplicationProvider.getApplicationContext()).clearAllTables() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = PageTestKit.open(PageType.SETTING)
        File(activity.cacheDir, "page.bin").writeBytes(ByteArray(2048))
        compose.onNodeWithText("清除缓存").performClick()
        assertEquals(0, activity.cacheDir.listFiles()!!.size)

        // the MZT SDK then signs out on its own server; its answer must be handled before the test ends, not in the next one
        val mztSignedOut = object {
            var seen = false
            @Subscribe fun on(event: UiEvent) { seen = seen || event.type == UiEvent.EventType.MZT_LOGOUT_USER }
        }
        EventBus.getDefault().register(mztSignedOut)
        compose.onNodeWithText("退出登录").performClick()
        PageTestKit.waitUntil { find(activity.window.decorView, "确定") != null }
        find(activity.window.decorView, "确定")!!.performClick()
        PageTestKit.waitUntil { activity.isFinishing && mztSignedOut.seen }
        EventBus.getDefault().unregister(mztSignedOut)
        assertTrue(activity.isFinishing && mztSignedOut.seen)
        assertFalse(backend.account.signedIn("13800000001"))
        assertFalse(UserInfoUtil.isLoggedIn())
        main.pause().stop().destroy()
    }

    /** Account deletion: 注销账号 opens the SMS dialog; the code sent to the user's phone deletes the account and logs out. */
    @Test
    fun deletesTheAccountWithTheSmsCode() {
        val activity = PageTestKit.open(PageType.SETTING)
        compose.onNodeWithText("注销账号").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.bt_getcode).performClick()
        PageTestKit.waitUntil { backend.account.smsCodes.containsKey("13800000001") }
        dialog.findViewById<EditText>(R.id.et_code).setText(backend.account.smsCodes["13800000001"])
        dialog.findViewById<View>(R.id.bt_yes).performClick()
        PageTestKit.waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertFalse(UserInfoUtil.isLoggedIn())
        assertFalse(backend.account.signedIn("13800000001"))
    }

    /** Account security opens the MZT page; a cancel reported there drops the login and opens the login screen. */
    @Test
    fun accountCancelInMztSignsOut() {
        val activity = PageTestKit.open(PageType.SETTING)
        compose.onNodeWithText("账号与安全").performClick()
        assertEquals(MZAccountSecurityActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        Constant.userCancelCallback!!.onCancel("13800000001")
        assertFalse(UserInfoUtil.isLoggedIn())
        assertEquals("com.dormetix.convforhome.activity.LoginActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
