/*
 * Checks that a level-1 user opening consent menu G002 is sent to real-name verification and comes
 * back at level 2. The menu bean is read from the local backend's menu JSON instead of being built
 * by hand, so the test follows the server's actual entry. UserAuthActivity is then driven first
 * with a short ID number that is refused, then with a full one that is accepted.
 */
package app.menu

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import app.PageTestKit
import com.dormetix.convforhome.R
import com.dormetix.convforhome.activity.UserAuthActivity
import com.dormetix.convforhome.utils.UserInfoUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.selrotra.bean.MenuBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConsentMenuRealNameTest {
    @get:Rule
    val server = PageTestKit.Server(signedIn = true)

    /** The server's menu entry with that code. */
    private fun menu(code: String): MenuBean {
        // Module directory first, then the project root, so the file is found from either working
        // directory.
        val file = File("../stubs/localbackend/data/menus/1.json").takeIf { it.isFile } ?: File("stubs/localbackend/data/menus/1.json")
        // Depth-first search: an object whose menuCode equals code is returned, other objects and
        // arrays are searched child by child, the first non-null hit wins, and primitives give
        // null.
        fun find(e: JsonElement): JsonElement? = when {
            e.isJsonObject && e.asJsonObject.get("menuCode")?.asString == code -> e
            e.isJsonObject -> e.asJsonObject.entrySet().firstNotNullOfOrNull { find(it.value) }
            e.isJsonArray -> e.asJsonArray.firstNotNullOfOrNull { find(it) }
            else -> null
        }
        // If no entry matches, fromJson gets a null element and returns null, which fails the
        // non-null return type.
        return Gson().fromJson(find(JsonParser.parseString(file.readText())), MenuBean::class.java)
    }

    /** At level 1, the consent menu G002 opens real-name for level 2; a refused ID number says why, the right one is filed and the page comes back. */
    @Test
    fun consentMenuAtLevelOneReachesRealNameAndComesBack() {
        // The stored user JSON is edited as text, so this only lowers the level when the stored
        // text holds exactly "authLevel":2.
        UserInfoUtil.saveUserBeanJson(UserInfoUtil.getUserInfoJson().replace("\"authLevel\":2", "\"authLevel\":1"))
        val hostPage = Robolectric.buildActivity(Activity::class.java).setup()
        val host = hostPage.get()
        MenuDispatcher.onMenuClick(host, menu("G002"))
        // The started intent is replayed into a real UserAuthActivity, and its controller is kept
        // for the teardown at the end.
        val authPage = Robolectric.buildActivity(UserAuthActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val auth = authPage.get()
        // The certificate type label is filled asynchronously, so waiting for it means the page
        // has loaded before input is typed.
        PageTestKit.waitUntil { auth.findViewById<TextView>(R.id.tv_certType).length() > 0 }
        auth.findViewById<EditText>(R.id.et_username).setText("张三")
        // Fourteen digits, shorter than the 18-character number used later, is the input the page
        // must refuse.
        auth.findViewById<EditText>(R.id.et_identity_number).setText("35030119900101")
        auth.findViewById<android.view.View>(R.id.bt_submit).performClick()
        PageTestKit.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("身份证号码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(auth.isFinishing)

        auth.findViewById<EditText>(R.id.et_identity_number).setText("350301199001011234")
        auth.findViewById<android.view.View>(R.id.bt_submit).performClick()
        PageTestKit.waitUntil { auth.isFinishing }
        assertTrue(auth.isFinishing)
        assertEquals(2, UserInfoUtil.getAuthLevel())
        // Both pages are taken through pause, stop and destroy, in reverse order of creation.
        authPage.pause().stop().destroy()
        hostPage.pause().stop().destroy()
    }
}
