/*
 * Declares two menu-item composables for a MenuBean. The public one has an empty body, so it emits
 * nothing and never calls onClick. The private one draws the bean's logo and name in a clickable
 * Box and passes the bean to onClick when tapped.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.bean.MenuBean
import ui.button.SettingButton

@Composable
fun EmptyMenuItem(item: MenuBean, onClick: (MenuBean) -> Unit) {
}

@Composable
private fun MenuItemCard(item: MenuBean, onClick: (MenuBean) -> Unit) {
    // The whole Box is the tap target, so a tap on the image or on either text reports the same
    // item.
    Box(
        modifier = Modifier.clickable {
            onClick(item)
        }
    ) {
        SettingButton(
            modifier = Modifier.size(width = 130.dp, height = 119.dp),
            url = item.menuLogoClickUrl,
        )
        Text(
            text = item.menuName,
            fontSize = 13.sp,
            color = Color(0xff333333)
        )
        Text(
            text = item.menuName,
            fontSize = 10.sp,
            color = Color(0xff999999)
        )
    }
}
