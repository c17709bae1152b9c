/*
 * Shows either a legal-person invitation or an operator's join request for one company, loaded by
 * company id, and lets the user agree or refuse it. startForResult launches the screen with the id
 * and role flag and turns its result code into a callback. initView calls getComInfo, which
 * fetches the record, fills the rows with masked values and wires the two buttons. Agree runs
 * startFaceCheck first and then the role's approve call, while refuse calls it at once. Each
 * approve method sets result 2001 or 2002 and finishes, and the launcher's callback maps that code
 * back to onResult flags.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.content.Intent
import com.lib.mztiam.api.bean.CompanyInfo
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.CompanyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityLegalPersonApproveBinding
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.ActivityResultCallback
import com.lib.mztiam.utils.ActivityResultUtil
import com.lib.mztiam.utils.MaskUtils
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.handlerResultErrorNull
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.verboseLog

class LegalPersonApproveActivity : BaseActivity<BaseViewModel, ActivityLegalPersonApproveBinding>() {

    companion object {

        /**
         * Caller-facing entry point: 2001 maps to onResult(true, true), 2002 to onResult(true,
         * false), and any other code, such as a back press that sets no result, to onResult(false,
         * false); a null result simply drops the outcome.
         */
        fun startForResult(
            activity: Activity,
            comId: String,
            isLegalPerson: Boolean,
            result: BCMZTSDK.OnActivityApproveResult?
        ) {
            Intent(activity, LegalPersonApproveActivity::class.java).apply {
                putExtra("intent_id", comId)
                putExtra("intent_bool", isLegalPerson)
            }.let {
                ActivityResultUtil(activity).startForResult(1002, it, object : ActivityResultCallback {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        when (resultCode) {
                            2001 -> result?.onResult(true, true)
                            2002 -> result?.onResult(true, false)
                            else -> result?.onResult(false, false)
                        }
                    }
                })
            }
        }
    }

    override fun initView() {
        getComInfo()
    }

    private fun getComInfo() {
        // A missing extra becomes an empty string, so the single isEmpty check below rejects both
        // a missing and a blank id.
        val comId = intent.getStringExtra("intent_id") ?: ""
        val isLegalPerson = intent.getBooleanExtra("intent_bool", false)
        if (comId.isEmpty()) {
            "请传入正确企业法人或经办人信息".showToast()
            finish()
            return
        }
        vModel.launch {
            // The error lambda finishes the screen only for codes 5209 or 5210; on other errors
            // the screen stays open and info is still null, handled just below.
            val info = CompanyService.create().getComUserInfo(comId).handlerResultErrorNull { error ->
                if (error.code == 5209 || error.code == 5210) {
                    finish()
                }
            }
            // Returning here leaves both buttons without click handlers, so nothing can be sent
            // for a record that failed to load.
            if (info == null) {
                if (isLegalPerson) {
                    "法人信息不存在".showToast()
                } else {
                    "经办人信息不存在".showToast()
                }
                return@launch
            }
            // Both buttons are disabled once grantStatus is anything but "0", yet the rows are
            // still filled and the handlers still attached below.
            if (info.grantStatus != "0") {
                //已经处理过了，不可再次处理
                vBinding.btnAgree.isEnabled = false
                vBinding.btnRefuse.isEnabled = false
            }
            // Only this branch rewrites the four row labels and the title; the operator branch
            // keeps whatever labels the layout defines.
            if (isLegalPerson) {
                title = "授权邀请"
                vBinding.tvTop.text = "法人${info.legalName}邀请您加入${info.companyName}企业"
                vBinding.tvLabelName.text = "单位名称："
                vBinding.tvName.text = MaskUtils.maskName(info.companyName)
                vBinding.tvLabelType.text = "统一社会信用代码："
                vBinding.tvType.text = MaskUtils.maskIdNumber(info.socialCreditCode)
                vBinding.tvLabelCard.text = "法人类型："
                vBinding.tvCard.text = "企业法人"
                vBinding.tvLabelPhone.text = "法人手机号："
                vBinding.tvPhone.text = MaskUtils.maskPhone(info.legalPhone)
                vBinding.btnAgree.click {
                    // Agreeing sends "1" only after the face check succeeds, while refusing below
                    // sends "2" without any check.
                    startFaceCheck {
                        legalPersonApprove(comId, "1")
                    }
                }
                vBinding.btnRefuse.click {
                    legalPersonApprove(comId, "2")
                }
            } else {
                vBinding.tvTop.text = "经办人${info.userName}申请加入您的${info.companyName}企业"
                vBinding.tvName.text = MaskUtils.maskName(info.userName)
                vBinding.tvType.text = UserInfo.getCardTypeString(info.cardType)
                vBinding.tvCard.text = MaskUtils.maskIdNumber(info.card)
                vBinding.tvPhone.text = MaskUtils.maskPhone(info.phone)
                vBinding.btnAgree.click {
                    startFaceCheck {
                        operatorApprove(comId, "1")
                    }
                }
                vBinding.btnRefuse.click {
                    operatorApprove(comId, "2")
                }
            }
        }
    }

    /**
     * setResult and finish follow the request in the same coroutine, so the screen closes only
     * after bindApprove has returned through handlerResult.
     */
    private fun legalPersonApprove(comId: String, grantStatus: String) {
        vModel.launch {
            val request = CompanyInfo.LegalApprove(comId, grantStatus)
            CompanyService.create().bindApprove(request).handlerResult()
            // Any status other than "1" is reported to the launcher as a refusal with code 2002.
            if (grantStatus == "1") {
                "已同意邀请法人".verboseLog()
                setResult(2001)
            } else {
                "拒绝邀请法人".verboseLog()
                setResult(2002)
            }
            finish()
        }
    }

    /**
     * Mirrors legalPersonApprove but calls joinApprove, reusing the same LegalApprove request type
     * for the operator case.
     */
    private fun operatorApprove(comId: String, grantStatus: String) {
        vModel.launch {
            val request = CompanyInfo.LegalApprove(comId, grantStatus)
            CompanyService.create().joinApprove(request).handlerResult()
            if (grantStatus == "1") {
                "已授权经办人".verboseLog()
                setResult(2001)
            } else {
                "拒绝授权经办人".verboseLog()
                setResult(2002)
            }
            finish()
        }
    }

    private fun startFaceCheck(onSucceed: () -> Unit) {
        vModel.getLoginUser {
            BCMZTSDK.startFaceCheck(activity) { filePath, scenePicStr ->
                vModel.checkFacePerson(filePath, scenePicStr, it.userInfo.name, it.userInfo.cardType, it.userInfo.card, it.userInfo.country) {
                    onSucceed.invoke()
                }
            }
        }
    }

}
