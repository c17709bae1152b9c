/*
 * Renders one tappable menu tile whose icon size, text size and corner radius all come from the
 * caller.
 */
package com.selrotra.api.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.selrotra.bean.MenuBean
import ui.button.SettingButton

/** A grid tile: the menu's icon (cardWidth square) over its name on a rounded light card; a tap hands the menu on. */
@Composable
fun MenuCardItem(item: MenuBean, cardWidth: Dp, textFontSize: TextUnit, cardRadius: Dp, onClick: (MenuBean) -> Unit) {
    // background comes before clickable and padding, so the rounded fill and the tap area both
    // cover the 8 dp vertical padding.
    Column(
        Modifier.fillMaxWidth().background(Color(0xFFF7F8FA), RoundedCornerShape(cardRadius))
            .clickable { onClick(item) }.padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // size(cardWidth) sets both width and height, so the icon is square.
        SettingButton(Modifier.size(cardWidth), url = item.menuIconUrl)
        // maxLines = 1 keeps the name to a single line, so a longer name is cut off instead of
        // wrapped.
        Text(item.menuName, Modifier.padding(top = 4.dp), fontSize = textFontSize, maxLines = 1)
    }
}
