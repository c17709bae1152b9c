package app.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.PageTestKit
import app.network.NetworkClients
import app.prefs2.SpUtils
import com.dormetix.convforhome.R
import com.dormetix.convforhome.activity.WebViewActivity
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.pageUtils.SimpleBackActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.selrotra.bean.MenuBean
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/** The home tab (LifePageFragment) with the server's home_page cards of system 1: each card type drawn by its own component. */
@RunWith(RobolectricTestRunner::class)
class HomeCardsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule(order = 1)
    val server = PageTestKit.Server(signedIn = true)

    private var host: org.robolectric.android.controller.ActivityController<FragmentActivity>? = null

    @After
    fun stop() { host?.pause()?.stop()?.destroy() }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun player(view: View): StandardGSYVideoPlayer? = view as? StandardGSYVideoPlayer
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { player(g.getChildAt(it)) } }

    /** The home tab of system 1 (its menu from the server) in a bare activity: the menu, the activity and the card list. */
    private fun openHome(): Triple<MenuBean, FragmentActivity, RecyclerView> {
        val body = NetworkClients.defaultClient().newCall(Request.Builder().url("https://api.example/sop/ebs/menu/list/1").build())
            .execute().use { it.body!!.string() }
        val home = Gson().fromJson(Gson().fromJson(body, JsonObject::class.java)["menu"].asJsonArray[0].asJsonObject["children"].asJsonArray[0], MenuBean::class.java)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = host!!.get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, LifePageFragment().apply { arguments = Bundle().apply { putSerializable("MENU_BEAN", home) } }).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recy_menu)
        return Triple(home, activity, list)
    }

    /** Balance card (D0095), service list (D0005) and media card (D0091) are drawn; a tap on a service or the balance reaches MenuDispatcher, which opens the menu's page. */
    @Test
    fun homeCardsDrawnByTypeAndClicksReachDispatcher() {
        SpUtils.put("QRCODE_TOKEN", "pay-token") // the balance is asked for only with a pay-code token
        val (home, activity, list) = openHome()
        PageTestKit.waitUntil { list.apply { measure(0, 0); layout(0, 0, 1080, 8000) }.childCount == 5 && shown("¥ 123.45") && shown("户籍办理") }

        assertEquals(listOf("D0001", "D0095", "D0005", "D0091", "D0002"), home.children!!.map { it.menuCode })
        // D0095: the wallet's balance (12345 cents) from the server; D0005: its title and services
        assertEquals(true, shown("¥ 123.45") && shown("办事指南") && shown("户籍办理") && shown("不动产登记"))
        // D0091: the media card's player plays the first entry's video
        assertEquals("https://api.example/sop/media/city.mp4", player(list)!!.url)

        compose.onNode(hasText("户籍办理") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        val service = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, service.component!!.className)
        assertEquals("https://api.example/sop/h5/huji", (service.getSerializableExtra("MENU_BEAN") as MenuBean).menuAppUrl)

        // signed in, the balance card opens its first menu
        compose.onNode(hasText("¥ 123.45") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        assertEquals("https://api.example/sop/h5/wallet", (shadowOf(activity).nextStartedActivity.getSerializableExtra("MENU_BEAN") as MenuBean).menuAppUrl)
    }

    /** The media card's video cannot be opened (the server has no city.mp4): its first frame is none, the player still gets its cover, and nothing crashes. */
    @Test
    fun mediaCardWithAnUnreadableVideoDoesNotCrash() {
        val video = "https://api.example/sop/media/city.mp4"
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(video, HashMap()), IllegalArgumentException("cannot open $video"))
        val list = openHome().third
        PageTestKit.waitUntil { player(list.apply { measure(0, 0); layout(0, 0, 1080, 8000) })?.thumbImageView != null }

        assertEquals(video, player(list)!!.url)
        assertEquals(true, player(list)!!.thumbImageView != null)
    }

    /** The 我的 tab (my_page of system 1) shows the signed-in user; its 设置 entry opens Settings through MenuDispatcher. */
    @Test
    fun myTabShowsTheUserAndOpensSettings() {
        val body = NetworkClients.defaultClient().newCall(Request.Builder().url("https://api.example/sop/ebs/menu/list/1").build())
            .execute().use { it.body!!.string() }
        val tabs = Gson().fromJson(body, JsonObject::class.java)["menu"].asJsonArray[0].asJsonObject["children"].asJsonArray
        val mine = Gson().fromJson(tabs.first { it.asJsonObject["menuCode"].asString == "my_page" }, MenuBean::class.java)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = host!!.get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MineFragment().apply { arguments = Bundle().apply { putSerializable("MENU_BEAN", mine) } }).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recy_mine_menu)
        PageTestKit.waitUntil { list.apply { measure(0, 0); layout(0, 0, 1080, 8000) }.childCount == 2 && shown("张三") && shown("设置") }
        assertEquals(true, shown("张三"))
        compose.onNode(hasText("设置") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(PageType.SETTING.value, settings.getIntExtra(SimpleBackActivity.PAGE_KEY, -1))
    }
}
