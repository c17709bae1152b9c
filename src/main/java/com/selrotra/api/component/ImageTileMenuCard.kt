/*
 * Renders a titled card whose body is a grid of child menu entries, with layout options read from
 * the parent's menuMeta JSON string. renderImageTileMenuCard parses those options once and passes
 * them to renderMenuItem for every child. renderMenuItem stacks text over an image-backed button
 * and reports taps through onClick with that child.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.button.SettingButton
import ui.card.TitledCard
import ui.grid.GridItems
import com.selrotra.bean.MenuBean
import androidx.compose.material.Text
import org.json.JSONObject

@Composable
fun renderImageTileMenuCard(item: MenuBean, onClick: (MenuBean) -> Unit) {
    // Throws if menuMeta is null or not valid JSON; a missing key does not throw, because the opt
    // getters fall back to 0 or false.
    val menuMeta = JSONObject(item.menuMeta!!)
    // A missing or zero itemCardHeight still gives each tile a height of 5 dp.
    val itemCardHeight = menuMeta.optInt("itemCardHeight") + 5
    val textMarginLeft = menuMeta.optInt("textMarginLeft")
    val textMarginTop = menuMeta.optInt("textMarginTop")
    val cardTitleBgTransparent = menuMeta.optBoolean("cardTitleBgTransparent")
    // optBoolean defaults to false, so a tile shows no title unless the JSON enables it.
    val showTitle = menuMeta.optBoolean("showTitle")
    val showSubtitle = menuMeta.optBoolean("showSubtitle")
    TitledCard(
        titleTransparent = cardTitleBgTransparent,
        imgUrl = item.menuIconUrl,
        imgMaxWidth = 9.dp,
        title = item.menuName,
        ListItem = {
            val modifier = Modifier.padding(horizontal = 12.dp)
            GridItems(
                modifier, item.children!!,
                2,
                7.dp,
                7.dp,
                { _: Int, menuBean: MenuBean ->
                    renderMenuItem(
                        menuBean, itemCardHeight, textMarginLeft, textMarginTop, showTitle,
                        showSubtitle, onClick
                    )
                }
            )
        }
    )
}

@Composable
fun renderMenuItem(
    item: MenuBean,
    itemCardHeight: Int,
    textMarginLeft: Int,
    textMarginTop: Int,
    showTitle: Boolean,
    showSubtitle: Boolean,
    onClick: (MenuBean) -> Unit
) {

    // The clip comes before clickable, so the press feedback is bounded by the rounded corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(2.dp))
            .clickable(onClick = {
                onClick(item)
            })
    ) {
        SettingButton(
            modifier = Modifier.fillMaxWidth().height(itemCardHeight.dp),
            url = item.menuLogoClickUrl
        )
        // A Box draws its children in order, so this Column is drawn on top of the button's image.
        Column(
            modifier = Modifier
                .padding(start = 16.dp)
                .padding(top = 12.dp)
        ) {
            if (showTitle) {
                Text(
                    // Without a subtitle, names longer than six characters break after the fourth
                    text = (if (showSubtitle) {
                        item.menuName
                    } else {
                        // A null name counts as length 0 and skips the split. For example,
                        // "ABCDEFGH" (8 characters) becomes "ABCD\nEFGH", while a 6-character name
                        // is left whole.
                        if ((item.menuName?.length ?: 0) > 6) {
                            item.menuName!!.substring(0, 4) + "\n" + item.menuName!!.substring(4)
                        } else item.menuName
                    }) ?: "",
                    color = Color(0xFF333333),
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            if (showSubtitle) {
                // The subtitle sits 3 dp below the title, or at the top when the title is hidden.
                Text(
                    text = item.menuTitle,
                    modifier = Modifier.padding(top = 3.dp),
                    color = Color(0xFF7D7D7D), fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}
