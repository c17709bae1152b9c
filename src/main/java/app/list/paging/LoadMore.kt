package app.list.paging

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow

/**
 * 当没有可见项, 或最后一个可见项位于倒数第 [buffer] + 1 项或之后时, 调用 [loadMore]
 */
@Composable
fun LazyListState.onBottomReached(
    buffer: Int = 0, loadMore: () -> Unit
) {
    require(buffer >= 0) { "buffer 值必须是正整数" }

    // Remembered without keys, so a later buffer value is ignored.
    val shouldLoadMore = remember {
        derivedStateOf {
            val visibleItemInfoList = layoutInfo.visibleItemsInfo
            val lastVisibleItem = visibleItemInfoList.lastOrNull()
            // With 20 items and buffer 2, a last visible index of 17, 18 or 19 triggers;
            // an empty list also triggers.
            lastVisibleItem == null || (lastVisibleItem.index >= layoutInfo.totalItemsCount - 1 - buffer)
        }
    }

    LaunchedEffect(shouldLoadMore) {
        snapshotFlow { shouldLoadMore.value }.collect {
            if (it) {
                loadMore()
            }
        }
    }
}
