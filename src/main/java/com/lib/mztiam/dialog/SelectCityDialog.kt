/*
 * Shows a bottom list dialog of the given cities by their dictLabel. It reports the tapped row's
 * index, not the City itself, so callers resolve the selection against their own cityList.
 */
package com.lib.mztiam.dialog

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.Dictionary

class SelectCityDialog(
    context: Context,
    private val cityList: List<Dictionary.City>,
    val onSelected: (Int) -> Unit = {}
) : BaseListBottomDialog(context) {
    private lateinit var adapter: BaseQuickAdapter<Dictionary.City, BaseViewHolder>

    override fun setAdapter(rv: RecyclerView) {
        adapter =
            object : BaseQuickAdapter<Dictionary.City, BaseViewHolder>(R.layout.item_mz_city, cityList) {
                override fun convert(holder: BaseViewHolder, item: Dictionary.City) {
                    holder.setText(R.id.tvName, item.dictLabel)
                }
            }

        adapter.setOnItemClickListener { _, _, pos ->
            dismiss()
            // pos indexes cityList directly, because the adapter was built from that list and
            // never reloaded.
            onSelected(pos)
        }

        rv.adapter = adapter
    }

    override fun setTitle(): String {
        return "请选择"
    }
}
