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
import kotlinx.android.synthetic.main.fragment_main_my.*
import navigation.PageNavigator
import app.util.ToolbarUtils
import image.ImageLoader
import constant.ImageUrlConstrant
import logger.Logger2
import app.prefs2.SpUtils

class MineFragment : BaseFragment() {

    companion object {
        private val TAG: String? = MineFragment::class.simpleName
    }
    private lateinit var menuList: List<MenuBean>
    private val adapter by lazy { MenuComponentAdapter(null) }

    override fun initValue() {
        Logger2.log(TAG, "initValue")
        // The fragment requires a MenuBean under "MENU_BEAN". If the argument is absent, this
        // non-null cast throws.
        val cacheBean = arguments?.getSerializable("MENU_BEAN") as MenuBean
        tv_title.text = cacheBean.menuName
        // A null children list throws here. An empty list shows no rows and leaves the settings
        // icon hidden.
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

        // The !! throws if no boolean comes back for this key.
        val boolean = SpUtils.getBoolean("OPEN_OLD_VERSION")!!
        if (boolean){
            iv_old_version_bg.visibility = View.VISIBLE
            ImageLoader.loadImage(activity,ImageUrlConstrant.oldVersionBgUrl(),iv_old_version_bg)
        }else{
            iv_old_version_bg.visibility = View.GONE
        }
        recy_mine_menu.apply {
            layoutManager = LinearLayoutManager(activity)
            // The label is needed because inside apply a bare adapter would resolve to the
            // RecyclerView's own property. The same lazy instance receives the menu in initValue.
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


        refreshLayout.s0{
            refreshLayout.F(1000)
        }

        // The toolbar is hidden while the content is scrolled near the top
        nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                if (scrollY < 56){
                    toolbar.visibility = View.GONE
                }else{
                    toolbar.visibility = View.VISIBLE
                }
            })

    }

    override fun initData(bundle: Bundle?) {

    }

    /**
     * Fragments switched by hide/show do not get onResume, so the status bar setup is reapplied
     * here when the page becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger2.log(TAG, "onHiddenChanged:$hidden")
        if (!hidden) {
            //切换到前台
            ToolbarUtils.initStatusBar(requireActivity())
            ToolbarUtils.fitStatusBar(this,iv_setting)
            ToolbarUtils.fitStatusBar(this,toolbar)
        }
    }

    override fun onResume() {
        super.onResume()
        ToolbarUtils.fitStatusBar(this,iv_setting)
        ToolbarUtils.fitStatusBar(this,toolbar)
    }
}
