/*
 * Shows a list of section names (flags) next to a list of grouped service menus, and keeps the two
 * in step in both directions. loadUserMenus fetches the user's menus when logged in, then calls
 * loadServiceMenus, which builds `menus` and fills both adapters with it. Tapping a flag scrolls
 * the menu list through scrollToMenuPosition, and dragging the menu list selects the flag of the
 * first visible item. UiEvents arriving over EventBus switch edit mode or rebuild selectedAppIds
 * from group 0, and saveUserMenu posts those ids and emits MENU_REFRESH_MY on FlowBus. EventBus
 * registration starts in initView and ends in onDestroy.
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
import app.api2.MainApiPlainHolder
import app.event.EventType
import app.event.FlowBus
import app.event2.UiEvent
import com.renlelio.mkey.sof.utils.Logger
import app.menu.adapter.CityServiceFlagAdapter
import app.menu.adapter.MenuSectionAdapter
import ui.PageNavigator
import app.rx.ApiObserver
import app.rx.BaseObserver
import app.rx.MainThreadScheduler as ObserverSchedulers
import app.prefs2.SpUtils
import app.rx.RxSchedulers
import app.util.AppHelper
import app.util.ToolbarUtils
import com.dormetix.convforhome.R
import com.dormetix.convforhome.activity.SearchActivity
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseFragment
import com.selrotra.bean.MenuBean
import com.selrotra.bean.MenuEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ServiceMenuFragment : BaseFragment() {
    private var menuLayoutManager: LinearLayoutManager? = null
    /**
     * This is true only after an ACTION_MOVE on the menu list, and a flag tap resets it. That way
     * programmatic scrolls started from scrollToMenuPosition do not feed flag selection back.
     */
    private var userTouching = false
    /**
     * Set when a flag target was beyond the visible range. When the list next settles to idle,
     * alignment re-runs for pendingPosition.
     */
    private var pendingScroll = false
    /**
     * Target index for the second alignment pass; it is read only while pendingScroll is true.
     */
    private var pendingPosition = 0
    private val flagAdapter by lazy { CityServiceFlagAdapter(activity) }
    private val menuAdapter by lazy { MenuSectionAdapter(activity) }
    /**
     * When logged in, index 0 is the usual-service group built from userMenus, and later indices
     * hold the server categories. The event handlers and applyEditMode treat index 0 as that
     * group.
     */
    private var menus: MutableList<MenuBean> = ArrayList()
    private var userMenus: List<MenuBean> = ArrayList()
    /**
     * Holds the appIds of group 0's children, rebuilt on each edit, add or delete event;
     * saveUserMenu sends this list.
     */
    private val selectedAppIds: MutableList<String> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_city_services_style_1
    }

    override fun initBundle(bundle: Bundle?) {
    }

    override fun initView(view: View) {
        super.initView(view)
        // EventBus throws when an already registered subscriber registers again, so registration
        // is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        this.view?.findViewById<ImageView>(R.id.iv_titlebar_back)!!.visibility = View.GONE
        // Refresh and load-more are both off, so the refresh listener set later only has to finish
        // the refresh.
        this.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setEnableRefresh(false)
        this.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setEnableLoadMore(false)
        ToolbarUtils.setStatusBar(requireActivity())
        ToolbarUtils.setToolbar(
            this,
            this.view?.findViewById<View>(R.id.cl_titlebar)
        )
        this.view?.findViewById<RecyclerView>(R.id.recy_flag)!!.layoutManager = LinearLayoutManager(activity)
        this.view?.findViewById<RecyclerView>(R.id.recy_flag)!!.adapter = flagAdapter
        // Kept in a field because the scroll listener and scrollToMenuPosition query its visible
        // positions.
        menuLayoutManager = LinearLayoutManager(activity)
        this.view?.findViewById<RecyclerView>(R.id.recy_menu)!!.layoutManager = menuLayoutManager
        this.view?.findViewById<RecyclerView>(R.id.recy_menu)!!.adapter = menuAdapter
    }

    override fun initData() {
        // The MENU_BEAN argument is required: without it the cast throws.
        val menuTitle = arguments?.getSerializable("MENU_BEAN") as MenuBean
        view?.findViewById<TextView>(R.id.tv_titlebar_title)!!.text = menuTitle.menuName
        loadUserMenus()
    }

    override fun initListener() {
        view?.findViewById<ImageView>(R.id.iv_titlebar_right)!!.setOnClickListener {
            if (UserInfoUtil.ensureLoggedIn(requireContext())) {
                val intent = Intent(activity, SearchActivity::class.java)
                requireActivity().startActivity(intent)
            }
        }
        val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        refreshLayout.setOnRefreshListener { refreshlayout -> refreshlayout.finishRefresh() }
        // userTouching is cleared before scrolling, so the onScrolled calls caused by this
        // programmatic scroll do not reselect flags along the way.
        flagAdapter.setListener { view: View?, position: Int, items: List<String>? ->
            userTouching = false
            scrollToMenuPosition(
                menuLayoutManager,
                this.view?.findViewById<RecyclerView>(R.id.recy_menu),
                position
            )
        }
        // Returning false leaves the touch to the RecyclerView; the listener only records that a
        // drag happened.
        view?.findViewById<RecyclerView>(R.id.recy_menu)?.setOnTouchListener { v: View?, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                userTouching = true
            }
            false
        }
        view?.findViewById<RecyclerView>(R.id.recy_menu)!!
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // For example, if a drag leaves item 3 as the first visible item, flag 3 is
                    // selected.
                    if (userTouching) {
                        val layoutManager = menuLayoutManager!!
                        val position = layoutManager.findFirstVisibleItemPosition()
                        flagAdapter.selectItem(position)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Second pass for a target that lay past the visible range: by now it is on
                    // screen, so scrollToMenuPosition takes its in-view branch.
                    if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        pendingScroll = false
                        scrollToMenuPosition(menuLayoutManager, recyclerView, pendingPosition)
                    }
                }
            })
    }

    private fun loadServiceMenus() {
        val invoker = MainApiPlainHolder.getMainApi().queryMenuList(
            RequestUrls.urlFor("yyflcd"),
            SpUtils.getString("SYS_ID")!!,
            "0",
            AppHelper.getMenuQueryValue()
        )
        invoker.compose(ObserverSchedulers.mainThread())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<MenuEntity>() {
                override fun onNext(menuEntity: MenuEntity) {
                    // Clearing first keeps repeated loads from appending duplicate groups.
                    menus.clear()
                    // The usual-service group is added only when logged in; when logged out, flag
                    // 0 is the first server category.
                    if (UserInfoUtil.isLoggedIn()) {
                        val usualBean = MenuBean()
                        usualBean.menuName =
                            this@ServiceMenuFragment.context!!.getString(com.selrotra.api.R.string.rs_third_fragment_usual_service)
                        usualBean.children = userMenus
                        menus.add(usualBean)
                    }
                    menus.addAll(menuEntity.categories!!)
                    menuAdapter.setMenus(menus)
                    val flags: MutableList<String> = ArrayList()
                    // Flag position i names menus[i], and the flag listener passes that same index
                    // to scrollToMenuPosition as the menu list position.
                    for (i in menus.indices) {
                        flags.add(menus[i].menuName)
                    }
                    flagAdapter.setItems(flags)
                }
            })
    }

    private fun loadUserMenus() {
        // When logged out, service menus load only if none are loaded yet.
        if (!UserInfoUtil.isLoggedIn()) {
            if (this.menus.isEmpty()) {
                loadServiceMenus()
            }
            return
        }
        val invoker = MainApiPlainHolder.getMainApi().queryMenus(
            RequestUrls.urlFor("user_menu"),
            SpUtils.getString("SYS_ID")!!,
            "93",
            "0"
        )
        invoker.compose(ObserverSchedulers.mainThread())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : ApiObserver<MenuEntity>() {
                override fun onNext(menuEntity: MenuEntity) {
                    val userMenuList = menuEntity.menus
                    // A null or empty response keeps the previous userMenus.
                    if (!userMenuList.isNullOrEmpty()) {
                        userMenus = userMenuList
                    }
                    // Service menus load after the user menus so that group 0 holds the fresh
                    // list; this also runs when the user list came back empty.
                    loadServiceMenus()
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventMsg: UiEvent) {
        when (eventMsg.type) {
            // isSuccess true enters edit mode; false saves the current selection.
            UiEvent.EventType.MENU_MANAGE_MORE_SERVICE_1 -> if (eventMsg.isSuccess) {
                applyEditMode(eventMsg.isSuccess)
            } else {
                saveUserMenu()
            }

            UiEvent.EventType.MENU_MENU_ADD_STYLE_1 -> {
                selectedAppIds.clear()
                for (menuBean in this.menus[0].children!!) {
                    selectedAppIds.add(menuBean.appId!!)
                }
                menuAdapter.notifyDataSetChanged()
            }

            // Unlike the add event, this also recomputes hasAdd on every other group, so deleted
            // items show as addable again.
            UiEvent.EventType.MENU_MENU_DEL_STYLE_1 -> {
                selectedAppIds.clear()
                for (menuBean in this.menus[0].children!!) {
                    selectedAppIds.add(menuBean.appId!!)
                }
                for (i in this.menus.indices) {
                    if (i != 0) {
                        for (menuBean in this.menus[i].children!!) {
                            menuBean.hasAdd = selectedAppIds.contains(menuBean.appId)
                        }
                    }
                }
                menuAdapter.notifyDataSetChanged()
            }

            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * When the fragment is shown again, it reapplies the status bar and toolbar and retries the
     * user menus if none were loaded.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.debug(TAG, "onHiddenChanged:$hidden")
        if (!hidden) {
            ToolbarUtils.setStatusBar(requireActivity())
            ToolbarUtils.setToolbar(
                this,
                view?.findViewById<View>(R.id.cl_titlebar)
            )
            if (userMenus.isNullOrEmpty()) {
                loadUserMenus()
            }
        }
    }

    private fun applyEditMode(editing: Boolean) {
        // Items in groups 1..n are marked hasAdd when group 0 holds their appId. For example,
        // group 0 ids ["a","b"] mark an item with appId "b" but not one with "c".
        if (editing) {
            selectedAppIds.clear()
            for (menuBean in this.menus[0].children!!) {
                selectedAppIds.add(menuBean.appId!!)
            }
            for (i in this.menus.indices) {
                if (i != 0) {
                    for (menuBean in this.menus[i].children!!) {
                        menuBean.hasAdd = selectedAppIds.contains(menuBean.appId)
                    }
                }
            }
        }
        // Runs in both cases; leaving edit mode keeps selectedAppIds as they were.
        menuAdapter.setEditMode(editing)
    }

    private fun saveUserMenu() {
        // This guard also keeps the substring below from getting an end index of -1.
        if (selectedAppIds.isEmpty()) {
            PageNavigator.showToast(requireActivity(), "至少添加一个菜单")
            return
        }
        // Joins the ids, for example ["a","b"] gives "a,b," and the substring then drops the
        // trailing comma to give "a,b".
        val stringBuilder = StringBuilder()
        for (appId in selectedAppIds) {
            stringBuilder.append("$appId,")
        }
        val appIds = stringBuilder.toString().substring(
            0,
            stringBuilder.length - 1
        )
        val invoker = MainApiPlainHolder.getMainApi().queryMenusByIds(
            RequestUrls.urlFor("modify_user_menu"),
            appIds,
            SpUtils.getString("SYS_ID")!!,
            "93"
        )
        invoker.compose(ObserverSchedulers.mainThread())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : ApiObserver<MenuEntity>() {
                // On success the list leaves edit mode, and MENU_REFRESH_MY tells other listeners
                // to reload the user's menus.
                override fun onNext(menuEntity: MenuEntity) {
                    menuAdapter.setEditMode(false)
                    PageNavigator.showToast(
                        this@ServiceMenuFragment.requireActivity(),
                        "更新成功"
                    )
                    FlowBus.emit(EventType.MENU_REFRESH_MY)
                }
            })
    }

    /**
     * 将菜单列表滚动到指定分组；目标在可见区域之后时，先滚动到该位置，滚动停止后再对齐
     */
    fun scrollToMenuPosition(
        layoutManager: LinearLayoutManager?,
        recyclerView: RecyclerView?,
        toPosition: Int
    ) {
        val firstPosition = layoutManager!!.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        // -1 means no item is laid out, so there is nothing to align against.
        if (firstPosition == -1) {
            return
        }
        // A target at or above the first visible item is jumped to directly, without animation.
        if (toPosition <= firstPosition) {
            recyclerView!!.scrollToPosition(toPosition)
        } else if (toPosition <= lastPosition) {
            // For example, with first visible 4 and target 6, child 2 is the target's view, and
            // scrolling by its top moves it to the top edge.
            val movePosition = toPosition - firstPosition
            val top = recyclerView!!.getChildAt(movePosition).top
            recyclerView.smoothScrollBy(0, top)
        } else {
            // smoothScrollToPosition only brings the target into view, usually at the bottom edge.
            // So the position is saved, and the idle callback aligns it to the top afterwards.
            recyclerView!!.smoothScrollToPosition(toPosition)
            pendingPosition = toPosition
            pendingScroll = true
        }
    }

    companion object {
        /**
         * Log tag used by onHiddenChanged.
         */
        private val TAG = ServiceMenuFragment::class.java.simpleName
    }
}
