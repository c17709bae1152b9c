/*
 * Shows a four-column "历史记录" menu card filled from the view model's menus LiveData and recomposes
 * each time that LiveData posts a value. It also adds a resume observer to the host lifecycle, so
 * history reloads whenever the screen resumes. An item click goes to onClick and a tap on "更多"
 * goes to onRightClick.
 */
package com.selrotra.api.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.selrotra.bean.MenuBean
import app.news.viewmodel.HistoryRecordViewModel

/**
 * 历史记录菜单
 */
@Composable
fun historyMenu(
    viewModel: HistoryRecordViewModel = viewModel(),
    onClick: (MenuBean) -> Unit,
    onRightClick: () -> Unit
) {
    val mViewModel: HistoryRecordViewModel = viewModel
    val context = LocalContext.current
    val menus = mViewModel.menus.observeAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // A new observer is built on each recomposition, but only the instance captured when the
    // effect first runs is added and later removed.
    val lifecycleResumeObserver = LifecycleResumeObserver(mViewModel)

    // Keyed on Unit, this runs once while the menu stays in composition, and onDispose stops the
    // reloads after the menu leaves.
    DisposableEffect(Unit) {
        // 添加生命周期观察者
        lifecycle.addObserver(lifecycleResumeObserver)
        // 在组件被销毁时移除观察者
        onDispose {
            lifecycle.removeObserver(lifecycleResumeObserver)
        }
    }
    val min = 31.dp
    TitledMenuCard(
        modifier = Modifier.padding(top = 17.dp, bottom = 9.dp), iconSize = min,
        spacing = 5.dp,
        fontSize = 12.sp,
        children = menus.value, spanCount = 4,
        title = "历史记录",
        showMore = true,
        moreText = "更多",
        onClick = onClick, onMore = onRightClick
    )

}
