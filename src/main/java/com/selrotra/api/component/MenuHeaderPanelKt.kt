package com.selrotra.api.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.bean.MenuBean
import ui.card.TitledCard
import ui.grid.GridItems

/**
 * A card headed by the menu's own name and icon, its menus four to a row below; a tap reports the
 * tapped menu.
 */
@Composable
fun MenuHeaderPanel(item: MenuBean, list: List<MenuBean>, onClick: (MenuBean) -> Unit) {
    TitledCard(titleName = item.menuName, titleIconUrl = item.menuIconUrl) {
        GridItems(modifier = Modifier.padding(horizontal = 10.dp), list = list, columns = 4, verticalSpacing = 10.dp) { _, menu ->
            MenuItemCard(item = menu, iconWidth = 31.dp, fontSize = 12.sp, spacing = 5.dp, onClick = onClick)
        }
    }
}
