/*
 * Runs SearchViewModel against LocalBackend with the "search" request code configured in SpUtils.
 * It checks which result groups reach searchResultsLive.
 */
package app.search

import android.os.Looper
import app.prefs2.SpUtils
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start()
        SpUtils.put("SYS_ID", "1")
        SpUtils.put("request_url", """[{"code":"search","url":"https://api.example/sop/ebs/search/all","cacheTime":0,"name":"search"}]""")
    }

    @After
    fun tearDown() = backend.stop()

    /** A search shows only the groups with hits from the server, in the server's order. */
    @Test
    fun searchKeepsGroupsWithRecords() {
        val viewModel = SearchViewModel()
        viewModel.search("社保", null, 1, 15)
        // Polls for up to ten seconds, idling the main looper each time so that a value posted to
        // the LiveData is delivered.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.searchResultsLive.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val groups = viewModel.searchResultsLive.value!!
        // Only groups with records are kept, in the order the server sent them.
        assertEquals(listOf("app_menu", "news"), groups.map { it.tableName })
        assertEquals(listOf("社保查询"), groups[0].searchData.records.map { it.name })
    }
}
