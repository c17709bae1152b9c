/*
 * Takes a forgot-password request handed over by the previous screen, checks the new password
 * locally, and stores it encrypted in that request. It then asks the server, using only the
 * encrypted phone number, whether a second confirmation is needed. The reset is submitted either
 * straight away or from the prompt dialog's confirm action, and both paths end with a success
 * toast and a jump to the login page.
 */
package com.lib.mztiam.activity

import com.lib.mztiam.R
import com.lib.mztiam.api.bean.AppRegister
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzResetPwdBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.startLoginPage

class MZResetPwdActivity : BaseActivity<BaseViewModel, ActivityMzResetPwdBinding>() {

    override fun initView() {
        // The extra must be an AppRegister.ForgotReq; the cast throws if it is missing or of
        // another type.
        val request = intent.getSerializableExtra("intent_serializable") as AppRegister.ForgotReq
        vBinding.btnSubmit.click {
            val new = vBinding.layoutNew.etText.text.toString()
            val newAgain = vBinding.layoutNewAgain.etText.text.toString()
            // Only length is checked here: any eight or more characters pass, so "abcdefgh" is
            // accepted while "abc1234" is not.
            if (new.length < 8) {
                showToast(R.string.toast_input_password)
                return@click
            }
            if (new != newAgain) {
                showToast("两次输入的密码不一致")
                return@click
            }
            // The request is changed in place, so each later forgetPwd call sends this encrypted
            // password.
            request.newPassword = AesEncryptUtils.encrypt(new)
            vModel.launch {
                val confirm = UserService.create().forgetPwdConfirm(
                    AppRegister.ForgotConfirmReq(
                        AesEncryptUtils.encrypt(request.phone)
                    )
                )
                val confirmRes = confirm.handlerResult()
                // A second confirmation is required before the reset is submitted
                if (confirmRes.secondConfirm) {
                    // In this branch the reset request is sent only from onConfirm.
                    PromptDialog(
                        this@MZResetPwdActivity,
                        "提示",
                        text = confirmRes.tips,
                        onConfirm = {
                            vModel.launch {
                                UserService.create().forgetPwd(request).handlerResult()
                                showToast("密码重置成功")
                                startLoginPage()
                            }
                        }
                    ).show()
                } else {
                    vModel.launch {
                        UserService.create().forgetPwd(request).handlerResult()
                        showToast("密码重置成功")
                        startLoginPage()
                    }
                }
            }
        }
    }
}
