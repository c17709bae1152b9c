/*
 * Shows a four-column menu grid fed by MainViewModel's secondaryMenus, fetching once on first
 * composition and again on login refresh events; nothing is drawn until the observed list has
 * entries.
 */
package com.selrotra.api.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.selrotra.bean.MenuBean
import app.event.EventType
import app.event.FlowBus
import app.news.viewmodel.MainViewModel

@Composable
fun D0064Component(
    title: String,
    onClick: (MenuBean) -> Unit
) {
    val mainViewModel: MainViewModel = viewModel()
    // Keyed on Unit, so the fetch and subscription start once per entry into composition and are
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        mainViewModel.fetchThousandsOfFaces()
        // 登录成功后重新拉取
        FlowBus.collect(
            EventType.LOGIN_SUCCESS_REFRESH
        ) {
            mainViewModel.fetchThousandsOfFaces()
        }
    }
    val menus by mainViewModel.secondaryMenus.observeAsState()

    // observeAsState yields null before the LiveData has a value, so both null and empty hide the
    // grid.
    if (!menus.isNullOrEmpty()) {
        MenuGrid(
            list = menus ?: emptyList(),
            iconWidth = 31.dp,
            onClick = onClick,
            spanCount=4,
            spacing = 5.dp,
            title = title,
            fontSize = 12.sp,
        )
    }
}
