/*
 * Builds a menu screen in Compose from one MenuBean tree. MenuGrid reads the banner height from
 * the item's menuMeta JSON and sorts the item's children into three lists by menuCode. It then
 * draws a banner with a card laid over its lower edge; the card holds a 2-column grid of quick
 * entries and a 4-column grid of standard menus. Every banner tap and grid cell passes the tapped
 * MenuBean to the single onClick callback. MenuIcon draws one quick-entry cell: a logo with a
 * title and subtitle laid over it.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import ui.card.BsCard
import com.selrotra.bean.MenuBean
import ui.grid.GridView
import org.json.JSONObject
import ui.button.SettingButton.logo

/**
 * 菜单网格组件
 */

@ExperimentalPagerApi
@Composable
private fun MenuGrid(
    item: MenuBean,
    onClick: (MenuBean) -> Unit
) {
    // The org.json constructor throws JSONException if menuMeta is not valid JSON, and getInt
    // throws if "pictureHeight" is missing or is not a number.
    val menuMeta = JSONObject(item.menuMeta)
    val pictureHeight = menuMeta.getInt("pictureHeight")

    // 按菜单编码分类处理
    var fourMenu: List<MenuBean> = ArrayList()
    // Each list starts empty, so a group whose code never appears renders with no entries instead
    // of failing.
    var userMenu: List<MenuBean> = ArrayList()
    var banners: List<MenuBean> = ArrayList()
    // Both `!!` calls throw NullPointerException if the item, or a matched group, has null
    // children.
    item.children!!.forEach {
        // Codes must match exactly. Unknown codes are ignored, and if a code repeats, the last
        // matching child replaces the earlier list.
        when (it.menuCode) {
            "fourMenu" -> fourMenu = it.children!!
            "userMenu" -> userMenu = it.children!!
            "banners" -> banners = it.children!!
        }
    }

    // Box stacks the card over the banner, and the card's top padding of pictureHeight - 60 makes
    // it overlap the banner's bottom 60dp. For example, pictureHeight 200 starts the card at
    // 140dp. A pictureHeight below 60 gives zero padding.
    Box {
        // 1. 渲染轮播图
        BsBanner(
            list = banners,
            height = pictureHeight.dp,
            onClick = {
                onClick(banners[it])
            }
        )

        // 2. 渲染菜单卡片
        Column(
            modifier = Modifier.padding(top = (pictureHeight - 60).coerceAtLeast(0).dp)
        ) {
            BsCard {
                Column {

                    // 2.1 快捷入口（2列布局）
                    GridView(
                        modifier = Modifier
                            .padding(top = 18.dp, bottom = 10.dp)
                            .padding(horizontal = 12.dp),
                        data = fourMenu,
                        columns = 2,
                        hSpacing = 1.dp,
                        vSpacing = 8.dp
                    ) { _, it ->
                        MenuIcon(it, onClick)
                    }

                    // 2.2 标准菜单（4列布局）
                    GridView(
                        modifier = Modifier
                            .padding(bottom = 18.dp)
                            .padding(horizontal = 12.dp),
                        data = userMenu,
                        columns = 4,
                        hSpacing = 10.dp,
                        vSpacing = 6.dp
                    ) { _, it ->
                        MenuIconCard(
                            item = it,
                            iconWidth = 38.dp,
                            fontSize = 13.sp,
                            spacing = 3.dp,
                            onClick = onClick
                        )
                    }
                }
            }
        }
    }
}

/**
 * 菜单图标
 */
@Composable
fun MenuIcon(menu: MenuBean, onClick: (MenuBean) -> Unit) {
    // The whole Box is clickable, so a tap on the logo or on either text reports this menu.
    Box(
        modifier = Modifier
            .clickable { onClick(menu) }
    ) {
        // The 65dp logo sets the cell's height. Both texts are drawn over it at fixed top offsets
        // (16dp and 35dp), so the subtitle stays inside the image.
        logo(
            modifier = Modifier
                .fillMaxWidth()
                .height(65.dp),
            mUrl = menu.menuLogoClickUrl
        )

        // 标题
        Text(
            text = menu.menuName,
            modifier = Modifier.padding(start = 12.dp, top = 16.dp),
            fontSize = 13.sp,
            color = Color(0xFF18191B)
        )

        // 副标题
        Text(
            text = menu.menuTitle,
            modifier = Modifier.padding(start = 12.dp, top = 35.dp),
            fontSize = 10.sp,
            color = Color(0xFF7E7E7E)
        )
    }
}
