/*
 * Renders a home-screen item of view type 1005 as a header (title, optional subtitle, optional
 * icon) above a TabLayout built from the menu's children. convert splits the menu name into title
 * and subtitle, shows or hides the icon and subtitle, then rebuilds the tabs. Selecting a tab
 * emits TAB_2_HOME_TAB on FlowBus with the tab's index. A HOME_TAB_2_TAB event scrolls the strip
 * back to the first tab.
 */
package app.home.tab

import com.dormetix.convforhome.R
import com.selrotra.bean.MenuBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.android.material.tabs.TabLayout
import app.event.EventType
import app.event.FlowBus
import image.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MenuTabProvider : BaseItemProvider<MenuBean, BaseViewHolder>() {
    override fun viewType() = 1005

    override fun layout() = R.layout.components_d1005

    override fun convert(helper: BaseViewHolder, item: MenuBean, position: Int) {
        // 一级菜单标题、图标 一级菜单副标题  二级菜单数组

        // 分割字符串 menuName
        var title = item.menuName
        val menuName = item.menuName
        var subtitle = ""

        // A name such as "News|Daily" gives title "News" and subtitle "Daily". For "News|", the
        // subtitle is empty and is hidden. Text after a second "|" is dropped.
        if (menuName.contains("|")) {
            val strings = item.menuName.split("|")
            title = strings[0]
            subtitle = strings[1]
        }

        // 图标
        if (item.menuIconUrl.isNullOrBlank()) {
            helper.setVisible(R.id.iv_menu_icon, false)
        } else {
            helper.setVisible(R.id.iv_menu_icon, true)

            ImageLoader.loadImage(
                mContext,
                item.menuIconUrl,
                helper.getView(R.id.iv_menu_icon)
            )
        }
        helper.setText(com.selrotra.resource.R.id.tv_title, title)

        // 副标题
        if (subtitle.isNullOrBlank()) {
            helper.setVisible(R.id.tv_subtitle, false)
        } else {
            helper.setVisible(R.id.tv_subtitle, true)
            helper.setText(R.id.tv_subtitle, subtitle)
        }

        // children -> tab
        val list = item.children!!
        val tabLayout: TabLayout = helper.getView(R.id.tb_plate)
        // Views are recycled, so earlier tabs are cleared before the children's names are added in
        // list order.
        tabLayout.removeAllTabs()
        list.forEachIndexed { index, _ ->
            tabLayout.addTab(tabLayout.newTab().setText(list[index].menuName))
        }
        tabLayout.addOnTabSelectedListener(MenuTabSelectionListener())

        // Scroll back to the first tab when the home tab event arrives
        FlowBus.collect(EventType.HOME_TAB_2_TAB) {
            // The scroll runs on Dispatchers.Main because TabLayout views must be changed on the
            // UI thread.
            GlobalScope.launch(Dispatchers.Main) {
                tabLayout.setScrollPosition(0, 0f, true)
            }
        }
    }

    /**
     * Forwards only selections: the tab's zero-based position goes out on FlowBus, and reselect
     * and unselect do nothing.
     */
    class MenuTabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {}

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabSelected(tab: TabLayout.Tab) {
            // 按钮位置切换
            FlowBus.emit(EventType.TAB_2_HOME_TAB, tab.position)
        }
    }
}
