/*
 * Opens the "more results" page for one keyword and one table, waits for the server's matches to
 * appear in the Compose UI, and checks that tapping a match starts a view intent for the record's
 * URL.
 */
package app.city

import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.PageTestKit
import com.dormetix.convforhome.pageUtils.PageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchMoreFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule(order = 1)
    val server = PageTestKit.Server()
    private val backend get() = server.backend

    /** More results of one table: the server's matches for the keyword are listed under the table's name; a tap opens the record's URL. */
    @Test
    fun listsMatchesAndOpensOne() {
        // KEY_WORD is the search term and TABLE_NAME the table whose matches are listed.
        val activity = PageTestKit.open(PageType.SEARCH_MORE, Bundle().apply {
            putString(SearchMoreFragment.KEY_WORD, "查询")
            putString(SearchMoreFragment.TABLE_NAME, "app_menu")
        })
        // Matches load asynchronously, so the test waits until the expected entry is in the
        // semantics tree.
        PageTestKit.waitUntil { compose.onAllNodesWithText("公积金查询").fetchSemanticsNodes().isNotEmpty() }
        // 服务 is the heading the app_menu table is listed under.
        assertTrue(compose.onAllNodesWithText("服务").fetchSemanticsNodes().isNotEmpty())
        compose.onNodeWithText("公积金查询").performClick()
        // The tap opens the record's URL with ACTION_VIEW rather than with one of the app's own
        // pages.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://api.example/sop/h5/fund", opened.dataString)
    }
}
