package com.selrotra.api.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.bean.MenuBean

/** The menu's children as a titled grid of icon and name entries; a tap hands the entry to onClick. */
@Composable
fun UserDefinedMenu(menu: MenuBean, onClick: (MenuBean) -> Unit) {
    ICardGrid(list = menu.children.orEmpty(), colNum = 4, showCardTitle = 1, cardTitle = menu.menuName) { _, child ->
        MenuItemCard(item = child, iconWidth = 40.dp, fontSize = 12.sp, spacing = 5.dp, onClick = onClick)
    }
}
