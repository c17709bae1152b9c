/*
 * Draws a fixed search bar: a full-width 32dp row with a white background, holding a search icon
 * followed by grey placeholder text. It takes no parameters, so callers cannot change the icon,
 * the text or the click handling.
 */
package com.selrotra.api.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selrotra.resource.R

import ui.button.SettingButton as ResImage

@Composable
internal fun SearchEntry() {
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(32.dp)
        .background(Color.White)
        .clip(CircleShape)
        .clickable {
        }, verticalAlignment = Alignment.CenterVertically) {
        // The 12dp padding on every side of the 40dp box leaves 16dp for the icon itself (40 - 2 ×
        // 12 = 16).
        ResImage(modifier = Modifier
            .size(40.dp)
            .padding(12.dp),
            R.mipmap.icon_search_graw_home)
        // The hint is a hard-coded literal rather than a string resource.
        Text(text = "搜服务，如公积金",
            fontSize = 14.sp,
            color = Color.Gray)
    }
}
