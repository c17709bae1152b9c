/*
 * Renders a menu row whose content is chosen by the item's menu code. The shared ComposeView
 * layout is filled with one of four composables, and any other code leaves the container empty.
 * Two branches route clicks to the dispatcher by code, and the other two open a URL.
 */
package com.dormetix.convforhome.provider

import androidx.compose.ui.platform.ComposeView
import com.google.accompanist.pager.ExperimentalPagerApi
import com.selrotra.api.R
import com.selrotra.api.component.NewsTabsComponent
import com.selrotra.api.component.D0057Component as NewsTabsScreen
import com.selrotra.bean.MenuBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import app.menu.MenuDispatcher
import com.selrotra.api.component.CompactMenuCard as MenuListScreen
import com.selrotra.api.component.UserDefinedMenu as MenuScreen
import unnamed.ScreenContainer

class MenuItemProvider : BaseItemProvider<MenuBean, BaseViewHolder>(){

    /**
     * This provider shares the ComposeView layout with the history provider, so only this number
     * tells the two row kinds apart.
     */
    override fun viewType(): Int {
        return 10057
    }

    override fun layout(): Int {
        return com.dormetix.convforhome.R.layout.compose_view_d0066
    }

    @ExperimentalPagerApi
    override fun convert(helper: BaseViewHolder, item: MenuBean, position: Int) {
        // Code and children are read before setContent, so the composition lambda captures these
        // values.
        val menuCode = item.menuCode
        val children = item.children
        (helper.getView(R.id.composeView) as ComposeView).setContent {
            ScreenContainer {
                // Pick the composable for this menu code; unknown or missing codes render nothing
                when (menuCode) {
                    "D0104" -> {
                        MenuScreen(item){
                           MenuDispatcher.openByCode(mContext, it)
                        }
                    }
                    "D0090"->{
                        // children!! throws a NullPointerException when a D0090 item has no
                        // children; D0092 has the same requirement.
                        NewsTabsComponent(children!!){
                            MenuDispatcher.openUrl(mContext, it)
                        }
                    }
                    "D0057" -> {
                        // Unlike the other branches, this one takes no data from the item.
                        NewsTabsScreen(){
                            MenuDispatcher.openUrl(mContext, it)
                        }
                    }
                    "D0092" -> {
                        MenuListScreen(children!!){
                            MenuDispatcher.openByCode(mContext, it)
                        }
                    }
                    else ->{}

                }
            }
        }
    }
}
