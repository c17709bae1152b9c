package com.dormetix.convforhome.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import app.menu.MenuDispatcher
import com.selrotra.api.component.MenuList as MenuRows
import com.selrotra.bean.MenuBean

/** The menu tab's list: each menu group as rows of its menus, below a top offset; a click opens the menu. */
@Composable
fun MenuList(menuList: List<MenuBean>, listOffset: Dp) {
    val context = LocalContext.current
    LazyColumn(contentPadding = PaddingValues(top = listOffset)) {
        items(menuList) { group ->
            MenuRows(list = group.children ?: listOf(group)) { MenuDispatcher.onMenuClick(context, it) }
        }
    }
}
