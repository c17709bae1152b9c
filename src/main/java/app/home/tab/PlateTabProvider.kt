/*
 * Renders view type 11000 as a TabLayout of the item's child menu names, coloured with a saved
 * theme colour. Selecting a tab emits its position on FlowBus as TAB_2_HOME_TAB. A HOME_TAB_2_TAB
 * event scrolls the strip back to the first tab.
 */
package app.home.tab

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.event.EventType
import app.event.FlowBus
import app.prefs2.SpUtils
import com.selrotra.bean.MenuBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.android.material.tabs.TabLayout
import com.icbc.ndf.jft.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PlateTabProvider : BaseItemProvider<MenuBean, BaseViewHolder>() {

    override fun convert(helper: BaseViewHolder, bean: MenuBean?, position: Int) {
        val list = bean?.children!!

        // A saved value such as "FF6600" is prefixed to "#FF6600" for Color.parseColor, which
        // throws IllegalArgumentException on malformed text. With no saved value, colorAccent is
        // used.
        val themeColor =
            if (SpUtils.getString("themeColor").isNullOrBlank())
                ContextCompat.getColor(mContext, R.color.colorAccent)
            else
                Color.parseColor("#${SpUtils.getString("themeColor")}")

        val tabLayout: TabLayout = helper.getView(com.dormetix.convforhome.R.id.tb_plate)
        // Unselected tabs use the gray font colour, while the selected tab and its indicator both
        // use the theme colour.
        tabLayout.setTabTextColors(
            ContextCompat.getColor(mContext, com.selrotra.api.R.color.rs_font_color_gray),
            themeColor
        )
        tabLayout.setSelectedTabIndicatorColor(themeColor)

        // Old tabs from a recycled view are cleared so that only this item's children appear, in
        // list order.
        tabLayout.removeAllTabs()
        list.forEachIndexed { index, item ->
            tabLayout.addTab(tabLayout.newTab().setText(list[index].menuName))
        }

        tabLayout.addOnTabSelectedListener(PlateTabSelectionListener())

        // Scroll back to the first tab when the home tab event arrives
        FlowBus.collect(EventType.HOME_TAB_2_TAB) {
            // The scroll is posted to Dispatchers.Main so that the TabLayout is touched only on
            // the UI thread.
            GlobalScope.launch(Dispatchers.Main) {
                tabLayout.setScrollPosition(0, 0f, true)
            }
        }
    }

    override fun viewType() = 11000

    override fun layout() = com.dormetix.convforhome.R.layout.components_d1000

    /**
     * Reselect and unselect are ignored; only a new selection sends its zero-based position.
     */
    class PlateTabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {}

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabSelected(tab: TabLayout.Tab) {
            // 按钮位置切换
            FlowBus.emit(EventType.TAB_2_HOME_TAB, tab.position)
        }
    }
}
