package app.lanvoto

import android.app.Application
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.bean.MenuBean
import app.prefs2.SpUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Pending (src/test/pending/pages): InfoAuthFragment waits on the PageType/MenuDispatcher cycle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InfoAuthFragmentTest {
    /** The stored user stays in the MMKV stand-in (no MyApplication start here resets it): drop it for the next test. */
    @After
    fun clearStore() = SpUtils.clear()

    /** The consent page shows the stored user's name, ID number and phone masked. */
    @Test
    fun showsTheUserMasked() {
        UserInfoUtil.saveUserBeanJson("{\"name\":\"王小明\",\"cid\":\"11010519491231123X\",\"telephone\":\"13812345678\"}")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = InfoAuthFragment().apply {
            arguments = Bundle().apply { putSerializable("MENU_BEAN", MenuBean().apply { menuCode = "M1"; menuMeta = "a=bsAuth" }) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        assertEquals("**明", view.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("1*************123X", view.findViewById<TextView>(R.id.tv_idCard_number).text.toString())
        assertEquals("138****5678", view.findViewById<TextView>(R.id.tv_tele_phone).text.toString())
    }
}
