/*
 * Checks that the life tab's take-pictures entry opens a popup and is hidden while the popup
 * shows. A LifeFragment is added to a bare activity and its first news tab title is checked. The
 * entry is then clicked and the latest popup is read from the application shadow. Choosing the
 * my-pictures row must close the popup and show the entry again.
 */
package app.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dormetix.convforhome.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LifeFragmentTest {
    /** The life tab shows its two news tabs; the take-pictures entry opens the picture popup, hidden while it is open. */
    @Test
    fun picturePopupFromTheEntry() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = LifeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tab_news)
        assertEquals("城市随时拍", tabs.getTabAt(0)!!.text.toString())

        val entry = fragment.requireView().findViewById<View>(R.id.rl_take_pictures)
        entry.performClick()
        // The application shadow records the last popup window shown, so the test needs no
        // reference from the fragment.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        assertEquals(View.GONE, entry.visibility)
        popup.contentView.findViewById<View>(R.id.rl_my_pictures).performClick()
        assertFalse(popup.isShowing)
        assertEquals(View.VISIBLE, entry.visibility)
    }
}
