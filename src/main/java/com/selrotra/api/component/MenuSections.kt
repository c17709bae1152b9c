/*
 * Builds a menu section that sorts the given items by type into an auto-scrolling banner and a
 * five-column icon grid laid over the banner's bottom edge. The section height comes from the
 * parent item's appId, and taps on banner pages or grid cells report the matching MenuBean through
 * onClick.
 */
package com.selrotra.api.component

import com.google.accompanist.pager.ExperimentalPagerApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.bean.MenuBean
import app.ui.SpacerWidth

/**
 * 菜单项
 */
@ExperimentalPagerApi
@Composable
fun MenuSection(item: MenuBean, list: List<MenuBean>, onClick: (MenuBean) -> Unit) {
    val first = arrayListOf<MenuBean>()
    val other = arrayListOf<MenuBean>()
    // Type 1 items go to the grid and type 3 items to the banner, each keeping list order, and any
    // other type is dropped.
    list.forEach {
        if (it.type == 1) {
            first.add(it)
        } else if (it.type == 3) {
            other.add(it)
        }
    }
    // The value falls back to 200.dp, and otherwise appId is parsed as a number and halved, so
    // "400" gives 200.dp. A non-numeric appId throws NumberFormatException. The value sets the
    // height of both the Box and the banner.
    var imgWidth = 200.dp
    if (!item.appId.isNullOrBlank()) {
        imgWidth = item.appId!!.toFloat().dp / 2
    }
    Column {
        // 轮播
        Box(
            modifier = Modifier
                .padding(bottom = 5.dp)
                .height(imgWidth),
        ) {
            // The banner reports a page index, which is mapped back into the banner list.
            BsBanner(
                list = other,
                height = imgWidth,
                autoCarousel = true,
                onClick = {
                    onClick(other[it])
                },
            )
            // 应用按钮
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                // The grid is aligned to the bottom center of the Box, so the app buttons sit on
                // top of the lower part of the banner.
                ICardGrid(
                    modifier = Modifier.padding(vertical = 10.dp),
                    list = first,
                    5.dp,
                    colNum = 5,
                    gridItemContent = { _, children ->
                        MenuItemCard(children,
                            iconWidth = 40.dp,
                            fontSize = 12.sp,
                            spacing = 1.dp,
                            onClick = onClick)
                    })
            }
        }
        SpacerWidth()
    }
}
