/*
 * Shows a bottom list dialog of certificate types fetched from DictionaryService and passes the
 * tapped Dictionary.NationCertCode to onSelected. The fetch starts in init and fills the adapter
 * when it returns, so it relies on setAdapter having assigned the lateinit adapter by then.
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

/**
 * 选择证件类型
 */
class SelectCardTypeDialog(
    activity: BaseActivity<*, *>,
    val onSelected: (Dictionary.NationCertCode) -> Unit = {}
) : BaseListBottomDialog(activity) {
    private lateinit var adapter: BaseQuickAdapter<Dictionary.NationCertCode, BaseViewHolder>

    /**
     * 根据证件类型的 dictValue 获取对应的 remark，找不到时返回 "-1"
     * */
    companion object {
        // Fetches the whole certificate list each call; onDone gets the remark of the first entry
        // whose dictValue equals cardType, or "-1" if none matches or that remark is null.
        suspend fun getCardTypeRemark(cardType: String, onDone: (String) -> Unit) {
            val service = DictionaryService.create()
            val list = service.getNationCertCode().handlerResult()
            onDone(list.find { it.dictValue == cardType }?.remark ?: "-1")
        }
    }

    init {
        // Runs on a fresh BaseViewModel; setNewData is handed a mutable copy of the fetched list.
        BaseViewModel().launch {
            val service = DictionaryService.create()
            val list = service.getNationCertCode().handlerResult()
            adapter.setNewData(list.toMutableList())
        }

    }

    override fun setAdapter(rv: RecyclerView) {
        adapter =
            object : BaseQuickAdapter<Dictionary.NationCertCode, BaseViewHolder>(R.layout.item_mz_city) {
                override fun convert(holder: BaseViewHolder, item: Dictionary.NationCertCode) {
                    holder.setText(R.id.tvName, item.dictLabel)
                }
            }

        // Closes the dialog first, then reports the item at the tapped position from the adapter's
        // current data.
        adapter.setOnItemClickListener { _, _, pos ->
            dismiss()
            onSelected(adapter.data[pos])
        }

        rv.adapter = adapter
    }

    override fun setTitle(): String {
        return "请选择"
    }
}
