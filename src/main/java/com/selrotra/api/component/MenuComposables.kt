/*
 * Builds a menu panel from a MenuBean tree. menuPanel reads layout numbers from the item's JSON
 * metadata and sorts its children by menuCode into banner, paged-menu and grid lists. It then
 * layers these in one Box, pulling the later layers up over the banner with spacers. menuEntry
 * draws each grid cell and sends taps back through the same onClick callback.
 */
package com.selrotra.api.component

import com.google.accompanist.pager.ExperimentalPagerApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.SpacerHeight
import ui.grid.GridView
import ui.button.SettingButton as WebImage
import com.selrotra.bean.MenuBean
import org.json.JSONObject

@ExperimentalPagerApi
@Composable
fun menuPanel(item: MenuBean, onClick: (MenuBean) -> Unit){
    // JSONObject throws if menuMeta is not valid JSON, and getInt throws if pictureHeight, colNum
    // or rowNum is absent.
    val componentsObj = JSONObject(item.menuMeta)
    val pictureHeight  = componentsObj.getInt("pictureHeight")
    val colNum  = componentsObj.getInt("colNum")
    val rowNum  = componentsObj.getInt("rowNum")
    var banners: List<MenuBean> = ArrayList()
    var fourMenu: List<MenuBean> = ArrayList()
    var userMenu: List<MenuBean> = ArrayList()
    // children must be non-null or this throws. Unknown codes are ignored, a repeated code keeps
    // the last list, and a missing code leaves its list empty.
    item.children!!.forEach { menu ->
        when (menu.menuCode){
            "banners" -> {  banners = menu.children!!  }
            "userMenu" -> {  userMenu = menu.children!!  }
            "fourMenu" -> {  fourMenu = menu.children!!  }
        }
    }
    Column {
        // The menu panels are stacked over the banner and pushed down by spacers.
        Box {
            // The banner reports an index, which is mapped back to its MenuBean before calling
            // onClick.
            BsBanner(list =  banners, height =  pictureHeight.dp, onClick = {
                onClick(banners[it])
            })
            Column {
                // Starts the paged menu 5dp above the banner's bottom edge; pictureHeight 200
                // gives a 195dp spacer.
                SpacerHeight((pictureHeight - 5).dp)
                showPagedMenuList(list = userMenu, pageCount = colNum, pageIndex = rowNum, onClick = onClick)
            }
            Column {
                // Starts the white card 101dp above the banner's bottom, so it overlaps the image;
                // pictureHeight 200 gives a 99dp spacer.
                SpacerHeight((pictureHeight - 101).dp)
                val modifer = Modifier
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth().shadow(4.dp, RectangleShape, false)
                    .background(Color.White, RoundedCornerShape(8.dp))
                Box(modifier = modifer) {
                    // Each fourMenu cell is drawn by menuEntry with the panel's onClick.
                    GridView(
                        Modifier.padding(horizontal = 10.dp, vertical = 12.dp),
                        fourMenu,
                        4,
                        1.dp,
                        6.dp
                    ) { _, it ->
                        menuEntry(menu = it, onClick = onClick)
                    }
                }
            }
        }
    }


}

@Composable
fun menuEntry(menu: MenuBean, onClick: (MenuBean) -> Unit){
    // Box stacks its children centred on one another, so only top padding separates them: the 75dp
    // image, the name at 14dp and the title at 48dp.
    Box(
        modifier = Modifier.clickable(
            onClick = { onClick(menu)}
        ),
        contentAlignment = Alignment.Center
    ){
        WebImage(
            url = menu.menuLogoClickUrl,
            modifier = Modifier.height(75.dp).width(77.dp),
        )
        Text(
            text = menu.menuName,
            fontSize = 13.sp,
            color = Color(0xFF18191B),
            modifier = Modifier.padding(top = 14.dp)
        )
        Text(
            text = menu.menuTitle,
            fontSize = 10.sp,
            color = Color(0xFF7E7E7E),
            modifier = Modifier.padding(top = 48.dp)
        )
    }
}
