/*
 * Drives the consent flow from a menu click to its result under Robolectric.
 * MenuDispatcher.onMenuClick on a bare host activity starts SimpleBackActivity, and the test ticks
 * the checkbox and submits. It then checks that the consent page closes and launches
 * WebViewActivity, and that a row for the menu code now sits in the Room user-info table. Finally
 * it checks that checkMenuAuth passes for that code.
 */
package app.lanvoto

import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import app.PageTestKit
import app.menu.MenuDispatcher
import com.dormetix.convforhome.R
import com.dormetix.convforhome.activity.WebViewActivity
import com.dormetix.convforhome.pageUtils.SimpleBackActivity
import com.selrotra.api.room.AppDatabase
import com.selrotra.bean.MenuBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoAuthConsentTest {
    @get:Rule
    val server = PageTestKit.Server(signedIn = true)

    /** A menu that asks for consent opens the consent page; confirming it stores the consent and opens the menu, which then needs none. */
    @Test
    fun confirmedConsentIsStoredAndOpensTheMenu() {
        // The bsAuth "1" entry in menuMeta is what asks for consent, and AUTH-T1 is the key the
        // stored consent is later looked up by.
        val menu = MenuBean().apply { menuCode = "AUTH-T1"; menuMeta = """{"bsAuth":"1"}"""; menuAppUrl = "http://127.0.0.1/svc" }
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        MenuDispatcher.onMenuClick(host, menu)
        // Robolectric only records started intents, so the intent the dispatcher started is
        // replayed here into a real activity.
        val consent = Robolectric.buildActivity(SimpleBackActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        consent.findViewById<CheckBox>(R.id.cb_switch).isChecked = true
        consent.findViewById<android.view.View>(R.id.bt_submit).performClick()
        assertTrue(consent.isFinishing)
        assertEquals(WebViewActivity::class.java.name, shadowOf(consent).nextStartedActivity.component!!.className)
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertNotNull(AppDatabase.getDatabase(context).getUserInfoDao().queryByMenuCode("AUTH-T1"))
        // A fresh MenuBean with the same code and meta, so the pass can only come from the stored
        // record and not from the first bean's state.
        assertTrue(MenuDispatcher.checkMenuAuth(host, MenuBean().apply { menuCode = "AUTH-T1"; menuMeta = """{"bsAuth":"1"}""" }))
    }
}
