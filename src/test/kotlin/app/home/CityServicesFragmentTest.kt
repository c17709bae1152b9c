/*
 * Checks the editable service grid of the CITY_SERVICES_LIFE page against a signed-in server. The
 * test builds a MenuBean tree whose second child holds the categories, opens the page with it
 * under MENU_BEAN, and enters edit mode. It then adds one category service, removes the first of
 * my services, and leaves edit mode. Finally it waits for the backend to record the saved order
 * for the user's phone.
 */
package app.home

import android.os.Bundle
import android.view.View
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
class CityServicesFragmentTest {
    @get:Rule(order = 1)
    val server = PageTestKit.Server(signedIn = true)
    private val backend get() = server.backend

    /**
     * Measures and lays out the list in a 1080x4000 box so its view holders exist before they are
     * looked up by position.
     */
    private fun laidOut(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    private fun service(id: String, name: String) = MenuBean().apply { appId = id; menuName = name }

    /** The editable service grid: in edit mode a category's service joins my services, a removed one leaves them; the order is saved on the server. */
    @Test
    fun editTheGrid() {
        val page = MenuBean().apply {
            menuName = "城市生活"
            // The first child supplies my services (S001 here), and the second child's children
            // are the categories shown as tabs.
            children = arrayListOf(
                MenuBean().apply { children = arrayListOf(service("S001", "社保查询")) },
                MenuBean().apply {
                    children = arrayListOf(
                        MenuBean().apply { menuName = "便民服务"; children = arrayListOf(service("S001", "社保查询"), service("S002", "公积金")) },
                        MenuBean().apply { menuName = "热门应用"; children = arrayListOf(service("S003", "医保缴费")) })
                })
        }
        val activity = PageTestKit.open(PageType.CITY_SERVICES_LIFE, Bundle().apply { putSerializable("MENU_BEAN", page) })
        val tabs = activity.findViewById<TabLayout>(R.id.tb_my_menu)
        assertEquals(listOf("便民服务", "热门应用"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val manage = activity.findViewById<TextView>(R.id.tv_manage_menu)
        manage.performClick()
        val category = laidOut(activity.findViewById(R.id.recy_all_menu)).findViewHolderForAdapterPosition(0)!!.itemView
        // Position 1 of the first category is S002; tapping it in edit mode adds it to my
        // services.
        laidOut(category.findViewById(R.id.recy_menu_item)).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rl_service_item).performClick()
        // Tapping the tag on my first service, S001, removes it, leaving only S002.
        laidOut(activity.findViewById(R.id.recy_my_menu)).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.apps_item_tag).performClick()
        // The second click on manage leaves edit mode, which sends the order to the server.
        manage.performClick()
        PageTestKit.waitUntil { backend.account.userMenus.containsKey("13800000001") }
        assertEquals("S002", backend.account.userMenus["13800000001"])
    }
}
