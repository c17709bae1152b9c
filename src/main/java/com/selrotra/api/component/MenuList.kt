/*
 * Renders a menu card from a flat list of MenuBean entries. It splits the list into an optional
 * header entry and the remaining entries, shows the header's name and title text on top, and lays
 * the rest out as a horizontally scrolling row of images. Every tap goes through the single
 * onClick callback.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.card.BsCard
import com.selrotra.api.R
import com.selrotra.bean.MenuBean
import ui.button.SettingButton as GlideImage
import app.ui.text.htmlText
import app.ui.text.iconWithTextFont
import unnamed.darkColor as DarkColor

@Composable
fun MenuBar(
    list: List<MenuBean>,
    onClick: (MenuBean) -> Unit
) {
    val context = LocalContext.current
    // 菜单栏标题
    var header: MenuBean? = null
    // 不包括标题的菜单栏
    val items = arrayListOf<MenuBean>().apply {
        // Each type-12 entry overwrites the previous header, so the last one wins. For types [12,
        // 3, 12, 5], the header is the third entry and items holds the 3 and 5 entries.
        list.forEach {
            if (it.type == 12) header = it else add(it)
        }
    }

    BsCard(
        modifier = Modifier.padding(horizontal = 16.dp),
        radius = 8.dp
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            // With no type-12 entry, this whole block and its two tap targets are skipped, and
            // only the row is shown.
            header?.run {
                iconWithTextFont(
                    modifier = Modifier.padding(top = 15.dp),
                    text = menuName,
                    color = DarkColor,
                    fontSize = 15.sp,
                    iconRes = painterResource(id = R.mipmap.ic_js_right),
                    iconWidth = 15.dp,
                    iconSpacing = 7.dp,
                    fontWeight = FontWeight.Bold
                ) {
                    // Sends a newly built bean rather than the header itself: the URL is the
                    // header's trimmed menuTitle, loadType is 1, and menuName is copied from the
                    // header through this@run.
                    onClick(MenuBean().apply {
                        menuAppUrl = header!!.menuTitle.trim()
                        loadType = 1
                        menuName = this@run.menuName
                    })
                }
                htmlText(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .clickable {
                            // Tapping the title text emits the same kind of bean as the header
                            // row, so both targets give onClick the same result.
                            onClick(MenuBean().apply {
                                menuAppUrl = header!!.menuTitle.trim()
                                loadType = 1
                                menuName = this@run.menuName
                            })
                        },
                    htmlText = header!!.menuTitle.trim(),
                    color = Color.Gray,
                    fontSize = 13.sp
                )
            }
            LazyRow(
                modifier = Modifier.padding(vertical = 15.dp)
            ) {
                // Cells are addressed by index, and each image is 96×125 dp with rounded corners.
                // A tap passes the original bean unchanged.
                items(items.size) {
                    val bean = items[it]
                    Box(
                        modifier = Modifier.padding(end = 5.dp)
                    ) {
                        GlideImage(
                            modifier = Modifier
                                .size(width = 96.dp, height = 125.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .clickable {
                                    onClick(bean)
                                },
                            url = bean.menuLogoClickUrl,
                        )
                    }
                }
            }
        }
    }
}
