/*
 * Builds a 200 dp header that overlays a grid of menu entries on a full-width header image,
 * followed by a spacer. The title string is used as the image URL. Because the Box stacks its
 * children, the grid's 105 dp top padding places its rows over the lower part of the image.
 */
package com.selrotra.api.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.api.R
import com.selrotra.bean.MenuBean
import app.ui.SpacerWidth
import ui.grid.GridItems
import ui.button.SettingButton

@Composable
fun MenuPanel(title: String?, menuList: List<MenuBean>, onClick: (MenuBean) -> Unit) {
    Column {
        Box(
            modifier = Modifier.height(200.dp)
        ) {
            // Header image, falling back to the bundled background
            SettingButton(
                modifier = Modifier.height(200.dp).fillMaxWidth(),
                url = title,
                errorImgRes = R.mipmap.ic_home_header_bg
            )

            // Every entry in menuList goes into the grid with no type filtering, four per row with
            // no vertical gap, and white text over the image behind it.
            GridItems(
                modifier = Modifier.padding(top = 105.dp),
                list = menuList,
                columns = 4,
                verticalSpacing = 0.dp
            ) { _, item ->
                MenuItemCard(
                    item = item,
                    iconWidth = 30.dp,
                    fontSize = 13.sp,
                    textColor = Color.White,
                    spacing = 10.dp,
                    onClick = onClick
                )
            }
        }
        SpacerWidth()
    }
}
