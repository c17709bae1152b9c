package app.account

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import app.prefs2.SpUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Pending (src/test/pending/pages): MyCardFragment waits on the PageType/PageNavigator cycle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyCardFragmentTest {
    /** The stored user stays in the MMKV stand-in (no MyApplication start here resets it): drop it for the next test. */
    @After
    fun clearStore() = SpUtils.clear()

    /** The certificate wallet shows the birthday read from the stored ID number and the number masked. */
    @Test
    fun showsBirthdayAndMaskedIdNumber() {
        UserInfoUtil.saveUserBeanJson("{\"cid\":\"11010519491231123X\"}")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MyCardFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        assertEquals("1949-12-31", view.findViewById<TextView>(R.id.tv_my_card_birth).text.toString())
        assertEquals("1*************123X", view.findViewById<TextView>(R.id.tv_my_card_idcard).text.toString())
    }
}
