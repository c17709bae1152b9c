/*
 * Shows a menu entry, passed in the launching Intent, as a vertical list of its child menu
 * components inside a nested scroll view, with a title bar, optional text zoom controls and
 * optional load-more. initData reads the menu and decides from its JSON meta whether the nav bar
 * is hidden. It also finds a tab-container entry, splices that entry's children into the list
 * right after it, and builds a TabLayout from them. As the user scrolls, onContentScrolled shows
 * the toolbar, pins the tab strip and keeps the selected tab in step with the section in view,
 * while selecting a tab scrolls to that section. Zoom level and load-more requests reach other
 * components as FlowBus events, and the zoom level is stored in SpUtils.
 */
package com.dormetix.convforhome.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetix.convforhome.R
import com.dormetix.convforhome.provider.MenuComponentAdapter
import com.selrotra.api.BuriedPointUtils
import com.selrotra.api.base.BaseActivity
import com.selrotra.bean.MenuBean
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.event.EventType
import app.event.FlowBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.prefs2.SpUtils
import app.util.ToolbarUtils

class BureauActivity : BaseActivity() {
    companion object {
        private val TAG = BureauActivity::class.simpleName
    }

    /**
     * 是否正在手动滑动
     */
    private var userScrolling = false

    /**
     * 菜单列表
     */
    private lateinit var menuList: MutableList<MenuBean>

    /**
     * 页签类子菜单
     */
    private var childMenus: MutableList<MenuBean>? = null

    /**
     * 是否隐藏了Nav
     */
    private var navHidden = false

    /**
     * 选中的页签位置
     */
    private var selectedTabIndex = 0

    private val adapter: MenuComponentAdapter by lazy {
        MenuComponentAdapter(null)
    }

    /**
     * tab菜单应该放置的位置，-1则不放置
     */
    var tabMenuPosition = -1

