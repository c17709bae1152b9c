package app.home

import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.recyclerview.widget.RecyclerView
import app.PageTestKit
import app.logout.SystemSwitchDialog
import app.prefs2.SpUtils
import com.dormetix.convforhome.R
import com.dormetix.convforhome.activity.MainActivity
import com.selrotra.api.room.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** The 我的 tab of MainActivity, built from the stand-in server's menus, signed in as the demo user 张三. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule(order = 1)
    val server = PageTestKit.Server(signedIn = true)

    private var main: ActivityController<MainActivity>? = null

    /** The Room instance is static: message rows of earlier tests would be listed by this MainActivity's message tab. */
    @Before
    fun clearRoom() {
        val clear = Thread(AppDatabase.getDatabase(RuntimeEnvironment.getApplication())::clearAllTables)
        clear.start()
        clear.join()
    }

    @After
    fun stop() { main?.pause()?.stop()?.destroy() }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun labels(bar: LinearLayout) = (0 until bar.childCount).map {
        (bar.getChildAt(it).findViewById<TextView>(R.id.tv_main_home) ?: bar.getChildAt(it).findViewById(R.id.tv_main_code)
            ?: bar.getChildAt(it).findViewById(R.id.tv_main_msg)).text.toString()
    }

    /** Opens 我的 (the last tab) once the tabs are built. */
    private fun openMine(bar: LinearLayout) {
        PageTestKit.waitUntil { bar.childCount == 6 }
        bar.getChildAt(5).performClick()
        PageTestKit.waitUntil { shown("个人信息") && shown("张三") }
    }

    /** 我的: the 个人信息 card holds one row of entries under the signed-in user's name; the other entries are listed below it. */
    @Test
    fun nameShowsAboveTheCard() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        openMine(main!!.get().findViewById(R.id.ly_bottom_menu))
        val name = compose.onNode(hasText("张三")).fetchSemanticsNode().boundsInRoot
        val card = compose.onNode(hasText("个人信息")).fetchSemanticsNode().boundsInRoot
        assertTrue("$name $card", name.bottom <= card.top)
        assertTrue(shown("设置") && shown("关于我们") && shown("切换系统"))
    }

    /** 我的 → 切换系统 → 厦门 rebuilds the tabs from system 2's menus; from its 我的 the switch back to 莆田 works too. */
    @Test
    fun switchesSystemAndBackFromMine() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main!!.get()
        val bar = activity.findViewById<LinearLayout>(R.id.ly_bottom_menu)
        for ((position, sysId) in listOf(1 to "2", 0 to "1")) {
            openMine(bar)
            compose.onNode(hasText("切换系统") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            PageTestKit.waitUntil { activity.supportFragmentManager.findFragmentByTag("SystemSwitchDialog") != null }
            val dialog = activity.supportFragmentManager.findFragmentByTag("SystemSwitchDialog") as SystemSwitchDialog
            val list = dialog.requireView().findViewById<RecyclerView>(com.selrotra.api.R.id.recyclerView)
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            PageTestKit.waitUntil { SpUtils.getString("SYS_ID") == sysId && bar.childCount == 6 }
            assertEquals(sysId, SpUtils.getString("SYS_ID"))
            assertEquals(listOf("首页", "服务", "付款码", "生活", "消息", "我的"), labels(bar))
        }
        openMine(bar)
    }
}
