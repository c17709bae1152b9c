/*
 * Renders a menu entry as a titled card whose body is a three-column grid of its child menus. Each
 * child is drawn as a clickable image tile with its name laid over the bottom. ThreeColumnMenuCard
 * builds the card and grid, and MenuItemRow draws one tile. A tap passes that child's MenuBean to
 * onClick, so the caller decides what happens.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import ui.card.TitledCard
import ui.grid.GridItems

@Composable
fun ThreeColumnMenuCard(
    item: MenuBean,
    onClick: (MenuBean) -> Unit
) {
    // item.children must be non-null, or the !! throws a NullPointerException. An empty list gives
    // a card with an empty grid.
    TitledCard(
        cornerRadius = 9.dp,
        title = item.menuName,
        subtitle = item.menuIconUrl,
        titleMore = {
            // Child menus laid out three per line
            GridItems(
                modifier = Modifier
                    .padding(horizontal = 14.dp),
                list = item.children!!,
                columns = 3,
                horizontalSpacing = 10.dp,
                verticalSpacing = 10.dp,
            ) { i, t ->
                MenuItemRow(t, onClick);
            }
        })

}

@Composable
private fun MenuItemRow(
    item: MenuBean,
    onClick: (MenuBean) -> Unit
) {
    // BottomCenter puts the label over the lower edge of the 96 by 86 dp tile, and its 10dp bottom
    // padding lifts it off that edge.
    Box(
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The clickable modifier sits on the tile, so taps on it report this child and not the
        // parent menu.
        SettingButton(
            modifier = Modifier
                .height(86.dp)
                .width(96.dp)
                .clickable(
                    onClick = {
                        onClick.invoke(item)
                    }),
            url = item.menuLogoClickUrl
        )
        Text(
            text = item.menuName,
            color = Color(0xff333333),
            fontSize = 13.sp,
            modifier = Modifier
                .padding(bottom = 10.dp)
        )
    }


}
