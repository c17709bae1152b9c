package com.selrotra.api.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.resource.R
import app.ui.text.iconWithText as NoticeBar

//公告栏内容
val NoticeBarSingletons: @Composable () -> Unit = {
    NoticeBar(modifier = Modifier
        .padding(horizontal = 14.dp),
        "公告",
        color = Color.White,
        fontSize = 12.sp,
        painterResource(R.mipmap.ic_notice_white_flag), 14.dp, 4.dp, onClick = {})
}
