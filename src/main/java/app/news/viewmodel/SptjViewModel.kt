/*
 * Pages through SptjData records for the text in queryState and exposes the list, loading flag and
 * query as Compose state. loadSptj fetches the current page and either replaces the list (page 1)
 * or appends to it. loadNextPage moves on only when the last page came back full. setQuery resets
 * to page 1 without fetching anything. initSetting takes effect only on its first call, and can
 * link paging to FlowBus load-more events.
 */
package app.news.viewmodel

import androidx.compose.runtime.mutableStateOf
import app.api2.MainApiHolder
import api.call.requestOpenFlow
import com.blankj.utilcode.util.Utils
import com.selrotra.api.R
import com.selrotra.api.RequestUrls
import com.selrotra.bean.SptjData
import image.ImageLoader
import app.event.EventType
import app.event.FlowBus
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class SptjViewModel : ViewModel() {
    val pageState = mutableStateOf(0)
    val queryState = mutableStateOf("")
    private var page = 1
    private val pageSize: Int = 10
    private var hasMore = false

    val showLoadingState = mutableStateOf(true)

    private var needAllLoad = false
    /**
     * Starts true and is cleared by the first initSetting call, so any later call cannot change
     * needAllLoad or subscribe a second time.
     */
    private var needAllLoadInities = true

    val dataState = mutableStateOf<List<SptjData>>(emptyList())
    fun loadSptj() {
        if (page == 1) {
            showLoadingState.value = true
        }
        val sptjlUrl = RequestUrls.instance.urlFor("sbtj")
        viewModelScope.launch {
            requestOpenFlow {
                MainApiHolder.mainApi.getSptjPage(sptjlUrl, queryState.value, page, pageSize)
            }.collect {
                showLoadingState.value = false
                val records = it.page.records
                // A page counts as full only if it returns exactly pageSize records. For example,
                // 10 records give true and 7 give false, so a last page of exactly 10 leads to one
                // more request.
                hasMore = records.size == pageSize
                val sptjlList = mutableListOf<SptjData>()
                // Page 1 replaces the current list, and any later page is appended to it.
                if(page != 1){
                    sptjlList.addAll(dataState.value)
                }
                sptjlList.addAll(records)
                dataState.value = sptjlList
                if (!hasMore) {
                    // The toast appears only when a later page runs out, not when the first page
                    // is already short.
                    if (page != 1) {
                        ImageLoader.showToast(
                            Utils.getApp(),
                            Utils.getApp().getString(R.string.rs_all_data_has_been_displayed)
                        )
                    }
                    if (needAllLoad) {
                        FlowBus.emit(EventType.D0104_LOAD_MORE_ENABLE, hasMore)
                    }
                }
            }
        }
    }


    fun loadNextPage() {
        if (hasMore) {
            page++
            loadSptj()
        }
    }


    /**
     * 仅首次调用生效；needAllLoad 为 true 时订阅加载更多事件
     */
    fun initSetting(needAllLoad: Boolean = false) {
        if (needAllLoadInities) {
            needAllLoadInities = false
            this.needAllLoad = needAllLoad
            if (needAllLoad) {
                FlowBus.collectType(EventType.D0104_LOAD_MORE) {
                    loadNextPage()
                }
            }
        }
    }

    fun setQuery(id: String, needLoad: Boolean = true) {
        // Lets the caller decide whether loadNextPage may advance before the first page for the
        // new query has arrived.
        hasMore = needLoad
        if (needAllLoad) {
            FlowBus.emit(EventType.D0104_LOAD_MORE_ENABLE, needLoad)
        }
        page = 1
        queryState.value = id
    }
}
