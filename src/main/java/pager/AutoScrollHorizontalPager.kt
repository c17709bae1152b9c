/*
 * Shows a horizontal pager that can advance on a timer, with a row of dot indicators under it when
 * there is more than one page. With autoScroll on, a LaunchedEffect keyed on the current page and
 * a toggle flag waits for the given time and then animates to the next page. A pointer handler
 * records the page on press and flips that flag on release if the page did not change, so a tap or
 * an aborted drag restarts the countdown. The indicator row reads the same pager state to mark the
 * current page.
 */
package pager

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChangeConsumed
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.rememberPagerState

import kotlinx.coroutines.delay

import unnamed.lightColor as IndicatorColor

/**
 * autoScrollDuration is in milliseconds because it is passed straight to delay. pageCount sets
 * both the pager size and the number of indicator dots.
 */
@ExperimentalPagerApi
@Composable
fun AutoScrollHorizontalPager(
    modifier: Modifier = Modifier,
    pageCount: Int,
    autoScrollDuration: Long = 3000,
    autoScroll: Boolean = false,
    alignment: Alignment = Alignment.Center,
    itemContent: @Composable PagerScope.(page: Int) -> Unit
) {

    Column(modifier = modifier.fillMaxWidth()) {
        val pagerState = rememberPagerState(
            pageCount = pageCount,
            initialPage = 0,
            initialOffscreenLimit = 1,
            infiniteLoop = autoScroll
        )
        // The flag's value means nothing; only the flip matters, because it is a key of the
        // LaunchedEffect, and changing a key cancels the running delay and starts a new one.
        var pageNoAtDown by remember { mutableStateOf(false) }
        // This is not Compose state: the gesture handler writes it on press and reads it on
        // release, so updating it never causes recomposition.
        var pageAtDown = 0
        if (autoScroll) {
            // The effect restarts whenever the current page changes or the flag flips. For
            // example, with a duration of 3000, a swipe to page 2 one second in cancels the wait,
            // and page 3 follows 3 seconds after reaching page 2.
            LaunchedEffect(pagerState.currentPage, pageNoAtDown) {
                if (pagerState.pageCount > 0) {
                    delay(autoScrollDuration)
                    // This branch runs only with autoScroll on, so the state was created with
                    // infiniteLoop set, and the code asks for currentPage + 1 without any bound
                    // check.
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            }
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .pointerInput(pagerState.currentPage) {
                    awaitPointerEventScope {
                        while (true) {
                            // The Initial pass sees each event before the pager's own drag
                            // handling does.
                            val event = awaitPointerEvent(PointerEventPass.Initial)
                            val change = event.changes.lastOrNull()!!
                            //事件已被消费
                            if (change.positionChangeConsumed()) {
                                // Returning ends the pointer scope, so no more touches are watched
                                // until a page change restarts the handler.
                                return@awaitPointerEventScope
                            }
                            if (change.changedToDownIgnoreConsumed()) {
                                //按下,记录页码
                                pageAtDown = pagerState.currentPage
                            } else if (change.changedToUpIgnoreConsumed()) {
                                //抬手
                                if (pagerState.targetPage == null) {
                                    // With no target page reported, the handler also stops here,
                                    // the same way as above.
                                    return@awaitPointerEventScope
                                }
                                //页码未变时切换状态,重新开始自动滚动计时
                                if (pageAtDown == pagerState.currentPage && pagerState.pageCount > 1) {
                                    pageNoAtDown = !pageNoAtDown
                                }
                            }
                        }
                    }
                }
                .fillMaxSize(),
            verticalAlignment = Alignment.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) { page ->
            itemContent(page)
        }
        if (pageCount > 1) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(15.dp),
                contentAlignment = alignment
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) { // Indicator
                    for (i in 0 until pageCount) {
                        val color = if (pagerState.currentPage == i) IndicatorColor else IndicatorColor.copy(alpha = 0.5f)
                        // The current page gets a 20×5 dp pill and the others get 5 dp circles.
                        // animateContentSize animates the change in size as the selection moves.
                        if (pagerState.currentPage == i) {
                            Box(
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .background(color)
                                    .animateContentSize()
                                    .size(20.dp, 5.dp)
                            )
                        } else {
                            Box(
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .background(color)
                                    .animateContentSize()
                                    .size(5.dp)
                            )
                        }
                        // Gaps are added only between dots, so three pages give 20 + 5 + 5 + 2×4 =
                        // 38 dp of width.
                        if (i != pageCount - 1) {
                            Spacer(
                                modifier = Modifier
                                    .height(0.dp)
                                    .width(4.dp)
                            )
                        }
                    }
                }
            }
        }
    }

}
