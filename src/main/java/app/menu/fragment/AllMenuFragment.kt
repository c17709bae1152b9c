/*
 * Shows every menu category in a vertical list with a matching scrollable tab per category, plus
 * the user's own menus in a four-column grid, and lets a logged-in user edit and save that
 * selection. The user's menus arrive as the children of the MenuBean argument and seed
 * selectedAppIds, while the categories come from a network call that fills both the list adapter
 * and the tabs. Tapping a tab scrolls the list through scrollToCategory, and a finger-driven
 * scroll moves the tab indicator back the other way. UiEvent messages add or remove app ids, and
 * saving posts the joined ids and then leaves edit mode. Whether edit mode is on is read from the
 * text of tv_manage_menu rather than from a field.
 */
package app.menu.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api2.MainApiPlainHolder
import app.event.EventType
import app.event.FlowBus
import app.event2.UiEvent
import app.menu.MenuDispatcher
import app.menu.adapter.EditMenuAdapter
import app.menu.adapter.MenuCategoryAdapter
import ui.PageNavigator
import app.prefs2.SpUtils
import app.rx.ApiObserver
import app.rx.BaseObserver
import app.rx.RxSchedulers
import app.rx.MainThreadScheduler
import app.util.AppHelper
import app.util.JsonUtils
import com.dormetix.convforhome.R
import com.dormetix.convforhome.activity.SearchActivity
import com.dormetix.convforhome.pageUtils.SimpleBackActivity
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseFragment
import com.selrotra.api.view.SpaceItemDecoration
import com.selrotra.bean.MenuBean
import com.selrotra.bean.MenuEntity
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 全部菜单页面
 * 数据项：全部菜单、我的菜单、最近使用菜单
 */
