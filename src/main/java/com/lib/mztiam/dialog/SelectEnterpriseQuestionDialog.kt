/*
 * Bottom sheet that lists three fixed enterprise-registration problem texts and reports the tapped
 * one to the caller. The list is bound to a BaseQuickAdapter in setAdapter, and a tap on a row
 * closes the dialog before invoking onSelected with that row's string.
 */
package com.lib.mztiam.dialog

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.mztiam.R
import com.lib.mztiam.activity.BaseActivity

class SelectEnterpriseQuestionDialog(
    activity: BaseActivity<*, *>,
    val onSelected: (String) -> Unit = {},
) : BaseListBottomDialog(activity) {

    private val list = listOf(
        "法人注册提示“无法查询到您的企业信息",
        "修改法人名字、证件号码、单位名称、社会信用代码其中一个",
        "用户输入错误密码错误过多，账号被锁定"
    )

    override fun setTitle(): String {
        return "请选择"
    }

    private lateinit var adapter: BaseQuickAdapter<String, BaseViewHolder>
    override fun setAdapter(rv: RecyclerView) {
        adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_mz_city,
            list
        ) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(R.id.tvName, item)
            }
        }
        // Reads the text from adapter.data by position, so the callback gets exactly the string
        // shown in the tapped row.
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            onSelected(adapter.data[position])

        }
        rv.adapter = adapter
    }

}
