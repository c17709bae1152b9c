/*
 * Draws a menu's children as a four-column grid of image tiles, each showing its name over a
 * background image and reporting taps through the shared callback. FourColumnMenuGrid hands each
 * child, with its grid position, to MenuGridItem, which picks the title colour from that position.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selrotra.bean.MenuBean

import ui.button.SettingButton
import ui.grid.GridView

@Composable
fun FourColumnMenuGrid(item: MenuBean,
             onClick: (MenuBean) -> Unit) {

    // children is force-unwrapped, so a MenuBean whose children are null throws a
    // NullPointerException here.
    GridView(
        modifier = Modifier
            .padding(horizontal = 14.dp),
        items = item.children!!,
        columns = 4,
        verticalSpacing = 10.dp,
        horizotalSpacing = 7.dp,
        itemContent = {
            index, item ->
            MenuGridItem(index,item, onClick = onClick)
        }
    )
}


@Composable
fun MenuGridItem(index: Int,
                 item: MenuBean,
                 onClick: (MenuBean) -> Unit) {
    // 根据不同 item 设置不同颜色的标题
    val textColor = when (index) {
        // Only positions 0 to 3 get a fixed colour; in a grid of six tiles, positions 4 and 5 fall
        // back to white titles.
        0 -> Color(0xFF428DCE)
        1 -> Color(0xFF5DB691)
        2 -> Color(0xFF5DB691)
        3 -> Color(0xFFD8936B)
        else -> Color.White
    }

    // clip is applied before clickable, so the press ripple is drawn inside the rounded 10dp
    // corners.
    Box(
        modifier = Modifier
            .height(67.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable{onClick(item)},
        contentAlignment = Alignment.Center
    ) {
        // The image fills the whole tile and the Text is drawn after it, so the name sits on top;
        // its bottom padding lifts it slightly above centre.
        SettingButton(modifier = Modifier.fillMaxWidth().fillMaxHeight(),url = item.menuLogoClickUrl)
        Text(
            text = item.menuName,
            modifier = Modifier.padding(bottom = 6.dp),
            fontSize = 12.sp,
            color = textColor
        )
    }
}
