package app.logout

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuDispatcher
import app.prefs2.SpUtils
import com.dormetix.convforhome.R
import com.dormetix.convforhome.activity.WebViewActivity
import com.google.gson.JsonParser
import com.selrotra.bean.MenuBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    @org.junit.After
    fun stop() = app.PageTestKit.finish(null)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Menu J00005 opens the system switch; picking the other system stores its id, code and URL table. */
    @Test
    fun systemSwitchFromMenu() {
        val config = JsonParser.parseString(File("../stubs/localbackend/data/config.json").takeIf { it.isFile }?.readText()
            ?: File("stubs/localbackend/data/config.json").readText()).asJsonObject
        val systems = config.getAsJsonObject("moduleConfig").getAsJsonObject("module").getAsJsonArray("sysList")
        SpUtils.put("app_system", systems.toString())
        SpUtils.put("SYS_CODE", "PT")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MenuDispatcher.onMenuClick(activity, MenuBean().apply { menuCode = "J00005" })
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("SystemSwitchDialog") as SystemSwitchDialog
        val list = dialog.requireView().findViewById<RecyclerView>(com.selrotra.api.R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals("2", SpUtils.getString("SYS_ID"))
        assertEquals("XM", SpUtils.getString("SYS_CODE"))
        assertEquals(systems[1].asJsonObject.getAsJsonArray("interfaceList").size(), JsonParser.parseString(SpUtils.getString("request_url")).asJsonArray.size())
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    /** The web page's more button shows the more-menu popup; its item "刷新" runs and closes it. */
    @Test
    fun moreMenuPopupOnWebPage() {
        val intent = Intent().putExtras(Bundle().apply { putSerializable("MENU_BEAN", MenuBean().apply { menuName = "办事"; menuAppUrl = "http://127.0.0.1:1/page" }) })
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent.setClass(androidx.test.core.app.ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)).setup().get()
        activity.findViewById<ImageView>(R.id.iv_titlebar_right).performClick()
        idle()
        val popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val list = popup.contentView.findViewById<RecyclerView>(R.id.recy_more_menu)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertFalse(popup.isShowing)
    }
}
