/*
 * Draws the home screen header: a banner with a search bar and a grid of menu shortcuts laid over
 * it. MenuContent reads the banner height from the item's menuMeta JSON. It then splits the item's
 * children into banner entries and grid entries by their menuCode. Taps are not handled here; they
 * are passed up through the onSearchClick, onQRClick and onClick callbacks.
 */
@file:JvmName("HomeMenu")

package com.selrotra.api.component

import com.google.accompanist.pager.ExperimentalPagerApi

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.api.R
import com.selrotra.bean.MenuBean
import ui.grid.GridView
import ui.button.SettingButton as ResourceIcon
import org.json.JSONObject

@ExperimentalPagerApi
@Composable
fun MenuContent(item: MenuBean, onSearchClick: () -> Unit,onQRClick: () -> Unit,onClick: (MenuBean) -> Unit) {
    // menuMeta must be a JSON object with an integer "pictureHeight", or getInt throws
    // JSONException; a value of 180 becomes a 180.dp banner.
    val json = JSONObject(item.menuMeta)
    val pictureHeight = json.getInt("pictureHeight")
    var subMenu: List<MenuBean> = ArrayList()
    var banners: List<MenuBean> = ArrayList()
    // item.children must be non-null, and so must the children of any "fourMenu" or "banners"
    // entry, because of the !! calls.
    item.children!!.forEach {
        // Children with other codes are ignored, and if a code repeats the last match wins; with
        // no match the list stays empty.
        if(it.menuCode == "fourMenu"){
            subMenu = it.children!!
        }else if(it.menuCode == "banners"){
            banners = it.children!!
        }
    }
    Column{
        Box {
            // The banner reports the tapped index, which is mapped back to the same banners list
            // before calling onClick.
            BsBanner(list = banners, height = pictureHeight.dp, onClick = {
                onClick(banners[it])
            })

            // Search bar and menu grid are drawn over the banner
            Column {
                SearchBar(onSearchClick,onQRClick)

                // The whole subMenu size is passed as the grid's third argument, and each card
                // forwards its own MenuBean to onClick.
                GridView(Modifier.padding(top = 12.dp),subMenu,subMenu.size, padding = 0.dp) {
                    index,item -> MenuItemCard(item, 29.dp, 13.sp, Color.White, 10.dp, onClick)
                }
            }
        }
    }
}

@Composable
fun SearchBar(onSearchClick: () -> Unit,onQRClick: () -> Unit){
    Box(
        Modifier
            .padding(horizontal = 19.dp)
            .padding(top = 8.dp + statusBarHeight() + activityBarHeight())
            .height(29.dp)
            .fillMaxWidth()
            .background(Color(0xE6FFFFFF), RoundedCornerShape(14.dp))
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Tapping the icon calls onQRClick, not onSearchClick.
            ResourceIcon(
                Modifier.padding(start = 10.dp).size(23.dp).clickable { onQRClick() },
                R.mipmap.ic_d0098_search
            )
            Spacer(
                Modifier.padding(start = 4.dp).width(1.dp).height(14.dp).background(Color(0xFF999999))
            )
            Text(
                "查找服务",
                Modifier.padding(start = 7.dp).weight(1f).clickable { onSearchClick() },
                color = Color(0xFF333333),
                fontSize = 12.sp
            )
        }
    }
}
