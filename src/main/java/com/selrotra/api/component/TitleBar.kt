/*
 * Draws a 56dp-high header row with the title in bold on the left and a clear-unread action on the
 * right. The action passes taps straight to the caller's onClick. No state is held here, so the
 * caller decides what clearing does.
 */
@file:JvmName("TitleBar")

package com.selrotra.api.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.api.R
import unnamed.darkColor
import app.ui.text.iconWithTextCentered

@Composable
fun TitleWithClearAction(
    title: String,
    onClick: () -> Unit
) {
    Box(Modifier.height(56.dp).fillMaxWidth().padding(horizontal = 14.dp)) {
        Text(title,Modifier.align(Alignment.CenterStart),fontSize = 17.sp, fontWeight = FontWeight.Bold)
        // The action is a 20dp icon with a 4dp gap before an 8sp label in darkColor, pinned to the
        // row's end.
        iconWithTextCentered(Modifier.align(Alignment.CenterEnd),"清除未读",darkColor,8.sp,painterResource(R.mipmap.ic_clear_news),
            iconWidth = 20.dp, iconSpacing = 4.dp, onClick = onClick)
    }
}
