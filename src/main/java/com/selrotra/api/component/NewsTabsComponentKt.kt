/*
 * Renders a two-level news browser: a scrollable row of top menu tabs from the caller's list, an
 * optional row of channel sub-tabs, a banner gallery and a card of article items, all driven by
 * state objects held in NewsViewModel. Changing the top tab starts a coroutine that loads data for
 * that menu's URL and then fetches its sub-tabs. Picking a sub-tab loads by channel id and then
 * fetches the news list. A view-model loading flag switches between a loading view and the article
 * card. Taps on banners and articles reach the caller as route strings through onClick.
 */
package com.selrotra.api.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import com.selrotra.api.RequestUrls
import com.selrotra.bean.MenuBean
import indicator.TabIndicator
import loading.ArticleEmpty
import image.ImageLoader.loading as ArticleLoading
import com.google.accompanist.pager.ExperimentalPagerApi
import app.news.viewmodel.NewsViewModel

@ExperimentalPagerApi
@Composable
fun NewsTabsComponent(
   list: List<MenuBean>,
   viewModel:NewsViewModel= viewModel(),
   onClick: (String) -> Unit) {
   val context = LocalContext.current
   viewModel.initLoadListener(true)
   // Delegating to the view model's state object means assigning menuIndex writes back into that
   // state, so the view model and this UI share one selected index.
   var menuIndex by remember {
      viewModel.tabIndexState
   }
   var channelIndex by remember {
      viewModel.selectedTabState
   }
   val channelTabList = remember {
      viewModel.selectedSubTabsState
   }
   val newsEmptyState by remember {
      viewModel.loadingState
   }
   val menuListState = remember {
      viewModel.menuState
   }
   val newsListState = remember {
      viewModel.newsState
   }
   // Reruns whenever menuIndex changes, cancelling any previous run still in progress. It requires
   // list to have an entry at menuIndex with a non-null menuAppUrl, otherwise the index lookup or
   // the !! throws. Both view-model calls run in this order within the same coroutine.
   LaunchedEffect(key1 = menuIndex) {
      val appUrl = list[menuIndex].menuAppUrl!!
      viewModel.loadNewTabAndDatas(appUrl)
      viewModel.fetchSubNewsTabs()
   }
   Column(
      modifier = Modifier.fillMaxWidth().background(Color.White),
   ) {
      ScrollableTabRow(
         selectedTabIndex = menuIndex,
         modifier = Modifier.padding(top = 15.dp),
         backgroundColor = Color.White,
         edgePadding = 4.dp,
         // The selection underline is drawn inside each tab instead.
         indicator = {},
         divider = {}
      ) {
         list.forEachIndexed { index, bean ->
            val isSelected = menuIndex == index
            // Only the index is set here; loading for the new menu happens in the LaunchedEffect
            // keyed on it.
            Tab(selected = isSelected, onClick = { menuIndex = index }) {
               Text(
                  text = bean.menuName,
                  modifier = Modifier.padding(bottom = 5.dp).padding(horizontal = 12.dp),
                  fontSize = if (isSelected) 17.sp else 14.sp
               )
               // The selected tab gets both larger text (17sp instead of 14sp) and the inline
               // indicator.
               if (isSelected) {
                  TabIndicator(20.dp, 4.dp)
               }
            }
         }
      }

      // The sub-tab row is hidden whenever the view model's sub-tab list is null or empty.
      if (!channelTabList.isNullOrEmpty()) {
         ScrollableTabRow(
            selectedTabIndex = channelIndex,
            modifier = Modifier.padding(top = 15.dp),
            backgroundColor = Color.White,
            edgePadding = 4.dp,
            indicator = {},
            divider = {}
         ) {
            val tabList = channelTabList
            tabList.forEachIndexed { index, tabEntry ->
               val isSelected = channelIndex == index
               // Taps on the already-selected sub-tab are ignored so the same channel is not
               // reloaded. For example, moving from index 0 to 2 loads with the id of entry 2 and
               // then fetches its news list.
               val doSelect: () -> Unit = {
                  if (channelIndex != index) {
                     channelIndex = index
                     val id=channelTabList[channelIndex].id
                     viewModel.loadNewTabAndDatas(id)
                     viewModel.fetchNewsList()
                  }
               }
               Tab(selected = isSelected, onClick = doSelect) {
                  Text(
                     text = tabEntry.channelName,
                     modifier = Modifier.padding(bottom = 5.dp).padding(horizontal = 12.dp),
                     fontSize = 17.sp
                  )
                  if (channelIndex == index) {
                     TabIndicator(20.dp, 4.dp)
                  }
               }
            }
         }
      }
      val menuList = menuListState.value
      // The banner appears only when the menu state holds at least one entry. A banner tap passes
      // its menuAppUrl, or an empty string if that is null.
      if (menuList?.isNotEmpty() == true) {
         BsBannerGalley(
            modifier = Modifier.padding(top = 6.dp),
            list = menuList.toMutableList(),
            height = 150.dp,
            indicatorSpacing = 8.dp,
            onClick = {
               onClick(it.menuAppUrl.orEmpty())
            })
      }

      // While this view-model flag is true, a loading view replaces the whole article card.
      if (newsEmptyState) {
         ArticleLoading()
      } else {
         BsCard(
            modifier = Modifier.padding(top = 10.dp).padding(horizontal = 16.dp),
            radius = 8.dp
         ) {
            Column {
               val newsList = newsListState.value
               if (newsList?.isNotEmpty() == true) {
                  for (it in newsList) {
                     // Each position value picks a layout, and any other value, including null,
                     // renders nothing for that article. Every branch builds the same route: the
                     // URL for the fixed code, then ?id= and the article id, so id 42 gives that
                     // URL followed by "?id=42".
                     when (it.articlePicPosition) {
                        "left" -> ArticleItemLeftImage(item = it, onClick = {
                           val route =
                              "${RequestUrls.urlFor(code = "fe8e8f914e554eab")}?id=${it.id}"
                           onClick(route)
                        })

                        "right" -> ArticleItemRightImage(item = it, onClick = {
                           val route =
                              "${RequestUrls.urlFor(code = "fe8e8f914e554eab")}?id=${it.id}"
                           onClick(route)
                        })

                        "top" -> ArticleItemTopImage(item = it, onClick = {
                           val route =
                              "${RequestUrls.urlFor(code = "fe8e8f914e554eab")}?id=${it.id}"
                           onClick(route)
                        })

                        "bottom" -> ArticleItemBottomImage(item = it, onClick = {
                           val route =
                              "${RequestUrls.urlFor(code = "fe8e8f914e554eab")}?id=${it.id}"
                           onClick(route)
                        })
                     }
                  }
               }else{
                  // Shown when the news list is null or empty.
                  ArticleEmpty(250.dp)
               }
            }
         }
      }
   }
}
