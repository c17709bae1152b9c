/*
 * Renders a titled menu card whose body is built from the item's child entries. The first two
 * children become equal-width image buttons side by side, and a third, when present, becomes a
 * full-width image banner; each tap hands the tapped child, not the parent, to onClick.
 */
package com.selrotra.api.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selrotra.bean.MenuBean

import app.ui.SpacerHeight
import app.ui.SpacerWidth
import ui.card.BsCardTitleMore
import ui.button.SettingButton

@Composable
fun renderMenuCard(item: MenuBean, onClick: (MenuBean) -> Unit) {
    val title= item.menuName
    val line= item.menuIconUrl
    BsCardTitleMore(iconSize = 9.dp, iconUrl = line, title = title) {
        Column(modifier = Modifier.padding(horizontal = 15.dp)) {
            // children must be non-null with at least two entries, or these lookups throw; entries
            // past the third are never shown.
            Row {
                // Both buttons carry weight 1f, so the row splits its width evenly between them
                // around the 11 dp spacer.
                SettingButton(Modifier.width(140.dp).height(63.dp).weight(1f)
                    .clickable { onClick(item.children!![0]) }, item.children!![0].menuLogoClickUrl, )
                SpacerWidth(11.dp)
                SettingButton(Modifier.width(140.dp).height(63.dp).weight(1f)
                    .clickable { onClick(item.children!![1]) }, item.children!![1].menuLogoClickUrl, )
            }
            // A third entry is shown as a full-width banner with a label at its end
            if (item.children!!.size >= 3){
                SpacerHeight(11.dp)
                // The click sits on the Box rather than the button, so taps on the label also open
                // the third child.
                Box(Modifier.fillMaxWidth().height(63.dp).clickable { onClick(item.children!![2]) }
                    , Alignment.CenterEnd) {
                    SettingButton(Modifier.fillMaxWidth().fillMaxHeight(), item.children!![2].menuLogoClickUrl, )
                    // The Box aligns this label to the banner's end; the end padding lies outside
                    // the white rounded background and the later paddings inside it, giving a pill
                    // shape.
                    Text(
                        text = "查询", modifier = Modifier
                            .padding(end = 15.dp)
                            .background(
                                Color.White, RoundedCornerShape(24.dp)
                            )
                            .padding(vertical = 3.dp)
                            .padding(horizontal = 18.dp),
                        color = Color(0xFF3388FF),
                        fontSize = 15.sp,
                    )
                }
            }
        }
    }
}
