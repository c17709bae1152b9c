/*
 * Shows a company member's details for viewing and editing when a serialized Member extra is
 * passed, and otherwise shows an empty form for adding one. initView sets up the detail display,
 * grant approval, unbinding, the date pickers and the confirm button. Confirm checks five fields.
 * It then either edits the member's dates, or searches for a member by name, ID card and phone and
 * binds the first match to comId. Edit and bind both run a face check of the logged-in user first,
 * and each then sets RESULT_OK and finishes.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.view.View
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.CompanyInfo
import com.lib.mztiam.api.service.CompanyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityEnterpriseAccountDetailBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.dialog.SelectDateDialog
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast

class EnterpriseAccountDetailActivity : BaseActivity<BaseViewModel, ActivityEnterpriseAccountDetailBinding>() {

    /**
     * The as? cast turns a missing or differently typed extra into null, and null means add mode
     * throughout the class.
     */
    private val detail by lazy { (intent.getSerializableExtra("intent_serializable") as? CompanyInfo.Member) }
    /**
     * Falls back to an empty string when the extra is absent; it is read only when binding.
     */
    internal val comId by lazy { intent.getStringExtra("intent_id") ?: "" }

    override fun initView() {

        // 如果是查看详情
        if (detail != null) {
            // The lazy value is computed once, so each !! here reads the same object that was
            // null-checked above.
            setupDetailUI(detail!!)
            setupStatusClickListener(detail!!)
            setupUnbindClickListener(detail!!)
        }

        // 日期
        setupDatePickers()

        // 确定
        setupConfirmButton()
    }

    private fun setupDetailUI(detail: CompanyInfo.Member) {
        with(vBinding) {
            // 设置代办人信息（只保留日期部分）
            detail.subordinateStartTime = detail.subordinateStartTime?.split(" ")?.get(0)
            detail.subordinateEndTime = detail.subordinateEndTime?.split(" ")?.get(0)

            // 设置详情
            setDetail(detail)

            // 禁用编辑
            with(layoutName) { setEditAble(false) }
            with(layoutPhone) { setEditAble(false) }
            with(layoutIdCard) { setEditAble(false) }

            // The status row is shown only in detail mode.
            layoutStatus.flLayout.visibility = View.VISIBLE

        }
    }

    private fun setupStatusClickListener(detail: CompanyInfo.Member) {
        click(vBinding.layoutStatus.etText) {
            // Approval is offered only while grantStatus is "0". updateGrantStatus changes it on
            // this same captured object, so later clicks do nothing.
            if (detail.grantStatus == "0") {
                LegalPersonApproveActivity.startForResult(
                    this,
                    detail.id.toString(),
                    false, object : BCMZTSDK.OnActivityApproveResult {
                        override fun onResult(success: Boolean, isAllow: Boolean) {
                            if (success) {
                                updateGrantStatus(isAllow, detail)
                                // Sets the result without finishing, so the caller sees the change
                                // even if the user leaves with back.
                                setResult(Activity.RESULT_OK)
                            }
                        }
                    })
            }
        }
    }

    private fun setupUnbindClickListener(detail: CompanyInfo.Member) {
        with(vBinding) {
            layoutTitle.setRightText("解绑")
            click(layoutTitle.tvRight) {
                // Unbinding runs only from the dialog's confirm callback.
                PromptDialog(activity, "提示", "确定要解绑该经办人吗?") {
                    unbindComUser(detail.id)
                }.show()
            }
        }
    }

    private fun setupDatePickers() {
        with(vBinding) {
            click(layoutStartDate.etText) { editText ->
                SelectDateDialog(this@EnterpriseAccountDetailActivity) {
                    editText.setText(it)
                }.show()
            }
            click(layoutEndDate.etText) { editText ->
                SelectDateDialog(this@EnterpriseAccountDetailActivity, true) {
                    editText.setText(it)
                }.show()
            }
        }
    }

    private fun setupConfirmButton() {
        click(vBinding.btnConfirm) {
            getComUserSearch()
        }
    }

    // 人脸核验，通过后执行 onSucceed
    private fun startFaceCheck(onSucceed: () -> Unit) {
        // Fetches the logged-in user, runs the SDK face capture, then checks the capture against
        // that user's name, card type, card and country. onSucceed is called only from the
        // innermost callback.
        vModel.getLoginUser { result ->
            BCMZTSDK.startFaceCheck(this) { faceData, scenePicStr ->
                vModel.checkFacePerson(
                    faceData,
                    scenePicStr,
                    result.userInfo.name,
                    result.userInfo.cardType,
                    result.userInfo.card,
                    result.userInfo.country
                ) {
                    onSucceed()
                }
            }
        }
    }

    // 接口
    private fun unbindComUser(id: String) {
        vModel.launch {
            val service = CompanyService.create()
            val req = CompanyInfo.ComUserUnbindReq(id, 1)
            // The toast, result and finish come after handlerResult in the same coroutine, so they
            // run only if it returns.
            service.comUserUnbind(req).handlerResult()
            showToast("解绑成功")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun getComUserSearch() {
        val name = vBinding.layoutName.etText.text.toString()
        val phone = vBinding.layoutPhone.etText.text.toString()
        val idCard = vBinding.layoutIdCard.etText.text.toString()
        val startDate = vBinding.layoutStartDate.etText.text.toString()
        val endDate = vBinding.layoutEndDate.etText.text.toString()

        // Both modes are validated. In detail mode the name, phone and ID fields are disabled but
        // were filled by setDetail.
        if (!validateInputs(name, phone, idCard, startDate, endDate)) {
            return
        }

        if (detail == null) {
            searchAndBindComUser(name, phone, idCard, startDate, endDate)
        } else {
            // 编辑
            processDetailUpdate(detail!!, startDate, endDate)
        }
    }

    // 编辑
    private fun processDetailUpdate(
        detail: CompanyInfo.Member,
        startDate: String,
        endDate: String
    ) {
        startFaceCheck {
            vModel.launch {
                val service = CompanyService.create()
                val comUserEdit = CompanyInfo.ComUserEdit(detail.id, startDate, endDate)
                service.comUserEdit(comUserEdit).handlerResult()
                showToast("修改成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun searchAndBindComUser(
        name: String, phone: String, idCard: String, startDate: String, endDate: String
    ) {
        vModel.launch {
            val service = CompanyService.create()
            // The phone is sent with a fixed "+86" prefix.
            val comUserSearch = CompanyInfo.ComUserSearch(name, idCard, "+86", phone)
            val response = service.comUserSearch(comUserSearch).handlerResult()

            // An empty search ends here, before any face check.
            if (response.isEmpty()) {
                showToast("未查询到经办人")
                return@launch
            }

            startFaceCheck {
                // A new launch is needed because the face-check callback runs outside the
                // coroutine above. If several members match, the first is bound.
                vModel.launch {
                    val comUser = response[0]
                    val bindService = CompanyService.create()
                    val comUserBind = CompanyInfo.ComUserBind(comUser.id, comId, startDate, endDate)
                    bindService.comUserBind(comUserBind).handlerResult()
                    showToast("保存成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }

            }

        }
    }

    private fun validateInputs(
        name: String, phone: String, idCard: String, startDate: String, endDate: String
    ): Boolean {
        // Branches are tested in order, so only the first empty field is reported: name, then
        // phone, ID card, start date, end date.
        return when {
            name.isEmpty() -> {
                showToast(getString(R.string.input_handler_name))
                false
            }

            phone.isEmpty() -> {
                showToast(getString(R.string.input_handler_phone))
                false
            }

            idCard.isEmpty() -> {
                showToast(getString(R.string.id_card_number))
                false
            }

            startDate.isEmpty() -> {
                showToast(getString(R.string.input_mandate_start))
                false
            }

            endDate.isEmpty() -> {
                showToast(getString(R.string.input_mandate_end))
                false
            }

            else -> true
        }
    }

    private fun updateGrantStatus(isAllow: Boolean, detail: CompanyInfo.Member) {
        // "1" marks an allowed grant and "2" a refused one. The arrow is hidden because the status
        // can no longer be changed from here.
        detail.grantStatus = if (isAllow) "1" else "2"
        with(vBinding.layoutStatus) {
            etText.setText(if (isAllow) "同意授权" else "拒绝授权")
            setShowArrow(false)
        }
    }
}
