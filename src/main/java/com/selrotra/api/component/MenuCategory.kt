package com.selrotra.api.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.SpacerWidth
import com.selrotra.bean.MenuBean
import ui.button.SettingButton

/**
 * Lays out exactly list[0], list[1] and list[2]: one large entry with three texts, then two small
 * entries with two texts each. The list must hold at least three items, or indexing throws
 * IndexOutOfBoundsException during composition. Items past index 2 are never shown. Each entry's
 * click passes its own MenuBean to onClick.
 */
@Composable
fun MenuDetailRow(
    list: List<MenuBean>,
    onClick: (MenuBean) -> Unit
) {
    // The large entry starts 47 down and 14 in. With height 71 it ends at 118, leaving 8 before
    // the small entries at 126.
    // First (large) entry
    Box(
        modifier = Modifier.padding(start = 14.dp, top = 47.dp).width(149.dp).height(71.dp)
            .clickable { onClick(list[0]) }
    ) {
        SettingButton(modifier = Modifier.fillMaxWidth().fillMaxHeight(), url = list[0].menuBaseIconUrl)
        Column(modifier = Modifier.padding(start = 10.dp, top = 11.dp)) {
            Text(text = list[0].menuName, color = Color(0xFF333333), fontSize = 12.sp)
            Text(text = list[0].menuTitle, color = Color(0xFF666666), fontSize = 10.sp)
            Text(
                text = "了解详情",
                modifier = Modifier.padding(top = 6.dp).clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFF117FFC)).padding(horizontal = 8.dp).padding(vertical = 2.dp),
                color = Color.White,
                fontSize = 8.sp
            )
        }
    }

    // Second (small) entry
    // Both small entries share this top of 126, so they sit side by side rather than stacked.
    Box(
        modifier = Modifier.padding(start = 14.dp, top = 126.dp).width(69.dp).height(77.dp)
            .clickable { onClick(list[1]) }
    ) {
        SettingButton(modifier = Modifier.fillMaxWidth().fillMaxHeight(), url = list[1].menuBaseIconUrl)
        // The text column starts 41 down inside the 77-high entry, leaving 36 below for name and
        // title.
        Column(
            modifier = Modifier.padding(top = 41.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = list[1].menuName, color = Color.White, fontSize = 12.sp)
            Text(text = list[1].menuTitle, color = Color(0xCCFFFFFF), fontSize = 10.sp)
        }
    }

    // Third (small) entry
    // The second small entry sits 14 in and this one 93 in. At width 69 that leaves 93 − (14 + 69)
    // = 10 between them, and the pair spans 14 to 162.
    Box(
        modifier = Modifier.padding(start = 93.dp, top = 126.dp).width(69.dp).height(77.dp)
            .clickable { onClick(list[2]) }
    ) {
        SettingButton(modifier = Modifier.fillMaxWidth().fillMaxHeight(), url = list[2].menuBaseIconUrl)
        Column(
            modifier = Modifier.padding(top = 41.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = list[2].menuName, color = Color.White, fontSize = 12.sp)
            Text(
                text = list[2].menuTitle, color = Color(0xCCFFFFFF), fontSize = 10.sp,
                overflow = TextOverflow.Ellipsis, maxLines = 1
            )
        }
    }
}

/**
 * Shows item's own icon with its first three children drawn over it, then children 3 to 5 in a
 * compact column. children must be non-null, or !! throws NullPointerException. It must also hold
 * at least six entries, or subList throws IndexOutOfBoundsException. Entries from index 6 on are
 * not shown.
 */
@Composable
fun MenuCategory(
    item: MenuBean,
    backgroundColor: Color = Color.Transparent,
    onClick: (MenuBean) -> Unit
) {
    Column {
        // The row is 217 high and filled across, with 14 padding on both sides.
        Row(
            modifier = Modifier.height(217.dp).fillMaxWidth().background(backgroundColor)
                .padding(horizontal = 14.dp)
        ) {
            // MenuDetailRow places its entries inside this 178-wide box: the large one spans 14 to
            // 163 and the small ones 14 to 162.
            Box(modifier = Modifier.width(178.dp)) {
                SettingButton(modifier = Modifier.fillMaxWidth().fillMaxHeight(), url = item.menuIconUrl)
                // The first three children are drawn over the category image
                MenuDetailRow(item.children!!.subList(0, 3), onClick)
            }
            SpacerWidth(8.dp)
            // The next three children are listed beside it
            // subList(3, 6) covers indices 3, 4 and 5, exactly the three indices MenuCompactRow reads.
            MenuCompactRow(item.children!!.subList(3, 6), onClick)
            SpacerWidth()
        }
    }
}

/**
 * Stacks list[0], list[1] and list[2] in one column, each entry 144 by 66 with corners of radius
 * 8. At least three items are required; fewer throw IndexOutOfBoundsException and more are
 * ignored. Each entry's click passes its own MenuBean to onClick.
 */
@Composable
fun MenuCompactRow(
    list: List<MenuBean>,
    onClick: (MenuBean) -> Unit
) {
    Column {
        list.subList(0, 3).forEachIndexed { index, menu ->
            // Entries after the first sit 10 below the one before. Text sits 12 in and 16 down
            // inside each 66-high entry.
            Box(
                modifier = Modifier.padding(top = if (index == 0) 0.dp else 10.dp).width(144.dp).height(66.dp)
                    .clip(RoundedCornerShape(8.dp)).clickable { onClick(menu) }
            ) {
                SettingButton(modifier = Modifier.fillMaxWidth().fillMaxHeight(), url = menu.menuBaseIconUrl)
                Column(modifier = Modifier.padding(start = 12.dp, top = 16.dp)) {
                    Text(text = menu.menuName, color = Color(0xFF333333), fontSize = 12.sp)
                    Text(text = menu.menuTitle, color = Color(0xFF666666), fontSize = 11.sp)
                }
            }
        }
    }
}
