/*
 * Renders a titled, rounded card of menu entries. It first sorts the incoming MenuBean list by
 * type, then draws an optional banner image above a four-column grid. Each grid cell passes its
 * bean to onClick when tapped, and iconSize, fontSize and gap go unchanged to every cell.
 */
package com.selrotra.api.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.selrotra.bean.MenuBean
import ui.card.TitledCard
import ui.grid.GridItems
import ui.button.SettingButton

@Composable
fun MenuCard(
    list: List<MenuBean>,
    subTitle: String? = null,
    title: String,
    iconSize: Dp,
    fontSize: TextUnit,
    gap: Dp,
    onClick: (MenuBean) -> Unit
) {
    var logoUrl: String? = null
    // Type 1 entries go into the grid; a type 3 entry supplies the logo image.
    val data = mutableListOf<MenuBean>().apply {
        // When several type 3 entries appear, each one overwrites logoUrl, so the last one wins,
        // and any other type is dropped. For example, types [1, 3, 2, 1] give two grid items and
        // use the URL of the second bean.
        list.forEach { bean ->
            if (bean.type == 1) {
                add(bean)
            } else if (bean.type == 3) {
                logoUrl = bean.menuLogoClickUrl
            }
        }
    }
    TitledCard(
        modifier = Modifier.padding(top = 17.dp),
        cornerRadius = 16.dp,
        subTitle = subTitle,
        title = title
    ) {
        // A null, empty or whitespace-only URL skips the banner and leaves just the grid.
        if (!logoUrl.isNullOrBlank()) {
            SettingButton(
                modifier = Modifier.height(105.dp).fillMaxWidth().padding(horizontal = 16.dp),
                url = logoUrl
            )
        }
        GridItems(
            modifier = Modifier.padding(vertical = 10.dp),
            list = data,
            columns = 4,
            verticalSpacing = 9.dp
        ) { _, item ->
            MenuItemCard(
                item = item,
                iconWidth = iconSize,
                fontSize = fontSize,
                spacing = gap,
                onClick = onClick
            )
        }
    }
}
