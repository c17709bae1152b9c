/*
 * Adds or edits one travel-permit credential record. A serialized CardInfo.Detail in the intent
 * switches the screen to edit mode. In that mode it retitles the screen and loads the full record
 * through CardService to fill the form. It also relabels the confirm button and adds a title
 * action that, after a prompt, unbinds the record. Without the extra, the same form creates a new
 * record. Each successful save, update or unbind sets RESULT_OK and finishes, so the caller can
 * react to the change.
 */
package com.lib.mztiam.activity

import android.app.Activity
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.CardInfo
import com.lib.mztiam.api.service.CardService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityAddHkMacCardBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.dialog.SelectDateDialog
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast

class AddHkMacCardActivity : BaseActivity<BaseViewModel, ActivityAddHkMacCardBinding>() {

    /**
     * Read once on first access; null means add mode, and any non-null value means edit mode
     * throughout the screen.
     */
    internal val mCardDetail: CardInfo.Detail? by lazy {
        intent.getSerializableExtra("intent_serializable") as CardInfo.Detail?
    }

    override fun initView() {
        mCardDetail?.let {
            setTitle("修改港澳通行证")
        }
        vBinding.run {
            layoutValidDate.etDetail.click {
                SelectDateDialog(this@AddHkMacCardActivity) {
                    layoutValidDate.etDetail.setText(it)
                }.show()
            }
            layoutInvalidDate.etDetail.click {
                SelectDateDialog(this@AddHkMacCardActivity, true) {
                    layoutInvalidDate.etDetail.setText(it)
                }.show()
            }
            btnConfirm.click {
                saveCard()
            }
            // The fetch starts only in edit mode, after the pickers and confirm handler are
            // already wired.
            mCardDetail?.let {
                vModel.launch {
                    getCardInfo(it)
                }
            }
        }
    }

    private suspend fun getCardInfo(detail: CardInfo.Detail) {
        // The value returned by handlerResult() is the record whose fields fill the form.
        CardService.create().getCredentialsDetail(CardInfo.RequestDetail(detail.id)).handlerResult().let {
            vBinding.run {
                layoutFirstName.etDetail.setText(it.certsHzm)
                layoutLastName.etDetail.setText(it.certsHzx)
                layoutCard.etDetail.setText(it.certsNum)
                // Only the text before the first space is kept, so a date followed by a time shows
                // as the date alone; a value without a space is kept whole.
                it.certsEffectdate?.let {certsEffectdate->
                    layoutValidDate.etDetail.setText(certsEffectdate.split(" ")[0])
                }
                it.certsValiddate?.let {certsValiddate->
                    layoutInvalidDate.etDetail.setText(certsValiddate.split(" ")[0])
                }
                btnConfirm.text = "确认修改"
                layoutTitle.setRightText("解绑")
                // This handler is attached only after the fetch returns, so in add mode the right
                // title text has no action from this class.
                layoutTitle.tvRight.click {
                    // The prompt names the type from the intent's detail, not from the fetched
                    // record.
                    PromptDialog(activity, "提示", "确定删除${mCardDetail?.certsTypeName}") {
                        vModel.launch { unbindCerts(detail) }
                    }.show()
                }
            }
        }
    }

    /**
     * The toast, result and finish run only after handlerResult() returns.
     */
    private suspend fun unbindCerts(detail: CardInfo.Detail) {
        CardService.create().unbindCerts(CardInfo.RequestDetail(detail.id)).handlerResult()
        showToast("解绑成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun saveCard() {
        vBinding.run {
            val certsHzm = layoutFirstName.etDetail.text.toString()
            val certsHzx = layoutLastName.etDetail.text.toString()
            val certsNum = layoutCard.etDetail.text.toString()
            val dateStart = layoutValidDate.etDetail.text.toString()
            val dateEnd = layoutInvalidDate.etDetail.text.toString()
            // The first empty field wins, so only one toast appears; the last name is checked
            // before the first name.
            when {
                certsHzx.isEmpty() -> showToast("请输入您的姓")
                certsHzm.isEmpty() -> showToast("请输入您的名")
                certsNum.isEmpty() -> showToast(getString(R.string.input_card_number))
                dateStart.isEmpty() -> showToast("请选择生效日期")
                dateEnd.isEmpty() -> showToast("请选择失效日期")
                else -> {
                    vModel.launch {
                        // In add mode the id is null; the type is always the GATX key whatever the
                        // intent held.
                        val cardInfo = CardInfo.SaveCard(
                            id = mCardDetail?.id,
                            certsType = CardInfo.CertsType.GATX.key,
                            certsNum = certsNum,
                            certsHzx = certsHzx,
                            certsHzm = certsHzm,
                            certsEffectdate = dateStart,
                            certsValiddate = dateEnd
                        )
                        // An existing id means the card is being edited rather than added
                        if (!mCardDetail?.id.isNullOrEmpty()) {
                            CardService.create().updateCredentialsInfo(cardInfo).handlerResult()
                            showToast("修改成功")
                        } else {
                            CardService.create().saveCredentialsInfo(cardInfo).handlerResult()
                            showToast("添加成功")
                        }
                        // Both branches share this step, so the caller sees RESULT_OK after either
                        // an add or an update.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }
}
