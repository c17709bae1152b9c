/*
 * Holds the state of a news screen: first-level tabs, second-level sub-tabs, a banner list and a
 * paged news list, all exposed as Compose state or LiveData. Tabs load through Rx observers, while
 * sub-tabs and news load through coroutine flows in viewModelScope. A typical path is
 * loadNewTabAndDatas to reset paging, then fetchSubNewsTabs, which picks the first sub-tab and
 * calls fetchNewsList. Further pages come from FlowBus load-more events registered by
 * initLoadListener, which call nextPageFetch; the shared page and hasMore fields tie these calls
 * together.
 */
package app.news.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.call.requestOpenFlow
import app.api2.MainApiHolder
import app.api2.MainApiPlainHolder
import app.event.EventType
import app.event.FlowBus
import app.rx.ApiObserver
import app.rx.MainThreadScheduler as ApiTransformer
import app.prefs2.SpUtils
import app.rx.RxSchedulers
import app.util.AppHelper
import com.blankj.utilcode.util.Utils
import com.selrotra.api.R
import com.selrotra.api.RequestUrls
import com.selrotra.bean.MenuBean
import com.selrotra.bean.NewTabsBean
import com.selrotra.bean.NewTabsEntity
import com.selrotra.bean.NewsContentBean
import com.selrotra.bean.NewsContentEntity
import image.ImageLoader
import kotlinx.coroutines.launch

class NewsViewModel : ViewModel() {

    // 当前 tab
    val tabIndexState = mutableStateOf(0)
    // 当前 二级 tab
    val selectedTabState = mutableStateOf(0)
    //  一级 tab id
    val tabIdState = mutableStateOf("")

    /**
     * One-based page number; it is reset to 1 only by loadNewTabAndDatas and advanced only by
     * nextPageFetch.
     */
    private var page = 1

    private val pageSize = 10

    /**
     * Starts false, so nextPageFetch does nothing until a full page arrives or loadNewTabAndDatas
     * sets it.
     */
    private var hasMore = false
    /**
     * Record which load-more channel initLoadListener enabled, so that enable flags are posted
     * only to those channels.
     */
    private var firstLoadMore = false
    private var secondLoadMore = false

    // 加载状态
    val loadingState = mutableStateOf(true)

    //是否第一次加载
    private var init = true

    // 一级 tab 数据
    private val _mainTabsLiveData: MutableLiveData<MutableList<NewTabsBean>> = MutableLiveData()
    val tabsLiveData: LiveData<MutableList<NewTabsBean>> = _mainTabsLiveData

    // 资讯列表数据
    val newsState = mutableStateOf<List<NewsContentBean>>(emptyList())

    // banner 数据
    val menuState = mutableStateOf<List<MenuBean>>(emptyList())

    // 二级 tab 数据集
    var selectedSubTabsState = mutableStateListOf<NewTabsBean>()

    //获取列表数据
    fun fetchNewsList() {
        // The loading indicator is shown only for a first page, not while appending.
        if (page == 1) loadingState.value = true
        // Captures the page at request time so the collector can tell whether paging has moved on
        // since.
        val requestPage = page
        val url = "${RequestUrls.urlFor("news_info")}/${tabIdState.value}"
        viewModelScope.launch {
            requestOpenFlow { MainApiHolder.getMainApi().getNewsContentR(url, page, pageSize) }
                .collect {
                    // A tab switch resets page to 1, so an older tab's later page is dropped.
                    if (requestPage != page) return@collect
                    loadingState.value = false
                    if (page == 1) {
                        val lunbo = it.banners
                        if (!lunbo.isNullOrEmpty()) {
                            val list = mutableListOf<MenuBean>()
                            lunbo.forEach {
                                val bean = MenuBean()
                                bean.menuName = it.title
                                bean.menuLogoClickUrl = it.imgUrl
                                bean.menuAppUrl = it.linkUrl
                                list.add(bean)
                            }
                            menuState.value = list
                        } else {
                            menuState.value = emptyList()
                        }
                    }
                    val newsData = it.news.records
                    // A full page implies more may follow. With pageSize 10, receiving 10 records
                    // keeps hasMore true, while receiving 7 ends paging.
                    hasMore = newsData.size == pageSize
                    val newNewsData = mutableListOf<NewsContentBean>()
                    // Later pages are appended to the current list, while page 1 replaces it.
                    if (page != 1) {
                        val oldData = newsState.value
                        newNewsData.addAll(oldData)
                    }
                    newNewsData.addAll(newsData)
                    newsState.value = newNewsData

                    // When paging ends, a toast is shown only past the first page, and each
                    // enabled channel is told that load-more is off.
                    if (!hasMore) {
                        if (page != 1) {
                            val application = Utils.getApp()
                            val content = Utils.getApp().getString(R.string.rs_all_data_has_been_displayed)
                            ImageLoader.showToast(application, content)
                        }
                        if (firstLoadMore) {
                            FlowBus.post(EventType.D0090_LOAD_MORE_ENABLE, hasMore)
                        }
                        if (secondLoadMore) {
                            FlowBus.post(EventType.D0092_LOAD_MORE_ENABLE, hasMore)
                        }
                    }
                }
        }
    }

