/*
 * Adds a new identity card or edits an existing one, depending on whether a card detail arrived in
 * the intent. In edit mode the name and number fields are locked, the current data is fetched by
 * id from CardService, and the nationality label is looked up in the dictionary. Saving checks
 * both dates and the validity status, runs a face check through BCMZTSDK and then
 * vModel.checkFacePerson, and only after that saves or updates the card. Every success path,
 * including unbinding, sets RESULT_OK and finishes.
 */
package com.lib.mztiam.activity

import android.app.Activity
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.CardInfo
import com.lib.mztiam.api.service.CardService
import com.lib.mztiam.api.service.DictionaryService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityAddIdentityCardBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.dialog.SelectNationDialog
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.ViewUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast

class AddIdentityCardActivity : BaseActivity<BaseViewModel, ActivityAddIdentityCardBinding>() {
    //卡片详情
    private val mCardDetail: CardInfo.Detail? by lazy {
        // Null when the extra is absent, which puts the screen in add mode; every later branch
        // between adding and editing tests this value.
        intent.getSerializableExtra("intent_serializable") as CardInfo.Detail?
    }
    /**
     * Holds the dictionary value, not the label, of the nationality. The picker or the loaded
     * detail sets it, getNation matches it, and saveCard submits it.
     */
    private var mNationKey: String? = ""
    /**
     * Starts from the stored preference and is replaced by the initDateView callback. saveCard
     * refuses to continue while it is null.
     */
    private var mCardStatus: String? = PrefUtil.getCardStatus()

    override fun initView() {
        //修改信息
        if (null != mCardDetail) {
            //禁止编辑名字和身份证号
            vBinding.layoutName.setEditAble(false)
            vBinding.layoutCard.setEditAble(false)
            //设置标题
            setTitle("修改身份证")
            //确定按钮
            vBinding.btnConfirm.text = "确认修改"
            //右上角解绑
            vBinding.layoutTitle.setRightText("解绑")
        }
        //右上角解绑点击
        setupDatePickers()
        //设置国籍选择
        setupNationPicker()
        //加载卡片详情
        loadCardDetails()

        //处理长期有效和选择日期逻辑
        ViewUtil.initDateView(
            this,
            "111",
            mCardStatus,
            vBinding.cardStatusGroup,
            vBinding.layoutValidDate.etDetail,
            vBinding.layoutInvalidDate.etDetail
        ) {
            // Keeps the chosen validity status in sync so the face check and the saved card both
            // receive it.
            this.mCardStatus = it
        }

        vBinding.btnConfirm.click {
            saveCard()
        }
    }

    private fun setupDatePickers() {
        // Registers the unbind action on the title's right text, which only acts when an existing
        // card was passed in.
        vBinding.layoutTitle.tvRight.click {
            mCardDetail?.let { showUnbindDialog(it) }
        }
    }

    private fun setupNationPicker() {
        // Shows the label in the field but stores the value in mNationKey, because the value is
        // what gets submitted.
        vBinding.layoutNation.etDetail.click { editText ->
            SelectNationDialog(this, { nation ->
                editText.setText(nation.dictLabel)
                mNationKey = nation.dictValue
            }).show()
        }
    }

    private fun loadCardDetails() {
        mCardDetail?.let { card ->
            vBinding.btnConfirm.text = "确认修改"

            // The fields are filled from the fetched detail for this id, not from the intent
            // extra.
            vModel.launch {
                val it = CardService.create()
                    .getCredentialsDetail(CardInfo.RequestDetail(card.id)).handlerResult()

                // 显示卡片信息
                populateCardDetails(it)

                setupUnbindButtonIfNeeded(card, it)
            }
        }
    }

    private fun populateCardDetails(it: CardInfo.Detail) {
        vBinding.layoutName.etDetail.setText(it.certsName)
        // saveCard reads certsNum from this field's text, so in edit mode it sends the masked
        // number shown here.
        vBinding.layoutCard.etDetail.setText(it.maskCertsNum)
        mNationKey = it.nationality
        // Runs after mNationKey is assigned so the dictionary lookup matches the loaded
        // nationality.
        getNation()
        vBinding.layoutAddress.etDetail.setText(it.certsZhuzhi)
        vBinding.layoutIssuing.etDetail.setText(it.certsSignorg)
        // Keeps only the part before the first space, so "2020-01-01 00:00:00" becomes
        // "2020-01-01". A null date becomes empty.
        vBinding.layoutValidDate.etDetail.setText(it.certsEffectdate?.split(" ")?.get(0) ?: "")
        vBinding.layoutInvalidDate.etDetail.setText(it.certsValiddate?.split(" ")?.get(0) ?: "")
    }

