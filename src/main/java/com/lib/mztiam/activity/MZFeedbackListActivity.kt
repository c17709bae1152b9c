/*
 * Loads the appeal categories from the user service inside a view-model coroutine, flattens each
 * category and then its labels into one list, and shows that list in a two-type RecyclerView.
 * Tapping a label routes by its id to a detail screen, a personal or enterprise feedback screen,
 * or a dialog that offers a phone call. Taps on category rows do nothing. The adapter is created
 * only after the list is filled, so the list stays empty until the request returns.
 */
package com.lib.mztiam.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzFeedbackListBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.utils.AppUtils
import com.lib.mztiam.utils.expend.handlerResult

/**
 * 问题反馈
 */
class MZFeedbackListActivity : BaseActivity<BaseViewModel, ActivityMzFeedbackListBinding>() {

    /**
     * Flat list handed to the adapter. Each category is followed directly by its own labels, so
     * every header sits just above its entries in server order.
     */
    private val multiItemEntityList = ArrayList<MultiItemEntity>()

    override fun initView() {
        vModel.launch {
            val result = UserService.create().accountAppealCategory()
            // For example, category A with labels a1 and a2, then category B with b1, gives the
            // order A, a1, a2, B, b1.
            handlerResult(result).forEach {
                multiItemEntityList.add(it.category)
                it.labels.forEach { it1 -> multiItemEntityList.add(it1) }
            }
            vBinding.recyclerView.layoutManager = LinearLayoutManager(this@MZFeedbackListActivity)
            val adapter = FeedbackAdapter(multiItemEntityList)
            // Only AppealLabel rows react to taps. Each id matches at most one branch, and an id
            // outside 10011–10017 opens nothing.
            adapter.setOnItemClickListener { adapter1, _, position ->
                val multiItemEntity = adapter1.getItem(position)
                if (multiItemEntity is UserInfo.AppealLabel) {
                    if (multiItemEntity.id == 10011 || multiItemEntity.id == 10012 || multiItemEntity.id == 10013 || multiItemEntity.id == 10014) {
                        startActivity(Intent(this@MZFeedbackListActivity, MZFeedBackDetailActivity::class.java))
                    }
                    if (multiItemEntity.id == 10015) {
                        startActivity(Intent(this@MZFeedbackListActivity, PersonalFeedbackActivity::class.java))
                    }
                    if (multiItemEntity.id == 10016) {
                        startActivity(Intent(this@MZFeedbackListActivity, EnterpriseFeedbackActivity::class.java))
                    }
                    if (multiItemEntity.id == 10017) {
                        // The confirm action dials the same number that the message shows.
                        val promptDialog = PromptDialog(activity, "其他问题", "请咨询客服热线：\n" + "0000-00000000") {
                            AppUtils.callPhone("0000-00000000")
                        }
                        promptDialog.setConfirmText("拨打电话")
                        promptDialog.show()
                    }
                }
            }
            vBinding.recyclerView.adapter = adapter
        }
    }

    /**
     * The casts in convert assume that type 0 items are AppealCategory and type 1 items are
     * AppealLabel. Any other pairing throws a ClassCastException when the row is bound.
     */
    internal class FeedbackAdapter(list: ArrayList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {
        init {
            addItemType(0, R.layout.item_feedback_title)
            addItemType(1, R.layout.item_feedback_content)
        }

        override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
            // Rows of any other view type are left unbound.
            when (helper.itemViewType) {
                0 -> helper.setText(R.id.tvName, (item as UserInfo.AppealCategory).categoryName)
                1 -> helper.setText(R.id.tvName, (item as UserInfo.AppealLabel).content)
                else -> {
                }
            }
        }
    }
}
