/*
 * Builds a home screen menu from one MenuBean: JSON meta sets the banner height and user menu grid
 * size, and children are sorted by menuCode into banners, four shortcut menus and a user menu. The
 * three parts overlap in a Box, and each tap passes its MenuBean to onClick.
 */
package com.selrotra.api.component

import com.google.accompanist.pager.ExperimentalPagerApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.bean.MenuBean
import ui.grid.GridView
import org.json.JSONObject
import app.ui.SpacerHeight as VerticalSpacer

@ExperimentalPagerApi
@Composable
fun renderMenu(item: MenuBean, onClick: (MenuBean) -> Unit) {
    // getInt throws a JSONException if any of these keys is missing or not a number.
    val meta = JSONObject(item.menuMeta)
    val pictureHeight = meta.getInt("pictureHeight")
    val colNum = meta.getInt("colNum")
    val rowNum = meta.getInt("rowNum")
    var banners = listOf<MenuBean>() // 轮播图
    var fourMenu = listOf<MenuBean>() // 四个菜单
    var userMenu = listOf<MenuBean>() // 用户菜单
    // Children with any other menuCode are skipped; a repeated code keeps the later child, and an
    // unmatched list stays empty.
    item.children!!.forEach {
        if (it.menuCode == "fourMenu") {
            fourMenu = it.children!!
        } else if (it.menuCode == "userMenu") {
            userMenu = it.children!!
        } else if (it.menuCode == "banners") {
            banners = it.children!!
        }
    }
    Column {
        Box {
            BsBanner(list = banners, height = pictureHeight.dp) { index: Int ->
                onClick(banners[index])
            }
            GridView(
                modifier = Modifier.padding(top = 105.dp),
                data = fourMenu,
                colNum = fourMenu.size,
                0.dp
            ) { _: Int, menu: MenuBean ->
                MenuItemCard(menu, iconWidth = 29.dp, fontSize = 13.sp, textColor = Color.White, spacing = 10.dp) { it: MenuBean ->
                    onClick(it)
                }
            }
            // The user menu is laid out inside the box, below the banner area
            Column {
                // Box stacks its children, so the user menu starts 48dp above the banner's bottom
                // edge; with pictureHeight 150 the spacer is 102dp.
                VerticalSpacer((pictureHeight - 48).dp)
                showPagedMenuList(userMenu, colNum, rowNum) { it: MenuBean ->
                    onClick(it)
                }
            }
        }
    }
}
