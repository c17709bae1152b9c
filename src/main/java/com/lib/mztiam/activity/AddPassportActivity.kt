/*
 * Screen for adding or editing a passport credential. If the starting intent carries a
 * `CardInfo.Detail`, the screen switches to edit mode: it renames the title and button, shows an
 * unbind action, and loads the stored details from `CardService` into the fields. On confirm, the
 * fields are checked in a fixed order. The screen then sends either an update or a new save,
 * depending on whether an id is present. Saving or unbinding sets `RESULT_OK` and closes the
 * screen.
 */
package com.lib.mztiam.activity

import android.app.Activity
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.CardInfo
import com.lib.mztiam.api.service.CardService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityAddPassportCardBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.dialog.SelectDateDialog
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast

/**
 * 添加护照界面
 */
class AddPassportActivity : BaseActivity<BaseViewModel, ActivityAddPassportCardBinding>() {
    /**
     * This is null when the intent has no such extra. That null marks add mode for every method
     * below.
     */
    private val mCardDetail: CardInfo.Detail? by lazy { intent.getSerializableExtra("intent_serializable") as CardInfo.Detail? }

    override fun initView() {
        setupUI()
        setupListeners()
        loadCardDetails()
    }

    private fun setupUI() {
        // Only edit mode changes the default texts. Add mode keeps whatever the layout defines.
        if (mCardDetail != null) {
            setTitle("修改护照")
            vBinding.btnConfirm.setText("确认修改")
            vBinding.layoutTitle.setRightText("解绑")
        }
    }

    private fun setupListeners() {
        vBinding.layoutDate.etDetail.click {
            // The callback writes the picked date into the clicked field, here referred to as
            // `it`.
            SelectDateDialog(this@AddPassportActivity, true) { date ->
                it.setText(date)
            }.show()
        }
        vBinding.btnConfirm.click {
            saveCard()
        }
        vBinding.layoutTitle.tvRight.click {
            // In add mode the detail is null, so tapping the right title text does nothing.
            mCardDetail?.let { showUnbindDialog(it) }
        }
    }

    private fun loadCardDetails() {
        mCardDetail?.let {
            vModel.launch {
                val data =
                    CardService.create().getCredentialsDetail(CardInfo.RequestDetail(it.id))
                        .handlerResult()
                vBinding.layoutFirstName.etDetail.setText(data.certsHzm)
                vBinding.layoutLastName.etDetail.setText(data.certsHzx)
                vBinding.layoutCard.etDetail.setText(data.certsNum)
                // Only the part before the first space is shown, which drops any time portion
                // after the date.
                data.certsCreatetime?.let {
                    val s = it.split(" ")
                    vBinding.layoutDate.etDetail.setText(s[0])
                }
            }
        }
    }

    private fun saveCard() {
        val firstName = vBinding.layoutFirstName.etDetail.text.toString()
        val lastName = vBinding.layoutLastName.etDetail.text.toString()
        val cardNumber = vBinding.layoutCard.etDetail.text.toString()
        val date = vBinding.layoutDate.etDetail.text.toString()
        // The branches are checked in order, so only the first empty field gets a toast. Last name
        // is checked before first name.
        when {
            lastName.isEmpty() -> showToast("请输入您的姓")
            firstName.isEmpty() -> showToast("请输入您的名")
            cardNumber.isEmpty() -> showToast(getString(R.string.input_card_number))
            date.isEmpty() -> showToast("请选择发卡时间")
            else -> submitCardInfo(firstName, lastName, cardNumber, date)
        }
    }

    private fun submitCardInfo(
        firstName: String,
        lastName: String,
        cardNumber: String,
        date: String
    ) {
        vModel.launch {
            val id = mCardDetail?.id
            // `certsHzx` takes the last name and `certsHzm` takes the first name, the same mapping
            // used when loading details.
            val saveCard = CardInfo.SaveCard(
                id = id,
                certsType = CardInfo.CertsType.HZ.key,
                certsNum = cardNumber,
                certsHzx = lastName,
                certsHzm = firstName,
                certsCreatetime = date
            )
            // A null or empty id sends a new save. Any other id sends an update to that record.
            if (!id.isNullOrEmpty()) {
                CardService.create().updateCredentialsInfo(saveCard).handlerResult()
            } else {
                CardService.create().saveCredentialsInfo(saveCard).handlerResult()
            }
            // The toast, result and finish run only after the request call has returned inside the
            // launched block.
            showToast(if (id.isNullOrEmpty()) "添加成功" else "修改成功")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun showUnbindDialog(cardInfo: CardInfo.Detail) {
        PromptDialog(
            this,
            "提示", "确定删除${cardInfo.certsTypeName}?"
        ) {
            // This block runs from the dialog's confirm callback, so the delete request waits for
            // the user to confirm.
            vModel.launch {
                CardService.create().unbindCerts(CardInfo.RequestDetail(cardInfo.id))
                    .handlerResult()
                showToast("解绑成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }.show()
    }
}
