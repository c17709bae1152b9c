/*
 * Renders a two-level news channel picker, an optional banner carousel and the article list for
 * the chosen channel, all driven by NewsViewModel. The view model's tab tree arrives through
 * LiveData; the local indices pick a parent tab and one of its children, and the picked id is
 * written into the view model's tabIdState. A LaunchedEffect keyed on that id calls fetchNewsList
 * whenever it changes, and the resulting newsState feeds the article list. Each article is drawn
 * by one of four layout composables chosen by its articlePicPosition, and a click becomes a URL
 * string passed to the caller's onClick.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.selrotra.api.RequestUrls
import com.selrotra.bean.NewTabsBean
import com.selrotra.bean.NewsContentBean as Article
import app.news.viewmodel.NewsViewModel
import app.util.DateUtils
import ui.button.SettingButton
import ui.card.BsCard
import app.ui.SpacerHeight
import ui.divider.Divider as AppDivider
import unnamed.lightColor
import com.google.accompanist.pager.ExperimentalPagerApi

/**
 * onClick receives every navigation target: the banner's menuAppUrl, or an empty string when it is
 * null, and for articles the URL that RequestUrls.urlFor returns for a fixed key, followed by the
 * article id as a query parameter.
 */
@ExperimentalPagerApi
@Composable
fun D0057Component(viewModel: NewsViewModel = viewModel(), onClick:(String)->Unit) {
    // 将渠道数据用stateFlow封装
    val tabs= viewModel.tabsLiveData.observeAsState()
    // 当前选中的Tab标签的index
    val tabIndex=remember{
        mutableStateOf(0)
    }
    // 当前选中的二级选项卡的index
    val selectedIndex=remember{
        mutableStateOf(0)
    }

    // Holds the children of the selected parent tab; it is overwritten on every recomposition from
    // tabs and tabIndex, so it never keeps its own independent value.
    val channels=remember{
        mutableStateOf<List<NewTabsBean>>(emptyList())
    }

    // 当前选中栏目的id
    val tabId=remember{
        // remember keeps the view model's own state object, so every write to tabId.value below
        // goes straight into the view model; fetchNewsList takes no argument, and this shared
        // state is the only way the chosen id reaches it here.
        viewModel.tabIdState
    }
    // Both states belong to the view model; the banner reads menuState and the article list reads
    // newsState, and neither is written in this file.
    val menuState = remember { viewModel.menuState }
    val selectedTabState = remember { viewModel.newsState }

    // Keyed on Unit, so the tab tree is requested only once, on first composition, and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        // 请求选项卡数据
        viewModel.fetchMainTabsNews()
    }

    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        SpacerHeight(1.dp)
        // Nothing about the tabs is drawn, and no id is chosen, until the LiveData holds a
        // non-empty list, so tabIndex 0 is always a valid index when this block runs.
        if (!tabs.value.isNullOrEmpty()) {
            // Runs during composition, so after a parent tab click the children shown and indexed
            // below already belong to the new parent on the same pass.
            channels.value = tabs.value!![tabIndex.value].children
            ScrollableTabRow(
                selectedTabIndex = tabIndex.value,
                backgroundColor = Color.Transparent, contentColor = lightColor,
                edgePadding = 0.dp, divider = {}
            ) {
                // 一级分类卡片列表
                tabs.value!!.forEachIndexed { index, data ->
                    Tab(selected = index == tabIndex.value, onClick = {
                        // 设置一级选项卡的索引
                        tabIndex.value = index
                        // 重新选择一级选项卡的时候，二级选项卡选中的索引就归零
                        selectedIndex.value = 0
                    }, selectedContentColor = lightColor, unselectedContentColor = Color.Gray, content = {
                        Text(
                            text = data.channelName,
                            fontSize = 15.sp,
                            modifier = Modifier.padding(bottom = 6.dp)
                        )
                    })
                }
            }
            // When the parent has children, the selected child's id wins. Example: if child 3 of
            // parent A is selected and the user taps parent B, which has two children,
            // selectedIndex was reset to 0, so channels[0] is read instead of channels[3].
            if (!channels.value.isNullOrEmpty()){
                tabId.value=channels.value[selectedIndex.value].id
                ScrollableTabRow(
                    selectedTabIndex = selectedIndex.value,
                    backgroundColor = Color.Transparent, contentColor = lightColor,
                    edgePadding = 0.dp, divider = {}
                ) {
                    // 二级分类列表
                    channels.value.forEachIndexed { index, data ->
                        Tab(selected = index == selectedIndex.value, onClick = {
                            // 设置二级选项卡的索引
                            selectedIndex.value = index
                            tabId.value = data.id
                        }, selectedContentColor = lightColor, unselectedContentColor = Color.Gray, content = {
                            Text(
                                text = data.channelName,
                                fontSize = 15.sp,
                                modifier = Modifier.padding(bottom = 6.dp)
                            )
                        })
                    }
                }
            }else{
                // Without children, the parent's own id is used, so a parent with an empty
                // children list still loads articles.
                tabId.value = tabs.value!![tabIndex.value].id
            }
            // Re-keyed on the id, so the news list is fetched again only when the effective
            // channel id actually changes; tapping the tab that is already selected writes the
            // same id and causes no new request.
            LaunchedEffect(tabId.value) {
                // 请求板块数据
                viewModel.fetchNewsList()
            }

        }
        // The carousel gets a mutable copy of menuState and is left out entirely while that list
        // is null or empty.
        if(!menuState.value.isNullOrEmpty()){
        // 广告轮播图
        BsBannerGalley(modifier = Modifier.padding(top = 10.dp),list = menuState.value.toMutableList(),
            height = 150.dp, indicatorSpacing = 8.dp, onClick ={
            onClick(it.menuAppUrl.orEmpty())
        })
        }

        // 栏目下的新闻内容
        BsCard(modifier = Modifier.padding(top = 10.dp), cornerRadius = 8.dp) {
            Column {
                if (!selectedTabState.value.isNullOrEmpty()) {
                    // Each article goes to one of four layouts by articlePicPosition; any other
                    // value, null included, falls through to the else branch and the article draws
                    // nothing.
                    selectedTabState.value.forEach {selectedTab->
                        when (selectedTab.articlePicPosition) {
                            "bottom" -> {
                                ArticleItemBottomImage(item = selectedTab){
                                    // All four branches build the same URL; only the layout
                                    // differs.
                                    onClick(RequestUrls.urlFor("fe8e8f914e554eab")+"?id=${it.id}")
                                }
                            }

                            "top" -> {
                                ArticleItemTopImage(item = selectedTab){
                                    onClick(RequestUrls.urlFor("fe8e8f914e554eab")+"?id=${it.id}")
                                }
                            }

                            "left" -> {
                                ArticleItemLeftImage(item = selectedTab){
                                    onClick(RequestUrls.urlFor("fe8e8f914e554eab")+"?id=${it.id}")
                                }
                            }

                            "right" -> {
                                ArticleItemRightImage(item = selectedTab){
                                    onClick(RequestUrls.urlFor("fe8e8f914e554eab")+"?id=${it.id}")
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}

/**
 * Title, then the source and date row, then a full-width 80dp image below them when articlePic is
 * not blank, then a divider; the whole column is one click target that hands back the item.
 */
@Composable
fun ArticleItemBottomImage(item: Article, onClick:(Article)->Unit) {
    // 只有一张图片
    Column(modifier = Modifier
        .clickable {
            onClick(item)
        }
        .padding(horizontal = 8.dp)) {
        Text(text = item.title, modifier = Modifier.padding(top = 6.dp), fontSize = 15.sp)
        // weight(1f) gives the source all the space the date does not use, so a long source is cut
        // to one line with an ellipsis and the date stays fully visible at the right.
        Row(modifier = Modifier.padding(top = 6.dp)) {
            Text(
                text = item.source,
                modifier = Modifier.weight(1f),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // publicTime is formatted as month/day only, so articles from different years show the
            // same kind of label.
            Text(text = DateUtils.stampToTime(item.publicTime,"MM/dd"), fontSize = 12.sp)
        }
        if (!item.articlePic.isNullOrBlank()) {
            SettingButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .padding(top = 6.dp),
                url = item.articlePic
            )
        }
        AppDivider()
    }
}

/**
 * A fixed-height row of 77dp with a 110 by 77dp thumbnail on the left and text on the right, then
 * a divider; with a blank articlePic the text column starts at the row's left edge.
 */
@Composable
fun ArticleItemLeftImage(item: Article, onClick:(Article)->Unit) {
    Column(modifier = Modifier
        .clickable {
            onClick(item)
        }) {
        Row(modifier = Modifier
            .padding(vertical = 12.dp)
            .height(77.dp)
            .padding(horizontal = 8.dp)) {
            if (!item.articlePic.isNullOrBlank()) {
                SettingButton(
                    modifier = Modifier.size(width = 110.dp, height = 77.dp),
                    url = item.articlePic
                )
            }
            Column(modifier = Modifier
                .fillMaxHeight()
                .padding(start = 6.dp)) {
                // weight(1f) lets the title, capped at two lines, take the leftover height, which
                // pushes the source and date row to the bottom of the 77dp row.
                Text(
                    text = item.title,
                    modifier = Modifier.weight(1f),
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Row {
                    Text(
                        text = item.source,
                        modifier = Modifier.weight(1f),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(text = DateUtils.stampToTime(item.publicTime,"MM/dd"), fontSize = 12.sp)
                }
            }
        }

        AppDivider()
    }
}

/**
 * Same row as the left-image layout with the order reversed, so the text column comes first and
 * the thumbnail is placed after it.
 */
@Composable
fun ArticleItemRightImage(item: Article, onClick:(Article)->Unit) {
    // 图片在文字右侧
    Column(modifier = Modifier
        .clickable {
            onClick(item)
        }) {
        Row(modifier = Modifier
            .padding(vertical = 12.dp)
            .height(77.dp)
            .padding(horizontal = 8.dp)) {
            Column(modifier = Modifier
                .fillMaxHeight()
                .padding(end = 6.dp)) {
                Text(
                    text = item.title,
                    modifier = Modifier.weight(1f),
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Row {
                    Text(
                        text = item.source,
                        modifier = Modifier.weight(1f),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(text = DateUtils.stampToTime(item.publicTime,"MM/dd"), fontSize = 12.sp)
                }
            }
            // The thumbnail is only added after the text when articlePic is not blank, so the text
            // column then has the row to itself.
            if (!item.articlePic.isNullOrBlank()) {
                SettingButton(
                    modifier = Modifier.size(width = 110.dp, height = 77.dp),
                    url = item.articlePic
                )
            }
        }
        AppDivider()
    }
}

/**
 * Image-first version of the bottom layout. Here the image has no top padding and the title
 * carries the 6dp gap, while the bottom layout pads the image instead.
 */
@Composable
fun ArticleItemTopImage(item: Article,onClick:(Article)->Unit) {
    // 图片在文字上面
    Column(modifier = Modifier
        .clickable {
            onClick(item)
        }
        .padding(horizontal = 8.dp)) {
        if (!item.articlePic.isNullOrBlank()) {
            SettingButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp),
                url = item.articlePic
            )
        }
        Text(
            text = item.title,
            fontSize = 15.sp,
            modifier = Modifier.padding(top = 6.dp)
        )
        Row(modifier = Modifier.padding(top = 6.dp)) {
            Text(
                text = item.source,
                modifier = Modifier.weight(1f),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(text = DateUtils.stampToTime(item.publicTime,"MM/dd"), fontSize = 12.sp)
        }
        AppDivider()
    }
}
