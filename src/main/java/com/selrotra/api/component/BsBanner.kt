/*
 * Shows a horizontally paged image carousel built from a list of MenuBean entries, and shows a
 * single placeholder image when the list is empty. One pager state drives three parts: a
 * LaunchedEffect that advances one page after each interval, a pointer handler that toggles a
 * pause flag when a press and its release land on the same page, and a row of dots that highlights
 * the current page. The current page and the pause flag are both effect keys, so any page change
 * or toggle cancels the pending delay and starts a new countdown. A tap anywhere on the pager
 * passes the current page index to onClick.
 */
package com.selrotra.api.component

import androidx.compose.ui.draw.shadow
import unnamed.lightColor as IndicatorSelectedColor
import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChangeConsumed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.selrotra.bean.MenuBean
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay

/**
 * 轮播组件
 * @param modifier Modifier
 * @param list List<MenuBean>
 * @param intervalTime 轮播间隔
 * @param height 高度
 * @param placeHolder 占位图片
 * @param autoCarousel 是否显示指示器
 * @param alignment 轮播指示器位置
 * @param horizontalPadding 图片圆角
 * @param onClick 点击卡片 callback
 */
@ExperimentalPagerApi
@Composable
fun BsBanner(
    modifier: Modifier = Modifier,
    list: List<MenuBean>,
    intervalTime: Long = 3000,
    height: Dp,
    @DrawableRes placeHolder: Int = com.selrotra.api.R.drawable.ic_default_img,
    autoCarousel: Boolean = true,
    alignment: Alignment = Alignment.BottomCenter,
    horizontalPadding: Dp = 0.dp,
    elevation: Dp = 0.dp,
    onClick: (index: Int) -> Unit
){
    // The outer Box gives the banner full width and the given height, so the placeholder and the
    // pager fill the same area, and it applies the shadow from the elevation parameter.
    Box(
        modifier
            .fillMaxWidth()
            .height(height)
            .shadow(elevation)
    ) {

        // With no entries there is nothing to page through, so only the placeholder drawable is
        // drawn, scaled to fit.
        if (list.isEmpty()){
            Image(
                painter = painterResource(id = placeHolder),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        } else {
            // The pager starts on the first entry, loops infinitely and keeps one page on each
            // side composed; pageCount equals the list size, so it is at least one in this branch.
            val pagerState = rememberPagerState(
                pageCount = list.size,
                initialPage = 0,
                initialOffscreenLimit = 1,
                infiniteLoop = true
            )
            // The flag is remembered so the paused state survives recomposition, and only the
            // pointer handler below flips it.
            var isPause by remember {
                mutableStateOf(false)
            }

            // 按下时所在的页码
            var lastIndex = 0
            // 获取分页的索引
            val page = pagerState.currentPage
            // isPause is read only as an effect key, so each toggle cancels the running delay;
            // resuming starts a new countdown.
            val in_pause = isPause
            // 页码或暂停状态变化时重新计时，到时滚动到下一页
            LaunchedEffect(key1 = page, key2 = in_pause){
                // While the carousel is paused, the effect ends at once without scrolling and
                // stays idle until the page or the flag changes again.
                if (pagerState.pageCount > 0 && !in_pause){
                    delay(intervalTime)
                    // Scrolling to currentPage + 1 changes the page key, which relaunches this
                    // effect, so the carousel keeps moving. With the default 3000 ms and three
                    // entries, it advances one page every three seconds and wraps because
                    // infiniteLoop is set.
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            }
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    // 在同一页按下并抬起时切换暂停状态
                    .pointerInput(pagerState.currentPage) {
                        awaitPointerEventScope {
                            while (true) {
                                // Reading in the Initial pass lets this loop observe each change
                                // before the handlers that act in the Main pass; it only reads
                                // changes and never consumes them.
                                val event = awaitPointerEvent(PointerEventPass.Initial)
                                val change = event.changes.firstOrNull()!!
                                when {
                                    // When a change arrives with its position already consumed, as
                                    // in a drag, the loop returns. This block then stops listening
                                    // until currentPage, its pointerInput key, changes and
                                    // restarts it.
                                    change.positionChangeConsumed() -> return@awaitPointerEventScope
                                    change.changedToDownIgnoreConsumed() -> {
                                        // Stores the page under the finger at press time so the
                                        // release can be compared with it.
                                        lastIndex = pagerState.currentPage
                                    }
                                    change.changedToUpIgnoreConsumed() -> {
                                        // When the pager reports no target page, the release
                                        // returns from the handler instead of toggling.
                                        if (pagerState.targetPage == null) return@awaitPointerEventScope
                                        // A release counts as a tap only if it ends on the page
                                        // where the press began and the pager has more than one
                                        // entry. For example, pressing on page 2 and releasing
                                        // after a swipe to page 3 leaves the flag unchanged.
                                        if (lastIndex == pagerState.currentPage && pagerState.pageCount > 1) {
                                            // Flipping the flag changes the effect key above,
                                            // which either cancels the countdown or starts a new
                                            // one.
                                            isPause = !isPause
                                        }
                                    }
                                }
                            }
                        }
                    }
                    .clickable {
                        // 回调当前的卡片位置
                        onClick.invoke(pagerState.currentPage)
                    }
                    .fillMaxSize()
            ) { page ->
                Image(
                    painter = rememberImagePainter(
                        data = list[page].menuLogoClickUrl,
                        builder = {
                            this.placeholder(placeHolder)
                            this.error(placeHolder)
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(horizontalPadding)),
                    contentScale = ContentScale.Fit
                )
            }

            // Dots appear only when autoCarousel is true and there are at least two entries,
            // because a single entry needs no position marker.
            if (autoCarousel && list.size > 1) {
                Box(
                    Modifier
                        .align(alignment)
                        .padding(start = 6.dp, end = 6.dp, bottom = 6.dp)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Draws one 5 dp circle per entry. The circle whose index equals
                        // currentPage uses the selected colour and the others are black.
                        for (index in 0..list.size - 1) {
                            Box(
                                Modifier
                                    .clip(CircleShape)
                                    .background(
                                        if (pagerState.currentPage == index) IndicatorSelectedColor else Color.Black
                                    )
                                    .animateContentSize()
                                    .size(5.dp)
                            )
                            // A 4 dp gap goes between dots but not after the last one. For three
                            // entries, the row is 3 × 5 + 2 × 4 = 23 dp wide.
                            if (index != list.lastIndex) {
                                Spacer(
                                    Modifier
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
}
