/*
 * Shows a fixed-height, horizontally paged image carousel that loops, or a single placeholder
 * image when the list is empty. Lists shorter than three are padded in place before being handed
 * to the pager. A LaunchedEffect keyed on the current page and a toggle flag moves to the next
 * page after the interval. A pointer loop flips that flag when a press and release happen on the
 * same page, which restarts the timer. Each page springs its height between 0.8 and 1 depending on
 * whether it is current, and an optional dot row marks the current page.
 */
package com.selrotra.api.component

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.draw.scale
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
import com.selrotra.api.R
import com.selrotra.bean.MenuBean
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay

/**
 * 画廊效果，可以设置其大小
 *
 * 支持数据
 *
 * @param list 轮播图数据源
 * @param autoScrollIntervalMillis 自动播放间隔时间，毫秒
 */
@ExperimentalPagerApi
@Composable
fun BsBannerGalley(
    /**
     * 修饰符
     */
    modifier: Modifier = Modifier,
    /**
     * 轮播图数据源
     */
    list: MutableList<MenuBean>,
    /**
     * 自动播放间隔时间，毫秒
     */
    autoScrollIntervalMillis: Long = 3000,
    /**
     *  高度，通常性设置为固定值，单位 dp
     */
    height: Dp,
    /**
     * 占位图
     */
    @DrawableRes placeholderRes: Int = R.drawable.ic_default_img,
    /**
     *  是否展示指示器
     */
    autoScroll: Boolean = true,
    /**
     *  指示器位置
     */
    alignment: Alignment = Alignment.BottomCenter,
    /**
     *  轮播图圆角大小
     */
    indicatorSpacing: Dp = 0.dp,
    /**
     * 图片点击事件
     */

    onClick: (MenuBean) -> Unit
) {
    // The outer Box fixes the height for both branches, so the placeholder and the pager take the
    // same space.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
    ) {
        // Only an empty list shows the placeholder; every other size goes to the pager.
        if (list.isEmpty()) {
            Image(
                painter = painterResource(id = placeholderRes),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        } else {
            // 数据不足三条时补齐，直接修改传入的数据源
            if (list.size == 1) {
                // A one-item list becomes three copies of that item, so the size-two check below
                // no longer matches. The caller's list is changed, so later recompositions see
                // three items and add nothing more.
                list.add(list[0])
                list.add(list[0])
            }

            // A two-item list [A, B] becomes [A, B, A]; lists of three or more are left unchanged.
            if (list.size == 2) {
                list.add(list[0])
            }

            // 记录的是第一页
            val pagerState = rememberPagerState(
                pageCount = list.size,
                initialPage = 0, initialOffscreenLimit = 1, infiniteLoop = true
            )

            // 点击时切换，切换后重新开始自动播放计时
            var isReadingActive by remember { mutableStateOf(false) }
            // 按下时所在的页
            var pageDragged = 0

            // Reading currentPage here makes this composable recompose on page changes, and the
            // value keys the effect below.
            val currentPage = pagerState.currentPage
            val autoScrollEnabled = isReadingActive

            // A change to either key cancels the pending delay and starts a new one. A swipe or a
            // qualifying tap therefore restarts the full interval.
            LaunchedEffect(key1 = currentPage, key2 = autoScrollEnabled) {
                if (pagerState.pageCount > 0) {
                    delay(autoScrollIntervalMillis)
                    // The pager advances by one page only if the current page stays the same for
                    // the whole interval.
                    pagerState.animateScrollToPage((pagerState.currentPage + 1))
                }
            }

            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .pointerInput(pagerState.currentPage) {
                        // This loop starts again whenever currentPage changes, because currentPage
                        // is the pointerInput key.
                        awaitPointerEventScope {
                            while (true) {
                                // The Initial pass lets this loop see each event before the
                                // pager's own drag handling sees it. The loop reads the event and
                                // does not consume it.
                                val event = awaitPointerEvent(PointerEventPass.Initial)
                                val change = event.changes.firstOrNull()!!
                                // Once any handler has consumed movement, as a drag does, this
                                // coroutine ends. Only a later page change starts it again.
                                if (change.positionChangeConsumed()) {
                                    break
                                }
                                // Remembers which page was showing when the finger went down, for
                                // the comparison on release.
                                if (change.changedToDownIgnoreConsumed()) {
                                    pageDragged = pagerState.currentPage
                                } else if (change.changedToUpIgnoreConsumed()) {
                                    // If the pager reports no target page on release, the loop
                                    // ends without toggling.
                                    if (pagerState.targetPage == null) {
                                        break
                                    }
                                    // A press and release on the same page counts as a tap. A
                                    // swipe that changed pages does not.
                                    if (pageDragged == pagerState.currentPage) {
                                        if (pagerState.pageCount > 1) {
                                            // Flipping the flag changes the effect's second key,
                                            // so a tap resets the auto-advance delay. The
                                            // pageCount check passes here because padding keeps
                                            // the list at three or more items.
                                            isReadingActive = !isReadingActive
                                        }
                                    }

                                }
                            }
                        }
                    }
                    .clickable { onClick.invoke(list[pagerState.currentPage]) }
                    .fillMaxSize(),
                content = { row ->
                    val scale = remember { Animatable(if (pagerState.currentPage == row) 1f else 0.8f) }

                    LaunchedEffect(key1 = pagerState.currentPage) {
                        // The remembered start value already matches the target on first
                        // composition, so only later page changes animate. The value scales the
                        // image's height only: the width stays 280 dp, and indicatorSpacing sets
                        // the corner radius.
                        scale.animateTo(
                            if (pagerState.currentPage == row) 1f else 0.8f,
                            animationSpec = spring()
                        )
                    }

                    val menuLogoClickUrl = list[row].menuLogoClickUrl
                    Image(
                        painter = rememberImagePainter(data = menuLogoClickUrl, builder = {
                            placeholder(placeholderRes)
                            error(placeholderRes)
                        }),
                        contentDescription = null,
                        modifier = Modifier
                            .width(280.dp)
                            .padding(horizontal = 5.dp)
                            .fillMaxHeight()
                            .scale(1f, scale.value)
                            .clip(RoundedCornerShape(indicatorSpacing)),
                        contentScale = ContentScale.FillBounds
                    )
                }
            )

            // autoScroll controls only whether the dot row appears. Automatic paging runs either
            // way.
            if (autoScroll)
                Box(
                    modifier = Modifier
                        .align(alignment)
                        .padding(bottom = 6.dp, start = 6.dp, end = 6.dp)
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // There is one dot per list entry, padded copies included. A one-item
                        // source list therefore shows three dots.
                        for (i in list.indices) {
                            // The current page's dot is white, and all other dots are gray.
                            val color = if (pagerState.currentPage == i) Color.White else Color.Gray
                            Box(
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .background(color)
                                    .animateContentSize()
                                    .size(5.dp)
                            )

                            // Spacers go only between dots. Three dots take 3 × 5 + 2 × 4 = 23 dp
                            // of width.
                            if (i != list.lastIndex) {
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