    // 初始化刷新和加载
    fun initLoadListener(
        pullLoadEnabled: Boolean = false,
        scrollLoadEnabled: Boolean = false
    ) {
        // Only the first call registers listeners, so repeated calls do not add duplicate
        // collectors.
        if (init) {
            init = false
            firstLoadMore = pullLoadEnabled
            secondLoadMore = scrollLoadEnabled
            if (pullLoadEnabled) {
                FlowBus.collectType(EventType.D0090_LOAD_MORE) {
                    nextPageFetch()
                }
            }
            if (scrollLoadEnabled) {
                FlowBus.collectType(EventType.D0092_LOAD_MORE) {
                    nextPageFetch()
                }
            }
        }
    }

    fun nextPageFetch() {
        // Ignored once the last page was short, so extra scroll events past the end do not issue
        // requests.
        if (hasMore) {
            page++
            fetchNewsList()
        }
    }

    // id：一级 tab id hasMore: 有更多
    fun loadNewTabAndDatas(id: String, hasMore: Boolean = true) {
        // The hasMore parameter shadows the field, so both posts below send the same value.
        this.hasMore = hasMore
        if (firstLoadMore) {
            FlowBus.post(EventType.D0090_LOAD_MORE_ENABLE, hasMore)
        }
        if (secondLoadMore) {
            FlowBus.post(EventType.D0092_LOAD_MORE_ENABLE, this.hasMore)
        }
        // Only resets paging and sets the tab id; fetching is left to fetchSubNewsTabs or
        // fetchNewsList.
        page = 1
        tabIdState.value = id
    }

    fun loadDetail(id: String) {
        val url = "${RequestUrls.urlFor("JK0014")}/$id"
        MainApiPlainHolder.getMainApi().getNewsDetail(url)
            .compose(ApiTransformer.create())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : ApiObserver<NewsContentEntity>() {
                override fun onNext(bean: NewsContentEntity) {
                }
            })
    }

    // 查询所有一级 tab 数据
    fun fetchMainTabsNews() {
        // The URL combines the column endpoint with the app code and the stored SYS_ID value.
        val baseUrl = RequestUrls.urlFor("news_column")
        val url =
            "$baseUrl/${AppHelper.getCode()}/${SpUtils.getString("SYS_ID")}"
        MainApiPlainHolder.getMainApi().fetchTabs(url)
            .compose(ApiTransformer.create())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : ApiObserver<NewTabsEntity>() {
                override fun onNext(bean: NewTabsEntity) {
                    val lists = bean.list
                    // An empty or null list leaves the previously published tabs unchanged.
                    if (!lists.isNullOrEmpty()) {
                        _mainTabsLiveData.value = lists as MutableList<NewTabsBean>
                    }
                }
            })
    }

    // 查询二级 tab 数据
    fun fetchSubNewsTabs() {
        // Old sub-tabs are cleared before the request, so the list is empty while loading.
        selectedSubTabsState.clear()
        val url = "${RequestUrls.urlFor("JK0097")}/${tabIdState.value}"
        viewModelScope.launch {
            requestOpenFlow { MainApiHolder.getMainApi().getNewTabsR(url) }.collect {
                val data = it.list
                // When sub-tabs exist, the first one is selected and its id replaces the
                // first-level id, so the news list loads for that sub-tab. Otherwise the
                // first-level id is kept.
                if (!data.isNullOrEmpty()) {
                    selectedTabState.value = 0
                    tabIdState.value = data[0].id
                    selectedSubTabsState.addAll(data)
                }
                //更新 banner 和 列表 数据信息
                fetchNewsList()
            }
        }
    }

}
