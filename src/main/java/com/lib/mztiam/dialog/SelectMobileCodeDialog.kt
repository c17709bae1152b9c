/*
 * Bottom sheet for choosing a phone country code, filled asynchronously from the dictionary
 * service. The init block fetches the code list in a coroutine and puts it into the adapter that
 * setAdapter builds, so it relies on setAdapter having assigned adapter by the time the response
 * arrives. A tap on a row closes the dialog and passes the code's dictValue, together with an
 * expected phone-number length, to onSelected.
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

class SelectMobileCodeDialog(
    activity: BaseActivity<*, *>,
    val onSelected: (String, Int) -> Unit,
) : BaseListBottomDialog(activity) {

    init {
        BaseViewModel().launch {
            val response = DictionaryService.create().getMobileCountryCode().handlerResult()
            // Replaces whatever rows the adapter holds with the fetched list.
            adapter.setNewData(response.toMutableList())

        }
    }

    override fun setTitle(): String {
        return "请选择"
    }

    private lateinit var adapter: BaseQuickAdapter<Dictionary.PhoneCode, BaseViewHolder>
    override fun setAdapter(rv: RecyclerView) {
        adapter = object : BaseQuickAdapter<Dictionary.PhoneCode, BaseViewHolder>(
            R.layout.item_mz_city
        ) {
            override fun convert(holder: BaseViewHolder, item: Dictionary.PhoneCode) {
                holder.setText(R.id.tvName, item.dictLabel)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            // Expected phone number length for the selected country code
            var phoneLength = 11
            // Values not matched below keep the default of 11; for example "+852" yields 8 and
            // "+886" yields 10.
            when (adapter.data[position].dictValue) {
                "+86" -> {
                    phoneLength = 11
                }

                "+852" -> {
                    phoneLength = 8

                }

                "+853" -> {
                    phoneLength = 8

                }

                "+886" -> {
                    phoneLength = 10

                }
            }
            onSelected(adapter.data[position].dictValue, phoneLength)

        }
        rv.adapter = adapter
    }


}
