/*
 * Shows a history list of menu entries in a Compose screen hosted by a fragment, with
 * pull-to-refresh and page-by-page loading. initView puts a ComposeView on screen whose content
 * builds HistoryScreen, and Content keeps the page number, a manual paging flag and a refresh
 * counter in remembered state. Whenever the page or the counter changes, a LaunchedEffect asks
 * HistoryRecordViewModel to load that page of 20. The UI observes the view model's menus LiveData.
 * When it is empty, the screen shows a loader, an empty view or an end toast; otherwise it shows a
 * LazyColumn whose rows open the tapped menu through MenuDispatcher.
 */
package app.account

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dormetix.convforhome.R
import com.selrotra.api.base.BaseFragment
import com.selrotra.bean.MenuBean
import com.google.accompanist.swiperefresh.SwipeRefreshState
import ui.divider.Divider as DividerSpace
import app.menu.MenuDispatcher
import app.list.paging.onBottomReached
import com.google.accompanist.swiperefresh.SwipeRefresh as RefreshContainer
import app.news.viewmodel.HistoryRecordViewModel
import image.ImageLoader.loading as BaseLoading
import com.selrotra.api.component.MenuItem
import unnamed.ScreenContainer as AppTheme
import widget.NoMoreRecord
import image.ImageLoader.showToast

class HistoryRecordFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.compose_view
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun loadData() {
    }

    override fun initListener() {
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Depends on the layout from getLayoutId holding a ComposeView with id composeView, since
        // the result is cast without a null check.
        val composeView = this.view?.findViewById<ComposeView>(R.id.composeView) as ComposeView
        composeView.setContent {
            AppTheme {
                HistoryScreen(this).Content()
            }
        }
    }

    /**
     * Holds the fragment only so that item clicks can reach its activity for MenuDispatcher.
     */
    private class HistoryScreen(private val fragment: Fragment) {
        @Composable
        fun Content() {
            val context = LocalContext.current
            val viewModel = viewModel<HistoryRecordViewModel>()
            val isLoading by remember { viewModel.loading }

            val swipeRefreshState = remember { SwipeRefreshState(isRefreshing = false) }
            // Page numbers start at 1, and onRefresh sets the page back to 1.
            var page by remember { mutableStateOf(1) }
            // Remembered, so it keeps its value across recompositions
            var manual by remember { mutableStateOf(true) }
            // Exists only to restart the load effect on refresh when page is already 1, because
            // setting page to 1 again would not change the effect's keys.
            var refreshCount by remember { mutableStateOf(0) }
            val listState = rememberLazyListState()
            val size = 20

            // A refresh resets paging, turns bottom-of-list paging back on, and hides the
            // indicator at once instead of waiting for the load.
            RefreshContainer(state = swipeRefreshState,
                onRefresh = {
                    page = 1
                    refreshCount += 1
                    manual = true
                    swipeRefreshState.isRefreshing = false
                }, content = {
                    Column(
                        modifier = Modifier
                            .background(Color.White)
                            .fillMaxSize()
                    ) {

                        DividerSpace(10.dp)
                        // 将 menus 暴露给 UI 层
                        val menus = viewModel.menus.observeAsState()
                        // Keyed on page and refresh count, so every page change or refresh starts a
                        // new load of that page with the same size.
                        LaunchedEffect(page, refreshCount) {
                            viewModel.loadHistoryRecord(page, size)
                        }
                        // With no items, a page above 1 means the list ran out, so paging is
                        // switched off. On page 1 the screen shows the loader while loading and
                        // the empty view once loading ends.
                        if (menus.value.isNullOrEmpty()) {
                            if (page != 1) {
                                manual = false
                                showToast(context, "已展示全部数据")
                            } else if (isLoading) {
                                BaseLoading()
                            } else {
                                NoMoreRecord()
                            }
                        } else {
                            // Near the end of the list, with a buffer of 2, the page goes up only
                            // while manual is true, so paging stops after the end is detected
                            // until the next refresh.
                            listState.onBottomReached(buffer = 2) {
                                if (manual) {
                                    page += 1
                                }
                            }

                            // Detects a short last page. For example, on page 2 with 35 items, 35
                            // > 20 and 40 > 35, so paging stops and the toast shows. With exactly
                            // 40 items the second test fails and paging continues.
                            if (menus.value!!.size > (page - 1) * size && page * size > menus.value!!.size) {
                                manual = false
                                showToast(LocalContext.current, "已展示全部数据")
                            }
                            LazyColumn(
                                state = listState
                            ) {
                                items(menus.value!!) { bean ->
                                    val onItemClick = remember(fragment) {
                                        { menu: MenuBean ->
                                            MenuDispatcher.dispatch(
                                                fragment.requireActivity(),
                                                menu
                                            )
                                        }
                                    }
                                    MenuItem(bean, onItemClick)
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}
