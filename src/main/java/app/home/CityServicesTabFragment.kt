/*
 * Builds a city-services page with two lists: a list of group names and a list of menu groups.
 * Tapping a name scrolls the menu list to that group, and dragging the menu list highlights the
 * name of its first visible item. Groups come from the "MENU_BEAN" argument. When the user is
 * logged in, the first group's children are replaced by the server's user menu, with the original
 * first item kept in front. EventBus UI events switch edit mode on or off and keep added-marks in
 * sync, and leaving edit mode saves the first group's app IDs. The fields userScrolling,
 * pendingScroll and targetPosition coordinate the touch listener, flag clicks and the scroll
 * listener.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rx.ApiObserver
import app.api2.MainApiPlainHolder
import app.event.EventType
import app.event.FlowBus
import app.event2.UiEvent
import com.renlelio.mkey.sof.utils.Logger
import app.menu.adapter.CityServiceFlagAdapter
import app.menu.adapter.ServiceAdapter
import ui.PageNavigator
import app.prefs2.SpUtils
import app.util.ToolbarUtils
import com.dormetix.convforhome.R
import com.dormetix.convforhome.activity.SearchActivity
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseFragment
import com.selrotra.bean.MenuBean
import com.selrotra.bean.MenuEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CityServicesTabFragment : BaseFragment() {

    /**
     * The one layout manager attached to recy_menu, kept so the scroll code can ask for visible
     * positions. It is set in onViewCreated, so the listeners and scrollToPosition must not run
     * before that.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Turned on by a drag in the menu list and off by a flag click, so a scroll started by a flag
     * click does not move the highlight until the user drags again.
     */
    private  var userScrolling = false
    /**
     * Set when a target lies below the visible range. The next scroll-state change consumes it
     * together with targetPosition to run a second, aligning scroll.
     */
    private  var pendingScroll = false
    private  var targetPosition = 0

    private val flagAdapter: CityServiceFlagAdapter by lazy {

        CityServiceFlagAdapter(activity)

    }

    private val menuAdapter: ServiceAdapter by lazy {

        ServiceAdapter(activity)

    }

    /**
     * Groups from the argument, in the same order as the flag names, so flag position i names
     * group i.
     */
    private var menus :List<MenuBean> = ArrayList()

    /**
     * After a server load this same list object becomes menus[0].children. Its emptiness in
     * onHiddenChanged decides whether to load again.
     */
    private var selectedMenus = mutableListOf<MenuBean>()

    /**
     * App IDs of the first group's children, recomputed from menus[0] before marking or saving.
     */
    private val appIds = mutableListOf<String>()

    override fun getLayoutId(): Int {

        return R.layout.fragment_city_services_style_1

    }

    override fun initViews(savedInstanceState: Bundle?) {

    }

    override fun onViewCreated(root: View) {

        super.onViewCreated(root)

        // The check keeps registration to once, because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this)   // 注册自定义事件

        }

        view?.findViewById<ImageView>(R.id.iv_titlebar_back)!!.visibility = View.GONE

        // Pull-to-refresh and load-more are both off, so the refresh listener set in initListener
        // only finishes a refresh if one is started some other way.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.apply {

            this.setEnableRefresh(false)

            this.setEnableLoadMore(false)

        }

        ToolbarUtils.applyStatusBar(requireActivity())

        ToolbarUtils.applyTitleBar(this, view?.findViewById<View>(R.id.cl_titlebar))

        view?.findViewById<RecyclerView>(R.id.recy_flag)!!.apply {

            this.layoutManager = LinearLayoutManager(activity)

            this.adapter = flagAdapter

        }

        layoutManager = LinearLayoutManager(activity)

        view?.findViewById<RecyclerView>(R.id.recy_menu)!!.apply {

            // 列表
            this.layoutManager = this@CityServicesTabFragment.layoutManager

            this.adapter = menuAdapter

        }

    }

    override fun initData() {

        // The cast to a non-null type throws if the argument is missing.
        val menu = arguments?.getSerializable("MENU_BEAN") as MenuBean

        view?.findViewById<TextView>(R.id.tv_titlebar_title)!!.text = menu.menuName

        // menus is replaced only when children is non-empty. Otherwise it stays an empty list, so
        // the flag list is empty and loadUserMenu shows nothing.
        menu.children?.apply {

            if (isNotEmpty())

                menus = menu.children!!

        }

        val flags = mutableListOf<String>()

        menus.forEach {

            flags.add(it.menuName)

        }

        flagAdapter.setItems(flags)

        // Must run after menus is assigned, since loadUserMenu reads it.
        loadUserMenu()

    }

    override fun initListener() {

        view?.findViewById<ImageView>(R.id.iv_titlebar_right)!!.setOnClickListener {

            onSearchClick(it)

        }

        // 设置下拉刷新监听器
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener {

            finishRefresh(it)

        }

        flagAdapter.setListener { view, position, item ->

            onFlagItemClick(view, position, item)

        }

        // 菜单列表触摸
        view?.findViewById<RecyclerView>(R.id.recy_menu)?.setOnTouchListener { v, event ->

            onMenuTouch(v, event)

        }

        view?.findViewById<RecyclerView>(R.id.recy_menu)!!

            .addOnScrollListener(object : RecyclerView.OnScrollListener() {

                // A far target is reached in two steps. The first smooth scroll only brings it
                // onto the screen. When the scroll state then changes, this calls scrollToPosition
                // again, and the now-visible target takes the offset branch. The flag is cleared
                // first, so the second call sets it again only if the target is still off screen.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                    super.onScrollStateChanged(recyclerView, newState)

                    // 滚动状态变化时处理二次滚动
                    if (pendingScroll) {

                        pendingScroll = false

                        scrollToPosition(layoutManager, recyclerView, targetPosition)

                    }

                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    super.onScrolled(recyclerView, dx, dy)

                    // 仅在用户主动滚动时才同步高亮
                    if (userScrolling) {

                        // 找到第一个可见的 item 位置
                        val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()

                        // Highlights the flag whose position equals the first visible menu
                        // position.
                        flagAdapter.selectItem(firstVisibleItemPosition)

                    }

                }

            })

    }

    /**
     * 菜单列表触摸：拖动时标记为用户滚动
     */
    private fun onMenuTouch(v: View, event: MotionEvent): Boolean {

        // Returning false leaves the touch to the RecyclerView, so scrolling works as normal.
        if (event.action == MotionEvent.ACTION_MOVE) userScrolling = true

        return false

    }

    /**
     * 标签点击
     */
    private fun onFlagItemClick(view: View?, position: Int, item: MutableList<String>?) {

        // 当标签点击时重置此标志，防止定位滚动时触发高亮同步
        userScrolling = false

        // The flag position is used directly as the menu list position.
        scrollToPosition(layoutManager, this.view?.findViewById<RecyclerView>(R.id.recy_menu), position)

    }

    /**
     * 定位
     */
    fun scrollToPosition(layoutManager: LinearLayoutManager?, recyclerView: RecyclerView?, targetPos: Int) {

        // Visible positions are -1 when nothing is laid out. Example: visible items are 3..7. A
        // target of 2 smooth-scrolls to it. A target of 5 uses child 5 - 3 = 2 and scrolls by that
        // child's top, which brings it to the top edge. A target of 9 takes the two-step path.
        val firstVisiblePos = layoutManager!!.findFirstVisibleItemPosition()  // 第一个可见项的位置

        val lastVisiblePos = layoutManager.findLastVisibleItemPosition()    // 最后一个可见项的位置

        // RecyclerView 为空或未初始化
        if (firstVisiblePos == -1) {

            return

        }

        // 1. 如果目标在屏幕上方（位置 ≤ 第一个可见项），直接滚动到目标位置
        if (targetPos <= firstVisiblePos) {

            recyclerView!!.smoothScrollToPosition(targetPos)

        } // 2. 如果目标已在屏幕可见范围内，按目标视图的顶部偏移滚动
        else if (targetPos <= lastVisiblePos) {

            // 获取目标视图的位置
            val view = recyclerView!!.getChildAt(targetPos - firstVisiblePos)

            // 滚动到目标位置
            recyclerView.smoothScrollBy(0, view.top)

        } // 3. 如果目标在屏幕下方（位置 > 最后一个可见项），分两步操作：
        else {

            // For example, with items 0..4 visible and a target of 8, this brings item 8 into
            // view. Then pendingScroll triggers the offset scroll that lines it up at the top.
            recyclerView!!.smoothScrollToPosition(targetPos)

            // 记录目标位置（后续用于二次滚动）
            targetPosition = targetPos

            // 标记需要二次滚动
            pendingScroll = true

        }

    }

    /**
     * 搜索点击
     */
    private fun onSearchClick(it: View?) {

        // Search opens only when ensureLoggedIn returns true.
        if (UserInfoUtil.ensureLoggedIn(requireContext())) {

            val intent = Intent(activity, SearchActivity::class.java)

            requireActivity().startActivity(intent)

        }

    }

    /**
     * 获取用户菜单
     */
    private fun loadUserMenu() {

        // 未登录直接展示默认菜单
        if (!UserInfoUtil.isLoggedIn()) {

            // When logged out, the argument groups are shown unchanged, and selectedMenus stays
            // empty.
            menuAdapter.setMenus(menus)

            return

        }

        // SYS_ID is read from preferences, and the !! throws if it is absent. The result is
        // handled by the observer below.
        MainApiPlainHolder.mainApi.queryMenus(RequestUrls.urlFor("user_menu"), SpUtils.getString("SYS_ID")!!, "93", "0")

            .compose(app.rx.MainThreadScheduler.mainThread<MenuEntity>())

            .compose(app.rx.RxSchedulers.getInstance().schedulerTransformer<MenuEntity>())

            .subscribe(object : ApiObserver<MenuEntity>() {

                // Rebuilds the first group: its current first item stays pinned at the front and
                // the server list follows. With no groups the default list is shown; otherwise the
                // first group's children must be non-empty.
                override fun onNext(bean: MenuEntity) {

                    // 2. 取出后台返回的菜单列表
                    val menus = bean.menus

                    if (this@CityServicesTabFragment.menus.isEmpty()) {

                        menuAdapter.setMenus(this@CityServicesTabFragment.menus)

                        return

                    }

                    // Read before selectedMenus is cleared. After an earlier load,
                    // menus[0].children is that same list, so clearing it first would lose the
                    // item.
                    val first = this@CityServicesTabFragment.menus[0].children!![0]

                    // 3. 清空旧选中缓存
                    selectedMenus.clear()

                    // 4. 把第一组菜单的第一项固定放在列表首位
                    selectedMenus.add(first)

                    // 5. 再把后台返回的菜单追加到后面
                    if (menus != null && !menus.isEmpty()) {

                        // Example: pinned item A and server list [B, C] give [A, B, C]. A null or
                        // empty server list leaves only [A].
                        selectedMenus.addAll(menus)

                    }

                    // From here on, the group and selectedMenus share one list, so later clears of
                    // selectedMenus also change the group.
                    this@CityServicesTabFragment.menus[0].children = selectedMenus

                    // 7. 给适配器设置新数据并刷新界面
                    menuAdapter.setMenus(this@CityServicesTabFragment.menus)

                }

            })

    }

    /**
     * 保存菜单
     */
    private fun saveUserMenu() {

        // With no IDs, a toast is shown and no request is sent.
        if (appIds.isEmpty()) {

            PageNavigator.showToast(requireActivity(), "至少添加一个菜单")

            return

        }

        val sb = StringBuilder()

        appIds.forEach {

            sb.append("$it" + ",")

        }

        // Drops the trailing comma: IDs a and b build "a,b," and send "a,b". The check above
        // guarantees at least one character.
        val strings = sb.substring(0, sb.length - 1)

        MainApiPlainHolder.mainApi.queryMenusByIds(RequestUrls.urlFor("modify_user_menu"), strings, SpUtils.getString("SYS_ID")!!, "93")

            .compose(app.rx.MainThreadScheduler.mainThread<MenuEntity>())

            .compose(app.rx.RxSchedulers.getInstance().schedulerTransformer<MenuEntity>())

            .subscribe(object : ApiObserver<MenuEntity>() {

                // On success, edit mode ends, a toast is shown and MENU_REFRESH_MY is emitted on
                // FlowBus.
                override fun onNext(bean: MenuEntity) {

                    menuAdapter.setEditMode(false)

                    PageNavigator.showToast(requireActivity(), "更新成功")

                    FlowBus.emit(EventType.MENU_REFRESH_MY)

                }
            })

    }

    /**
     * 加号状态控制 1
     */
    private fun updateAddedMenus(bool: Boolean) {

        // Only the true path recomputes IDs and marks. Both paths set the adapter's edit mode.
        if (bool) {

            appIds.clear()

            menus[0].children!!.forEach {

                appIds.add(it.appId!!)

            }

            // Group 0 is skipped because it is the source of the IDs. Every item in the other
            // groups is marked when its appId is in the first group.
            menus.forEachIndexed { index, item ->

                if (index != 0) {

                    item.children!!.forEach { item2 ->

                        item2.hasAdd = appIds.contains(item2.appId)

                    }

                }

            }

        }

        menuAdapter.setEditMode(bool)

    }

    /**
     * 结束刷新
     */
    private fun finishRefresh(it: RefreshLayout) {

        it.finishRefresh()

    }

    /**
     * 订阅消息
     *
     * @param eventMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventMsg: UiEvent) {

        when (eventMsg.type) {

            // isSuccess picks the direction: true enters edit mode, and false saves the current
            // selection.
            UiEvent.EventType.MENU_MANAGE_MORE_SERVICE_1 -> {

                if (eventMsg.isSuccess) {

                    // 1. 进入编辑模式 → 更新“已添加”标记
                    updateAddedMenus(eventMsg.isSuccess)

                } else {

                    // 2. 退出编辑模式 → 保存勾选结果
                    saveUserMenu()

                }

            }

            // After an add, only the IDs are rebuilt. The hasAdd marks are left as they are before
            // the adapter redraws.
            UiEvent.EventType.MENU_MENU_ADD_STYLE_1 -> {

                appIds.clear()

                menus[0].children!!.forEach {

                    appIds.add(it.appId!!)

                }

                menuAdapter.notifyDataSetChanged()

            }

            // After a delete, both the IDs and the hasAdd marks of the other groups are rebuilt,
            // so removed items show as not added.
            UiEvent.EventType.MENU_MENU_DEL_STYLE_1 -> {

                appIds.clear()

                menus[0].children!!.forEach {

                    appIds.add(it.appId!!)

                }

                menus.forEachIndexed { index, item ->

                    if (index != 0) {

                        item.children!!.forEach { item2 ->

                            item2.hasAdd = appIds.contains(item2.appId)

                        }

                    }

                }

                menuAdapter.notifyDataSetChanged()

            }

            else -> {}
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {

        super.onHiddenChanged(hidden)

        Logger.d(TAG, "onHiddenChanged:$hidden")

        // On being shown again, the bars are reapplied. The menu reloads only while selectedMenus
        // is empty, which is always true when logged out.
        if (!hidden) {

            ToolbarUtils.applyStatusBar(requireActivity())

            ToolbarUtils.applyTitleBar(this, view?.findViewById<View>(R.id.cl_titlebar))

            if (selectedMenus.isEmpty()) loadUserMenu()

        }

    }

    override fun onDestroy() {

        super.onDestroy()

        // Pairs with the registration in onViewCreated, so no events reach this fragment after
        // destruction.
        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this)   // 解注册

        }

    }

    companion object {

        private val TAG = CityServicesTabFragment::class.simpleName

    }

}
