/*
 * Shows search results grouped by table, each group row holding a nested list of its records; a
 * tap on a record is tracked with the current keyword and opens that record's url in a web view.
 * The keyword comes from setKeyWord and also controls the more button.
 */
package com.dormetix.convforhome.home.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetix.convforhome.R
import com.selrotra.api.BuriedPointUtils
import com.selrotra.bean.SearchResultBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.menu.MenuDispatcher
import app.util.StringHelper

class SearchAdapter : BaseQuickAdapter<SearchResultBean, BaseViewHolder>(R.layout.adapter_search) {
    private var keyWord = ""

    override fun convert(helper: BaseViewHolder, bean: SearchResultBean) {
        helper.addOnClickListener(R.id.tv_more)
        // setGone with true makes the view visible, so the more button appears only for a
        // non-blank keyword; its taps go to the adapter's child-click listener, not to this
        // method.
        if(StringHelper.isBlank(keyWord)){
            helper.setGone(R.id.tv_more,false)
        }else{
            helper.setGone(R.id.tv_more,true)
        }
        helper.setText(R.id.tv_content, bean.chineseTableName)
        // A new inner adapter is built on each bind, so a recycled row never keeps another group's
        // records.
        val searchItemAdapter = SearchItemAdapter(R.layout.adapter_search_item)
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = searchItemAdapter
        searchItemAdapter.setNewData(bean.searchData.records)
        searchItemAdapter.setOnItemClickListener { _, _, i ->
            val recordBean = bean.searchData.records[i]
            BuriedPointUtils.trackSearchResultClick(this.keyWord,recordBean.name,i,recordBean.chineseTableName,recordBean.url)
            MenuDispatcher.openWebView(mContext, recordBean.url)
        }
    }

    fun setKeyWord(keyWord: String) {
        this.keyWord = keyWord
    }
}
