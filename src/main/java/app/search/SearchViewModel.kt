/*
 * Loads search results, hot words and rankings from the main API and publishes them through live
 * data for a screen to observe. Each load builds its request from a configured URL, the device id
 * and the stored user id. The request then passes through the main-thread and scheduler
 * transformers, and the response goes into the matching private holder, which is exposed
 * read-only. search also reports the keyword and the combined result count to the tracking helper.
 */
package app.search

import androidx.lifecycle.LiveData
import app.api2.MainApiPlainHolder
import app.base.BaseLiveData
import com.lib.mztiam.api.viewmodel.BaseViewModel
import app.prefs2.SpUtils
import app.rx.ApiObserver
import app.rx.BaseObserver
import app.rx.MainThreadScheduler
import app.rx.RxSchedulers
import app.util.DeviceInfo
import com.selrotra.api.BuriedPointUtils
import com.selrotra.api.RequestUrls
import com.selrotra.bean.HotWordsEntity
import com.selrotra.bean.SearchResultBean
import com.selrotra.bean.SearchTopEntity

class SearchViewModel : BaseViewModel() {

    private val hotWords = BaseLiveData<HotWordsEntity>()
    val hotWordsLive: BaseLiveData<HotWordsEntity> = hotWords

    private val topSearches = BaseLiveData<List<SearchTopEntity>>()
    val topSearchesLive: BaseLiveData<List<SearchTopEntity>> = topSearches

    private val searchResults = BaseLiveData<List<SearchResultBean>>()
    val searchResultsLive: LiveData<List<SearchResultBean>> = searchResults

    fun search(keyword: String, filter: String?, page: Int, pageSize: Int) {
        BuriedPointUtils.trackSearchExecute(keyword)
        val url = RequestUrls.getUrl("search")
        // The double-bang throws if no user id is stored under this key, before any request is
        // sent.
        val userId = SpUtils.getString("SYS_ID")!!
        MainApiPlainHolder.mainApi.searchResults(
            url,
            keyword,
            page,
            pageSize,
            "2",
            userId,
            DeviceInfo.getDeviceId(),
            "0",
            filter
        ).compose(MainThreadScheduler.mainThread())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<List<SearchResultBean>>() {
                override fun onNext(list: List<SearchResultBean>) {
                    // Groups with no records are dropped from the shown list, but the total below
                    // still sums every group; totals of 5 and 0 report 5 while only one group is
                    // shown.
                    searchResults.update(list.filter { it.searchData.records.isNotEmpty() })
                    var total = 0
                    list.forEach {
                        total = total.plus(it.searchData.total)
                    }
                    //埋点分析 搜索结果展示
                    BuriedPointUtils.trackSearchResultView(keyword, total)
                }
            })
    }

    fun loadHotWords() {
        val baseUrl = RequestUrls.getUrl("search_hot_word")
        val deviceId = DeviceInfo.getDeviceId()
        val userId = SpUtils.getString("SYS_ID")
        // Unlike search, a missing user id is not rejected here; the string template puts "null"
        // into the path.
        val url = "$baseUrl/$deviceId/$userId"
        MainApiPlainHolder.mainApi.getHotWords(url).compose(MainThreadScheduler.mainThread())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : ApiObserver<HotWordsEntity>() {
                override fun onNext(bean: HotWordsEntity) {
                    hotWords.update(bean)
                }
            })
    }

    fun loadRankings() {
        val baseUrl = RequestUrls.getUrl("search_rankings")
        val deviceId = DeviceInfo.getDeviceId()
        val userId = SpUtils.getString("SYS_ID")
        // Uses the same path shape as the hot-words request, with one extra trailing segment.
        val url = "$baseUrl/$deviceId/$userId/0"
        MainApiPlainHolder.mainApi.getSearchTop(url, 1)
            .compose(MainThreadScheduler.mainThread())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<List<SearchTopEntity>>() {
                override fun onNext(list: List<SearchTopEntity>) {
                    // Only ranking groups that have entries are published.
                    topSearches.update(list.filter { it.rangeData.isNotEmpty() })
                }
            })
    }
}
