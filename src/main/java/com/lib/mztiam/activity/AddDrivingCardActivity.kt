/*
 * Screen for adding or editing a driving licence record. When a card detail arrives in the intent,
 * the screen switches to edit mode: the title and button text change, an unbind action is added to
 * the title bar, and the full record is fetched from CardService and written into the form.
 * Without one, the form starts blank except for nationality and the sex read from PrefUtil. On
 * confirm, required fields are checked in a fixed order. A SaveCard request is then sent as a
 * create or an update depending on the detail's id, and the activity finishes with RESULT_OK once
 * that call returns.
 */
package com.lib.mztiam.activity

import android.app.Activity
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.CardInfo
import com.lib.mztiam.api.service.CardService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityAddDrivingCardBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.dialog.SelectDateDialog
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast

class AddDrivingCardActivity : BaseActivity<BaseViewModel, ActivityAddDrivingCardBinding>() {

    /** 性别 */
    private var mSexId: String = PrefUtil.getUserSex()
    /** 修改传过来的证件信息 */
    private val mCardDetail: CardInfo.Detail? by lazy {
        // The nullable cast turns a missing extra into null, which leaves the screen in add mode.
        intent.getSerializableExtra("intent_serializable") as CardInfo.Detail?
    }

    override fun initView() {
        setupTitleAndSex()
        setupCardDetail()
        setupClickListeners()
    }

    /**
     * 设置页面标题和性别，根据是否传入证件信息显示不同状态
     */
    private fun setupTitleAndSex() {
        // The unbind listener is registered only inside this branch, so it can exist only when a
        // detail was passed in.
        if (mCardDetail != null) {
            setTitle("修改驾驶证")
            vBinding.btnConfirm.text = "确认修改"
            vBinding.layoutTitle.rightText = "解绑"
            setupUnbindClickListener()
        }

        vBinding.layoutNationality.etDetail.setText("中国")
        // Sex code "1" shows 男 and "2" shows 女; any other stored value leaves the field blank.
        vBinding.layoutSex.etDetail.setText(
            when (mSexId) {
                "1" -> "男"
                "2" -> "女"
                else -> ""
            }
        )
    }

