/*
 * Supplies a multi-type list adapter with a history row. It registers under its own view type,
 * inflates a shared ComposeView layout and fills that view with a history menu composable. Taps on
 * menu entries go to the menu dispatcher. The right-hand action opens the history record page only
 * after the login check passes.
 */
package com.dormetix.convforhome.provider

import androidx.compose.ui.platform.ComposeView
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.R
import com.selrotra.api.component.historyMenu
import com.selrotra.bean.MenuBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import app.menu.MenuDispatcher
import ui.PageNavigator
import unnamed.ScreenContainer

/**
 * @description: 历史栏目列表
 */
class HistoryItemProvider : BaseItemProvider<MenuBean, BaseViewHolder>() {

    /**
     * The adapter routes items to this provider by this number, so it must differ from the other
     * providers' view types.
     */
    override fun viewType(): Int {
        return 10058
    }

    override fun layout(): Int {
        return com.dormetix.convforhome.R.layout.compose_view_d0066
    }

    override fun convert(helper: BaseViewHolder, item: MenuBean?, position: Int) {
        (helper.getView(R.id.composeView) as ComposeView).setContent {
            ScreenContainer {
                historyMenu(
                    onClick = {
                        MenuDispatcher.onMenuClick(mContext, it)
                    },
                    onRightClick = {
                        if (UserInfoUtil.ensureLoggedIn(mContext)){
                            // Navigation runs only when ensureLoggedIn returns true; otherwise the
                            // right-hand click does nothing further here.
                            PageNavigator.navigate(mContext, PageType.HISTORY_RECORD)
                        }
                    }
                )
            }
        }
    }

}
