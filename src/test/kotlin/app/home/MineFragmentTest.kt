/*
 * Checks MineFragment built from a hand-made tab MenuBean with a single D0059 child. The fragment
 * receives the tab under MENU_BEAN. Its title must show the tab's menuName and its settings icon
 * must be visible. Clicking the icon must start SimpleBackActivity with the SETTING page value
 * under PAGE_KEY.
 */
package app.home

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.SimpleBackActivity
import com.dormetix.convforhome.pageUtils.PageType
import com.selrotra.bean.MenuBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Pending (src/test/pending/pages): MineFragment waits on the PageType/PageNavigator cycle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineFragmentTest {
    /** The "my" tab shows its menu's name, shows settings only for a D0059 entry, and opens SETTING. */
    @Test
    fun showsMenuAndOpensSettings() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = MenuBean().apply {
            menuName = "我的"
            children = listOf(MenuBean().apply { menuCode = "D0059"; menuName = "设置" })
        }
        val fragment = MineFragment().apply { arguments = Bundle().apply { putSerializable("MENU_BEAN", tab) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        assertEquals("我的", view.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        val setting = view.findViewById<View>(R.id.iv_setting)
        assertEquals(View.VISIBLE, setting.visibility)
        setting.performClick()
        // nextStartedActivity returns the intent the shadow recorded, or null if nothing was
        // started, in which case the next line throws.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SimpleBackActivity::class.java.name, next.component!!.className)
        assertEquals(PageType.SETTING.value, next.getIntExtra(SimpleBackActivity.PAGE_KEY, -1))
    }
}
