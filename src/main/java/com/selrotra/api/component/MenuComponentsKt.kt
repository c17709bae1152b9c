/*
 * Renders a menu group as an optional bold title above a card holding one clickable row per child
 * item. MenuSection loops over the children and hands each to MenuSectionItem. The same onClick
 * callback is passed down, so a tap on any row reports that child bean to the caller.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selrotra.bean.MenuBean
import com.selrotra.sollezo.R

import ui.card.BsCard
import ui.divider.DividerWithModifier
import widget.IconButton as TintedIcon
import ui.button.SettingButton as UrlImage
import app.ui.SpacerWidth

@Composable
internal fun MenuSection(item: MenuBean, onClick: (MenuBean) -> Unit) {
    // Both menuCode and children are asserted non-null below, so a bean missing either one throws
    // NullPointerException during composition.
    Column {
        SpacerWidth()

        // The section title is only shown when the name does not already contain the code
        if (!item.menuName.contains(item.menuCode!!)) {
            Text(
                text = item.menuName,
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold,
                color = Color.Black,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
            )
            SpacerWidth(12.dp)
        }

        BsCard {
            Column {
                // The index from forEachIndexed is ignored, and an empty children list leaves the
                // card with no rows.
                item.children!!.forEachIndexed { _, child ->
                    MenuSectionItem(child, onClick)
                }
            }
        }
    }
}

@Composable
private fun MenuSectionItem(item: MenuBean, onClick: (MenuBean) -> Unit) {
    // clickable comes before padding, so the whole 54dp-high row, including its 16dp side padding,
    // is the tap target.
    Row(modifier = Modifier
        .height(54.dp)
        .clickable {
            onClick(item)
        }
        .padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {

        UrlImage(
            modifier = Modifier.size(27.dp), item.menuLogoClickUrl)

        // weight(1f) lets the name take all the width left after the 27dp image and the 16dp
        // arrow, which pushes the arrow to the right edge.
        Text(
            text = item.menuName,
            fontSize = 14.sp,
            color = Color(0xFF333333),
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp)
        )
        TintedIcon(modifier = Modifier.size(16.dp),
            R.drawable.ic_arrow_right,
            Color.Gray)
    }
    // The divider sits outside the Row, so it follows every item, including the last one in the
    // card.
    DividerWithModifier(modifier = Modifier.padding(horizontal = 16.dp))
}
