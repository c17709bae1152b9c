package app.news.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.call.requestOpenFlow
import app.api2.MainApiHolder
import app.config.isLoggedIn
import app.prefs2.SpUtils
import app.util.AppHelper
import com.selrotra.api.RequestUrls
import com.selrotra.bean.MenuBean
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * 历史记录 ViewModel（Kotlin）
 *
 * 职责：
 * 1. 维护是否正在首屏加载 [loading]。
 * 2. 维护历史记录列表 [menus]，支持首页加载与分页追加。
 * 3. 调用历史记录开放接口并发布结果。
 *
 */
class HistoryRecordViewModel : ViewModel() {

    /** 首屏加载状态，true 表示正在请求第一页数据。 */
    var loading: MutableState<Boolean> = mutableStateOf(false)

    /** 历史记录列表数据源。 */
    private val mutableMenus = MutableLiveData<List<MenuBean>>()

    /** 历史记录列表。 */
    val menus: MutableLiveData<List<MenuBean>>
        get() = mutableMenus

    /**
     * 加载历史记录分页数据。
     *
     * @param page 页码（从 1 开始）。
     * @param size 每页条数。
     *
     * 处理逻辑：
     * 1. 第一页：设置 [loading] 为 true，并用服务返回值直接覆盖 [menus]。
     * 2. 其他页：将服务返回值追加到现有列表末尾。
     *
     * 注意：
     * 1. 追加时不去重、不裁剪分页。
     * 2. 如果不是第一页且当前列表为 null，会触发空指针。
     */
    fun loadHistoryRecord(page: Int, size: Int) {
        // Logged out: no request is made and loading is not touched.
        if (!isLoggedIn()) return

        if (page == 1) {
            // loading is cleared once the page 1 request finishes, with or without a result.
            loading.value = true
        }
        // Page 2, size 20 gives <lsfw>/2/20/<SYS_ID>/<deviceId>; the !! throws before launching if
        // SYS_ID is not stored.
        val url = "${RequestUrls.urlFor("lsfw")}/$page/$size/${SpUtils.getString("SYS_ID")!!}/${AppHelper.deviceId()}"
        viewModelScope.launch {
            requestOpenFlow {
                MainApiHolder.mainApi.getHistoryRecords(url)
            }.onCompletion {
                if (page == 1) loading.value = false
            }.collect {
                if (page == 1) {
                    loading.value = false
                    // Page 1 replaces the whole list, so refreshing drops previously appended
                    // pages.
                    mutableMenus.value = it.page!!
                } else {
                    mutableMenus.value = mutableMenus.value!! + it.page!!
                }
            }

        }
    }
}
