/*
 * Forwards each clicked menu item to MenuDispatcher, together with the Context this handler was
 * constructed with.
 */
package com.dormetix.convforhome.provider

import android.content.Context
import app.menu.MenuDispatcher
import com.selrotra.bean.MenuBean
import rw.ValueCallback

/**
 * 菜单项点击处理
 */
class MenuItemClickHandler(private val context: Context) : ValueCallback<MenuBean> {
    override  fun invoke(menu: MenuBean) {
        MenuDispatcher.onMenuClick(context, menu)
    }
}
