/*
 * Shows one page of menu components, read from a MenuBean in the fragment arguments, as a
 * RecyclerView inside a NestedScrollView wrapped by a refresh layout. initValue builds the row
 * list. When a tab component ("menu-tabs" or "D1000") is present, its children are spliced in
 * right after it and mirrored by a sticky TabLayout. initListener links the two directions of that
 * mirroring: scrolling moves and reselects the tab strip, and picking a tab scrolls to the
 * matching row. The callbacks share selectedTab, menuList, touched and lastTabIndex, and they read
 * menuList, which exists only after initValue has run. Load-more requests and their enable
 * switches travel over FlowBus events to and from the D0090 and D0092 components.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.SpaceItemDecoration
import app.event.EventType
import app.event.FlowBus
import com.dormetix.convforhome.R
import com.dormetix.convforhome.activity.SearchActivity
import com.dormetix.convforhome.provider.MenuComponentAdapter
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.R.color
import com.selrotra.api.base.BaseFragment
import com.selrotra.bean.MenuBean
import com.google.android.material.tabs.TabLayout
import com.lib.mztiam.R.mipmap
import app.graphics.ColorBlender
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.renlelio.mkey.sof.utils.Logger
import org.json.JSONObject
import app.util.ToolbarUtils

/**
 * 描 述：按菜单配置展示组件列表，有Tab组件时显示吸顶Tab
 */
