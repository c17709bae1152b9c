package com.dormetix.convforhome.provider

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.menu.MenuDispatcher
import coil.compose.rememberImagePainter
import com.selrotra.bean.MenuBean

/** True when the menu has a second level to show. */
fun IsHasChildren(menuBean: MenuBean): Boolean = !menuBean.children.isNullOrEmpty()

@Composable
fun TextBlod(text: String, fontSize: TextUnit) {
    Text(text = text, fontSize = fontSize, fontWeight = FontWeight.Bold, color = Color(0xff333333))
}

/** The second-level menus, four to a row: icon over name; a tap goes to [onClick]. */
@Composable
fun MenuItemChildren(mediaCenterMenuList: List<MenuBean>?, context: Context, onClick: (MenuBean) -> Unit) {
    val menus = mediaCenterMenuList ?: return
    Column(modifier = Modifier.fillMaxWidth()) {
        menus.chunked(4).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                row.forEach { menu ->
                    Column(
                        modifier = Modifier.width(72.dp).clickable { onClick(menu) },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(painter = rememberImagePainter(menu.menuLogoClickUrl), contentDescription = menu.menuName, modifier = Modifier.size(36.dp))
                        Text(text = menu.menuName, fontSize = 12.sp, color = Color(0xff333333), modifier = Modifier.padding(top = 4.dp))
                    }
                }
                repeat(4 - row.size) { Spacer(modifier = Modifier.width(72.dp)) }
            }
        }
    }
}

/** A first-level menu without children: its icon and name in one row, opened by MenuDispatcher. */
@Composable
fun ConvenientMenuItem(menu: MenuBean, context: Context, menuCode: String?) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { MenuDispatcher.onMenuClick(context, menu) }.padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = rememberImagePainter(menu.menuLogoClickUrl), contentDescription = menuCode, modifier = Modifier.size(28.dp))
        Text(text = menu.menuName, fontSize = 14.sp, color = Color(0xff333333), modifier = Modifier.padding(start = 10.dp))
    }
}
