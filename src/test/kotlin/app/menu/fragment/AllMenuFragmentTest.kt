/*
 * Opens the all-services page with a tab whose two children are one menu with an appId and one
 * without. It waits for the server's categories to arrive as tabs, then enters edit mode and taps
 * the second service of the first category. The first test checks that leaving edit mode saves my
 * menus on the backend account, keyed by phone number. The second listens on my menus' adapter and
 * checks the tap is reported as one insertion. Both tests force each nested RecyclerView through
 * measure and layout so that findViewHolderForAdapterPosition has bound holders to return.
 */
package app.menu.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.PageTestKit
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.PageType
import com.google.android.material.tabs.TabLayout
import com.selrotra.bean.MenuBean
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AllMenuFragmentTest {
    /**
     * The rule starts each test with a signed-in user.
     */
    @get:Rule(order = 1)
    val server = PageTestKit.Server(signedIn = true)
    /**
     * A getter, so every access reads the rule's backend at that moment rather than a value
     * captured when the class was built.
     */
    private val backend get() = server.backend

    /**
     * measure(0, 0) passes an UNSPECIFIED spec of size 0, and the layout to 1080 by 4000 then
     * binds enough rows to reach positions 0 and 1. apply returns the same list, so calls can
     * chain on it.
     */
    private fun laidOut(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    /** All services: the server's categories become tabs; in edit mode a tapped service joins my menus, which are saved on the server. */
    @Test
    fun editMyMenus() {
        // Only the first child carries an appId, and the saved result starts with S001, so the
        // page starts with that service already in my menus.
        val tab = MenuBean().apply {
            children = arrayListOf(MenuBean().apply { appId = "S001"; menuName = "社保查询" }, MenuBean().apply { menuName = "更多" })
        }
        val activity = PageTestKit.open(PageType.ALL_MENU, Bundle().apply { putSerializable("MENU_BEAN", tab) })
        val tabs = activity.findViewById<TabLayout>(R.id.tb_my_menu)
        // The tabs come from the server asynchronously.
        PageTestKit.waitUntil { tabs.tabCount == 3 }
        assertEquals(listOf("社会保障", "证照办理", "交通出行"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val manage = activity.findViewById<TextView>(R.id.tv_manage_menu)
        // The first click enters edit mode, and the click on the same view at the end leaves it.
        manage.performClick()
        val category = laidOut(activity.findViewById(R.id.recy_all_menu)).findViewHolderForAdapterPosition(0)!!.itemView
        // Position 1 of the first category's inner list is the service that gets appended, so
        // "S001" becomes "S001,S002".
        laidOut(category.findViewById(R.id.recy_menu_item)).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.rl_service_item).performClick()
        manage.performClick()
        // The save is asynchronous, so the test waits for the signed-in phone's key to appear
        // before reading the stored value.
        PageTestKit.waitUntil { backend.account.userMenus.containsKey("13800000001") }
        assertEquals("S001,S002", backend.account.userMenus["13800000001"])
    }

    /** In edit mode a tapped service is told to my menus' list as one row inserted after the one already shown. */
    @Test
    fun tappedServiceIsInsertedIntoMyMenus() {
        val tab = MenuBean().apply {
            children = arrayListOf(MenuBean().apply { appId = "S001"; menuName = "社保查询" }, MenuBean().apply { menuName = "更多" })
        }
        val activity = PageTestKit.open(PageType.ALL_MENU, Bundle().apply { putSerializable("MENU_BEAN", tab) })
        val tabs = activity.findViewById<TabLayout>(R.id.tb_my_menu)
        PageTestKit.waitUntil { tabs.tabCount == 3 }
        val inserted = ArrayList<String>()
        // The observer is registered after the tabs load, so only changes made from here on are
        // recorded, each as "start count".
        activity.findViewById<RecyclerView>(R.id.recy_my_menu).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted.add("$positionStart $itemCount") }
        })

        activity.findViewById<TextView>(R.id.tv_manage_menu).performClick()
        val category = laidOut(activity.findViewById(R.id.recy_all_menu)).findViewHolderForAdapterPosition(0)!!.itemView
        laidOut(category.findViewById(R.id.recy_menu_item)).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.rl_service_item).performClick()

        // "1 1" means one row at position 1, right after S001 at position 0; entering edit mode
        // must report no insertion.
        assertEquals(listOf("1 1"), inserted)
    }
}
