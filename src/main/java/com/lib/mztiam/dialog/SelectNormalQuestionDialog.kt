/*
 * Shows a bottom sheet of fixed question texts and passes the tapped text to onSelected. Nothing
 * is fetched: the list is handed to the adapter directly in setAdapter.
 */
package com.lib.mztiam.dialog

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.mztiam.R
import com.lib.mztiam.activity.BaseActivity
import com.lib.mztiam.api.Constant

class SelectNormalQuestionDialog(
    activity: BaseActivity<*, *>,
    val onSelected: (String) -> Unit = { _ -> }
) : BaseListBottomDialog(activity) {

    private lateinit var adapter: BaseQuickAdapter<String, BaseViewHolder>
    // Each entry embeds Constant.APP_NAME when the dialog is built, and the items appear in the
    // order given here.
    private val list = listOf(
        "手机号码为本人，但${Constant.APP_NAME}注册信息为陌生人的信息，无法自行注销账号",
        "${Constant.APP_NAME}注册信息的身份证号码错误，无法自行注销账号",
        "旧手机号码丢失，无法注销重新注册账号",
        "未成年人和老人没有银行卡无法进行申诉，无法注销重新注册账号",
        "新手机号码注册时提示“该证件号已经被注册，注册失败”"
    )

    override fun setTitle(): String = "请选择"
    override fun setAdapter(rv: RecyclerView) {
        adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mz_city, list) {

            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(R.id.tvName, item)
            }

        }

        // Dismisses the dialog before calling onSelected with the tapped string, looked up by
        // position in the adapter's data.
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            onSelected(adapter.data[position])
        }
        rv.adapter = adapter

    }
}
