/*
 * Renders a titled menu card whose first list entry supplies a full-width image and whose
 * remaining entries fill a three-column grid. The caller's click handler goes only to the grid
 * cells, never to the top image.
 */
package com.selrotra.api.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.selrotra.bean.MenuBean

import com.google.accompanist.pager.ExperimentalPagerApi
import ui.button.SettingButton
import ui.card.BsCardTitleMore
import ui.grid.GridView

/**
 * itemWidth and itemHeight are plain floats turned into dp, and itemColor is a packed colour value
 * given to Color(Long).
 */
@ExperimentalPagerApi
@Composable
fun MenuCard(
    list: List<MenuBean>,
    subTitle: String?=null,
    title: String,
    itemWidth: Float,
    itemColor: Long,
    itemHeight: Float,
    onClick: (MenuBean) -> Unit,
) {
    // The list must hold at least one entry, because index 0 is read unconditionally and an empty
    // list throws here.
    val logo = list[0].menuLogoClickUrl
    // With five entries the grid shows indices 1 to 4; with one entry it is empty and draws no
    // cells.
    val items = list.subList(1, list.size)
    BsCardTitleMore(
        modifier = Modifier.padding(top = 17.dp),
        temp = 16.dp,
        subtitle = subTitle,
        title = title,
        content = {
            SettingButton(modifier = Modifier.height(105.dp).padding(horizontal = 16.dp).fillMaxWidth(),url = logo)
            GridView(
                modifier = Modifier.padding(vertical = 10.dp),
                items =  items,
                columns = 3,
                verticalSpacing = 9.dp,
                itemContent = { _, item ->
                    MenuItemCard(
                        item=item,
                        iconWidth = itemWidth.dp,
                        textColor = Color(itemColor),
                        spacing = itemHeight.dp,
                        onClick = onClick
                    )
                }
            )
        }
    )

}
