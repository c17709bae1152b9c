/*
 * Renders MenuBean entries as 69dp tinted tiles in two-column grids, either inside a titled card
 * built from a parent entry's children or as a bare list, forwarding each tapped entry to onClick.
 */
package com.selrotra.api.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.bean.MenuBean
import ui.card.BsCardTitleMore
import ui.grid.GridView

/**
 * 多个MenuItem组成的分组
 */
@Composable
fun showMenuGroup(
    item: MenuBean,
    onClick: (MenuBean) -> Unit
) {
    // The parent's menuName and menuIconUrl head the card, and its children fill the grid.
    BsCardTitleMore(
        title = item.menuName,
        shape = 9.dp,
        titleIcon = item.menuIconUrl,
    ) {
        // children must be non-null, or the !! throws a NullPointerException.
        GridView(
            Modifier.padding(horizontal = 14.dp),
            item.children!!,
            columns = 2,
            columnsSpaceBy = 10.dp,
            rowsSpaceBy = 11.dp,
        ) { _, menuBean ->
            showMenuItem(menuBean, onClick)
        }
    }
}

/**
 * 多个MenuItem，两列
 */
@Composable
fun showMenuList(
    list: List<MenuBean>,
    onClick: (MenuBean) -> Unit
) {
    // Uses the same spacing as the grouped card, but with no surrounding title card.
    GridView(
        Modifier.padding(horizontal = 14.dp),
        list,
        columns = 2,
        columnsSpaceBy = 10.dp,
        rowsSpaceBy = 11.dp,
    ) { _, menuBean ->
        showMenuItem(menuBean, onClick)
    }
}

/**
 * 单个MenuItem
 */
@Composable
fun showMenuItem(item: MenuBean, onClick: (MenuBean) -> Unit) {
    // Clipping comes before the background, so the tint follows the 5dp rounded corners.
    Box(
        modifier = Modifier
            .height(69.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(Color(0xFFF5F9FE))
            .clickable { onClick(item) },
        contentAlignment = Alignment.Center,
    ) {
        // The inner card also receives onClick, along with the 23dp icon and 13sp text sizing.
        MenuItemCard(item, 23.dp, 13.sp, spacing = 7.dp, onClick = onClick)
    }
}
