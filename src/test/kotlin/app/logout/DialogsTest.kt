/*
 * Exercises several dialogs and popups under Robolectric: the system switch opened from a menu,
 * the web page's more-menu and photo-way popups, the notice dialog, and the pay-way popup on the
 * city pay code. Each test builds a host activity, triggers the UI, then drains the main looper
 * with idle so fragment transactions and posted work complete before asserting. RecyclerViews
 * inside dialogs and popups are measured and laid out by hand so that
 * findViewHolderForAdapterPosition can return bound holders. Settings shared between steps go
 * through SpUtils.
 */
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
    /**
     * After each test, PageTestKit.finish runs with no backend to release.
     */
    @org.junit.After
    fun stop() = app.PageTestKit.finish(null)

    /**
     * Runs every task queued on the paused main looper; otherwise shown dialogs and posted
     * handlers stay pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Menu J00005 opens the system switch; picking the other system stores its id, code and URL table. */
    @Test
    fun systemSwitchFromMenu() {
        // Tries the path relative to a module directory first, then the project root, so the test
        // runs from either working directory.
        val config = JsonParser.parseString(File("../stubs/localbackend/data/config.json").takeIf { it.isFile }?.readText()
            ?: File("stubs/localbackend/data/config.json").readText()).asJsonObject
        // The sysList array becomes the app_system preference the dialog lists, and SYS_CODE PT
        // marks the system that is current.
        val systems = config.getAsJsonObject("moduleConfig").getAsJsonObject("module").getAsJsonArray("sysList")
        SpUtils.put("app_system", systems.toString())
        SpUtils.put("SYS_CODE", "PT")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MenuDispatcher.onMenuClick(activity, MenuBean().apply { menuCode = "J00005" })
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("SystemSwitchDialog") as SystemSwitchDialog
        val list = dialog.requireView().findViewById<RecyclerView>(com.selrotra.api.R.id.recyclerView)
        // measure(0, 0) passes UNSPECIFIED specs, and the 1000×2000 layout gives the rows room to
        // be created and bound.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        // Position 1 is the second system in sysList, the one that is not current.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals("2", SpUtils.getString("SYS_ID"))
        assertEquals("XM", SpUtils.getString("SYS_CODE"))
        // Only the number of entries is compared: the stored request_url must hold as many items
        // as that system's interfaceList.
        assertEquals(systems[1].asJsonObject.getAsJsonArray("interfaceList").size(), JsonParser.parseString(SpUtils.getString("request_url")).asJsonArray.size())
        // Either state shows dismissal was issued; isRemoving covers a removal transaction that
        // has not finished yet.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    /** The web page's more button shows the more-menu popup; its item "刷新" runs and closes it. */
    @Test
    fun moreMenuPopupOnWebPage() {
        val intent = Intent().putExtras(Bundle().apply { putSerializable("MENU_BEAN", MenuBean().apply { menuName = "办事"; menuAppUrl = "http://127.0.0.1:1/page" }) })
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent.setClass(androidx.test.core.app.ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)).setup().get()
        activity.findViewById<ImageView>(R.id.iv_titlebar_right).performClick()
        idle()
        // The application shadow tracks the latest popup window, so the popup is found without any
        // reference held by the activity.
        val popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val list = popup.contentView.findViewById<RecyclerView>(R.id.recy_more_menu)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertFalse(popup.isShowing)
    }

    /** The page's getTakePictures("album") shows the photo-way popup with the gallery only; the gallery opens a picker for result 104. */
    @Test
    fun photoWayPopupFromJsBridge() {
        val intent = Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra("MENU_BEAN", MenuBean().apply { menuName = "办事"; menuAppUrl = "http://127.0.0.1:1/page" })
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // The bridge is called directly with the JSON a page would pass; type album is what the
        // camera row's GONE check below relies on.
        app.menu.WebViewJsBridge(activity).getTakePictures("{\"type\":\"album\"}")
        idle()
        val popup = shadowOf(activity.application).latestPopupWindow as PhotoWayPopup
        assertTrue(popup.isShowing)
        assertEquals(android.view.View.GONE, popup.contentView.findViewById<android.view.View>(R.id.txv_photoway_camera).visibility)
        popup.contentView.findViewById<android.view.View>(R.id.txv_photoway_gallery).performClick()
        idle()
        // The picker is started for a result, and its request code must be the popup's
        // PICK_REQUEST_CODE constant.
        assertEquals(PhotoWayPopup.PICK_REQUEST_CODE, shadowOf(activity).nextStartedActivityForResult.requestCode)
        assertEquals("select", popup.clickType)
        assertFalse(popup.isShowing)
    }

    /** A notice with a button hands the notice back on confirm; a closing notice (status 1) hides the button and closes without a choice. */
    @Test
    fun noticeStatusDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = mutableListOf<com.selrotra.bean.NoticeBean>()
        // Parses a notice with the given noticeStatus, shows it with a callback that collects
        // picks, drains the looper, and returns the dialog found by its tag.
        fun show(status: Int): app.dialog2.NoticeStatusDialog {
            // noticeContent is HTML, and the message check below expects the bold tags removed
            // from the shown text.
            val notice = com.google.gson.Gson().fromJson("{\"noticeTitle\":\"停机\",\"noticeContent\":\"<b>今晚</b>\",\"btnText\":\"知道了\",\"noticeStatus\":$status}", com.selrotra.bean.NoticeBean::class.java)
            com.selrotra.api.component.showNoticeDialog(activity, notice) { picked.add(it) }
            idle()
            return activity.supportFragmentManager.findFragmentByTag("NoticeDialog") as app.dialog2.NoticeStatusDialog
        }
        // Status 0 keeps the button, whose label comes from btnText.
        var dialog = show(0)
        val ok = dialog.requireView().findViewById<android.widget.Button>(com.selrotra.api.R.id.btn_ok)
        assertEquals("知道了", ok.text.toString())
        assertEquals("今晚", dialog.requireView().findViewById<android.widget.TextView>(com.selrotra.api.R.id.tv_msg).text.toString())
        ok.performClick()
        idle()
        assertEquals("停机", picked.single().noticeTitle)
        assertTrue(dialog.isRemoving || !dialog.isAdded)
        dialog = show(1)
        assertEquals(android.view.View.GONE, dialog.requireView().findViewById<android.view.View>(com.selrotra.api.R.id.btn_ok).visibility)
        dialog.requireView().findViewById<android.view.View>(com.selrotra.api.R.id.iv_close).performClick()
        idle()
        // Still one pick: closing the status-1 notice must not invoke the callback.
        assertEquals(1, picked.size)
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    /** On the city pay code the pay-way row opens the pay-way popup listing the server's ways; picking one hands its id back to the page. */
    @Test
    fun payWayPopupOnPayCode() {
        // A pay server just for this test; its base URL reaches HttpClient through a system
        // property that the finally block clears.
        val server = payment.server.PayStandInServer.start()
        System.setProperty(http.HttpClient.SERVER_PROPERTY, server.baseUrl())
        var controller: org.robolectric.android.controller.ActivityController<*>? = null
        try {
            val page = Robolectric.buildActivity(com.selrotra.bspaymentplaformsdk.activity.BsCityCodeActivity::class.java,
                Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), com.selrotra.bspaymentplaformsdk.activity.BsCityCodeActivity::class.java).putExtra("qrcodeToken", "qr-1")).also { controller = it }.setup().get()
            page.findViewById<android.view.View>(com.selrotra.bspaymentplaformsdk.R.id.ly_bs_citizen_pay_way).performClick()
            val popup = shadowOf(page.application).latestPopupWindow as app.popup.PayWayPopup
            val list = popup.contentView.findViewById<RecyclerView>(com.selrotra.bspaymentplaformsdk.R.id.recy_pay_way)
            // The pay ways come from the server, so the adapter is set asynchronously.
            app.PageTestKit.waitUntil { list.adapter != null }
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            assertFalse(popup.isShowing)
            // selectedPayId is private, so reflection reads the id the popup handed back.
            val picked = page.javaClass.getDeclaredField("selectedPayId").apply { isAccessible = true }.get(page) as String
            assertTrue(picked.matches(Regex("B\\d{6}")))
        } finally {
            // the page stays subscribed to EventBus until destroyed
            controller?.run { pause().stop().destroy() }
            System.clearProperty(http.HttpClient.SERVER_PROPERTY)
            server.stop()
        }
    }
}
