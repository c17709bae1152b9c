/*
 * Shows a local-channel news screen: a scrollable row of sub-category tabs above a lazy list of
 * news cards, with a loading or error view when the list is empty. LanvoToPage reads tab, sub-tab,
 * news and loading state from NewsViewModel. It asks the view model to load data for the given id,
 * fetches the sub-tabs once, and requests the next page as the list nears its end. Each card
 * builds a detail address from its item id and passes it to the page, which opens it in a web
 * view.
 */
package app.lanvoto

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import ui.card.BsCard
import app.sort.Divider
import coil.annotation.ExperimentalCoilApi as ExperimentalApi
import app.list.paging.onBottomReached
import app.menu.MenuDispatcher as PageRouter
import app.ui.SpacerWidth
import image.ImageLoader
import unnamed.lightColor
import app.news.viewmodel.NewsViewModel
import ui.button.SettingButton

import com.selrotra.api.RequestUrls
import com.selrotra.bean.NewsContentBean

/**
 * 同城频道页面（Compose 版）
 *
 * 顶部为可滑动的分类 Tab，下方为当前分类的新闻列表。
 */
// 渲染新闻卡片：封面图 + 标题 + 摘要
@Composable
fun renderNewsCard(item: NewsContentBean, onClick: (String) -> Unit) {
    BsCard {
        // The whole column is the click target. The address is the looked-up base URL plus "?id="
        // and the item's id, so an item with id 42 yields base + "?id=42".
        Column(
            modifier = Modifier.clickable {
                // 拼接带 id 的地址后回调
                onClick(RequestUrls.instance.urlFor("fe8e8f914e554eab") + "?id=" + item.id)
            }
        ) {
            SettingButton.image(Modifier.size(328.dp, 80.dp), item.articlePic)
            Text(
                text = item.title,
                modifier = Modifier.padding(top = 15.dp).padding(horizontal = 10.dp),
                fontSize = 15.sp
            )
            // Subtitle is nullable. When it is null the second text line is left out, so cards can
            // differ in height.
            item.subtitle?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = 10.dp).padding(horizontal = 10.dp),
                    fontSize = 13.sp
                )
            }
            SpacerWidth(15.dp)
        }
    }
}

// 同城频道页：分类 Tab + 新闻列表，滑到底部时加载下一页
@ExperimentalApi
@Composable
fun LanvoToPage(viewModel: NewsViewModel = viewModel(), id: String) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // Because of the by delegate, reading selectedTab subscribes to the view model's state, and
    // assigning it below writes back into that same state object.
    var selectedTab by remember { viewModel.selectedTabState }
    val childTabs = remember { viewModel.selectedSubTabsState }
    val newsList by remember { viewModel.newsState }
    val loading by remember { viewModel.loadingState }
    viewModel.loadNewTabAndDatas(id, false)
    // The Unit key makes this run once when the page enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.fetchSubNewsTabs()
    }
    // Calls nextPageFetch whenever onBottomReached fires for this list state, so paging follows
    // the scroll position.
    listState.onBottomReached(2) {
        viewModel.nextPageFetch()
    }
    Column(modifier = Modifier.fillMaxSize()) {
        // The tab row is skipped while the sub-tab list is null or empty, so selectedTab is only
        // used as a tab index when tabs exist.
        if (!childTabs.isNullOrEmpty()) {
            // The empty indicator and divider lambdas replace the default ones. The selected tab
            // is marked instead by its larger font and the Divider drawn under it.
            ScrollableTabRow(
                selectedTabIndex = selectedTab,
                backgroundColor = Color.White,
                edgePadding = 4.dp,
                indicator = {},
                divider = {}
            ) {
                childTabs.forEachIndexed { index, bean ->
                    val selected = selectedTab == index
                    Tab(
                        selected = selected,
                        onClick = {
                            // 仅在切换到其他分类时重新加载
                            if (selectedTab != index) {
                                selectedTab = index
                                // After the assignment, selectedTab equals index, so this loads
                                // the tapped tab's id. Then fetchNewsList requests that category's
                                // news.
                                viewModel.loadNewTabAndDatas(childTabs[selectedTab].id)
                                viewModel.fetchNewsList()
                            }
                        }
                    ) {
                        // The selected tab's label is 17sp and all others are 14sp.
                        Text(
                            text = bean.channelName,
                            modifier = Modifier.padding(vertical = 5.dp).padding(horizontal = 12.dp),
                            fontSize = (if (selected) 17 else 14).sp
                        )
                        if (selected) {
                            Divider(20f, 4f, lightColor)
                        }
                    }
                }
            }
        }
        if (newsList.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier.padding(top = 8.dp),
                state = listState
            ) {
                // Each card's click goes through PageRouter.openWebView, using the context
                // captured at the top of the page.
                items(newsList) { news ->
                    renderNewsCard(news) { PageRouter.openWebView(context, it) }
                }
                item { }
            }
        } else {
            // With no news items, the loading view shows while loading is true and the error view
            // shows once it is false.
            if (loading) {
                ImageLoader.loading()
            } else {
                ImageLoader.error()
            }
        }
    }
}
