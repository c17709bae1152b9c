package com.selrotra.api.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selrotra.bean.MenuBean
import ui.card.TitledCard

/**
 * A card titled by the menu, its children one row each (logo left, name and title right); a tap
 * reports the tapped child. children must be non-null.
 */
@Composable
fun MenuItemWithChildren(item: MenuBean, onClick: (MenuBean) -> Unit) {
    TitledCard(titleName = item.menuName, titleIconUrl = item.menuIconUrl) {
        Column(modifier = Modifier.padding(horizontal = 14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item.children!!.forEach { child -> showMenuRow(child, onClick) }
        }
    }
}
