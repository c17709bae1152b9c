/*
 * Shows the RangeData list carried by a SearchTopEntity and opens an item's url through
 * MenuDispatcher when it is tapped. newInstance stores the entity in the arguments under "bean".
 * onViewCreated attaches the shared adapter to the recy_menu RecyclerView. loadData reads the
 * entity back and fills that adapter, and initListener sends item clicks to handleItemClick.
 */
package app.city

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuDispatcher
import com.dormetix.convforhome.R
import com.dormetix.convforhome.home.adapter.SearchTopAdapter
import com.selrotra.api.base.BaseFragment
import com.selrotra.bean.RangeData
import com.selrotra.bean.SearchTopEntity
import com.chad.library.adapter.base.BaseQuickAdapter

/** 首页推荐范围tab*/
class SearchTabFragment : BaseFragment() {


    private val adapter: SearchTopAdapter by lazy {
        SearchTopAdapter()
    }

    companion object {
        fun newInstance(bean: SearchTopEntity): SearchTabFragment {
            val fragment = SearchTabFragment()
            val bundle = Bundle()
            // loadData reads this same "bean" key, so the two strings must stay equal.
            bundle.putSerializable("bean", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_tab
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        val recy = this.view!!.findViewById<RecyclerView>(R.id.recy_menu)
        recy.layoutManager = LinearLayoutManager(activity)
        recy.adapter = adapter
    }

    override fun loadData() {
        val bean = arguments?.getSerializable("bean") as SearchTopEntity?
        val r = bean!!.rangeData
        // A null or empty list shows the empty view and skips the red background.
        if (r == null || r.isEmpty()) {
            adapter.setEmptyView(createEmptyView())
            return
        }
        val lyBg = view!!.findViewById<LinearLayout>(R.id.ly_bg)
        lyBg.setBackgroundResource(com.selrotra.api.R.mipmap.ic_search_bg_red)
        adapter.setNewData(r)

    }

    override fun initListener() {
        adapter.setOnItemClickListener { adapter, view, position-> handleItemClick(adapter as BaseQuickAdapter<*, *>, view, position) }
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = requireActivity()
        // position indexes the list given to setNewData in loadData, so each item is a RangeData.
        val bean = adapter.getItem(position) as RangeData
        MenuDispatcher.openUrl(activity, bean.url)
    }


}
