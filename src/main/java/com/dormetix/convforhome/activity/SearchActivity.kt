/*
 * Runs the search screen: a text field and the taps in the history and hot-word chips all feed
 * performSearch, which saves the trimmed keyword and asks SearchViewModel for results.
 * initDrawingBar fills the history list from SpUtils and starts the hot-word and ranking loads.
 * The ViewModel sends data back through three LiveData streams that initListener observes:
 * hot-word chips, ranking tabs and the result list. The keyword field links a search to the later
 * result binding and the "more" navigation.
 */
package com.dormetix.convforhome.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dormetix.convforhome.R
import com.dormetix.convforhome.home.adapter.SearchAdapter
import com.dormetix.convforhome.pageUtils.PageType
import com.blankj.utilcode.util.KeyboardUtils
import com.selrotra.api.base.BaseActivity
import com.selrotra.bean.HotWordsBean
import com.selrotra.bean.HotWordsEntity
import com.selrotra.bean.SearchResultBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cy.cyflowlayoutlibrary.FlowLayout
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter
import ui.PageNavigator
import app.city.adapter.SearchTopPagerAdapter
import app.prefs2.SpUtils
import app.search.SearchViewModel

class SearchActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned only in performSearch. updateResults and the "more" click read it; it starts empty
     * until a search has run.
     */
    private var keyword: String = ""
    /**
     * Created on first use and scoped to this activity through ViewModelProvider, so the same
     * instance and its LiveData outlive configuration changes.
     */
    private val viewModel: SearchViewModel by lazy {
        ViewModelProvider(this)[SearchViewModel::class.java]
    }

    /**
     * A single adapter serves as both the RecyclerView adapter and the source of the "more" click
     * data, so results and clicks always refer to the same rows.
     */
    private val adapter by lazy { SearchAdapter() }
    /**
     * Each of these getters calls findViewById on every access and does not cache the view.
     */
    private val rl_history_search get() = findViewById<View>(R.id.rl_history_search)
    private val rl_search_recommendation get() = findViewById<View>(R.id.rl_search_recommendation)
    private val fl_query_history get() = findViewById<FlowLayout>(R.id.fl_query_history)
    private val fl_search_recommendation get() = findViewById<FlowLayout>(R.id.fl_search_recommendation)
    private val et_search_text get() = findViewById<android.widget.EditText>(R.id.et_search_text)
    private val viewPager get() = findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
    private val tabLayout get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
    private val recy_search get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recy_search)
    private val iv_titlebar_back get() = findViewById<View>(R.id.iv_titlebar_back)
    private val tv_search_right get() = findViewById<View>(R.id.tv_search_right)
    private val iv_clear_history get() = findViewById<View>(R.id.iv_clear_history)
    private val ly_normal get() = findViewById<View>(R.id.ly_normal)

    companion object Launcher {
        private const val TAG = "SearchActivity"

        // The bundle's extras are copied onto the launch intent.
        fun startWithBundle(context: Context, bundle: Bundle) {
            context.startActivity(Intent(context, SearchActivity::class.java).apply {
                putExtras(bundle)
            })
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }

        @JvmStatic
        fun onEditorAction(activity: SearchActivity, v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Only the IME search action starts a search. Returning false leaves the event
            // unconsumed, so the default editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                activity.performSearch()
            }
            return false
        }
    }

    private fun refreshHistory() {
        // The let runs even when getStringSet gives null, because it is not called with ?. so
        // isNullOrEmpty covers both a missing key and an empty set. The return inside exits
        // refreshHistory itself.
        SpUtils.getStringSet("historical_search_records")?.toList().let { historyList ->
            if (historyList.isNullOrEmpty()) {
                rl_history_search.visibility = View.GONE
                return
            }
            rl_history_search.visibility = View.VISIBLE
            fl_query_history.setAdapter(object : FlowLayoutAdapter<String>(historyList) {
                override fun getItemLayoutID(position: Int, entity: String?): Int {
                    return R.layout.item_search_record
                }

                // Show at most 7 history records
                override fun getItemCount(): Int {
                    // For example, 10 saved records give 7 chips and 3 records give 3.
                    return if (historyList.size < 7) historyList.size else 7
                }

                override fun onBindViewHolder(holder: FlowLayoutAdapter.ViewHolder, position: Int, item: String?) {
                    holder.setText(R.id.tv_label_name, item)
                }

                override fun onItemClick(position: Int, item: String?) {
                    // The text is set first because performSearch reads its keyword from the
                    // field, not from the clicked item.
                    et_search_text.setText(item)
                    performSearch()
                }
            })
        }
    }

    override fun initExtras(bundle: Bundle?) {
    }

    override fun initDrawingBar() {
        // The history comes from local storage and shows at once. The two loads finish later
        // through the LiveData observers set up in initListener.
        refreshHistory()
        viewModel.loadHotWords()
        viewModel.loadRankings()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initListener() {
        et_search_text.setOnEditorActionListener(SearchActivityEditorListener(this))

        viewModel.hotWordsLive.observe(this) { entity -> showHotWords(entity) }
        viewModel.topSearchesLive.observe(this) { data -> setupTabs(data) }
        viewModel.searchResultsLive.observe(this) { data -> updateResults(data) }

        adapter.setOnItemChildClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            if (view.id == R.id.tv_more) {
                val bundle = Bundle().apply {
                    // This passes the last searched keyword, not what the field now holds,
                    // together with the tableName of the clicked row.
                    putString("keyWord", keyword)
                    putString("tableName", adapter.getItem(i)?.tableName)
                }
                PageNavigator.navigate(this, PageType.SEARCH_MORE, bundle)
            }
        }
    }

    private fun showHotWords(entity: HotWordsEntity) {
        if (entity.list.isNullOrEmpty()) {
            rl_search_recommendation.visibility = View.GONE
        } else {
            rl_search_recommendation.visibility = View.VISIBLE
            val hotWords = mutableListOf<String>().apply {
                // The list is non-empty here because of the check above. Each bean gives one chip
                // label, and the order is kept.
                for (bean: HotWordsBean in entity.list!!) {
                    this.add(bean.hotWord)
                }
            }

            val tagAdapter: FlowLayoutAdapter<String> = object : FlowLayoutAdapter<String>(hotWords) {
                override fun getItemLayoutID(position: Int, entity: String?): Int {
                    return R.layout.item_search_record
                }

                override fun onBindViewHolder(holder: FlowLayoutAdapter.ViewHolder?, position: Int, item: String?) {
                    holder!!.setText(R.id.tv_label_name, item)
                }

                override fun onItemClick(position: Int, item: String?) {
                    et_search_text.setText(item)
                    performSearch()
                }
            }
            fl_search_recommendation.setAdapter(tagAdapter)
        }
    }

    private fun setupTabs(data: List<com.selrotra.bean.SearchTopEntity>) {
        // Every ranking update builds a new pager adapter, and setupWithViewPager then rebuilds
        // the tabs from it.
        viewPager.adapter = SearchTopPagerAdapter(supportFragmentManager, data)
        tabLayout.setupWithViewPager(viewPager)
        // This keeps up to two pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 2
    }

    private fun updateResults(data: List<SearchResultBean>?) {
        // The keyword is set before the new data so that rows are bound with the current search
        // term.
        adapter.setKeyWord(keyword)
        if (data == null || data.isEmpty()) {
            // The empty view is attached only when there are no results.
            adapter.emptyView = createEmptyView(recy_search)
        }
        adapter.setNewData(data)
    }

    override fun initView() {
        super.initView()
        iv_titlebar_back.setOnClickListener(this)
        tv_search_right.setOnClickListener(this)
        iv_clear_history.setOnClickListener(this)

        recy_search.layoutManager = LinearLayoutManager(this)
        recy_search.adapter = adapter
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_search_right -> performSearch()
            R.id.iv_clear_history -> {
                // Removing the key makes refreshHistory hide the history section.
                SpUtils.remove("historical_search_records")
                refreshHistory()
            }
            R.id.iv_titlebar_back -> {
                finish()
            }
        }
    }

    private fun performSearch() {
        KeyboardUtils.hideSoftInput(et_search_text)
        // The keyword is trimmed, so input made only of spaces counts as empty.
        keyword = et_search_text.text.toString().trim()
        if (keyword.isEmpty()) {
            // An empty keyword shows the default layout again and hides the results. Nothing is
            // saved and no search is sent.
            ly_normal.visibility = View.VISIBLE
            recy_search.visibility = View.GONE
            return
        }
        // The history chips are not refreshed here, so a new record appears only the next time
        // refreshHistory runs.
        SpUtils.saveSearchRecord(keyword)
        ly_normal.visibility = View.GONE
        recy_search.visibility = View.VISIBLE
        viewModel.search(keyword, null, 1, 5)
    }
}
