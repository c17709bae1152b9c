/*
 * Shows a menu page built from a MenuBean passed in the arguments under "MENU_BEAN": its name
 * becomes the title and its children fill a RecyclerView through one lazily created
 * MenuComponentAdapter. View properties look their view up again on each access, so they work only
 * while the fragment's view exists. Status-bar fitting for the settings icon and toolbar is
 * applied in initViews and again on resume and whenever the fragment is shown after being hidden.
 */
package app.home

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.provider.MenuComponentAdapter
import com.selrotra.api.base.BaseFragment
import com.selrotra.bean.MenuBean
import ui.PageNavigator
import app.util.ToolbarUtils
import image.ImageLoader
import constant.ImageUrlConstrant
import com.renlelio.mkey.sof.utils.Logger
import app.prefs2.SpUtils

class MineFragment : BaseFragment() {
    /**
     * Each getter calls findViewById on every access instead of caching, and requireView throws if
     * there is no view at that moment.
     */
    private val iv_old_version_bg get() = requireView().findViewById<android.widget.ImageView>(R.id.iv_old_version_bg)
    private val iv_setting get() = requireView().findViewById<android.widget.ImageView>(R.id.iv_setting)
    private val nestedScrollView get() = requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.nestedScrollView)
    private val recy_mine_menu get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recy_mine_menu)
    private val refreshLayout get() = requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout)
    private val toolbar get() = requireView().findViewById<android.view.View>(R.id.toolbar)
    private val tv_title get() = requireView().findViewById<android.widget.TextView>(R.id.tv_title)

    companion object {
        private val TAG: String? = MineFragment::class.simpleName
    }
    private lateinit var menuList: List<MenuBean>
    /**
     * Built on first use, so the list fed in initValue and the adapter attached in initViews are
     * the same instance whichever runs first.
     */
    private val adapter by lazy { MenuComponentAdapter(null) }

    override fun initValue() {
        Logger.log(TAG, "initValue")
        // The argument must hold a MenuBean with a non-null children list, which supplies both the
        // title and the menu rows.
        val cacheBean = arguments?.getSerializable("MENU_BEAN") as MenuBean
        tv_title.text = cacheBean.menuName
        menuList = cacheBean.children!!


        adapter.setNewData(menuList)
        // The settings entry is shown only when the menu contains this code
        for (bean in menuList) {
            if (bean.menuCode == "D0059") {
                iv_setting.visibility = View.VISIBLE
                break
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_main_my
    override fun initViews(view: View) {
        super.initViews(view)
        ToolbarUtils.initStatusBar(requireActivity())
        ToolbarUtils.fitStatusBar(this,iv_setting)
        ToolbarUtils.fitStatusBar(this,toolbar)

        // The stored flag decides whether the background view is shown and its image loaded; when
        // false, GONE also removes the view from layout.
        val boolean = SpUtils.getBoolean("OPEN_OLD_VERSION")!!
        if (boolean){
            iv_old_version_bg.visibility = View.VISIBLE
            ImageLoader.loadImage(activity,ImageUrlConstrant.oldVersionBgUrl(),iv_old_version_bg)
        }else{
            iv_old_version_bg.visibility = View.GONE
        }
        recy_mine_menu.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@MineFragment.adapter
        }
    }
    override fun initListener() {
        iv_setting.setOnClickListener {
            PageNavigator.openPage(
                requireActivity(),
                PageType.SETTING
            )
        }


        // Nothing is fetched here; the load-more indicator is simply closed after 1000 ms.
        refreshLayout.setOnLoadMoreListener{
            refreshLayout.finishLoadMore(1000)
        }

        // The toolbar is hidden while the content is scrolled near the top
        nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                if (scrollY < 56){
                    // For example, scrollY 40 hides the toolbar while 56 or 120 shows it, and
                    // since this runs on every scroll change it follows the offset both ways.
                    toolbar.visibility = View.GONE
                }else{
                    toolbar.visibility = View.VISIBLE
                }
            })

    }

    /**
     * Left empty because the page takes its data from the arguments in initValue.
     */
    override fun initData(bundle: Bundle?) {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.log(TAG, "onHiddenChanged:$hidden")
        // Showing a hidden fragment may not trigger onResume, so the status-bar setup is repeated
        // here; hiding changes nothing.
        if (!hidden) {
            //切换到前台
            ToolbarUtils.initStatusBar(requireActivity())
            ToolbarUtils.fitStatusBar(this,iv_setting)
            ToolbarUtils.fitStatusBar(this,toolbar)
        }
    }

    override fun onResume() {
        super.onResume()
        // Unlike the shown-again path, resume only re-fits the two views and does not call
        // initStatusBar.
        ToolbarUtils.fitStatusBar(this,iv_setting)
        ToolbarUtils.fitStatusBar(this,toolbar)
    }
}
