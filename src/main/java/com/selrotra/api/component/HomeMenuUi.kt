/*
 * Builds a home screen header from one menu node. A banner is drawn first, with a search bar and a
 * row of shortcut items layered over it, then a paged grid of user menu items placed so it
 * overlaps the banner's lower edge. Sizes come from the node's JSON meta, and its children are
 * sorted by menu code. The search bar is pushed down by the status bar and action bar heights,
 * which are read from the current context during composition.
 */
package com.selrotra.api.component

import com.google.accompanist.pager.ExperimentalPagerApi

import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.SpacerWidth
import com.selrotra.api.R
import com.selrotra.bean.MenuBean
import org.json.JSONObject
import ui.button.SettingButton
import ui.grid.GridView

@Composable
@ExperimentalPagerApi
fun HomeMenu(item: MenuBean, onClick: (MenuBean) -> Unit, onSearchClick: () -> Unit) {
    // getInt throws a JSONException if menuMeta lacks any of the three keys or holds a non-numeric
    // value.
    val jsonObject = JSONObject(item.menuMeta)
    val pictureHeightDp = jsonObject.getInt("pictureHeight")
    val colNum = jsonObject.getInt("colNum")
    val rowNum = jsonObject.getInt("rowNum")
    var banners: List<MenuBean> = ArrayList()
    var fourMenu: List<MenuBean> = ArrayList()
    var userMenu: List<MenuBean> = ArrayList()
    // Throws if children is null. A child with an unknown code is ignored, a later child with a
    // repeated code replaces the earlier one, and a missing code leaves its list empty.
    for (menuItem in item.children!!) {
        when(menuItem.menuCode) {
            "fourMenu" -> fourMenu = menuItem.children!!
            "userMenu" -> userMenu = menuItem.children!!
            "banners" -> banners = menuItem.children!!
        }
    }

    // The Box children stack in order, so each later Column is drawn on top of the banner.
    Box {
        // BsBanner reports a position, which is mapped back to its banner item here.
        BsBanner(list=banners,
            height=pictureHeightDp.dp,onClick = {
            onClick(banners[it])
        })

        Column {
            SearchTopBar(onSearchClick)
            GridView(
                Modifier.padding(top = 16.dp),
                fourMenu,
                fourMenu.size,
                0.dp
            ) { _, it ->
                MenuItemCard(
                    item = it,
                    iconWidth = 43.dp,
                    fontSize = 13.sp,
                    textColor = Color(0xff333333),
                    spacing = 9.dp,
                    onClick = onClick
                )
            }
        }
        Column {
            // The user menu starts 48dp above the banner's bottom. For example, a pictureHeight of
            // 200 gives a 152dp spacer.
            Spacer(modifier = Modifier.height((pictureHeightDp - 48).dp))
            showPagedMenuList(userMenu, colNum, rowNum, onClick)
        }
    }
}

@Composable
fun SearchTopBar(onClick: () -> Unit){
    // Top padding is the status bar height plus 8dp plus the action bar height, so 24, 8 and 56
    // give 88dp. The click target covers only the 29dp rounded bar, because clickable comes after
    // the padding.
    Box(
        modifier = Modifier
            .padding(horizontal = 19.dp)
            .padding(
                top = statusBarHeight() + 8.dp + activityBarHeight()
            ).height(29.dp).fillMaxWidth()
            .background(Color(0xffEAF9FF), RoundedCornerShape(14.dp))
            .clickable {
                onClick()
            }

    ) {
        Row(verticalAlignment = Alignment.CenterVertically,modifier = Modifier
            .fillMaxSize()
            .padding(start = 10.dp)) {
            SettingButton.icon(mResId = R.mipmap.ic_home_search_left, modifier = Modifier.size(12.dp))
            Text(text ="教育报名", modifier = Modifier.padding(start = 5.dp),fontSize = 13.sp, color = Color(0xff999999))
        }
    }
}

@Composable
fun  activityBarHeight(): Dp {
    val context = LocalContext.current
    val typedValue = TypedValue()
    val density = LocalDensity.current
    return with(density) {
        // Returns 0dp when the theme does not define actionBarSize. Otherwise the complex
        // dimension is converted to pixels and then to Dp.
        if (context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics).toDp()
        } else 0.dp
    }
}

/**
 * 获取状态栏高度
 */
@Composable
fun statusBarHeight(): Dp {
    val context = LocalContext.current
    val density = LocalDensity.current
    return with(density) {
        // The system dimension is looked up by name. An id of 0 means it was not found, which
        // gives 0dp.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId).toDp() else 0.dp
    }
}
