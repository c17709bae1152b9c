/*
 * Shows MenuBean entries as logo-and-text rows in a two-column grid inside a titled card, and each
 * row passes its entry to onClick. This showMenuList overloads the grid-tile version in the same
 * package, and calls that pass a title resolve here.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.bean.MenuBean
import ui.card.BsCardTitleMore
import ui.grid.GridView
import ui.button.SettingButton as ListLogo

// 列表卡片，包括標題
@Composable
fun showMenuList(
    list: List<MenuBean>,
    subtitle: String? = null,
    title: String,
    onClick: (MenuBean) -> Unit
) {
    // The optional subtitle is handed to the card as its titleIcon, not as text.
    BsCardTitleMore(
        shape = 9.dp,
        title = title,
        titleIcon = subtitle,
    ) {
        GridView(
            Modifier.padding(horizontal = 15.dp),
            list,
            columns = 2,
            columnsSpaceBy = 12.dp,
            rowsSpaceBy = 8.dp
        ) { _, menuBean ->
            showMenuRow(menuBean, onClick)
        }
    }
}

// 左logo，右文字的行
@Composable
fun showMenuRow(
    item: MenuBean,
    onClick: (MenuBean) -> Unit
) {
    // The row fills its grid cell, so the whole width is tappable, and the logo and text are
    // centred vertically.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable {
                onClick(item)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 35dp logo built from the entry's menuLogoClickUrl sits at the left.
        ListLogo(Modifier.size(35.dp), item.menuLogoClickUrl)
        Column(Modifier.padding(start = 13.dp)) {
            // Both text lines are capped at one line and end in an ellipsis when too long.
            Text(item.menuName, fontSize = 15.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
            // menuTitle appears 6dp beneath the name in smaller gray text.
            Text(
                item.menuTitle,
                Modifier.padding(top = 6.dp),
                color = Color.Gray,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
