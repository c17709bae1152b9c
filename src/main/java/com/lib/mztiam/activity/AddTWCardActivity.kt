/*
 * Lets the user add or edit one card record of the TWTXZ type, and in edit mode delete it. An
 * optional CardInfo.Detail passed in the intent chooses the mode: without it the form starts
 * empty, and with it the screen is relabelled and the form is filled from a detail request. On
 * confirm, saveCard checks the fields and hands them to submitCardInfo. That method builds a
 * SaveCard and calls either the save or the update endpoint. Saving, updating and unbinding all
 * end by setting RESULT_OK and finishing.
 */
package com.lib.mztiam.activity

import android.widget.EditText
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.CardInfo
import com.lib.mztiam.api.service.CardService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityAddTwCardBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.dialog.SelectDateDialog
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast

class AddTWCardActivity : BaseActivity<BaseViewModel, ActivityAddTwCardBinding>() {

    /**
     * This is null when the intent has no "intent_serializable" extra. A null value means add mode
     * and a non-null value means edit mode. The lazy read first happens inside initView.
     */
    private val mCardDetail: CardInfo.Detail? by lazy {
        intent.getSerializableExtra("intent_serializable") as CardInfo.Detail?
    }

    override fun initView() {
        setupUI()
        setupListeners()
        // The fields are filled asynchronously after the detail request returns, so the labels and
        // listeners are already in place. In add mode nothing is fetched.
        mCardDetail?.let { loadCardDetails(it) }
    }

    private fun setupUI() {
        // In add mode the layout's own title, button text and right-side text stay unchanged.
        mCardDetail?.let {
            setTitle("修改台湾通行证")
            vBinding.btnConfirm.text = "确认修改"
            vBinding.layoutTitle.setRightText("解绑")
        }
    }

    private fun setupListeners() {
        vBinding.layoutValidDate.etDetail.click {
            showDatePicker(vBinding.layoutValidDate.etDetail)
        }
        vBinding.layoutInvalidDate.etDetail.click {
            // Only the end-date field passes isLongPeriod = true to the dialog; the start-date
            // field uses the default false.
            showDatePicker(vBinding.layoutInvalidDate.etDetail, true)
        }
        vBinding.btnConfirm.click {
            saveCard()
        }
        vBinding.layoutTitle.tvRight.click {
            showUnbindDialog()
        }
    }

    private fun loadCardDetails(mCardDetail: CardInfo.Detail) {
        vModel.launch {
            CardService.create()
                .getCredentialsDetail(CardInfo.RequestDetail(mCardDetail.id))
                .handlerResult()
                .run {
                    // certsHzm fills the first-name field and certsHzx the last-name field, and
                    // createCardRequest maps them back the same way.
                    vBinding.layoutFirstName.etDetail.setText(this.certsHzm)
                    vBinding.layoutLastName.etDetail.setText(this.certsHzx)
                    vBinding.layoutCard.etDetail.setText(this.certsNum)
                    // Only the date part before the first space is shown
                    vBinding.layoutValidDate.etDetail.setText(
                        this.certsEffectdate?.split(" ")?.get(0)
                    )
                    vBinding.layoutInvalidDate.etDetail.setText(
                        this.certsValiddate?.split(" ")?.get(0)
                    )
                }
        }
    }

    private fun saveCard() {
        val firstName = vBinding.layoutFirstName.etDetail.text.toString()
        val lastName = vBinding.layoutLastName.etDetail.text.toString()
        val cardNumber = vBinding.layoutCard.etDetail.text.toString()
        val validDate = vBinding.layoutValidDate.etDetail.text.toString()
        val invalidDate = vBinding.layoutInvalidDate.etDetail.text.toString()

        // The checks run in order and stop at the first empty field, so only one toast shows per
        // tap. A field holding only spaces is not empty and passes.
        if (lastName.isEmpty()) {
            showToast("请输入您的姓")
        } else if (firstName.isEmpty()) {
            showToast("请输入您的名")
        } else if (cardNumber.isEmpty()) {
            showToast(getString(R.string.input_card_number))
        } else if (validDate.isEmpty()) {
            showToast("请选择生效日期")
        } else if (invalidDate.isEmpty()) {
            showToast("请选择失效日期")
        } else {
            submitCardInfo(firstName, lastName, cardNumber, validDate, invalidDate)
        }
    }

    private fun showDatePicker(
        editText: EditText,
        isLongPeriod: Boolean = false
    ) {
        SelectDateDialog(this, isLongPeriod) { selectedDate ->
            editText.setText(selectedDate)
        }.show()
    }


    private fun showUnbindDialog() {
        // This does nothing in add mode. Once the prompt is confirmed, the unbind request is sent
        // with the card's id.
        mCardDetail?.let { card ->
            PromptDialog(
                this, "提示",
                "确定删除${card.certsTypeName}?"
            ) {
                vModel.launch {
                    CardService.create()
                        .unbindCerts(CardInfo.RequestDetail(card.id))
                        .handlerResult()

                    // These lines run after handlerResult in the same coroutine, so they follow
                    // the unbind response.
                    showToast("解绑成功")
                    setResult(RESULT_OK)
                    finish()
                }
            }.show()
        }
    }

    private fun submitCardInfo(
        firstName: String,
        lastName: String,
        cardNumber: String,
        validDate: String,
        invalidDate: String
    ) {
        vModel.launch {
            val response = createCardRequest(
                firstName = firstName,
                lastName = lastName,
                cardNumber = cardNumber,
                validDate = validDate,
                invalidDate = invalidDate
            ).let { request ->
                // A card without an id is new; otherwise it is updated
                if (mCardDetail?.id.isNullOrEmpty()) {
                    CardService.create().saveCredentialsInfo(request)
                } else {
                    CardService.create().updateCredentialsInfo(request)
                }
            }
            response.handlerResult()

            // The same id test is repeated so that the toast matches the endpoint chosen above.
            showToast(if (mCardDetail?.id.isNullOrEmpty()) "添加成功" else "修改成功")
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * certsType is always the TWTXZ key, and id is null in add mode. The dates are sent exactly as
     * the fields show them.
     */
    private fun createCardRequest(
        firstName: String,
        lastName: String,
        cardNumber: String,
        validDate: String,
        invalidDate: String
    ) = CardInfo.SaveCard(
        id = mCardDetail?.id,
        certsType = CardInfo.CertsType.TWTXZ.key,
        certsNum = cardNumber,
        certsHzx = lastName,
        certsHzm = firstName,
        certsEffectdate = validDate,
        certsValiddate = invalidDate
    )
}
