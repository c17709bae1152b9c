/*
 * Shows a city-services screen with a four-column grid of the user's own services above a list of
 * service categories, with a tab strip kept in step with that list. initData reads a serialized
 * MenuBean argument: element 0 of its children feeds the user's grid and element 1 holds the
 * categories; loadUserMenu may then replace element 0's children with the server's copy. The
 * manage button's label doubles as the edit-mode flag, so tapping it either enters edit mode or
 * saves the order through saveMenuOrder. Tab selection scrolls the category list through
 * scrollRecyclerTo, while finger drags move the tab indicator; touching, pendingScroll and
 * pendingPosition coordinate the two directions.
 */
package app.home

import app.menu.adapter.EditMenuAdapter
import app.menu.adapter.MenuCategoryAdapter
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.R as ApiR
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseFragment
import com.selrotra.api.view.SpaceItemDecoration
import com.selrotra.bean.MenuBean
import com.selrotra.bean.MenuEntity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import image.ImageLoader
import app.event2.UiEvent
import com.renlelio.mkey.sof.utils.Logger
import app.menu.MenuDispatcher
import app.api2.MainApiPlainHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.prefs2.SpUtils
import app.rx.ApiObserver
import app.rx.RxSchedulersTransform
import app.rx.RxSchedulers
import ui.PageNavigator

// 城市服务页：“我的服务”与全部服务分类列表
class CityServicesFragment : BaseFragment(), View.OnClickListener {

    /**
     * Built on first access, which happens in onViewCreated once the activity is attached; later
     * calls all reuse this one instance.
     */
    private val myMenuLazy = lazy { EditMenuAdapter(activity) }
    private val myMenuAdapter: EditMenuAdapter by myMenuLazy

    /**
     * Receives myMenuAdapter as its menu listener in onViewCreated, so both adapters switch edit
     * mode together through applyEditMode.
     */
    private val allMenuLazy = lazy { MenuCategoryAdapter(activity) }
    private val allMenuAdapter: MenuCategoryAdapter by allMenuLazy

    /**
     * Lays out the category list and also answers the visible-position queries in the tab and
     * scroll handlers, so those positions refer to the same list.
     */
    private val layoutManagerLazy = lazy { LinearLayoutManager(activity) }
    private val layoutManager: LinearLayoutManager by layoutManagerLazy

    /**
     * Set only on ACTION_MOVE and cleared on every tab selection, so only finger drags move the
     * tab indicator in onScrolled.
     */
    private var touching = false // 标记是否处于触摸过程中
    /**
     * First visible category last pushed to the tabs; onScrolled skips setScrollPosition while it
     * is unchanged.
     */
    private var lastVisiblePosition = 0
    /**
     * Set when the target lay below the visible range; the next scroll-state change consumes it
     * once to align the target to the top.
     */
    private var pendingScroll = false
    private var pendingPosition = 0

    /**
     * Null until initData; index 0 is the user's group and index 1 the category groups, and both
     * indexes are assumed present.
     */
    private var menuList: List<MenuBean>? = null
    // 仅在已登录时加载用户菜单
    private fun loadUserMenu() {
        if (!UserInfoUtil.isLoggedIn()) {
            return
        }
        val url = RequestUrls.urlFor("user_menu")
        val api = MainApiPlainHolder.getMainApi()
        // The !! throws if no SYS_ID has been stored.
        val sysId = SpUtils.getString("SYS_ID")!!
        api.queryMenus(url, sysId, "93", "0").compose(RxSchedulersTransform.transform()).compose(RxSchedulers.getInstance().schedulerTransformer()).subscribe(object : ApiObserver<MenuEntity>() {

            override fun onNext(bean: MenuEntity) {
                val menus = bean.menus
                // A null or empty reply keeps the menus that came with the fragment argument.
                if (!menus.isNullOrEmpty()) {
                    //将用户已添加的菜单更新到“我的服务”
                    menuList!![0].children = menus
                    // Writing the reply back into menuList first means saveMenuOrder later sends
                    // exactly the list the grid shows.
                    myMenuAdapter.setMenus(menuList!![0].children)
                }
            }
        })
    }

    private fun onMenuItemClicked(view: View?, position: Int, data: List<MenuBean>?) {
        // position indexes the adapter's current list, and data must not be null.
        val bean = data!![position]
        MenuDispatcher.onMenuClick(requireActivity(), bean)
    }

    private fun onRecyclerTouch(view: View?, event: MotionEvent): Boolean {
        // A plain tap (DOWN then UP) leaves touching false, so only a drag counts as user
        // scrolling.
        if (event.action == MotionEvent.ACTION_MOVE) {
            touching = true
        }
        // Returning false lets RecyclerView still handle the gesture and scroll.
        return false // 不消耗触摸事件
    }