class AllMenuFragment : BaseFragment(), View.OnClickListener {
    /**
     * Each of these getters looks the view up again on every access, and requireView throws once
     * the view is gone, so they may only be used while the view exists.
     */
    private val recy_all_menu get() = requireView().findViewById<RecyclerView>(R.id.recy_all_menu)
    private val recy_my_menu get() = requireView().findViewById<RecyclerView>(R.id.recy_my_menu)
    private val recy_recently_used get() = requireView().findViewById<RecyclerView>(R.id.recy_recently_used)
    private val tb_my_menu get() = requireView().findViewById<TabLayout>(R.id.tb_my_menu)
    private val tv_coll_menu get() = requireView().findViewById<android.widget.TextView>(R.id.tv_coll_menu)
    private val tv_manage_menu get() = requireView().findViewById<android.widget.TextView>(R.id.tv_manage_menu)
    private val tv_recently_used get() = requireView().findViewById<android.widget.TextView>(R.id.tv_recently_used)
    private val appBarLayout get() = requireView().findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.appBarLayout)

    /**
     * This list is replaced wholesale when the category request returns, and it stays empty until
     * then, so markAddedMenus does nothing before that point.
     */
    private var categories: List<MenuBean> = ArrayList()    //所有服务分类列表

    // 我的菜单
    private val myMenuAdapter: EditMenuAdapter by lazy { EditMenuAdapter(activity) }
    private var myMenus: List<MenuBean> = ArrayList() //我的菜单列表

    // 全部菜单
    private val allMenuAdapter: MenuCategoryAdapter by lazy { MenuCategoryAdapter(activity) }
    private val allMenuLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(activity) }

    // 最近使用的菜单
    private var recentlyUsedMenus: MutableList<MenuBean> = ArrayList()//最近使用的菜单列表
    /**
     * These are the app ids the user currently has chosen, filled from the argument, grown or
     * shrunk by UiEvent messages, and read both to mark menus and to build the save request.
     */
    private val selectedAppIds = ArrayList<String?>()
    /**
     * This holds the first visible list position from the last drag-driven scroll, so the tab is
     * only moved when that position actually changes.
     */
    private var lastFirstVisiblePos: Int = 0

    /**
     * This is set by any ACTION_MOVE touch on the list and cleared when a tab is selected, so a
     * programmatic scroll started from a tab does not push the tab indicator around.
     */
    private var dragging = false
    private var pendingScroll: Boolean = false //目标项在最后一个可见项之后时标记，滚动停止后再定位
    private var pendingPosition: Int = 0

    override fun getLayoutResId(): Int = R.layout.fragment_all_menu

    // 全部菜单触屏事件：手指滑动时标记为拖动状态，以便滚动时同步TabLayout选中项
    private fun onAllMenuTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            dragging = true
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls normally.
        return false
    }

    override fun initView(view: View) {
        super.initView(view)

        tv_manage_menu.setOnClickListener(this)
        tv_coll_menu.setOnClickListener(this)

        // 设置标题上的右侧按钮
        val activity = activity as SimpleBackActivity
        activity.setRightIcon(com.selrotra.api.R.drawable.dt_ic_search)//设置搜索背景图片

        recy_my_menu.layoutManager = GridLayoutManager(activity, 4)
        recy_my_menu.addItemDecoration(SpaceItemDecoration(20))

        recy_my_menu.adapter = myMenuAdapter

        recy_all_menu.layoutManager = allMenuLayoutManager
        recy_all_menu.adapter = allMenuAdapter

        // Registers myMenuAdapter as the menu listener of allMenuAdapter, which links the two
        // lists.
        allMenuAdapter.setMenuListener(myMenuAdapter)
    }

    override fun initData() {
        // The double-bang assertion throws if the fragment was created without arguments, and the
        // cast fails if MENU_BEAN is missing or of another type.
        val menuBean = arguments!!.getSerializable("MENU_BEAN") as MenuBean

        if (!menuBean.children.isNullOrEmpty()) {
            // Takes every child except the last one; for example, five children give positions 0
            // to 3, and a single child gives an empty list.
            myMenus = menuBean.children!!.subList(0, menuBean.children!!.size - 1)
            myMenuAdapter.setMenus(myMenus)

            myMenus.forEach { selectedAppIds.add(it.appId) }
        }

        loadCategories()
    }

    override fun initState(savedInstanceState: Bundle?) {

    }

    override fun initListener() {
        // 右上角回调监听事件
        (activity as SimpleBackActivity).setIvRightClickListener { openSearchPage(it) }
        myMenuAdapter.setClickListener { v, position, datas -> onMyMenuItemClick(v, position, datas) }

        // 监听菜单切换时，列表的变化
        tb_my_menu.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Despite the variable name, this is the first visible position, and -1 means the
                // list has no laid-out items yet.
                val lastVisibleItemPosition = allMenuLayoutManager.findFirstVisibleItemPosition()
                if (lastVisibleItemPosition != -1) {
                    // The label reads "edit service" only when not editing, so the app bar
                    // collapses on tab taps only outside edit mode.
                    if (tv_manage_menu.text.toString() == getString(com.selrotra.api.R.string.rs_third_fragment_edit_service)) {
                        appBarLayout.setExpanded(false, true)
                    }
                }

                val pressedPosition = tab.position
                dragging = false
                // 点击切换菜单时滚动全部菜单到对应项
                scrollToCategory(allMenuLayoutManager, recy_all_menu, pressedPosition)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        recy_all_menu.setOnTouchListener { v, event -> onAllMenuTouch(v, event) }
        recy_all_menu.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (dragging) {
                    val currentFirstVisiblePos = allMenuLayoutManager.findFirstVisibleItemPosition()
                    if (lastFirstVisiblePos != currentFirstVisiblePos) {
                        // Tab index and list position are treated as the same category, because
                        // tab i is created for categories[i], which is also what allMenuAdapter
                        // receives.
                        tb_my_menu.setScrollPosition(currentFirstVisiblePos, 0f, true)
                    }
                    lastFirstVisiblePos = currentFirstVisiblePos
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // This finishes a jump to a target that lay below the visible range: after the
                // first coarse scroll, the next state change reruns scrollToCategory, which now
                // finds the target on screen.
                if (pendingScroll) {
                    pendingScroll = false
                    scrollToCategory(allMenuLayoutManager, recyclerView, pendingPosition)
                }
            }
        })
    }

    private fun openSearchPage(it: View) {
        if (UserInfoUtil.ensureLoggedIn(requireContext())) {
            requireActivity().startActivity(Intent(activity, SearchActivity::class.java))
        }
    }

    private fun onMyMenuItemClick(v: View, position: Int, datas: List<MenuBean>) {
        // Forwards the tapped MenuBean from the adapter's data list to MenuDispatcher.
        MenuDispatcher.onMenuClick(requireActivity(), datas[position])
    }

    /**
     * 根据 menu 的分类加载它下面所有的分类
     */
    private fun loadCategories() {
        MainApiPlainHolder
                .mainApi.queryMenuList(
                        RequestUrls.instance.urlFor("yyflcd"),
                        SpUtils.getString("SYS_ID")!!,
                        "0",
                        AppHelper.deviceId())
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .compose(MainThreadScheduler.transformer())
                .subscribe(object : BaseObserver<MenuEntity>() {
                    override fun onNext(menuEntity: MenuEntity) {
                        // The response can arrive after the view is destroyed, and the view
                        // getters would then throw through requireView.
                        if (view == null) return
                        categories = menuEntity.categories!!

                        // 设置分类数据
                        allMenuAdapter.setCategories(categories)

                        //将所有分类显示到Tablayout中
                        categories.forEachIndexed { i, menuBean ->
                            tb_my_menu.addTab(tb_my_menu.newTab())
                            // Tab i was added just above, so getTabAt(i) finds it as long as the
                            // layout held no tabs before this loop.
                            val newTab = tb_my_menu.getTabAt(i)!!
                            newTab.setText(menuBean.menuName)
                        }
                        // 设置为可滚动的模式
                        tb_my_menu.setTabMode(TabLayout.MODE_SCROLLABLE)
                    }
                })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventMsg: UiEvent) {
        when (eventMsg.type) {
            UiEvent.EventType.MENU_ADD -> selectedAppIds.add(eventMsg.value)
            // After a removal, every category child's hasAdd flag is recomputed from
            // selectedAppIds, then the whole list is redrawn; additions take no such step here.
            UiEvent.EventType.MENU_DEL // 删除选中项
            -> {
                // ArrayList.remove drops only the first matching occurrence.
                selectedAppIds.remove(eventMsg.value)
                markAddedMenus() // 设置正确的选中态
                allMenuAdapter.notifyDataSetChanged() // 刷新所有的菜单视图
            }
            else -> {}
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
        // 搜索功能，跳转到搜索界面
            R.id.tv_coll_menu ->
                requireActivity().startActivity(Intent(activity, SearchActivity::class.java))
        // 切换到即时编辑模式
            R.id.tv_manage_menu -> {
                // Editing requires a logged-in user, and what happens when the user is not logged
                // in is left to UserInfoUtil.ensureLoggedIn.
                if (UserInfoUtil.ensureLoggedIn(requireActivity())) {
                    // The button label doubles as the mode flag: the "edit service" text means not
                    // editing, so a tap enters edit mode, and any other text means a tap saves.
                    if (tv_manage_menu.text.toString() == getString(com.selrotra.api.R.string.rs_third_fragment_edit_service)) {
                        //进入编辑状态
                        setEditMode(true)
                    } else {
                        //完成编辑
                        saveUserMenus()
                    }
                }
            }
        }
    }

    // 更新最近使用的菜单
    private fun updateRecentlyUsed() {
        // A null or blank stored value hides both the label and the list, while any other value is
        // parsed as a JSON list of MenuBean.
        val recentlyMenu = SpUtils.getString("recently_used_menu")
        if (recentlyMenu.isNullOrBlank()) {
            tv_recently_used.visibility = View.GONE
            recy_recently_used.visibility = View.GONE
        } else {
            val recentMenuBeans = JsonUtils.fromJson<List<MenuBean>>(recentlyMenu, object : TypeToken<List<MenuBean>>() {

            }.type)

            recentlyUsedMenus = recentMenuBeans as MutableList<MenuBean>
            tv_recently_used.visibility = View.VISIBLE
            recy_recently_used.visibility = View.VISIBLE
        }
    }

    /**
     * 设置Edit模式
     *
     * @param isEdit
     */
    private fun setEditMode(isEdit: Boolean) {
        // Raising the app bar elevation to 10 in edit mode and back to 0 afterwards makes it cast
        // a shadow only while editing.
        if (isEdit) {
            //5.0及以上修改阴影值
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout.elevation = 10f
            }
            // 标记状态为编辑服务
            tv_manage_menu.setText(com.selrotra.api.R.string.rs_third_fragment_edit_service_over)
            // The hasAdd flags are refreshed from selectedAppIds on entry, so the category list
            // shows the current selection.
            markAddedMenus()
        } else {
            //5.0及以上修改阴影值
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout.elevation = 0f
            }
            // 标记状态为完成编辑
            tv_manage_menu.setText(com.selrotra.api.R.string.rs_third_fragment_edit_service)
        }

        // Both adapters are switched on every call, whichever way the mode goes.
        myMenuAdapter.setEditMode(isEdit)
        allMenuAdapter.setEditMode(isEdit)
    }

    // 标记已经选择的菜单
    private fun markAddedMenus() {
        // Every category is expected to have a non-null children list, because the double-bang
        // assertion throws otherwise.
        for (category in categories) {
            for (menu in category.children!!) {
                menu.hasAdd = selectedAppIds.contains(menu.appId)
            }
        }
    }

    //保存菜单
    private fun saveUserMenus() {
        // An empty selection is rejected with a toast, so no request is sent and the user stays in
        // edit mode.
        if (selectedAppIds.isEmpty()) {
            PageNavigator.showToast(requireActivity(), "至少添加一个菜单")
            return
        }

        val sb = StringBuilder()
        for (str in selectedAppIds) {
            sb.append(str + ",")
        }
        // Cuts off the trailing comma; for example, ids a and b build "a,b," and send "a,b".
        val userMenu = sb.substring(0, sb.length - 1)
        MainApiPlainHolder.mainApi.queryMenusByIds(RequestUrls.instance.urlFor("modify_user_menu")
                , userMenu, SpUtils.getString("SYS_ID")!!, AppHelper.deviceId())
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .compose(MainThreadScheduler.transformer())
                .subscribe(object : ApiObserver<MenuEntity>() {
                    override fun onNext(menuEntity: MenuEntity) {
                        // Edit mode is left only after the server answers, so the user stays in
                        // edit mode if the request never reaches onNext.
                        setEditMode(false)
                        PageNavigator.showToast(requireActivity(), "更新成功")

                        // 通知刷新我的菜单
                        FlowBus.emit(EventType.MENU_REFRESH_MY)
                    }
                })
    }

    // 跳转到指定分类
    fun scrollToCategory(layoutManager: LinearLayoutManager, mRecyclerView: RecyclerView, n: Int) {
        // Both bounds are adapter positions of the current on-screen items, and the three branches
        // below depend on where n falls against them.
        val firstItem = layoutManager.findFirstVisibleItemPosition()
        val lastItem = layoutManager.findLastVisibleItemPosition()

        if (firstItem == -1) {
            // A first position of -1 means nothing is laid out, so the request is dropped and not
            // queued.
            return  // 尚未有数据加载表格
        } else if (n <= firstItem) {
            // 如果跳转位置在第一个可见项之前，滚动到它
            mRecyclerView.smoothScrollToPosition(n)
        } else if (n <= lastItem) {
            // 如果跳转位置在第一个可见项之后，且在最后个可见项内，计算所要跳转的位置
            val top = mRecyclerView.getChildAt(n - firstItem).top
            // 跳转位置
            mRecyclerView.smoothScrollBy(0, top)
        } else {    //如果要跳转位置在最后一个可见项之后，就先连续滚动到目标项，然后做出标记
            // A target below the screen only comes into view near the bottom here, so it is marked
            // pending and realigned to the top by the scroll-state listener.
            mRecyclerView.smoothScrollToPosition(n)
            pendingPosition = n
            pendingScroll = true
        }
    }
}
