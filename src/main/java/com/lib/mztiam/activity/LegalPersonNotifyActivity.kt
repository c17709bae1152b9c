/*
 * Shows a company's authorization details for an id passed in the intent and lets the user send
 * the legal person a reminder. Callers open it through startForResult, which stores the id under
 * "intent_id" and uses request code 1002. initView binds the close button and then loads the
 * details. A successful push sets result 1001 and closes the screen.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.content.Intent
import com.lib.mztiam.R
import com.lib.mztiam.api.service.CompanyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityLegalPersonNotifyBinding
import com.lib.mztiam.utils.ActivityResultUtil
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerNullResult
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast

class LegalPersonNotifyActivity : BaseActivity<BaseViewModel, ActivityLegalPersonNotifyBinding>() {

    companion object {
        fun startForResult(activity: Activity, comId: String) {
            val intent = Intent(activity, LegalPersonNotifyActivity::class.java).apply {
                putExtra("intent_id", comId)
            }
            ActivityResultUtil(activity).startForResult(1002, intent, null)
        }
    }

    override fun initView() {
        vBinding.btnClose.click { finish() }
        getComInfo()
    }

    private fun getComInfo() {
        // orEmpty turns a missing extra into an empty string, so one check handles both a missing
        // id and an empty id.
        val comId = intent.getStringExtra("intent_id").orEmpty()
        if (comId.isEmpty()) {
            showToast("请传入Id")
            finish()
            return
        }
        vModel.launch {
            val info = handlerNullResult(CompanyService.create().getComUserInfo(comId))
            // With no info, the screen stays open with empty fields, and the notify button never
            // gets a click handler.
            if (info == null) {
                showToast("授权信息不存在")
                return@launch
            }
            vBinding.tvDesc.text = getString(R.string.legal_person_notify, PrefUtil.getMashName())
            vBinding.tvCompany.text = info.companyName
            vBinding.tvCompanyCode.text = info.socialCreditCode
            vBinding.btnNotify.click {
                legalPersonApprove(comId)
            }
            // When grantStatus is "1", the notify button is disabled.
            if (info.grantStatus == "1") {
                vBinding.btnNotify.isEnabled = false
            }
        }
    }

    /**
     * 法人推送消息提醒
     */
    fun legalPersonApprove(comId: String) {
        vModel.launch {
            val res = handlerResult(CompanyService.create().joinZnxPush(comId))
            // Any code other than "0" shows the server message or a fallback and leaves the screen
            // open so the user can retry.
            if (res.code == "0") {
                showToast("已推送提醒信息")
                setResult(1001)
                finish()
            } else {
                showToast(res.message ?: "推送失败，请重试")
            }
        }
    }

}
