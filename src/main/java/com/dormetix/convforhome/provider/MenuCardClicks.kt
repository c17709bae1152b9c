package com.dormetix.convforhome.provider

import android.content.Context
import app.menu.MenuDispatcher
import com.dormetix.convforhome.activity.SearchActivity
import com.selrotra.bean.MenuBean
import rw.ValueCallback2

/*
 * The click handlers MenuCardContent hands to the card components. Each menu handler passes the
 * clicked menu unchanged to MenuDispatcher with the held context, as MenuItemClickHandler1 does.
 */

class AffairPageItemClick(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class CompactMenuCardItemClick(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class FunctionPageItemClick(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class HomeMenuItemClick(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuCardClickHandler(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuCardItemClick(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuCardViewClick(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuCategoryItemClick(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuFlowCardItemClick(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuGridItemClick(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuHeaderPanelItemClick(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener0(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener2(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener3(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener5(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener6(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener7(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener8(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener9(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener10(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener11(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener13(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener15(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener16(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener17(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener18(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemOpener19(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

class MenuItemRouter(private val context: Context) : ValueCallback2<MenuBean> {
    override fun invoke(menu: MenuBean) = MenuDispatcher.onMenuClick(context, menu)
}

/** Banner pages report their index: the menu at that index of [menus] is dispatched. */
class MenuChildOpener(private val context: Context, private val menus: List<MenuBean>?) : (Int) -> Unit {
    override fun invoke(index: Int) = MenuDispatcher.onMenuClick(context, menus!![index])
}

class MenuChildOpener2(private val context: Context, private val menus: List<MenuBean>) : (Int) -> Unit {
    override fun invoke(index: Int) = MenuDispatcher.onMenuClick(context, menus[index])
}

/** The home header's search box opens the search page. */
class OpenSearchAction(private val context: Context) : () -> Unit {
    override fun invoke() = SearchActivity.start(context)
}

/** The home header's scan button: the provider asks for the camera, then opens the QR code page. */
class ProviderHomeNavigateAction(private val provider: MenuItemProvider2, private val context: Context) : () -> Unit {
    override fun invoke() = provider.ProviderHomeNavigateAction(context, provider)
}