class LifePageFragment : BaseFragment() {
    /**
     * Each getter runs findViewById through requireView on every access, so the views are only
     * reachable while the fragment's view exists.
     */
    private val cl_titlebar get() = requireView().findViewById<View>(R.id.cl_titlebar)
    private val iv_titlebar_back get() = requireView().findViewById<android.widget.ImageView>(R.id.iv_titlebar_back)
    private val iv_titlebar_right get() = requireView().findViewById<android.widget.ImageView>(R.id.iv_titlebar_right)
    private val ly_spacer get() = requireView().findViewById<View>(R.id.ly_spacer)
    private val nestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)
    private val recy_menu get() = requireView().findViewById<RecyclerView>(R.id.recy_menu)
    private val refreshLayout get() = requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout)
    private val tb_plate_menu get() = requireView().findViewById<TabLayout>(R.id.tb_plate_menu)
    private val toolbar get() = requireView().findViewById<View>(R.id.toolbar)
    private val tv_title get() = requireView().findViewById<android.widget.TextView>(R.id.tv_title)
    private val tv_titlebar_title get() = requireView().findViewById<android.widget.TextView>(R.id.tv_titlebar_title)
    companion object {
        private val TAG = LifePageFragment::class.simpleName
    }

    /**
     * Children of the tab component, spliced into menuList after it. This stays null when the page
     * has no tab component.
     */
    private var currentChildren: MutableList<MenuBean>? = null

    /**
     * This is the same list object as the argument bean's children (the cast does not copy it).
     * After initValue it also holds the spliced-in tab children, and it is the list the adapter
     * displays.
     */
    private lateinit var menuList: MutableList<MenuBean>

    /**
     * 是否已经触摸过屏幕
     */
    private var touched: Boolean = false

    /**
     * 上一次滚动到的Tab下标
     */
    private var lastTabIndex: Int = 0

    /**
     * 是否有D0092组件监听加载更多
     */
    private var hasSecondLoadMore = false

    /**
     * 是否有D0090组件监听加载更多
     */
    private var hasFirstLoadMore = false

    /**
     * Created with no data; initValue fills it through setNewData.
     */
    private val adapter by lazy {
        MenuComponentAdapter(null)
    }

    /**
     * Tab组件在菜单列表中的下标
     */
    private var selectedTab = -1

    /**
     * 是否显示顶部标题栏
     */
    private var showTopBar: Boolean = true

    override fun getLayoutId() = R.layout.fragment_main_life_page
    override fun onSavedState(bundle: Bundle?) {

    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        recy_menu.layoutManager = LinearLayoutManager(activity)
        recy_menu.adapter = adapter
    }

    override fun initValue() {
        // Requires a MenuBean under "MENU_BEAN"; without one, the cast to a non-null type throws.
        val menuBean: MenuBean = arguments?.getSerializable("MENU_BEAN") as MenuBean
        tv_titlebar_title.text = menuBean.menuName
        tv_title.text = menuBean.menuName
        iv_titlebar_back.visibility = View.GONE
        iv_titlebar_right.visibility = View.VISIBLE
        iv_titlebar_right.setImageResource(mipmap.ic_search_gray)
        // showTop "0" keeps the normal title bar. Any other value hides it and uses the overlay
        // toolbar, whose background fades in as the page scrolls.
        showTopBar = menuBean.showTop == "0"
        menuList = menuBean.children!! as MutableList<MenuBean>
        if (showTopBar) {
            ToolbarUtils.initStatusBar(requireActivity())
            ToolbarUtils.setTitleBar(this, cl_titlebar)
        } else {
            ToolbarUtils.initStatusBar(requireActivity())
            ToolbarUtils.setTitleBar(this, toolbar)
            cl_titlebar.visibility = View.GONE
            ly_spacer.visibility = View.GONE
            toolbar.visibility = View.VISIBLE
        }
        // When several rows carry a tab code, the last one wins, because selectedTab is simply
        // overwritten.
        for ((i, menuBean) in menuList.withIndex()) {
            if (menuBean.menuCode == "menu-tabs" || menuBean.menuCode == "D1000") {
                selectedTab = i
            } else if (menuBean.menuCode == "D0090") {
                hasFirstLoadMore = true
                if (refreshLayout == null) return
                refreshLayout.setEnableLoadMore(true)
                refreshLayout.setEnableAutoLoadMore(true)
                // From now on, each event whose first data item is a Boolean switches load-more
                // and auto-load-more on or off for the whole refresh layout.
                FlowBus.collectType(EventType.D0090_LOAD_MORE_ENABLE) {
                    val enable = it.data?.get(0) as Boolean
                    refreshLayout.setEnableLoadMore(enable)
                    refreshLayout.setEnableAutoLoadMore(enable)
                }
            } else if (menuBean.menuCode == "D0092") {
                hasSecondLoadMore = true
                if (refreshLayout == null) return
                refreshLayout.setEnableLoadMore(true)
                refreshLayout.setEnableAutoLoadMore(true)
                FlowBus.collectType(EventType.D0092_LOAD_MORE_ENABLE) {
                    val enable = it.data?.get(0) as Boolean
                    refreshLayout.setEnableLoadMore(enable)
                    refreshLayout.setEnableAutoLoadMore(enable)
                }
            } else if (menuBean.menuCode == "D0094") {
                // For D0094 rows, a menuMeta JSON with "float" equal to 1 adds a
                // SpaceItemDecoration built from 70 and this row's index. Invalid JSON makes
                // JSONObject throw.
                val menuMeta = menuBean.menuMeta
                if (menuMeta != null && !menuMeta.isBlank()) {
                    val jsonObject = JSONObject(menuMeta)
                    if (jsonObject.has("float")) {
                        if (jsonObject.getInt("float")==1){
                            val decoration = SpaceItemDecoration(70, i)
                            recy_menu.addItemDecoration(decoration)
                        }
                    }
                }
            }
        }
        // Example: rows [A, Tabs(children X, Y), B] with selectedTab 1 become [A, Tabs, X, Y, B],
        // so child p sits at row selectedTab + 1 + p.
        if (selectedTab == -1) {
            adapter.setNewData(menuList)
        } else {
            currentChildren = menuList[selectedTab].children as MutableList<MenuBean>?
            menuList.addAll(selectedTab+1,currentChildren!!)
            adapter.setNewData(menuList)
        }
        // INVISIBLE, unlike GONE, keeps the tab strip laid out with a real height while hidden.
        // initTabs or the scroll listener shows it later.
        if (currentChildren.isNullOrEmpty()) {
            tb_plate_menu.visibility = View.GONE
        } else {
            tb_plate_menu.visibility = View.INVISIBLE
            initTabs(currentChildren!!)
        }
    }

    override fun initListener() {
        // Marks that the user has driven the scroll. Returning false leaves the event to the
        // scroll view.
        nestedScrollView.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_MOVE || motionEvent.action == MotionEvent.ACTION_DOWN) {
                touched = true
            }
            return@setOnTouchListener false
        }
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, x, y, ox, oy ->
            if (!showTopBar) {
                // Example: a toolbar 200 px tall at y 50 gives a blend factor of 0.25. At or past
                // the toolbar's height the factor is fixed at 1.
                val arg1: Float = y.toFloat() / toolbar.height
                if (y < toolbar.height) {
                    toolbar.setBackgroundColor(ColorBlender.blend(0, ContextCompat.getColor(requireActivity(), color.rs_white), arg1))
                } else {
                    toolbar.setBackgroundColor(ColorBlender.blend(0, ContextCompat.getColor(requireActivity(), color.rs_white), 1f))
                }
            }
            // Makes the tab strip sticky. While the tab row is still below the top, it is offset
            // by top - y so it covers that row (top 600, y 200 gives 400). Once y passes the row's
            // top, a translation of 0 pins it at the top.
            if (selectedTab != -1) {
                tb_plate_menu.visibility = View.VISIBLE
                val top = recy_menu.getChildAt(selectedTab).top
                if (y > top) {
                    tb_plate_menu.translationY = 0F
                } else {
                    tb_plate_menu.translationY = (top - y).toFloat()
                }
            } else {
                tb_plate_menu.visibility = View.GONE
            }
            // Runs only after a touch, because onTabSelected clears touched so that its own smooth
            // scroll does not re-pick tabs. Scanning from the last row down, the first row whose
            // bottom minus the strip height lies above y selects tab i - selectedTab.
            if (touched && selectedTab != -1) {
                for (i in menuList.size - 1 downTo 0) {
                    val bottom = recy_menu.getChildAt(i).bottom
                    if (y > bottom - tb_plate_menu.height) {
                        if (lastTabIndex != i) {
                            tb_plate_menu.setScrollPosition(i-selectedTab, 0f, true)
                            lastTabIndex = i-selectedTab
                        }
                        return@OnScrollChangeListener
                    }
                }
            }
        })
        tb_plate_menu.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Clears the touch flag so the scroll listener leaves the tab selection alone
                // during the programmatic scroll below.
                touched = false
                // Tab p targets the bottom of row selectedTab + p, which is the top of child p at
                // row selectedTab + 1 + p. Scrolling to that bottom minus the strip height puts
                // child p just under the pinned strip.
                val bottom = recy_menu.getChildAt(tab.position+selectedTab).bottom
                val i = bottom - tb_plate_menu.height
                nestedScrollView.smoothScrollTo(0, i)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
        // Ends the loading indicator after 1500 ms no matter what, and forwards the request only
        // to the component types found in initValue.
        refreshLayout.setOnLoadMoreListener {
            if (refreshLayout!=null) {
                refreshLayout.finishLoadMore(1500)
                if (hasFirstLoadMore) {
                    FlowBus.emit(EventType.D0090_LOAD_MORE)
                }
                if (hasSecondLoadMore) {
                    FlowBus.emit(EventType.D0092_LOAD_MORE)
                }
            }

        }
        // Opens search only when ensureLoggedIn returns true.
        iv_titlebar_right.setOnClickListener {
            if (UserInfoUtil.ensureLoggedIn(requireContext())) {
                val intent = Intent(activity, SearchActivity::class.java)
                requireActivity().startActivity(intent)
            }
        }
    }

    /**
     * Adds one tab per child, in list order, so tab index p matches child p and row selectedTab +
     * 1 + p.
     */
    private fun initTabs(list: MutableList<MenuBean>) {
        tb_plate_menu.removeAllTabs()
        for (i in 0..list.size - 1) {
            tb_plate_menu.addTab(tb_plate_menu.newTab().setText(list[i].menuName))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Waits a fixed 1500 ms so the list rows are laid out before the tab row position is
            // read. The coroutine is tied to the fragment view's lifecycle.
            delay(1500)
            // Shows the strip over the tab row at that row's top plus the list's top margin. When
            // that sum is 0, the strip is hidden instead.
            val top = recy_menu.getChildAt(selectedTab).top
            val lp = recy_menu.layoutParams as? ViewGroup.MarginLayoutParams
            val topMargin = lp?.topMargin ?: 0
            if (top+topMargin != 0) {
                tb_plate_menu.translationY = (top+topMargin).toFloat()
                tb_plate_menu.visibility = View.VISIBLE
            } else {
                tb_plate_menu.visibility = View.GONE
            }
        }
    }

    /**
     * Hiding the page pauses video through a VIDEO_PAUSE event. Showing it again reapplies the bar
     * setup from initValue, and in overlay-toolbar mode it resets the status bar first.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.log(TAG, "onHiddenChanged:$hidden")
        if (hidden) {
            FlowBus.emit(EventType.VIDEO_PAUSE)
        } else {
            if (showTopBar) {
                ToolbarUtils.initStatusBar(requireActivity())
                ToolbarUtils.setTitleBar(this, cl_titlebar)
            } else {
                ToolbarUtils.resetStatusBar(requireActivity())
                ToolbarUtils.initStatusBar(requireActivity())
                ToolbarUtils.setTitleBar(this, toolbar)
                cl_titlebar.visibility = View.GONE
                ly_spacer.visibility = View.GONE
                toolbar.visibility = View.VISIBLE
            }

        }
    }

}
