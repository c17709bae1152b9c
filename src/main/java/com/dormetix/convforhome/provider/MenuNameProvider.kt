/*
 * Binds menu-name rows by showing the item's menuName as a title in the shared ComposeView layout.
 * Taps are passed to MenuDispatcher.onMenuClick.
 */
package com.dormetix.convforhome.provider

import unnamed.ScreenContainer
import androidx.compose.ui.platform.ComposeView
import app.menu.MenuDispatcher
import com.selrotra.api.R
import com.selrotra.api.component.D0064Component
import com.selrotra.bean.MenuBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class MenuNameProvider : BaseItemProvider<MenuBean, BaseViewHolder>() {
    override fun layout(): Int {
        return com.dormetix.convforhome.R.layout.compose_view_d0066
    }

    override fun viewType(): Int {
        return 10064
    }

    override fun convert(helper: BaseViewHolder, item: MenuBean, i: Int) {
        helper.getView<ComposeView>(R.id.composeView).setContent {
            ScreenContainer {
                // The menu handed to onMenuClick is whatever the component's callback supplies,
                // not the bound item itself.
                D0064Component(title = item.menuName, onClick = { menu ->
                    MenuDispatcher.onMenuClick(mContext, menu)
                })
            }
        }
    }
}
