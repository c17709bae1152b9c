/*
 * Builds a menu page from a MenuBean whose menuMeta JSON sets image heights and whether the search
 * box shows. Its children are scanned by menuCode for a background list and a banner list. The
 * first background entry is drawn full width behind a column that holds either the search bar or a
 * spacer, followed by the banner carousel. Banner taps map the carousel index back to its MenuBean
 * before calling onClick.
 */
package com.selrotra.api.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selrotra.bean.MenuBean

import org.json.JSONObject

import com.google.accompanist.pager.ExperimentalPagerApi
import ui.button.SettingButton
import app.ui.SpacerWidth

@ExperimentalPagerApi
@Composable
fun MenuPage(
    item: MenuBean,
    onClick: (MenuBean) -> Unit,
    onSearchClick: () -> Unit
) {
    // menuMeta must parse as a JSON object holding all three keys; getInt and getBoolean throw
    // JSONException when a key is missing or has the wrong type.
    val json = JSONObject(item.menuMeta)
    val pictureHeight = json.getInt("pictureHeight")
    val swiperHieght = json.getInt("swiperHieght")
    val hideSearchBox = json.getBoolean("hideSearchBox")
    var Background: List<MenuBean> = ArrayList()
    var banners: List<MenuBean> = ArrayList()

    // A later child with the same menuCode replaces an earlier one, and other codes are ignored;
    // each matched child's own children are force-unwrapped.
    item.children!!.forEach { item ->
        when(item.menuCode){
            "background" -> Background=item.children!!
            "banners" -> banners=item.children!!
        }
    }

    Box {
        // If no child had the code background, Background is still empty and index 0 throws.
        SettingButton(modifier = Modifier.height(pictureHeight.dp).fillMaxWidth(), url = Background[0].menuLogoClickUrl)
        Column (verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally){
            // Hiding the search box puts one 85dp SpacerWidth in place of the bar and its 12dp
            // SpacerWidth.
            if (hideSearchBox) {
                SpacerWidth(width = 85.dp)
            } else {
                SearchTopBar(onClick = onSearchClick )
                SpacerWidth(width = 12.dp)
            }
            // 主变化幅图
            banners?.let {
                // The carousel reports a position, which picks the matching entry, so index 2
                // sends banners[2] to onClick.
                BsBanner(
                    modifier = Modifier.padding(horizontal = 14.dp),
                    list = it,
                    height= swiperHieght.dp,
                    onClick = {index -> onClick(it[index]) }
                )
            }
            SpacerWidth()
        }
    }
}
