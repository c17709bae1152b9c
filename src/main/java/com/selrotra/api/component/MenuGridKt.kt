/*
 * Lays out a menu entry's children as a two-column grid of fixed-height, white, rounded tiles,
 * handing the caller's onClick down to each tile. TwoColumnMenuGrid passes the children to
 * GridView, and MenuGridItem draws each cell by centring a MenuIconCard in its tile.
 */
package com.selrotra.api.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import ui.grid.GridView
import app.ui.SpacerHeight

/**
 * Requires item.children to be non-null, since the !! throws otherwise; the cell index i is not
 * used.
 */
@Composable
fun TwoColumnMenuGrid(item: MenuBean, onClick: (MenuBean) -> Unit) {
    Column(modifier = Modifier) {
        GridView(
            modifier = Modifier.padding(horizontal = 14.dp),
            items = item.children!!,
            columnCount = 2,
            horizontalSpacing = 12.dp,
            verticalSpacing = 12.dp
        ) { i, menuBean ->
            MenuGridItem(menuBean, onClick)
        }
        // Leaves 18dp below the grid, even when children is empty.
        SpacerHeight(18.dp)
    }
}

@Composable
fun MenuGridItem(item: MenuBean, onClick: (MenuBean) -> Unit) {
    // Clip comes before background and clickable, so the white fill and the press feedback stay
    // inside the rounded corners.
    Box(
        modifier = Modifier
            .height(125.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .clickable { onClick(item) },
        contentAlignment = Alignment.Center
    ) {
        MenuIconCard(item, 45.dp, 15.sp, spacing = 13.dp, onClick = onClick)
    }
}
