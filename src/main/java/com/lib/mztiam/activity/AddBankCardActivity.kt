/*
 * Collects a bank card number and a reserved phone number, checks their lengths, and submits them
 * together with identity values passed in through the intent. The phone country code and the
 * required phone length start at +86 and 11, and the code dialog replaces both together. On a
 * successful save, the screen returns RESULT_OK and closes.
 */
package com.lib.mztiam.activity

import com.lib.mztiam.R
import com.lib.mztiam.api.bean.CardInfo
import com.lib.mztiam.api.service.CardService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityAddBankCardBinding
import com.lib.mztiam.dialog.SelectMobileCodeDialog
import com.lib.mztiam.utils.ViewUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast

class AddBankCardActivity : BaseActivity<BaseViewModel, ActivityAddBankCardBinding>() {
    /**
     * Shared between the dialog callback and the Done check, and sent as the phone code in the
     * save request, so it must change together with phoneLength.
     */
    private var phoneCode = "+86"
    private var phoneLength = 11

    override fun initView() {
        // Missing extras become empty strings; name, cardType and card go unchanged into the save
        // request, while nameValue and cardValue are only shown in the form.
        val name: String = intent.getStringExtra("intent_name") ?: ""
        val cardType: String = intent.getStringExtra("intent_type") ?: ""
        val card: String = intent.getStringExtra("intent_str") ?: ""
        val nameValue = intent.getStringExtra("intent_str2") ?: ""
        val cardValue = intent.getStringExtra("intent_str3") ?: ""

        vBinding.layoutBankCardPhone.tvCode.click {
            SelectMobileCodeDialog(this) { code, length ->
                phoneCode = code
                it.text = phoneCode
                phoneLength = length
                // The filter limits typing to the new length, and clearing the field removes
                // digits entered under the previous code's length.
                vBinding.layoutBankCardPhone.etText.filters = ViewUtil.getLengthInputFilter(length)
                vBinding.layoutBankCardPhone.etText.setText("")
            }.show()
        }
        with(vBinding) {
            layoutName.setEditText(nameValue)
            layoutCard.setEditText(cardValue)
            btnDone.click {
                val number = layoutBankCardNo.etText.text.toString()
                val bankPhone = layoutBankCardPhone.etText.text.toString()
                // Only length is checked here, so any card number of fewer than 8 characters, such
                // as a 7-digit one, is rejected.
                if (number.length < 8) {
                    showToast("请输入正确的银行卡号")
                } else if (bankPhone.length != phoneLength) {
                    showToast(getString(R.string.toast_error_phone_length, phoneLength))
                } else {
                    vModel.launch {
                        val result = CardService.create().saveBankInfo(
                            CardInfo.SaveBankCard(
                                name,
                                cardType,
                                card,
                                bankPhone,
                                number,
                                phoneCode
                            )
                        )
                        handlerResult(result)
                        showToast("添加成功")
                        // RESULT_OK is set only after the save path runs, letting the caller know
                        // a card was added.
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        }

    }
}
