/*
 * Shows a menu list as a horizontally scrolling row of small MenuItemCard entries, 16dp apart,
 * passing onClick to each.
 */
package com.selrotra.api.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.bean.MenuBean
import app.ui.SpacerHeight

@Composable
fun MenuRow(list: List<MenuBean>, onClick: (MenuBean) -> Unit) {
    Column(modifier = Modifier.padding(start = 16.dp).padding(top = 4.dp)) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Items are addressed by position, so each index is looked up in list.
            items(list.size) {
                MenuItemCard(list[it], 33.dp, 12.sp, spacing = 8.dp, onClick = onClick)
            }
        }
        // With an empty list the row draws nothing, but this 10dp gap still remains.
        SpacerHeight(10.dp)
    }
}