    /**
     * The label set here is read back in onClick and onTabSelected to tell the mode, so it must
     * change together with both adapters; elevation is only set from API 21 on.
     */
    private fun applyEditMode(isEditMode: Boolean) {
        if (isEditMode) {
            //进入编辑状态
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
                appBarLayout.elevation = 10f
            }
            val tvManageMenu = requireView().findViewById<TextView>(R.id.tv_manage_menu)
            tvManageMenu.setText(ApiR.string.rs_third_fragment_edit_service_over)
        } else {
            //退出编辑状态
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
                appBarLayout.elevation = 0f
            }
            val tvManageMenu = requireView().findViewById<TextView>(R.id.tv_manage_menu)
            tvManageMenu.setText(ApiR.string.rs_third_fragment_edit_service)
        }
        myMenuAdapter.setEditMode(isEditMode)
        allMenuAdapter.setEditMode(isEditMode)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_city_services_style_2
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {}
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val ivBack = requireView().findViewById<ImageView>(R.id.iv_titlebar_back)
        ivBack.visibility = View.GONE
        val tvTitle = requireView().findViewById<TextView>(R.id.tv_titlebar_title)
        tvTitle.setText(ApiR.string.rs_str_title_urban_life)
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Both refresh and load-more are turned off.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        val tvManageMenu = requireView().findViewById<TextView>(R.id.tv_manage_menu)
        tvManageMenu.setOnClickListener(this)
        val recycler = requireView().findViewById<RecyclerView>(R.id.recy_my_menu)
        // Four columns with 20 spacing.
        recycler.layoutManager = GridLayoutManager(activity, 4)
        recycler.addItemDecoration(SpaceItemDecoration(20))
        val recy2 = requireView().findViewById<RecyclerView>(R.id.recy_my_menu)
        recy2.adapter = myMenuAdapter
        val recy3 = requireView().findViewById<RecyclerView>(R.id.recy_all_menu)
        recy3.layoutManager = layoutManager
        val recy4 = requireView().findViewById<RecyclerView>(R.id.recy_all_menu)
        recy4.adapter = allMenuAdapter
        // From here on allMenuAdapter holds myMenuAdapter as its menu listener.
        allMenuAdapter.setMenuListener(myMenuAdapter)
    }

    /**
     * Runs on the main thread from the MENU_DEL event. The labeled break stops at the first
     * service whose appId matches, so a copy of that service in a later category keeps hasAdd;
     * with no match nothing changes, yet the list is still redrawn.
     */
    private fun markMenuRemoved(appId: String) {
        val services = menuList!![1].children!!
        out@ for (categoryMenu in services) {
            for (service in categoryMenu.children!!) {
                if (service.appId == appId) {
                    service.hasAdd = false
                    break@out
                }
            }
        }
        allMenuAdapter.notifyDataSetChanged()
    }

    /**
     * Example with items 2 to 5 visible: pos 1 uses smoothScrollToPosition; pos 4 scrolls by the
     * top of child 2 so item 4 lands at the top; pos 8 scrolls until it shows, and pendingScroll
     * repeats this call, now landing in the middle case. A -1 first position means nothing is laid
     * out, so nothing happens.
     */
    fun scrollRecyclerTo(
        manager: LinearLayoutManager,
        mRecyclerView: RecyclerView,
        pos: Int
    ) {
        val firstVisiblePos = manager.findFirstVisibleItemPosition()
        val lastVisiblePos = manager.findLastVisibleItemPosition()
        if (firstVisiblePos == -1) return
        if (pos <= firstVisiblePos) {
            mRecyclerView.smoothScrollToPosition(pos)
        } else if (pos <= lastVisiblePos) {
            val offset = pos - firstVisiblePos
            // Assumes child index offset is the item at pos, since children are counted from the
            // first visible item.
            val top = mRecyclerView.getChildAt(offset).top
            mRecyclerView.smoothScrollBy(0, top)
        } else {
            // 目标项在可见区域之后：先滚动过去，滚动状态变化时再对齐
            mRecyclerView.smoothScrollToPosition(pos)
            pendingPosition = pos
            pendingScroll = true
        }
    }

    fun saveMenuOrder() {
        // An empty "my services" list is not saved, as on the other service pages.
        if (menuList!![0].children.isNullOrEmpty()) {
            PageNavigator.showToast(requireActivity(), "至少添加一个菜单")
            return
        }
        val builder = StringBuilder()
        for (m in menuList!![0].children!!) {
            builder.append(m.appId + ",")
        }
        // Example: ids a, b, c give "a,b,c,", and the substring drops the trailing comma to send
        // "a,b,c"; the check above keeps the list non-empty, so the length is at least one.
        val str = builder.toString()
        val replace = str.substring(0, builder.length - 1)
        val url = RequestUrls.urlFor("modify_user_menu")
        val api = MainApiPlainHolder.getMainApi()
        val sysId = SpUtils.getString("SYS_ID")!!
        api.queryMenusByIds(url, replace, sysId, "93").compose(RxSchedulersTransform.transform()).compose(RxSchedulers.getInstance().schedulerTransformer()).subscribe(object : ApiObserver<MenuEntity>() {

            // Edit mode is left only on success, so after a failed save the label still shows the
            // done text and a tap tries again.
            override fun onNext(bean: MenuEntity) {
                applyEditMode(false)
                PageNavigator.showMessage(requireActivity(), "更新成功")
            }
        })
    }

    override fun initData() {
        // The cast throws if the MENU_BEAN argument is missing; the bean's name replaces the fixed
        // title set in onViewCreated.
        val bean = arguments?.getSerializable("MENU_BEAN") as MenuBean
        val tvTitle = requireView().findViewById<TextView>(R.id.tv_titlebar_title)
        tvTitle.text = bean.menuName
        menuList = bean.children
        ImageLoader.load(getActivity(), menuList!![0].menuIconUrl, requireView().findViewById<ImageView>(R.id.iv_logo_head))
        myMenuAdapter.setMenus(menuList!![0].children)
        allMenuAdapter.setCategories(menuList!![1].children)
        // One tab per category in list order, because the selected tab's position is passed
        // straight to scrollRecyclerTo as a list position.
        for (i in menuList!![1].children!!.indices) {
            val tabLayout = requireView().findViewById<TabLayout>(R.id.tb_my_menu)
            tabLayout.addTab(tabLayout.newTab())
            tabLayout.getTabAt(i)!!.setText(menuList!![1].children!![i].menuName)
        }
        requireView().findViewById<TabLayout>(R.id.tb_my_menu).setTabMode(TabLayout.MODE_SCROLLABLE)
        // 加载用户已添加的菜单
        loadUserMenu()
    }

    override fun initListener() {
        // “我的服务”点击跳转
        myMenuAdapter.setClickListener { view, position, data -> onMenuItemClicked(view, position, data) }
        requireView().findViewById<TabLayout>(R.id.tb_my_menu).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
                // Outside edit mode, and only once the list is laid out, the app bar collapses
                // with animation before scrolling.
                if (firstVisiblePos != -1) {
                    if (requireView().findViewById<TextView>(R.id.tv_manage_menu).text.toString() == getString(ApiR.string.rs_third_fragment_edit_service)) {
                        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(false, true)
                    }
                }
                val pos = tab.position
                // Cleared so the scroll this selection starts does not push the indicator back
                // through onScrolled.
                touching = false // Tab 切换引起的滚动不反向联动 Tab
                scrollRecyclerTo(layoutManager, requireView().findViewById<RecyclerView>(R.id.recy_all_menu), pos)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        requireView().findViewById<RecyclerView>(R.id.recy_all_menu).setOnTouchListener { view: View?, event: MotionEvent -> onRecyclerTouch(view, event) }
        requireView().findViewById<RecyclerView>(R.id.recy_all_menu).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Consumed before the call, so a pending scroll reruns only once; by then the
                // target is visible and aligns to the top.
                if (pendingScroll) {
                    pendingScroll = false
                    val m = layoutManager
                    scrollRecyclerTo(m, recyclerView, pendingPosition)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // setScrollPosition moves the indicator without selecting the tab, so
                // onTabSelected does not fire and start another scroll.
                if (touching) {
                    val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
                    if (lastVisiblePosition != firstVisiblePos) {
                        requireView().findViewById<TabLayout>(R.id.tb_my_menu).setScrollPosition(firstVisiblePos, 0f, true)
                    }
                    lastVisiblePosition = firstVisiblePos
                }
            }
        })
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_manage_menu) {
            // Nothing happens unless UserInfoUtil.ensureLoggedIn returns true.
            if (UserInfoUtil.ensureLoggedIn(requireActivity())) {
                val manage = requireView().findViewById<TextView>(R.id.tv_manage_menu)
                // True while the label still offers to edit, meaning edit mode is off: the tap
                // enters it, otherwise it saves.
                val isEditMode = manage.text.toString() == getString(ApiR.string.rs_third_fragment_edit_service)
                if (isEditMode) {
                    applyEditMode(true)
                } else {
                    saveMenuOrder()
                }
            }
        }
    }

    /**
     * EventBus delivers on the main thread, so markMenuRemoved can touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventMsg: UiEvent) {
        // Event types other than MENU_DEL are ignored.
        if (eventMsg.type == UiEvent.EventType.MENU_DEL) {
            val appId = eventMsg.value
            markMenuRemoved(appId)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Logs every change of hidden state.
        Logger.log("BaseFragmentFox", "onHiddenChanged:$hidden")
        if (hidden) {
            val manage = requireView().findViewById<TextView>(R.id.tv_manage_menu)
            val isEditMode = manage.text.toString() == getString(ApiR.string.rs_third_fragment_edit_service_over)
        }
    }
}
