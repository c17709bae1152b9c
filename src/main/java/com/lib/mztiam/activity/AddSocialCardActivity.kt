/*
 * Adds or edits a social security card credential. A card detail passed in the intent switches the
 * screen to edit mode: it relabels the title and button, shows the unbind action, and loads the
 * stored detail from CardService into the form. Saving checks the three fields locally, then calls
 * save or update, reports RESULT_OK and finishes. Unbinding asks for confirmation first, then
 * calls the service and closes the same way. initView sets up the UI, then the listeners, then
 * loads the card.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.widget.EditText

import com.lib.mztiam.api.bean.CardInfo
import com.lib.mztiam.api.service.CardService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityAddSocialCardBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.dialog.SelectDateDialog
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast

class AddSocialCardActivity :
    BaseActivity<BaseViewModel, ActivityAddSocialCardBinding>() {
    /**
     * Null when the extra is absent, which means add mode. Every edit-only branch below is gated
     * on this value being non-null.
     */
    private val mCardDetail by lazy { intent.getSerializableExtra("intent_serializable") as CardInfo.Detail? }

    override fun initView() {
        setupUI()
        setupListeners()
        loadCardDetails()
    }

    private fun setupUI() {
        // 设置标题
        mCardDetail?.let {
            setTitle("修改社会保障卡")
            vBinding.btnConfirm.text = "确认修改"
            vBinding.layoutTitle.setRightText("解绑")
        }
    }

    private fun loadCardDetails() {
        mCardDetail?.let { card ->
            vModel.launch {
                val request = CardInfo.RequestDetail(card.id)
                val result = CardService.create().getCredentialsDetail(request)
                val detail: CardInfo.Detail = result.handlerResult()
                // The form is filled from the fetched detail, not from the intent copy. The issue
                // time keeps only the text before its first space, so "2020-01-01 12:00:00" shows
                // as "2020-01-01".
                vBinding.layoutName.etDetail.setText(detail.certsName)
                vBinding.layoutCard.etDetail.setText(detail.certsNum)
                // 格式化日期显示
                detail.certsCreatetime?.split(" ")?.get(0)?.let { date ->
                    vBinding.layoutDate.etDetail.setText(date)
                }
            }
        }
    }

    private fun setupListeners() {
        // 日期选择
        vBinding.layoutDate.etDetail.click {
            showDatePicker(vBinding.layoutDate.etDetail)
        }

        // 确认保存
        vBinding.btnConfirm.click {
            saveCard()
        }

        // 解绑
        vBinding.layoutTitle.tvRight.click {
            showUnbindDialog()
        }
    }

    private fun saveCard() {
        val name = vBinding.layoutName.etDetail.text.toString()
        val cardNumber = vBinding.layoutCard.etDetail.text.toString()
        val date = vBinding.layoutDate.etDetail.text.toString()

        // 先进行本地验证
        when {
            // Checks run name, then number, then date, and only the first empty field is reported.
            name.isEmpty() -> showToast("请输入您的姓名")
            cardNumber.isEmpty() -> showToast("请输入正确的社保卡号码")
            date.isEmpty() -> showToast("请选择发卡时间")
            else -> submitCardInfo(name, cardNumber, date)
        }
    }

    private fun submitCardInfo(name: String, cardNumber: String, date: String) {
        vModel.launch {
            val request = CardInfo.SaveCard(
                id = mCardDetail?.id,
                certsType = CardInfo.CertsType.SHBZK.key,
                certsNum = cardNumber,
                certsName = name,
                certsCreatetime = date
            )
            val result = if (mCardDetail?.id.isNullOrEmpty()) {
                CardService.create().saveCredentialsInfo(request)
            } else {
                CardService.create().updateCredentialsInfo(request)
            }
            result.handlerResult()
            showToast(if (mCardDetail?.id.isNullOrEmpty()) "添加成功" else "修改成功")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun showDatePicker(etDetail: EditText) {
        // The dialog's callback writes the chosen date string straight into the field.
        SelectDateDialog(this) {
            etDetail.setText(it)
        }.show()
    }

    private fun showUnbindDialog() {
        // In add mode this does nothing, and the unbind label is never set.
        mCardDetail?.let { card ->
            PromptDialog(
                this,
                title = "提示",
                text = "确定删除${card.certsTypeName}?",
                onConfirm = {
                    vModel.launch {
                        val request = CardInfo.RequestDetail(card.id)
                        val result = CardService.create().unbindCerts(request)
                        result.handlerResult()
                        showToast("解绑成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            ).show()
        }
    }

}
