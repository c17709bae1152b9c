/*
 * Shows one bank card's masked details and lets the user unbind it. The card comes from the
 * "intent_serializable" extra, and its id is used to fetch details through CardService inside
 * vModel.launch. The result fills the binding's fields and turns on a right-title action. That
 * action opens a PromptDialog, whose callback calls unbindBank, returns RESULT_OK and finishes.
 */
package com.lib.mztiam.activity

import com.lib.mztiam.api.bean.CardInfo
import com.lib.mztiam.api.service.CardService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityBankCardsDetailBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast

class BankCardsDetailActivity : BaseActivity<BaseViewModel, ActivityBankCardsDetailBinding>() {
    override fun initView() {
        // A missing extra gives null here, so the run block is skipped: no fetch happens and no
        // unbind action is added.
        val card = intent.getSerializableExtra("intent_serializable") as CardInfo.BankCard?
        card?.run {
            vModel.launch {
                // Inside run, id resolves to the card's id.
                val data = CardInfo.GetDetail(id)
                val result = CardService.create().getBankInfoDetail(data).handlerResult()
                vBinding.layoutName.setEditText(result.maskBankinfoName)
                vBinding.layoutCardId.setEditText(result.maskBankinfoIdcard)
                vBinding.layoutBankName.setEditText(result.bankNameCH)
                vBinding.layoutBankId.setEditText(result.maskBankinfoNo)
                vBinding.layoutPhone.setEditText(result.maskBankinfoPhone)
                vBinding.layoutTitle.setRightText("解绑")
                // The unbind click is wired only after the detail call returns, so it cannot fire
                // before the fetch finishes.
                vBinding.layoutTitle.tvRight.click {
                    // activity is used because this refers to the card inside run.
                    PromptDialog(
                        activity,
                        "提示",
                        "确定要解绑该银行卡吗?"
                    ) {
                        vModel.launch {
                            val data = CardInfo.RequestDetail(id)
                            CardService.create().unbindBank(data).handlerResult()
                            showToast("解绑成功")
                            setResult(RESULT_OK)
                            finish()
                        }
                    }.show()
                }
            }
        }
    }

}
