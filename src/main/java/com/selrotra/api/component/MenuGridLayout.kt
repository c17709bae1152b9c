/*
 * Lays a menu list out as a grid of compact cards, each an icon beside a name and a gray title.
 * MenuGrid hands the list, the column count and a 9 dp spacing to ICardGrid, and builds each cell
 * with MenuItemCard, which reports its own entry to onClick.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.bean.MenuBean
import ui.button.SettingButton

/**
 * 菜单网格
 */
@Composable
fun MenuGrid(
    list: List<MenuBean>,
    columns: Int,
    onClick: ((MenuBean) -> Unit),
) {
    // The cell builder ignores its first argument and uses only the entry.
    ICardGrid(
        items = list,
        columns = columns,
        itemSpacing = 9.dp,
    ) { _, it ->
        MenuItemCard(it, onClick)
    }
}

/**
 * 组件化菜单卡片
 */
@Composable
private fun MenuItemCard(
    it: MenuBean,
    onClick: ((MenuBean) -> Unit),
) {
    // The whole row is the click area, so tapping the icon or either text line calls onClick with
    // this entry.
    Row(
        modifier = Modifier
            .clickable { onClick(it) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        SettingButton(
            modifier = Modifier.size(35.dp),
            url = it.menuLogoClickUrl,
        )

        // Only 1 dp separates the 35 dp icon from the text column.
        Spacer(modifier = Modifier.width(1.dp))

        Column {

            Text(
                text = it.menuName,
                fontSize = 14.sp,
            )

            Text(
                text = it.menuTitle,
                color = Color.Gray,
                fontSize = 12.sp,
            )
        }

    }
}