    /**
     * 解绑证件信息
     */
    private fun setupUnbindClickListener() {
        vBinding.layoutTitle.tvRight.click {
            PromptDialog(this, "提示", "确定删除${mCardDetail?.certsTypeName}?") {
                vModel.launch {
                    // The non-null assertion relies on this listener being attached only when
                    // mCardDetail is non-null. The toast, result and finish come after the request
                    // inside the same launched block.
                    CardService.create().unbindCerts(CardInfo.RequestDetail(mCardDetail!!.id)).handlerResult()
                    showToast("解绑成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }.show()
        }
    }

    /**
     * 从服务器获取详细证件详情
     */
    private fun setupCardDetail() {
        mCardDetail?.let { card ->
            vModel.launch {
                // The detail passed in supplies only the id; the displayed values come from this
                // server response.
                val detail = CardService.create().getCredentialsDetail(CardInfo.RequestDetail(card.id)).handlerResult()
                vBinding.apply {
                    layoutName.etDetail.setText(detail.certsName)
                    layoutCard.etDetail.setText(detail.certsNum)
                    layoutCardModel.etDetail.setText(detail.certsZjsz)
                    // Keeps only the text before the first space, so "2020-01-01 00:00:00" shows
                    // as "2020-01-01". A null date stays null through the safe calls.
                    layoutValidDate.etDetail.setText(detail.certsEffectdate?.split(" ")?.get(0))
                    layoutInvalidDate.etDetail.setText(detail.certsValiddate?.split(" ")?.get(0))
                    layoutFileNumber.etDetail.setText(detail.certsDabh)
                    layoutAddress.etDetail.setText(detail.certsZhuzhi)
                    layoutBirthday.etDetail.setText(detail.certsCsrq)
                    layoutFirstDate.etDetail.setText(detail.certsCclzrq)
                }
            }
        }
    }

    /**
     * 设置绑定驾驶证按钮和日期选择等事件的监听器
     */
    private fun setupClickListeners() {
        // 为日期选择框绑定日期选择事件
        setupDateClickListeners()

        // 绑定确定按钮的保存操作
        vBinding.btnConfirm.click { saveCard() }
    }

    /**
     * 设置各个日期选择项的日期选择监听器
     */
    private fun setupDateClickListeners() {
        // Each field is paired with the flag passed to SelectDateDialog; only the invalid-date
        // field gets true.
        listOf(
            vBinding.layoutValidDate.etDetail to false,
            vBinding.layoutInvalidDate.etDetail to true,
            vBinding.layoutBirthday.etDetail to false,
            vBinding.layoutFirstDate.etDetail to false
        ).forEach { (view, isFuture) ->
            view.click {
                // The lambda captures the same view it was attached to, so the picked date goes
                // back into the field that was tapped.
                SelectDateDialog(this, isFuture) { date -> view.setText(date) }.show()
            }
        }
    }

    /**
     * 保存证件卡信息
     */
    private fun saveCard() {
        val name = vBinding.layoutName.etDetail.text.toString()
        val cardNo = vBinding.layoutCard.etDetail.text.toString()
        val model = vBinding.layoutCardModel.etDetail.text.toString()
        val fileNumber = vBinding.layoutFileNumber.etDetail.text.toString()
        val nationality = vBinding.layoutNationality.etDetail.text.toString()
        val address = vBinding.layoutAddress.etDetail.text.toString()
        val validDate = vBinding.layoutValidDate.etDetail.text.toString()
        val inValidDate = vBinding.layoutInvalidDate.etDetail.text.toString()
        val birthday = vBinding.layoutBirthday.etDetail.text.toString()
        val firstDate = vBinding.layoutFirstDate.etDetail.text.toString()

        // The first empty field in this order wins, so each tap shows at most one toast. Address,
        // birthday and first-issue date are never checked and may be sent empty.
        when {
            name.isEmpty() -> showToast("请输入您的姓名")
            cardNo.isEmpty() -> showToast(getString(R.string.input_driving_card_no))
            model.isEmpty() -> showToast("请输入准驾车型")
            validDate.isEmpty() -> showToast("请选择生效日期")
            inValidDate.isEmpty() -> showToast("请选择失效日期")
            fileNumber.isEmpty() -> showToast("请输入档案编号")
            nationality.isEmpty() -> showToast("请输入国籍")
            else -> submitCardInfo(name, cardNo, model, fileNumber, nationality, address, validDate, inValidDate, birthday, firstDate)
        }
    }

    /**
     * 提交证件信息，已有证件 id 时修改，否则新增
     */
    private fun submitCardInfo(name: String, cardNo: String, model: String, fileNumber: String, nationality: String, address: String, validDate: String, inValidDate: String, birthday: String, firstDate: String) {
        vModel.launch {
            // In add mode the id is null. The certificate type is always the JZ key.
            val data = CardInfo.SaveCard(
                id = mCardDetail?.id,
                certsType = CardInfo.CertsType.JZ.key,
                certsNum = cardNo,
                certsName = name,
                certsEffectdate = validDate,
                certsValiddate = inValidDate,
                certsZjsz = model,
                certsDabh = fileNumber,
                certsZhuzhi = address,
                certsCsrq = birthday,
                certsCclzrq = firstDate
            )
            // A null id, as in add mode, creates a new record. An edit detail whose id is an empty
            // string also takes the create path.
            if (mCardDetail?.id.isNullOrEmpty()) {
                CardService.create().saveCredentialsInfo(data).handlerResult()
                showToast("添加成功")
            } else {
                CardService.create().updateCredentialsInfo(data).handlerResult()
                showToast("修改成功")
            }
            // Reached only after the create or update call has returned inside the launched block.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
