/*
 * Draws a menu section as a banner with a card grid laid over its lower part. Banner height and
 * the title flag come from the item's menuMeta JSON. Its children are split by menuCode into
 * banner entries and card entries, and banner and card taps both pass the tapped MenuBean to
 * onClick.
 */
package com.selrotra.api.component

import com.google.accompanist.pager.ExperimentalPagerApi

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.bean.MenuBean
import org.json.JSONObject

/**
 * 卡片列表
 */
@ExperimentalPagerApi
@Composable
fun renderMenuSection(item: MenuBean, onClick: (MenuBean) -> Unit) {

    val menuMeta = item.menuMeta
    // menuMeta must be JSON holding integer keys pictureHeight and showComponentTitle, or getInt
    // throws.
    val jsonObject = JSONObject(menuMeta)
    val pictureHeight = jsonObject.getInt("pictureHeight")
    val showComponentTitle = jsonObject.getInt("showComponentTitle")

    // If no child has the matching menuCode, a list stays empty. If several match, the last one
    // wins.
    var cardMenus: List<MenuBean> = ArrayList()
    var bannerMenus: List<MenuBean> = ArrayList()

    item.children!!.forEach {
        if (it.menuCode == "userMenu") {
            cardMenus = it.children!!
        } else if (it.menuCode == "banners") {
            bannerMenus = it.children!!
        }
    }

    // Banners
    Box(modifier = Modifier) {
        // The banner's click index maps back into bannerMenus. The grid's top padding is
        // pictureHeight − 118, floored at 0. A height of 200 gives 82dp, so the grid starts 118dp
        // above the banner's bottom, and a height of 100 clamps to 0dp.
        BsBanner(
            list = bannerMenus,
            height = pictureHeight.dp,
            onClick = {
                onClick.invoke(bannerMenus[it])
            }
        )

        // Menu, overlapping the lower part of the banner
        Column(
            modifier = Modifier
                .padding(top = (pictureHeight - 118).coerceAtLeast(0).dp)
        ) {

            // Menu Card
            ICardGrid(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .padding(top = 15.dp, bottom = 18.dp),
                items = cardMenus,
                itemMaxLines = 4,
                horizontalSpacedBy = 8.dp,
                verticalSpacedBy = 8.dp,
                showComponentTitle = showComponentTitle,
                title = item.menuName
            ) { _, it ->
                MenuCardItem(
                    it,
                    cardWidth = 28.dp,
                    textFontSize = 12.sp,
                    cardRadius = 3.dp,
                    onClick = onClick
                )
            }
        }

    }
}
