/*
 * Starts the search activity, waits for its ranking tabs to load from the server, then reads and
 * taps the rows of the single tab's list. The list is measured and laid out by hand so that its
 * view holders exist.
 */
package app.city

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.PageTestKit
import com.dormetix.convforhome.R
import com.dormetix.convforhome.activity.SearchActivity
import com.dormetix.convforhome.activity.WebViewActivity
import com.selrotra.bean.MenuBean
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTabFragmentTest {
    /**
     * Order 1 makes this rule run inside any rule of lower order.
     */
    @get:Rule(order = 1)
    val server = PageTestKit.Server()
    private val backend get() = server.backend

    /** The search page's ranking tabs: the system's entries, most counted first; a tapped row opens its page. */
    @Test
    fun rankingTabShowsAndOpensRows() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        // The adapter is null until the tabs load, and a count of 0 also counts as not loaded yet.
        PageTestKit.waitUntil { pager.adapter?.count ?: 0 > 0 }
        // the news table has no entry of system 1, so only one tab
        assertEquals(1, pager.adapter!!.count)
        assertEquals("热门服务", pager.adapter!!.getPageTitle(0))
        // Under Robolectric the list has no size until it is measured and laid out, and without
        // that findViewHolderForAdapterPosition returns null; measure(0, 0) passes UNSPECIFIED
        // specs.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<SearchTabFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recy_menu).apply { measure(0, 0); layout(0, 0, 1080, 2000) }
        // Names are read in adapter order, which puts the most counted entry first.
        val names = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString() }
        assertEquals(listOf("公积金查询", "社保查询"), names)

        // Row 1 is 社保查询; its tap starts WebViewActivity with that row's MenuBean as an extra.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        assertEquals("https://api.example/sop/h5/social", (opened.getSerializableExtra("MENU_BEAN") as MenuBean).menuAppUrl)
    }
}
