/*
 * Shows a bottom sheet of country codes from DictionaryService, narrowed by type, and passes the
 * tapped entry to onSelected. The init block fetches the list in a BaseViewModel coroutine.
 * setAdapter builds the adapter and its click handling. The companion functions fetch the full
 * list on every call and can be used without opening the dialog.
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

class SelectNationalityDialog(
    activity: BaseActivity<*, *>,
    type: String = "-1",
    val onSelected: (Dictionary.CountryCode) -> Unit = { _ -> }
) : BaseListBottomDialog(activity) {

    // Created in setAdapter and filled by the fetch started in init, so setAdapter must have run
    // before the list is delivered.
    private lateinit var adapter: BaseQuickAdapter<Dictionary.CountryCode, BaseViewHolder>

    override fun setTitle(): String = "请选择"

    init {
        // A new BaseViewModel is created only to launch the suspend fetch; with the default type
        // "-1", every country is shown.
        BaseViewModel().run {
            launch {
                getCountryList(type) {
                    adapter.setNewData(it)
                }
            }
        }
    }

    companion object {

        // Passes null to onDone when no country has the given code
        suspend fun getCountry(code: String, onDone: (Dictionary.CountryCode?) -> Unit) {
            onDone(
                DictionaryService.create()
                    .getCountryCode()
                    .handlerResult()
                    .firstOrNull {
                        it.dictValue == code
                    }
            )
        }

        // type: "-1" all, "0" all but CHN/HKG/MAC/TWN, "1" CHN, "2" HKG and MAC, "3" TWN
        suspend fun getCountryList(type: String, onDone: (List<Dictionary.CountryCode>) -> Unit) {
            DictionaryService.create()
                .getCountryCode()
                .handlerResult()
                .filter {
                    // A type outside the listed values matches nothing, so onDone gets an empty
                    // list; for example, type "2" keeps only the HKG and MAC entries.
                    when (type) {
                        "-1" -> true
                        "0" -> it.dictValue != "CHN" && it.dictValue != "HKG" && it.dictValue != "MAC" && it.dictValue != "TWN"
                        "1" -> it.dictValue == "CHN"
                        "2" -> it.dictValue == "HKG" || it.dictValue == "MAC"
                        "3" -> it.dictValue == "TWN"
                        else -> false
                    }
                }
                .let {
                    onDone(it)
                }
        }
    }


    override fun setAdapter(rv: RecyclerView) {
        adapter = object : BaseQuickAdapter<Dictionary.CountryCode, BaseViewHolder>(R.layout.item_mz_city) {

            override fun convert(holder: BaseViewHolder, item: Dictionary.CountryCode) {
                holder.setText(R.id.tvName, item.dictLabel)
            }

        }

        // Dismisses the dialog before calling onSelected, using position as an index into the
        // adapter's current data.
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            onSelected(adapter.data[position])
        }
        rv.adapter = adapter

    }

}
