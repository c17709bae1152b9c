/*
 * Two composables wrap the accompanist VerticalPager in a full-size Column and, when autoScroll is
 * on, move it one page forward after each autoScrollDuration delay. A LaunchedEffect keyed on the
 * current page and an isScrolling flag restarts that delay whenever either changes. A pointerInput
 * block keyed on the current page flips the flag when a touch goes down and up on the same page,
 * so a tap restarts the countdown. BsVerticalPager shows one item per page, while BsVerticalPager2
 * groups rowCount items per page and rounds the page count up.
 */
package sollezo.pager

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChangeConsumed
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.VerticalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay

/**
 * pageCount goes to the pager state unchanged, autoScrollDuration is in milliseconds (8000 by
 * default, passed to delay), and itemContent receives the page index.
 */
@ExperimentalPagerApi
@Composable
/**
 *自动纵向页面容器
 *
 */
public fun BsVerticalPager(
    modifier: Modifier = Modifier,
    pageCount: Int,
    autoScrollDuration: Long = 8 * 1000,
    autoScroll: Boolean = true,
    itemContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    Column(modifier = modifier.fillMaxSize()) {
        val pagerState = rememberPagerState(
            pageCount = pageCount,
            initialPage = 0,
            initialOffscreenLimit = 1,
            infiniteLoop = autoScroll,
        )
        // Used only as a LaunchedEffect key and flipped on a tap, so any change cancels the
        // pending delay and starts a new one.
        var isScrolling by remember {
            mutableStateOf(false)
        }
        //手指按下时所在的页
        var downPage = 0
        //设置自动滚动
        if (autoScroll) {
            //延时后滚动到下一页
            LaunchedEffect(pagerState.currentPage, isScrolling) {
                // With zero pages the effect does nothing.
                if (pagerState.pageCount > 0) {
                    // The effect is also relaunched when currentPage changes, so a manual swipe
                    // from page 3 to page 4 resets the wait: the automatic move to page 5 comes a
                    // full autoScrollDuration later.
                    delay(autoScrollDuration)
                    val targetPage = (pagerState.currentPage + 1)
                    // This branch runs only with autoScroll on, and the state was then created
                    // with infiniteLoop enabled.
                    pagerState.animateScrollToPage(targetPage)
                }
            }

        }

        //纵向页面
        VerticalPager(
            state = pagerState,
            modifier = Modifier
                .pointerInput(pagerState.currentPage) {
                    // Keyed on currentPage, so this loop restarts each time the page changes; once
                    // it returns it stays idle until the next page change.
                    awaitPointerEventScope {
                        while (true) {
                            // The Initial pass sees each event before the pager's own handling,
                            // and only the first pointer's change is examined.
                            val event = awaitPointerEvent(PointerEventPass.Initial)
                            val change = event.changes.firstOrNull()!!
                            //滑动已被消费时结束监听
                            if (change.positionChangeConsumed()) {
                                // A move already consumed ends the listener, so a drag is not
                                // counted as a tap.
                                return@awaitPointerEventScope
                            }
                            if (change.changedToDownIgnoreConsumed()) {
                                // Records the page under the finger so the release can tell
                                // whether the touch stayed on it.
                                downPage = pagerState.currentPage
                            } else if (change.changedToUpIgnoreConsumed()) {
                                //判断为OnUp时，表示一个事件的结束
                                if (pagerState.targetPage == null) {
                                    // Without a target page the listener ends and the flag is left
                                    // unchanged.
                                    return@awaitPointerEventScope
                                }
                                //手指抬起时仍在按下时的页则切换状态
                                if (downPage == pagerState.currentPage && pagerState.pageCount > 1) {
                                    // Only the change of value matters: a tap on page 2 of 5
                                    // changes a key of the auto-scroll effect, which restarts its
                                    // delay. Needs more than one page.
                                    if (!isScrolling) {
                                        isScrolling = true
                                    } else {
                                        isScrolling = false
                                    }
                                }
                            }
                        }
                    }
                }
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.Start,
        ) {
            // it is the page index, given straight to itemContent, one item per page.
            itemContent(it)
        }
    }

}

/**
 * Same auto-scroll and tap handling as BsVerticalPager, but here pageCount counts items, and each
 * pager page shows up to rowCount of them in a Column.
 */
@ExperimentalPagerApi
@Composable
/**
 *自动纵向页面容器
 *每页渲染 rowCount 行，默认两行
 */
public fun BsVerticalPager2(
    modifier: Modifier = Modifier,
    pageCount: Int,
    autoScrollDuration: Long = 8 * 1000,
    autoScroll: Boolean = true,
    rowCount: Int = 2,
    itemContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    Column(modifier = modifier.fillMaxSize()) {
        //按每页行数计算出的页数
        val rPageCount = if (rowCount > 0) {
            (pageCount + rowCount - 1) / rowCount
        } else {
            // With rowCount zero or negative the pager gets pageCount pages, but the row loop
            // below runs no times, so each page renders nothing.
            pageCount
        }
        // Sized by the rounded-up count: 5 items with rowCount 2 gives (5 + 1) / 2 = 3 pages, so
        // the checks against pageCount > 0 and > 1 count pages, not items.
        val pagerState = rememberPagerState(
            pageCount = rPageCount,
            initialPage = 0,
            initialOffscreenLimit = 1,
            infiniteLoop = autoScroll,
        )
        var isScrolling by remember {
            mutableStateOf(false)
        }
        //手指按下时所在的页
        var downPage = 0
        //设置自动滚动
        if (autoScroll) {
            //延时后滚动到下一页
            LaunchedEffect(pagerState.currentPage, isScrolling) {
                if (pagerState.pageCount > 0) {
                    // Delay, key and tap handling mirror BsVerticalPager exactly.
                    delay(autoScrollDuration)
                    val targetPage = (pagerState.currentPage + 1)
                    pagerState.animateScrollToPage(targetPage)
                }
            }

        }

        //纵向页面
        VerticalPager(
            state = pagerState,
            modifier = Modifier
                .pointerInput(pagerState.currentPage) {
                    awaitPointerEventScope {
                        while (true) {
                            val event = awaitPointerEvent(PointerEventPass.Initial)
                            val change = event.changes.firstOrNull()!!
                            //滑动已被消费时结束监听
                            if (change.positionChangeConsumed()) {
                                return@awaitPointerEventScope
                            }
                            if (change.changedToDownIgnoreConsumed()) {
                                downPage = pagerState.currentPage
                            } else if (change.changedToUpIgnoreConsumed()) {
                                //判断为OnUp时，表示一个事件的结束
                                if (pagerState.targetPage == null) {
                                    return@awaitPointerEventScope
                                }
                                //手指抬起时仍在按下时的页则切换状态
                                if (downPage == pagerState.currentPage && pagerState.pageCount > 1) {
                                    if (!isScrolling) {
                                        isScrolling = true
                                    } else {
                                        isScrolling = false
                                    }
                                }
                            }
                        }
                    }
                }
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.Start,
        ) {
            //将能容纳的行高渲染
            Column {
                for (i in 0 until rowCount) {
                    // Page it covers items it * rowCount through it * rowCount + rowCount - 1;
                    // with 5 items and rowCount 2, page 2 maps to indices 4 and 5.
                    val index = (it * rowCount) + i
                    // Index 5 in that example is past the last item and skipped, so the final page
                    // may hold fewer rows.
                    if (index < pageCount) {
                        // Passes the pager's PagerScope explicitly as the receiver.
                        itemContent(this@VerticalPager, index)
                    }
                }
            }
        }
    }

}
