/*
 * Renders a titled card holding a horizontal, scrolling row of a menu's children, each shown as a
 * 96 dp wide tile with its logo above its name and an arrow icon. MenuCardWithChildren supplies
 * the card and the row, and MenuItemCard draws each tile and reports a tap on that tile's own
 * MenuBean.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.button.SettingButton
import ui.card.TitledCard
import com.selrotra.bean.MenuBean
import com.selrotra.resource.R

@Composable
fun MenuCardWithChildren(
    item: MenuBean,
    onClick: (MenuBean) -> Unit,
) {

    TitledCard(
        titleName = item.menuName,
        titleIconUrl = item.menuIconUrl,
        titleSpacer = 9.dp
    ) {
        // Only the start edge gets 14 dp of padding, and tiles are 7 dp apart.
        LazyRow(
            modifier = Modifier.padding(start = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
        ) {
            // The parent must carry a non-null children list, otherwise this throws a
            // NullPointerException; an empty list renders an empty row.
            val children = item.children!!
            // The row is built from a count, so each tile and its click read children[index]. For
            // example, three children give indices 0, 1 and 2.
            items(children.size) { index ->
                MenuItemCard(children[index]) {
                    // The click reports the tapped child, never the parent item.
                    onClick(children[index])
                }
            }
        }
    }
}

@Composable
private fun MenuItemCard(item: MenuBean, onClick: (MenuBean) -> Unit) {
    Column(
        modifier = Modifier.clickable { onClick(item) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SettingButton.logo(
            modifier = Modifier.size(96.dp, 62.dp),
            mUrl = item.menuLogoClickUrl
        )

        // The row is fixed at 96 dp to match the logo width, so the name and arrow share the
        // logo's width.
        Row(
            modifier = Modifier.padding(top = 9.dp).width(96.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = item.menuName,
                color = Color.Black,
                fontSize = 13.sp,
            )
            // The arrow follows the name directly because the row's arrangement is Start.
            SettingButton.icon(
                modifier = Modifier.size(13.dp),
                mResId = R.mipmap.ic_d0109_right
            )
        }
    }
}
