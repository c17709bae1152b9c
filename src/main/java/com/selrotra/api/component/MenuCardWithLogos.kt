/*
 * Builds a menu card from a MenuBean: layout settings are parsed from the JSON text in menuMeta,
 * and the logos come from the bean's children. The title settings go to BsCardTitleMore. Each
 * SettingButton shows one child's menuLogoClickUrl and passes that child back through onClick when
 * tapped.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.SpacerHeight
import app.ui.SpacerWidth
import com.selrotra.bean.MenuBean
import org.json.JSONObject
import ui.button.SettingButton
import ui.card.BsCardTitleMore

// Shows the first four children: one tall logo on the left, two small and one wide logo on the right.
@Composable
fun MenuCardWithLogos(
    item: MenuBean,
    onClick: (MenuBean) -> Unit,
) {
    // menuMeta must be non-null, valid JSON; null throws NullPointerException and malformed text
    // throws JSONException.
    val meta = JSONObject(item.menuMeta!!)
    // optBoolean yields false when the key is absent, so the title is hidden unless the meta
    // enables it.
    val showTitle = meta.optBoolean("showCardTitle")
    // getInt has no default and throws if the key is missing or not numeric; the value sets the
    // left logo's height and the right column's height, so both sides line up.
    val maxHeight = meta.getInt("maxImageHeight")
    // children must be non-null and hold at least four entries, or indexing 0 to 3 throws; any
    // further entries are ignored.
    val children = item.children!!

    BsCardTitleMore(
        title = item.menuName,
        showTitle = showTitle,
        titleIcon = item.menuIconUrl,
        titleIconSize = 7.dp,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp),
        ) {
            SettingButton(
                modifier = Modifier
                    .width(124.dp)
                    .height(maxHeight.dp)
                    .clickable { onClick(children[0]) },
                url = children[0].menuLogoClickUrl
            )

            SpacerWidth(8.dp)

            Column(modifier = Modifier.height(maxHeight.dp)) {
                // This row and the bottom button both weigh 1f, so they split the column after the
                // 8dp spacer; a maxHeight of 120 gives 56dp each.
                Row(modifier = Modifier.weight(1f)) {
                    SettingButton(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .clickable { onClick(children[1]) },
                        url = children[1].menuLogoClickUrl
                    )

                    SpacerWidth(8.dp)

                    SettingButton(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .clickable { onClick(children[2]) },
                        url = children[2].menuLogoClickUrl
                    )
                }
                SpacerHeight(8.dp)
                SettingButton(
                    modifier = Modifier
                        .weight(1f)
                        .width(202.dp)
                        .clickable { onClick(children[3]) },
                    url = children[3].menuLogoClickUrl
                )
            }
        }
    }
}
