/*
 * Runs SptjViewModel against LocalBackend and listens on FlowBus for the load-more switch.
 * SpUtils' request table maps the "sbtj" code to a page URL. After a first page of ten, a
 * load-more event fetches two more and the view model posts false.
 */
package app.news.viewmodel

import app.PageTestKit
import app.event.EventType
import app.event.FlowBus
import app.prefs2.SpUtils
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SptjViewModelTest {
    /** With load-more on, the bus's load-more event fetches the next page and appends it; the last short page switches load-more off. */
    @Test
    fun loadMoreThroughFlowBus() {
        val backend = LocalBackend.start()
        try {
            SpUtils.put("SYS_ID", "1")
            SpUtils.put("request_url", """[{"code":"sbtj","url":"https://api.example/sop/ebs/sptj/page","cacheTime":0,"name":"sbtj"}]""")
            val enabled = mutableListOf<Any>()
            // Records the first data element of each event; a false value means paging is over.
            val job = FlowBus.collect(EventType.D0104_LOAD_MORE_ENABLE) { enabled.add(it.data!![0]) }
            val viewModel = SptjViewModel()
            viewModel.initSetting(true)
            viewModel.setQuery("ms")
            viewModel.loadSptj()
            PageTestKit.waitUntil { viewModel.dataState.value.size == 10 }
            FlowBus.emit(EventType.D0104_LOAD_MORE)
            PageTestKit.waitUntil { enabled.lastOrNull() == false }
            // Trace: first page 好物1 to 好物10, second page 好物11 and 好物12. The second page is short,
            // so load-more switches off.
            assertEquals((1..12).map { "好物$it" }, viewModel.dataState.value.map { it.titleOne })
            job.cancel()
        } finally {
            // In finally, so the backend is finished even when an assertion fails.
            PageTestKit.finish(backend)
        }
    }
}
