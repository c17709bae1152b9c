/*
 * On every ON_RESUME it asks the view model to load history records, but only when isLoggedIn() is
 * true, so a logged-out user triggers no load.
 */
package com.selrotra.api.component

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.config.isLoggedIn
import app.news.viewmodel.HistoryRecordViewModel

/**生命周期观察者*/
class LifecycleResumeObserver(private val viewModel: HistoryRecordViewModel) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // 在页面重新显示时执行逻辑
        if (isLoggedIn()) {
            viewModel.loadHistoryRecord(1, 4)
        }
    }
}
