/*
 * Shows a MenuBean's children as a BsBanner in a horizontally padded Column. The banner height
 * comes from the "swiperHeight" key in the menuMeta JSON when present, and otherwise from
 * swipeHeight.
 */
package com.selrotra.api.component

import com.google.accompanist.pager.ExperimentalPagerApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.SpacerWidth
import com.alibaba.fastjson.JSON
import com.selrotra.bean.MenuBean

@ExperimentalPagerApi
@Composable
fun renderMenuSection(
    item: MenuBean,
    swipeHeight: Dp = 91.dp,
    onClick: (Int) -> Unit
) {
    // The menu's JSON metadata may override the banner height
    val menuMeta = item.menuMeta
    val height = if (menuMeta.isNullOrBlank())
        swipeHeight
    else {
        val jo = JSON.parseObject(menuMeta)
        // For example, {"swiperHeight":120} gives 120.dp, while a missing key or blank metadata
        // keeps swipeHeight, which is 91.dp by default.
        if (jo.containsKey("swiperHeight"))
            jo.getIntValue(
                "swiperHeight").dp
        else swipeHeight
    }
    Column(
        modifier = Modifier
            .padding(horizontal = 10.dp)
    ) {
        // Children must be non-null, or the !! throws before the banner is built.
        BsBanner(
            list = item.children!!,  height = height, elevation = 8.dp,
            onClick =  onClick
        )
        SpacerWidth()
    }
}
