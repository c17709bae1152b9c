/*
 * Renders a menu panel from a MenuBean: reads pictureHeight from the item's menuMeta JSON, sorts
 * its children by menuCode into banner, grid and list groups, then draws a card holding the grid
 * and list rows over the banner's lower edge. Taps on the banner, the grid cells and the list rows
 * all go to the same onClick callback, with the tapped MenuBean.
 */
package com.selrotra.api.component

import com.google.accompanist.pager.ExperimentalPagerApi

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.SpacerWidth
import ui.card.BsCard
import com.selrotra.bean.MenuBean
import org.json.JSONObject
import ui.grid.GridItems
import ui.button.SettingButton

@ExperimentalPagerApi
@Composable
fun renderMenuPanel(item: MenuBean,
                    onClick: (MenuBean) -> Unit) {

    // menuMeta must be valid JSON holding an integer pictureHeight, or org.json throws here and
    // the panel does not render.
    val menuAttr = JSONObject(item.menuMeta)

    val pictureHeight: Int = menuAttr.getInt("pictureHeight")

    // The three groups start empty, so a menuCode that is absent leaves its part of the panel
    // blank.
    var bannerList: List<MenuBean> = mutableListOf()
    var fourMenuList: List<MenuBean> = mutableListOf()
    var userMenuList: List<MenuBean> = mutableListOf()
    //按menuCode分组子菜单
    item.children!!.forEach {
        // Children with any other menuCode are ignored, and a repeated menuCode overwrites the
        // earlier group. A matched child whose children is null makes the !! throw.
        if (it.menuCode == "fourMenu") {
            fourMenuList = it.children!!
        } else if (it.menuCode == "userMenu") {
            userMenuList = it.children!!
        } else if (it.menuCode == "banners") {
            bannerList = it.children!!
        }
    }

    // Box draws the card over the banner, starting at pictureHeight - 60 dp: 200 gives 140, so it
    // covers the banner's bottom 60 dp. A pictureHeight below 60 gives zero padding.
    Box {

        //渲染banner
        BsBanner(
            list = bannerList,
            height = pictureHeight.dp  //banner高度
        ) { it ->
            onClick(bannerList[it])
        }

        //banner 以下四宫格部分
        Column(Modifier.padding(top = (pictureHeight - 60).coerceAtLeast(0).dp)) {

            BsCard {

                Column {

                    // fourMenuList is laid out two per row, and each cell is drawn by MenuItem
                    // with the same onClick.
                    GridItems(
                        modifier = Modifier
                            .padding(top = 18.dp, bottom = 10.dp)
                            .padding(horizontal = 12.dp),
                        list = fourMenuList,
                        columns = 2,
                        horizontalSpacing = 1.dp,
                        verticalSpacing = 8.dp,
                        itemContent = { _, ib ->
                            MenuItem(ib, onClick)
                        })
                    // Each userMenu child becomes a full-width row under the grid, in list order.
                    for (imgBean in userMenuList) {
                        renderMenuItem(imgBean, onClick)
                    }
                    SpacerWidth(12.dp)
                }
            }
        }
    }
}


/**
 * Draws one 35 dp list row on a light grey background. Tapping anywhere in the row calls onClick
 * with this menu.
 */
@Composable
private fun renderMenuItem(menu: MenuBean,
                   onClick: (MenuBean) -> Unit) {

    Column {

        Row(
            modifier = Modifier
                .height(35.dp)
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
                .background(Color(0xFFF9F9F9))
                .clickable {
                    onClick(menu)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {

            SettingButton(Modifier.padding(end = 4.dp).size(6.dp),
                com.selrotra.resource.R.mipmap.ic_d0127_item_left)

            // weight(1f) gives the name all the width left over, so the arrow stays at the right
            // edge. A long name is cut to one line with an ellipsis.
            Text(
                menu.menuName,
                Modifier.weight(1f),
                color = Color(0xFF535353),
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)

            Icon(painterResource(com.selrotra.sollezo.R.drawable.ic_arrow_right), null,
                Modifier.padding(end = 6.dp).size(7.dp))

        }
        SpacerWidth(6.dp)
    }
}
