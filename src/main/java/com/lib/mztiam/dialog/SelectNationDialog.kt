/*
 * Bottom sheet for picking a nation entry fetched from the dictionary service. The init coroutine
 * loads the list and hands it to the adapter created in setAdapter, which must already exist when
 * the response is applied. Rows show each entry's dictLabel, and a tap closes the dialog and
 * returns the whole Dictionary.Nation object to onSelected.
 */
package com.lib.mztiam.dialog

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.mztiam.R
import com.lib.mztiam.activity.BaseActivity
import com.lib.mztiam.api.bean.Dictionary
import com.lib.mztiam.api.service.DictionaryService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.utils.expend.handlerResult

class SelectNationDialog(
    activity: BaseActivity<*, *>,
    val onSelected: (Dictionary.Nation) -> Unit = {},
) : BaseListBottomDialog(activity) {

    init {
        BaseViewModel().launch {
            val response = DictionaryService.create().getNation().handlerResult()
            adapter.setNewData(response.toMutableList())

        }
    }

    override fun setTitle(): String {
        return "请选择"
    }

    private lateinit var adapter: BaseQuickAdapter<Dictionary.Nation, BaseViewHolder>
    override fun setAdapter(rv: RecyclerView) {
        adapter = object : BaseQuickAdapter<Dictionary.Nation, BaseViewHolder>(
            R.layout.item_mz_city
        ) {
            override fun convert(holder: BaseViewHolder, item: Dictionary.Nation) {
                holder.setText(R.id.tvName, item.dictLabel)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            // The row shows only the label, but the callback receives the full entry, so callers
            // can read its other fields.
            onSelected(adapter.data[position])

        }
        rv.adapter = adapter
    }

}