    private fun setupUnbindButtonIfNeeded(
        card: CardInfo.Detail,
        it: CardInfo.Detail
    ) {
        // This second unbind prompt is only wired for card types other than SFZ. Its message uses
        // the type name from mCardDetail.
        if (it.certsType != CardInfo.CertsType.SFZ.key) {
            vBinding.layoutTitle.setRightText("解绑")
            vBinding.layoutTitle.tvRight.click {
                PromptDialog(
                    activity,
                    "提示", "确定删除${mCardDetail?.certsTypeName}"
                ) {
                    vModel.launch {
                        CardService.create()
                            .unbindCerts(CardInfo.RequestDetail(card.id))
                            .handlerResult()
                        showToast("解绑成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }.show()
            }
        }
    }

    private fun showUnbindDialog(cardDetail: CardInfo.Detail) {
        PromptDialog(
            this,
            "提示", "确定删除${cardDetail.certsTypeName}?"
        ) {
            vModel.launch {
                CardService.create()
                    .unbindCerts(CardInfo.RequestDetail(cardDetail.id))
                    .handlerResult()
                showToast("解绑成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }.show()
    }

    private fun getNation() {
        vModel.launch {
            val data = DictionaryService.create().getNation().handlerResult()
            // When no entry matches, the nation field keeps its current text.
            data.find { it.dictValue == mNationKey }?.let {
                vBinding.layoutNation.etDetail.setText(it.dictLabel)
            }
        }
    }

    private fun saveCard() {
        val validDate = vBinding.layoutValidDate.etDetail.text.toString()
        // This is a var because the long-term label is blanked before sending.
        var inValidDate = vBinding.layoutInvalidDate.etDetail.text.toString()

        // Checks run in order: start date, end date, then validity status. Each failure shows a
        // toast and stops.
        if (validDate.isEmpty()) {
            showToast("请选择生效日期")
            return
        }
        if (inValidDate.isEmpty()) {
            showToast("请选择失效日期")
            return
        }
        if (mCardStatus == null) {
            showToast(getString(R.string.toast_error_select_validity))
            return
        }

        // Nothing is saved until the face check returns its token and scene picture.
        BCMZTSDK.startFaceCheck(this) { token, scenePicStr ->
            if (inValidDate == "长期有效") {
                // A long-term card is sent with an empty end date instead of the display label.
                inValidDate = ""
            }
            vModel.checkFacePerson(
                token,
                scenePicStr,
                cardStartTime = validDate,
                cardEndTime = inValidDate,
                cardStatus = mCardStatus
            ) {
                vModel.launch {
                    val card = CardInfo.SaveCard(
                        id = mCardDetail?.id,
                        certsType = CardInfo.CertsType.SFZ.key,
                        certsNum = vBinding.layoutCard.etDetail.text.toString(),//证件号码
                        certsName = vBinding.layoutName.etDetail.text.toString(),
                        certsEffectdate = validDate,//证件有效期起始日
                        certsValiddate = inValidDate,
                        certsSignorg = vBinding.layoutIssuing.etDetail.text.toString(),
                        certsZhuzhi = vBinding.layoutAddress.etDetail.text.toString(),

                        nationality = mNationKey,
                        cardStatus = mCardStatus
                    )
                    // A missing or empty id creates a new card, otherwise the card is updated. The
                    // toast text below uses the same test.
                    if (mCardDetail?.id.isNullOrEmpty()) {
                        CardService.create().saveCredentialsInfo(card).handlerResult()
                    } else {
                        CardService.create().updateCredentialsInfo(card).handlerResult()
                    }
                    val msg = if (mCardDetail?.id.isNullOrEmpty()) "添加成功" else {
                        "修改成功"
                    }
                    showToast(msg)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

    }
}
