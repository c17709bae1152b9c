/*
 * Renders one menu entry as a header card whose body is a horizontally scrolling row of tiles, one
 * per child menu. Display options come from the JSON string in menuMeta, with a default for any
 * missing key. Each tile stacks a full-size image, an optional corner badge and, if enabled, two
 * text lines, and hands the tapped child to onClick.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.card.BsCardTitleMore
import com.selrotra.bean.MenuBean
import org.json.JSONObject
import ui.button.SettingButton

/**
 * 菜单项
 * 横向列表
 */
@Composable
fun MenuCardItem(
    item: MenuBean,
    onClick: ((MenuBean) -> Unit),
) {
    // menuMeta must hold a JSON object; a malformed string makes the JSONObject constructor throw
    // before anything is drawn.
    val meta = JSONObject(item.menuMeta)
    // This is the tile height in dp, while the width stays fixed at 100; with no "imageHeight" key
    // each tile is 100 by 110 dp.
    val imageHeight = meta.optInt("imageHeight", 110)
    // 显示模式
    val showTitle = meta.optBoolean("showTitle", true)
    // 标题卡
    val showCardTitle = meta.optBoolean("showCardTitle", true)
    // This is passed straight to the header card, and like the other flags it is true when the key
    // is absent.
    val cardTitleBgTransparent = meta.optBoolean("cardTitleBgTransparent", true)

    // The entry must carry a children list, since a null one throws here; an empty list just gives
    // a header over an empty row.
    val children = item.children!!

    BsCardTitleMore(
        showTitleCard = showCardTitle,
        cardTitleBgTransparent = cardTitleBgTransparent,
        cardRadius = 9.dp,
        title = item.menuName,
        iconUrl = item.menuIconUrl
    ) {
        LazyRow(
            modifier = Modifier
                .padding(horizontal = 9.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Each tile reports its own child, not the parent entry, to onClick.
            items(children) { subItem ->
                Box(
                    modifier = Modifier
                        .width(100.dp)
                        .height(imageHeight.dp)
                        .clickable {
                            onClick(subItem)
                        }
                ) {
                    // The image is drawn first, so the badge and texts that follow in the Box are
                    // layered on top of it.
                    SettingButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(6.dp)),
                        url = subItem.menuLogoClickUrl,
                    )
                    // The badge appears only for a non-blank URL and sits at 24 by 12 dp in the
                    // tile's top-right corner.
                    if (!subItem.menuTagUrl.isNullOrBlank()) {
                        SettingButton(
                            modifier = Modifier
                                .size(24.dp, 12.dp)
                                .align(Alignment.TopEnd),
                            url = subItem.menuTagUrl,
                        )
                    }

                    // The texts overlay the image rather than sitting below it; top padding of 15
                    // and 33 dp places the name above the title, and only the title is cut to 3
                    // lines with an ellipsis.
                    if (showTitle) {
                        Text(
                            text = subItem.menuName,
                            modifier = Modifier
                                .padding(top = 15.dp)
                                .padding(horizontal = 9.dp),
                            color = Color(0xFF18191B),
                            fontSize = 11.sp
                        )

                        Text(
                            text = subItem.menuTitle,
                            modifier = Modifier
                                .padding(top = 33.dp)
                                .padding(horizontal = 9.dp),
                            color = Color(0xFF666666),
                            fontSize = 10.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3
                        )
                    }
                }
            }
        }
    }
}
