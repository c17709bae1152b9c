/*
 * Hosts MainActivity tab fragments, each in its own bare FragmentActivity, against a signed-in
 * server and checks what they show and save. host() puts the tab MenuBean under MENU_BEAN, commits
 * the fragment, and records the controller so stop() can tear every host down. Lists are laid out
 * by hand before view holders are read. usual() reads the names in the first section's grid, and
 * removeFirstUsual() drives manage, remove and manage again. Tests seed the phone's saved menus on
 * the backend, then assert on grids, toasts, started intents, and the web view's headers and
 * bridge.
 */
package app.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.PageTestKit
import app.menu.BsJsBridge
import com.dormetix.convforhome.R
import com.dormetix.convforhome.activity.WebViewActivity
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.pageUtils.SimpleBackActivity
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.bean.MenuBean
import com.tencent.smtt.sdk.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The MainActivity tabs of app/home (service_page, subject_page, cart_page) hosted as MainActivity hosts them: the tab's MenuBean under MENU_BEAN. */
@RunWith(RobolectricTestRunner::class)
class TabPagesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * order = 1 runs this rule inside the Compose rule, nearer the test, so the server is up while
     * the composition is active.
     */
    @get:Rule(order = 1)
    val server = PageTestKit.Server(signedIn = true)
    /**
     * Read through the rule on each access, so it is only used once the rule has started the
     * backend.
     */
    private val backend get() = server.backend
    /**
     * The key under which the backend stores the signed-in user's saved menus; seeds and checks
     * both use it.
     */
    private val phone = "13800000001"

    /**
     * Every hosted activity's controller is kept here, so stop() can destroy all of them after
     * each test, including tests that host more than one.
     */
    private val hosts = mutableListOf<org.robolectric.android.controller.ActivityController<FragmentActivity>>()

    @After
    fun stop() = hosts.forEach { it.pause().stop().destroy() }

    /**
     * menuCode and appId get the same code, so a code such as S003 is both the menu's code and the
     * id saved on the server; the vararg children become the tab's groups.
     */
    private fun menu(code: String, name: String, vararg children: MenuBean) = MenuBean().apply {
        menuCode = code; appId = code; menuName = name; this.children = children.toMutableList()
    }

    private fun host(fragment: Fragment, tab: MenuBean): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { hosts.add(it) }.get()
        fragment.arguments = Bundle().apply { putSerializable("MENU_BEAN", tab) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /**
     * Lays the list out in a 1080x6000 box so holders exist for every position the tests read.
     */
    private fun laidOut(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1080, 6000) }

    /**
     * The !! throws when the position has no holder, which is why the waits below wrap usual() in
     * runCatching.
     */
    private fun item(list: RecyclerView, position: Int) = laidOut(list).findViewHolderForAdapterPosition(position)!!.itemView

    /** The usual-services section (first of recy_menu): its grid's menu names. */
    private fun usual(page: View): List<String> {
        // Uses recycler_section when it has an adapter and rv_subjects otherwise, so the same
        // helper serves both service fragments.
        val grid = item(page.findViewById(R.id.recy_menu), 0).let { it.findViewById<RecyclerView>(R.id.recycler_section).takeIf { g -> g.adapter != null } ?: it.findViewById(R.id.rv_subjects) }
        laidOut(grid)
        // Positions without a holder or a name are dropped, as are empty names and the 添加 cell;
        // [社保查询, 医保缴费, 添加] gives [社保查询, 医保缴费].
        return (0 until grid.adapter!!.itemCount).mapNotNull { grid.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tv_menu_name)?.text?.toString() }.filter { it.isNotEmpty() && it != "添加" }
    }

    /** In the usual section: manage, remove its first menu, manage again (which saves). */
    private fun removeFirstUsual(page: View) {
        val section = item(page.findViewById(R.id.recy_menu), 0)
        section.findViewById<View>(R.id.tv_manage).performClick()
        // The section is fetched anew after this wait because the manage click may have rebuilt
        // its views.
        PageTestKit.waitUntil { true }
        val again = item(page.findViewById(R.id.recy_menu), 0)
        val grid = again.findViewById<RecyclerView>(R.id.recycler_section).takeIf { it.adapter != null } ?: again.findViewById(R.id.rv_subjects)
        // The choose tag on the grid's first item removes that menu in edit mode.
        item(grid, 0).findViewById<View>(R.id.iv_choose_tag).performClick()
        PageTestKit.waitUntil { true }
        item(page.findViewById(R.id.recy_menu), 0).findViewById<View>(R.id.tv_manage).performClick()
    }

    /** Service tab: the user's saved menus from the server head the server's categories, the groups of the service tab (no 个人信息); removing one saves the rest. */
    @Test
    fun serviceTabEditsMyMenus() {
        // Seeds two saved menus, which must head the page in this order.
        backend.account.userMenus[phone] = "S001,S003"
        val page = host(ServiceMenuFragment(), menu("service_page", "服务")).supportFragmentManager.fragments[0].requireView()
        // Waits until the categories have arrived after the usual section.
        PageTestKit.waitUntil { (page.findViewById<RecyclerView>(R.id.recy_menu).adapter?.itemCount ?: 0) > 1 }
        assertEquals("服务", page.findViewById<TextView>(R.id.tv_titlebar_title).text.toString())
        val flagList = page.findViewById<RecyclerView>(R.id.recy_flag)
        val flags = flagList.adapter as app.menu.adapter.CityServiceFlagAdapter
        // Each title is read by creating and binding a fresh holder for its position, since the
        // flag list is not laid out here.
        assertEquals(listOf("常用服务", "社会保障", "证照办理", "交通出行"), (0 until flags.itemCount).map {
            val flag = flags.createViewHolder(flagList, 0).also { h -> flags.bindViewHolder(h, it) }
            app.menu.adapter.CityServiceFlagAdapter.FlagViewHolder.getTitle(flag).text.toString()
        })
        assertEquals("常用服务", item(page.findViewById(R.id.recy_menu), 0).findViewById<TextView>(com.selrotra.resource.R.id.tv_title).text.toString())
        assertEquals(listOf("社保查询", "医保缴费"), usual(page))

        removeFirstUsual(page)
        // After S001 is removed, the server must hold only S003 and the page must have shown its
        // success toast.
        PageTestKit.waitUntil { backend.account.userMenus[phone] == "S003" && ShadowToast.getTextOfLatestToast() == "更新成功" }
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast())
        assertEquals("S003", backend.account.userMenus[phone])
    }

    /** Style-2 service page: the tab's own groups, the first one followed by the user's saved menus; removing one saves the rest. */
    @Test
    fun cityServicesTabEditsMyMenus() {
        backend.account.userMenus[phone] = "S003"
        // G1 is the first group; with S003 saved on the server, the expected section is S001
        // followed by S003.
        val tab = menu("service_page", "服务", menu("G1", "常用服务", menu("S001", "社保查询")), menu("G2", "便民服务", menu("S002", "公积金"), menu("S003", "医保缴费")))
        val page = host(CityServicesTabFragment(), tab).supportFragmentManager.fragments[0].requireView()
        // runCatching turns a missing holder, before the grid is filled, into a false result so
        // the wait keeps polling.
        PageTestKit.waitUntil { runCatching { usual(page).size == 2 }.getOrDefault(false) }
        assertEquals(listOf("社保查询", "医保缴费"), usual(page))

        removeFirstUsual(page)
        // the server already holds S003, so the save is seen by its answer (the toast) having been handled
        PageTestKit.waitUntil { runCatching { ShadowToast.getTextOfLatestToast() == "更新成功" && usual(page).size == 1 }.getOrDefault(false) }
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("医保缴费"), usual(page))
        assertEquals("S003", backend.account.userMenus[phone])
    }

    /** Style-2 service page hidden and shown again before the user's menus arrive: the second answer rebuilds the same first group. */
    @Test
    fun cityServicesTabShownAgainBeforeTheAnswer() {
        backend.account.userMenus[phone] = "S003"
        val tab = menu("service_page", "服务", menu("G1", "常用服务", menu("S001", "社保查询")), menu("G2", "便民服务", menu("S002", "公积金"), menu("S003", "医保缴费")))
        val fragments = host(CityServicesTabFragment(), tab).supportFragmentManager
        val fragment = fragments.fragments[0]
        // Hiding and showing the fragment before the answer arrives makes it ask for the user's
        // menus a second time.
        fragments.beginTransaction().hide(fragment).commitNow()
        fragments.beginTransaction().show(fragment).commitNow()
        val page = fragment.requireView()
        PageTestKit.waitUntil { runCatching { usual(page).size == 2 }.getOrDefault(false) }
        // the second answer comes a moment after the first
        repeat(40) { PageTestKit.waitUntil { true }; Thread.sleep(25) }
        // The same two names must remain, with nothing added a second time by the later answer.
        assertEquals(listOf("社保查询", "医保缴费"), usual(page))
    }

    /** Compose menu tab: the tab's groups as rows; a row opens its web page, the D0059 entry adds the settings button. */
    @Test
    fun composeMenuTabOpensMenusAndSettings() {
        val web = menu("H001", "公积金查询").apply { menuAppUrl = backend.url() + "/sop/h5/fund" }
        // With the clock not advancing on its own, the wait below advances one frame per poll.
        compose.mainClock.autoAdvance = false
        val activity = host(MenuComposeFragment(), menu("subject_page", "专题", menu("G1", "办事", web), menu("D0059", "设置")))
        PageTestKit.waitUntil { compose.mainClock.advanceTimeByFrame(); compose.onAllNodesWithText("公积金查询").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("公积金查询") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        assertEquals(web.menuAppUrl, (opened.getSerializableExtra("MENU_BEAN") as MenuBean).menuAppUrl)

        // onNode fails unless exactly one node matches, so this relies on the settings button
        // being the only clickable node without text.
        compose.onNode(hasClickAction() and SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }).performSemanticsAction(SemanticsActions.OnClick)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(SimpleBackActivity::class.java.name, settings.component!!.className)
        assertEquals(PageType.SETTING.value, settings.getIntExtra(SimpleBackActivity.PAGE_KEY, -1))
    }

    /** Web tab: the tab's page loads with the session headers, and its BsJsBridge answers the page's calls. */
    @Test
    fun h5TabLoadsWithHeadersAndAnswersTheBridge() {
        val url = backend.url() + "/sop/h5/cart.html"
        val activity = host(H5Fragment(), menu("cart_page", "购物").apply { menuAppUrl = url })
        // The WebView's view is cast to the platform WebView so Robolectric's shadow can report
        // the last load and its headers.
        val web = shadowOf(activity.findViewById<WebView>(R.id.mWebView).view as android.webkit.WebView)
        assertEquals(url, web.lastLoadedUrl)
        // The page must be loaded with the user's token as Authorization and the stored system id
        // 1 as sysId.
        assertEquals(UserInfoUtil.getUserToken(), web.lastAdditionalHttpHeaders["Authorization"])
        assertEquals("1", web.lastAdditionalHttpHeaders["sysId"])

        // The bridge is looked up under the name the page calls it by.
        val bridge = web.getJavascriptInterface("BsJsBridge") as BsJsBridge
        assertEquals(UserInfoUtil.getUserToken(), bridge.getHeaderInfo("Authorization"))
        // A value written through setStorage must come back from getStorage under the same key.
        bridge.setStorage("cart", "3")
        assertEquals("3", bridge.getStorage("cart"))
    }
}
