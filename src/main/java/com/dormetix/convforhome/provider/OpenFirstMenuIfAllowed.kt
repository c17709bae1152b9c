/*
 * Dispatches a click on the first menu in the list, but only when UserInfoUtil.ensureLoggedIn
 * returns true for the Context.
 */
package com.dormetix.convforhome.provider

import android.content.Context
import app.menu.MenuDispatcher
import com.selrotra.bean.MenuBean
import com.dormetix.convforhome.utils.UserInfoUtil

/**
 * 检查通过时，分发第一个菜单的点击。
 */
class OpenFirstMenuIfAllowed(
    private val context: Context,
    private val menus: List<MenuBean>
) : () -> Unit {

    override  fun invoke() {
        if (!UserInfoUtil.ensureLoggedIn(context)) return
        // If the list is empty, this throws IndexOutOfBoundsException once the login check has
        // passed.
        val firstMenu = menus[0]
        MenuDispatcher.onMenuClick(context, firstMenu)
    }
}