    /**
     * Percent between 100 and 160 in steps of 10, restored from SpUtils in initData.
     */
    var textScale = 100

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Returns false so the scroll view still handles the touch itself.
     */
    private fun onContentTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN) {
            userScrolling = true
        }
        return false
    }

    private fun onContentScrolled(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        //nav
        if (navHidden) {
            // Worked example: with a 56px toolbar, scrollY 40 keeps it transparent with no title,
            // and scrollY 80 turns it white and shows the title.
            if (scrollY <= findViewById<Toolbar>(R.id.toolbar).height) {
                findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.TRANSPARENT)
                findViewById<TextView>(R.id.tv_titlebar_title).visibility = View.GONE
            } else {
                findViewById<Toolbar>(R.id.toolbar)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                findViewById<TextView>(R.id.tv_titlebar_title).visibility = View.VISIBLE
            }
        } else {
            findViewById<Toolbar>(R.id.toolbar)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            findViewById<TextView>(R.id.tv_titlebar_title).visibility = View.VISIBLE
        }

        //tab
        if (tabMenuPosition == -1) {
            findViewById<TabLayout>(R.id.tb_plate_menu).visibility = View.GONE
        } else {
            findViewById<TabLayout>(R.id.tb_plate_menu).visibility = View.VISIBLE
            // While the tab item is still below the top, the strip is moved down to overlay it;
            // once scrolled past, translationY 0 pins it at the top. Worked example: top 600 and
            // scrollY 200 give translationY 400.
            val top = findViewById<RecyclerView>(R.id.recy_menu).getChildAt(tabMenuPosition).top
            if (scrollY > top) {
                findViewById<TabLayout>(R.id.tb_plate_menu).translationY = 0f
            } else {
                findViewById<TabLayout>(R.id.tb_plate_menu).translationY =
                    (top - scrollY).toFloat()
            }
        }

        if (!userScrolling) {
            return
        }
        if (tabMenuPosition == -1) {
            return
        }
        // Walks from the last item upward and takes the first one whose bottom, minus the strip
        // height, is above scrollY. Worked example: tabMenuPosition 2, strip height 100, item 4
        // bottom 1500 and scrollY 1450 > 1400 select tab 2, the section whose top is item 4's
        // bottom.
        for (i in menuList.indices.reversed()) {
            val bottom = findViewById<RecyclerView>(R.id.recy_menu).getChildAt(i).bottom
            if (scrollY > bottom - findViewById<TabLayout>(R.id.tb_plate_menu).height) {
                if (selectedTabIndex != i - tabMenuPosition) {
                    findViewById<TabLayout>(R.id.tb_plate_menu).setScrollPosition(
                        i - tabMenuPosition,
                        0f,
                        true
                    )
                    selectedTabIndex = i - tabMenuPosition
                }
                break
            }
        }
    }

    /**
     * Lowers the scale by 10 but never below 100, so a value of 100 stays 100.
     */
    private fun onSmallerClicked(view: View) {
        textScale -= 10
        if (textScale < 100) {
            textScale = 100
        }
        applyZoom(textScale)
    }

    /**
     * Raises the scale by 10, capped at 160, so 150 becomes 160 and 160 stays 160.
     */
    private fun onBiggerClicked(view: View) {
        textScale += 10
        if (textScale >= 160) {
            textScale = 160
        }
        applyZoom(textScale)
    }

    private fun onRefresh(it: RefreshLayout) {
        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) == null) {
            return
        }
        // Ends the load-more animation after a 1500 ms delay, then emits D0092_LOAD_MORE so
        // whichever component owns that event can load the data.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(1500)
        FlowBus.emit(EventType.D0092_LOAD_MORE)
    }

    private fun setupTabs(list: List<MenuBean>) {
        findViewById<TabLayout>(R.id.tb_plate_menu).removeAllTabs()
        for (i in list.indices) {
            findViewById<TabLayout>(R.id.tb_plate_menu).addTab(
                findViewById<TabLayout>(R.id.tb_plate_menu).newTab().setText(list[i].menuName)
            )
        }
        // Waits one second so the list has laid out its children before the tab item's top is
        // read. A top of 0 hides the strip; any other value places it over the tab item.
        lifecycleScope.launch {
            delay(1000)
            val top = findViewById<RecyclerView>(R.id.recy_menu).getChildAt(tabMenuPosition).top
            if (top == 0) {
                findViewById<TabLayout>(R.id.tb_plate_menu).visibility = View.GONE
            } else {
                findViewById<TabLayout>(R.id.tb_plate_menu).translationY = top.toFloat()
                findViewById<TabLayout>(R.id.tb_plate_menu).visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun applyZoom(i: Int) {
        // Worked example: 130% is saved, shown as "130%" and sent as 13 - 10 = 3, while 160% is
        // sent as 6.
        SpUtils.put("ZOOM_IN_OUT", i)
        findViewById<TextView>(R.id.tv_text).text = "$i%"

        // 缩放系数：100%对应0，每增加10%加1
        FlowBus.emit(EventType.MODIFY_SCALE_SIZE, i / 10 - 10)
    }

    override fun initData() {
        // Requires a MENU_BEAN extra; a non-blank menuMeta must be a JSON object containing a
        // hideNav string.
        val menuBean = intent.getSerializableExtra("MENU_BEAN") as MenuBean
        findViewById<TextView>(R.id.tv_titlebar_title).text = menuBean.menuName
        BuriedPointUtils.trackPageView(menuBean.menuName, menuBean.menuCode)

        val metaStr = menuBean.menuMeta
        var hideNav = "0"
        if (!metaStr.isNullOrBlank()) {
            val metaObj = JSONObject(menuBean.menuMeta)
            hideNav = metaObj.getString("hideNav")
        }
        if ("1" == hideNav) {
            findViewById<Toolbar>(R.id.toolbar_holder).visibility = View.GONE
            findViewById<View>(R.id.view_top).visibility = View.GONE
            findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.TRANSPARENT)
            ToolbarUtils.setStatusBarTransparent(this)
            ToolbarUtils.setStatusBarLightText(this)
            ToolbarUtils.setToolbarPadding(
                this@BureauActivity,
                findViewById<Toolbar>(R.id.toolbar)
            )
            navHidden = true
            findViewById<TextView>(R.id.tv_titlebar_title).visibility = View.GONE
        } else {
            findViewById<Toolbar>(R.id.toolbar_holder).visibility = View.VISIBLE
            findViewById<View>(R.id.view_top).visibility = View.VISIBLE
            findViewById<Toolbar>(R.id.toolbar)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        }

        //menu
        menuList = menuBean.children!! as MutableList<MenuBean>
        // Each match overwrites tabMenuPosition, so with several tab entries the last one wins.
        // D0061 shows the zoom bar and D0092 turns load-more on.
        var index = 0
        for (menu in menuList) {
            if (menu.menuCode == "menu-tabs"
                || menu.menuCode == "D1000"
            ) {
                tabMenuPosition = index
            } else if (menu.menuCode == "D0061") {
                findViewById<LinearLayout>(R.id.ly_zoom_in_and_out).visibility = View.VISIBLE
            } else if (menu.menuCode == "D0092") {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            }
            index++
        }

        if (tabMenuPosition == -1) {
            adapter.setNewData(menuList)
        } else {
            // Inserts the tab entry's children right after it in the same list. Worked example:
            // [A, Tabs, B], with Tabs holding [T1, T2], becomes [A, Tabs, T1, T2, B].
            childMenus = menuList[tabMenuPosition].children as MutableList<MenuBean>?
            menuList.addAll(tabMenuPosition + 1, childMenus!!)
            adapter.setNewData(menuList)
        }
        if (childMenus.isNullOrEmpty()) {
            findViewById<TabLayout>(R.id.tb_plate_menu).visibility = View.GONE
        } else {
            // INVISIBLE rather than GONE keeps the strip laid out, so its height is measurable
            // before setupTabs positions it.
            findViewById<TabLayout>(R.id.tb_plate_menu).visibility = View.INVISIBLE
            setupTabs(childMenus!!)
        }
        //字体缩放
        textScale = SpUtils.getInt("ZOOM_IN_OUT", 100)!!
        // The stored scale is re-emitted on start so components pick up the saved size.
        applyZoom(textScale)
    }

    override fun initView() {
        super.initView()
        // Load-more stays off here; initData turns it on only when a D0092 entry is present.
        findViewById<RecyclerView>(R.id.recy_menu).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recy_menu).adapter = adapter

        //默认关闭
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(false)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_titlebar_back).apply {
            setOnClickListener {
                onBackClicked(it)
            }
        }
        //scroll view
        findViewById<NestedScrollView>(R.id.nestedScrollView)
            .setOnTouchListener { v, event ->
                onContentTouch(v, event)
            }
        findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                onContentScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY)
            })
        //tab
        findViewById<TabLayout>(R.id.tb_plate_menu).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Worked example: with tabMenuPosition 2, tab 1 scrolls to the bottom of child 3 minus
            // the strip height, placing section 1's top just under the pinned strip.
            override fun onTabSelected(tab: TabLayout.Tab) {
                userScrolling = false
                val targetY =
                    findViewById<RecyclerView>(R.id.recy_menu).getChildAt(tab.position + tabMenuPosition)
                        .bottom -
                            findViewById<TabLayout>(R.id.tb_plate_menu).height
                findViewById<NestedScrollView>(R.id.nestedScrollView).smoothScrollTo(0, targetY)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        //字体缩放
        findViewById<TextView>(R.id.tv_smaller).setOnClickListener {
            onSmallerClicked(it)
        }
        findViewById<TextView>(R.id.tv_bigger).setOnClickListener {
            onBiggerClicked(it)
        }

        //加载更多
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { onRefresh(it) }
        // Lets another component switch load-more on or off; the first element of the event data
        // is read as a Boolean.
        FlowBus.collect(EventType.D0092_LOAD_MORE_ENABLE) {
            if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) == null) {
                return@collect
            }
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(it.data?.get(0) as Boolean)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_bureau

    override fun initBundle(bundle: Bundle?) {
    }
}
