/*
 * Displays the more-results page for one search. The fragment hosts a ComposeView whose content
 * reads a keyword and table name from its arguments, asks SearchViewModel for one page of results
 * and renders whatever searchResultsLive holds. The header shows the first result group's
 * chineseTableName, and the list shows that group's records through RecordItem; later groups are
 * not drawn.
 */
package app.city

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import unnamed.ScreenContainer
import app.search.SearchViewModel
import com.dormetix.convforhome.R
import com.selrotra.api.base.BaseFragment
import ui.divider.Divider

/**
 * 功能描述： 搜索结果更多页
 */
class SearchMoreFragment : BaseFragment() {

    /**
     * Scoped to this fragment and created on first access inside the composition.
     */
    private val viewModel by lazy { ViewModelProvider(this)[SearchViewModel::class.java] }
    /**
     * Page number handed to search, starting at 1; pageSize sets how many records that page asks
     * for.
     */
    private var searchState: MutableState<Int> = mutableStateOf(1)
    private val pageSize = 15

    override fun a(): Int = R.layout.compose_view

    override fun b(bundle: Bundle?) {
    }

    override fun c(view: View?) {
        super.c(view)
        (this.view?.findViewById<ComposeView>(R.id.composeView) as ComposeView).setContent {
            ScreenContainer {
                val keyWord = arguments?.getString(KEY_WORD)
                val tableName = arguments?.getString(TABLE_NAME)
                val searchResults = viewModel.searchResultsLive.observeAsState()
                // Keyed on Unit, so the search starts once when this content enters composition
                // and not again on recomposition; keyWord!! throws if KEY_WORD was not supplied.
                LaunchedEffect(Unit, block = {
                    viewModel.search(keyWord!!, tableName, searchState.value, pageSize)
                })
                Column(Modifier.background(Color.White)) {
                    Divider()
                    // The header needs a non-empty list, which also keeps the get(0) below in
                    // range.
                    if (!searchResults.value.isNullOrEmpty()) {
                        Text(
                            text = searchResults.value?.get(0)!!.chineseTableName,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Divider()
                    // If any step is null or records is empty, the page shows only the two
                    // dividers.
                    val records = searchResults.value?.firstOrNull()?.searchData?.records
                    if (!records.isNullOrEmpty()) {
                        LazyColumn(Modifier.padding(horizontal = 16.dp)) {
                            items(records.size) { index ->
                                RecordItem(records[index])
                            }
                        }
                    }
                }
            }
        }
    }

    override fun i() {
    }

    override fun initListener() {
    }

    companion object {
        /**
         * Argument keys: keyWord is required, and tableName may be absent, in which case it
         * reaches search as null.
         */
        const val KEY_WORD: String = "keyWord"
        const val TABLE_NAME: String = "tableName"
    }
}
