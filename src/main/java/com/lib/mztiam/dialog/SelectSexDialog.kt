/*
 * Shows a bottom list dialog with two fixed entries (ids 1 and 2) under a fixed title. setAdapter
 * builds a quick adapter over that list, writing each entry's name into tvName. Tapping a row
 * closes the dialog first and then passes the tapped entry to onSelected, which does nothing by
 * default.
 */
package com.lib.mztiam.dialog

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.mztiam.R
import com.lib.mztiam.activity.BaseActivity

public class SelectSexDialog(
    activity: BaseActivity<*, *>,
    val onSelected: (SexInfo) -> Unit = {}
) :
    BaseListBottomDialog(activity) {
    private val list = listOf(SexInfo(id = 1, "男"), SexInfo(id = 2, "女"))
    override fun setTitle(): String {
        return "请选择"
    }

    // Assigned only in setAdapter, which the click listener relies on; reading it before
    // setAdapter runs throws UninitializedPropertyAccessException.
    private lateinit var adapter: BaseQuickAdapter<SexInfo, BaseViewHolder>
    override fun setAdapter(rv: RecyclerView) {
        adapter =
            object : BaseQuickAdapter<SexInfo, BaseViewHolder>(R.layout.item_mz_city, list) {
                override fun convert(
                    holder: BaseViewHolder,
                    item: SexInfo
                ) {
                    holder.setText(R.id.tvName, item.name)
                }
            }
        // The position i indexes adapter.data, which holds the two entries of list, so position 1
        // yields the entry with id 2.
        adapter.setOnItemClickListener { _, _, i ->
            dismiss()
            onSelected(adapter.data[i])
        }
        rv.adapter = adapter
    }

    data class SexInfo(val id: Int, val name: String)
}
