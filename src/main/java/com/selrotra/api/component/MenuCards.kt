/*
 * Compose layouts that draw up to three menu entries as one large tile on the left and up to two
 * smaller tiles stacked on the right. Each tile is a clickable image, with the entry's name and
 * title drawn over it when the switch tag is "1". MenuList wraps MenuRow in a rounded, padded card
 * with fixed tile heights. SizedMenuRowCard reads options from the JSON in a parent item's
 * menuMeta and hands its children to MenuRowSized, whose heights follow that value. Every tap
 * reports the tapped MenuBean through the onClick passed in by the caller.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.button.SettingButton
import ui.card.BsCard
import ui.card.BsCardTitleMore
import com.selrotra.bean.MenuBean
import org.json.JSONObject
import app.ui.SpacerWidth as HorizontalSpacer
import app.ui.SpacerHeight as VerticalSpacer

@Composable
fun MenuList(
    list: List<MenuBean>,
    onClick: (MenuBean) -> Unit
) {
    BsCard(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        cornerRadius = 8.dp
    ) {
        // The tag is fixed at "1" here, so the name and title text are always drawn over the
        // images.
        MenuRow(list, "1", onClick)
    }
}

// One large entry on the left, up to two smaller entries stacked on the right
@Composable
fun MenuRow(
    list: List<MenuBean>,
    currentSwitchTag: String? = "1",
    onClick: (MenuBean) -> Unit
) {
    // An empty list draws nothing, and returning here also keeps the list[0] read below from
    // throwing.
    if (list.isEmpty()) {
        return
    }

    // Index 0 is the large tile and indexes 1 and 2 are the small tiles. Entries from index 3 on
    // are never drawn.
    val bigMenuBean = list[0]

    Row(
        modifier = Modifier.padding(10.dp)
    ) {

        // This Box and the Column below both carry weight(1f), so they split the row width evenly
        // after the 7dp spacer.
        Box(
            modifier = Modifier
                .height(154.dp)
                .weight(1f)
                .clickable {
                    onClick(bigMenuBean)
                }
        ) {
            SettingButton(
                modifier = Modifier.fillMaxSize(),
                url = bigMenuBean.menuLogoClickUrl,
            )
            // Any other tag, null included, leaves just the image.
            if (currentSwitchTag == "1") {
                Text(
                    text = bigMenuBean.menuName,
                    modifier = Modifier.padding(start = 14.dp, top = 20.dp),
                    color = Color(0xFF18191B),
                    fontSize = 13.sp
                )

                Text(
                    text = bigMenuBean.menuTitle,
                    modifier = Modifier.padding(
                        start = 14.dp, top = 48.dp
                    ),
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
        }


        HorizontalSpacer(7.dp)
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // Each size check guards its index read. With two entries only the upper small slot is
            // filled.
            if (list.size > 1) {

                val bItem = list[1]

                Box(
                    modifier = Modifier
                        .height(72.dp)
                        .clickable {
                            onClick(bItem)
                        }
                ) {

                    SettingButton(
                        modifier = Modifier.fillMaxSize(),
                        url = bItem.menuLogoClickUrl,
                    )
                    if (currentSwitchTag == "1") {
                        Text(
                            text = bItem.menuName,
                            modifier = Modifier.padding(start = 14.dp, top = 12.dp),
                            color = Color(0xFF18191B),
                            fontSize = 14.sp
                        )
                        Text(
                            text = bItem.menuTitle,
                            modifier = Modifier.padding(
                                start = 14.dp, top = 36.dp
                            ),
                            color = Color.Gray,
                            fontSize = 12.sp
                        )
                    }

                }
            }

            // The spacer is drawn even when one or both small slots are empty. With both filled
            // the column is 72 + 7 + 72 = 151dp tall, beside the 154dp left tile.
            VerticalSpacer(7.dp)

            if (list.size > 2) {

                val cItem = list[2]

                Box(
                    modifier = Modifier
                        .height(72.dp)
                        .clickable {
                            onClick(cItem)
                        }
                ) {

                    SettingButton(
                        modifier = Modifier.fillMaxSize(),
                        url = cItem.menuLogoClickUrl,
                    )
                    if (currentSwitchTag == "1") {
                        Text(
                            text = cItem.menuName,
                            modifier = Modifier.padding(start = 14.dp, top = 12.dp),
                            color = Color(0xFF18191B),
                            fontSize = 14.sp
                        )
                        Text(
                            text = cItem.menuTitle,
                            modifier = Modifier.padding(
                                start = 14.dp, top = 36.dp
                            ),
                            color = Color.Gray,
                            fontSize = 12.sp
                        )
                    }

                }
            }

        }
    }
}



@Composable
fun SizedMenuRowCard(
    item: MenuBean,
    onClick: (MenuBean) -> Unit
) {
    // The JSON is parsed on every recomposition. A string that doesn't parse as a JSON object
    // makes the JSONObject constructor throw JSONException.
    val metaJson = JSONObject(item.menuMeta)
    // The opt lookups fall back to the given defaults when a key is absent, so an empty object
    // "{}" gives tag "1", height 160 and a transparent title background.
    val currentSwitchTag = metaJson.optString("currentSwitchTag", "1")
    val maxImageHeight = metaJson.optInt("maxImageHeight", 160)
    // The result becomes the row height in dp. For example, a missing maxImageHeight gives 160 + 5
    // = 165dp.
    val modifiedMax = maxImageHeight + 5
    val setBg = metaJson.optBoolean("cardTitleBgTransparent", true)
    // A null children list throws NullPointerException here, before anything is drawn.
    val children = item.children!!

    BsCardTitleMore(
        title = item.menuName,
        iconUrl = item.menuIconUrl,
        setBg = setBg,
        titleGap = 1.dp,
        content = {
            MenuRowSized(
                list = children,
                currentSwitchTag = currentSwitchTag,
                size = modifiedMax,
                onClick = onClick
            )
        }
    )
}



// Same layout as MenuRow, but every entry's height follows the given size
@Composable
fun MenuRowSized(
    list: List<MenuBean>,
    currentSwitchTag: String,
    size: Int,
    onClick: (MenuBean) -> Unit
) {
    // An empty children list draws nothing under the card title.
    if (list.isEmpty()) {
        return
    }

    val bigMenuBean = list[0]

    Row(
        modifier = Modifier.padding(horizontal = 10.dp)
    ) {

        // Unlike MenuRow, the large tile's height comes from size, so the whole row's height is
        // set by menuMeta.
        Box(
            modifier = Modifier.height(size.dp).weight(1f).clickable { onClick(bigMenuBean) }
        ) {
            SettingButton(
                modifier = Modifier.fillMaxSize(),
                url = bigMenuBean.menuLogoClickUrl,
            )
            if (currentSwitchTag == "1") {
                Text(
                    text = bigMenuBean.menuName,
                    modifier = Modifier.padding(start = 14.dp, top = 20.dp),
                    color = Color(0xFF18191B),
                    fontSize = 13.sp
                )

                Text(
                    text = bigMenuBean.menuTitle,
                    modifier = Modifier.padding(
                        start = 14.dp, top = 48.dp
                    ),
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
        }


        HorizontalSpacer(7.dp)
        // The column is pinned to the same height as the left tile. The 7dp spacer is measured
        // first, and the weighted boxes share what is left. For example, size 165 leaves 158dp, or
        // 79dp per box when both exist.
        Column(
            modifier = Modifier.weight(1f).height(size.dp)
        ) {
            if (list.size > 1) {
                val bItem = list[1]

                // If this is the only small entry, its weight lets it take all 158dp of the
                // remaining column height in the size 165 example.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .clickable { onClick(bItem) }
                ) {

                    SettingButton(
                        modifier = Modifier.fillMaxSize(),
                        url = bItem.menuLogoClickUrl,
                    )
                    if (currentSwitchTag == "1") {
                        Text(
                            text = bItem.menuName,
                            modifier = Modifier.padding(start = 14.dp, top = 12.dp),
                            color = Color(0xFF18191B),
                            fontSize = 14.sp
                        )
                        Text(
                            text = bItem.menuTitle,
                            modifier = Modifier.padding(
                                start = 14.dp, top = 36.dp
                            ),
                            color = Color.Gray,
                            fontSize = 12.sp
                        )
                    }

                }
            }

            VerticalSpacer(7.dp)

            // With a third entry, both weighted boxes take equal shares of the column, so the two
            // small tiles match in height.
            if (list.size > 2) {
                val cItem = list[2]

                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .clickable { onClick(cItem) }
                ) {

                    SettingButton(
                        modifier = Modifier.fillMaxSize(),
                        url = cItem.menuLogoClickUrl,
                    )
                    // The title offset of 36dp can fall outside a small tile when size is low. For
                    // example, size 60 leaves (60 - 7) / 2 = 26.5dp per box, and Box does not clip
                    // its children by default.
                    if (currentSwitchTag == "1") {
                        Text(
                            text = cItem.menuName,
                            modifier = Modifier.padding(start = 14.dp, top = 12.dp),
                            color = Color(0xFF18191B),
                            fontSize = 14.sp
                        )
                        Text(
                            text = cItem.menuTitle,
                            modifier = Modifier.padding(
                                start = 14.dp, top = 36.dp
                            ),
                            color = Color.Gray,
                            fontSize = 12.sp
                        )
                    }

                }
            }

        }
    }
}
