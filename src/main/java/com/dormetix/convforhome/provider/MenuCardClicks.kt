package com.dormetix.convforhome.provider

import android.content.Context
import app.menu.MenuDispatcher
import com.dormetix.convforhome.activity.SearchActivity
import com.selrotra.bean.MenuBean

/*
 * The click handlers MenuCardContent hands to the card components besides MenuItemClickHandler
 * (which every card's menu click goes through).
 */

/** Banner pages report their index: the menu at that index of [menus] is dispatched. */
class MenuChildOpener(private val context: Context, private val menus: List<MenuBean>?) : (Int) -> Unit {
    override fun invoke(index: Int) = MenuDispatcher.onMenuClick(context, menus!![index])
}

/** The home header's search box opens the search page. */
class OpenSearchAction(private val context: Context) : () -> Unit {
    override fun invoke() = SearchActivity.start(context)
}

/** The home header's scan button: the provider asks for the camera, then opens the QR code page. */
class ProviderHomeNavigateAction(private val provider: MenuCardProvider, private val context: Context) : () -> Unit {
    override fun invoke() = provider.ProviderHomeNavigateAction(context, provider)
}
