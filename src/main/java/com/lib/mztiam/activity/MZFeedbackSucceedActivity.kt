/*
 * Shown after feedback is submitted. It reads the two extras it was started with and passes them
 * to account verification in mode 0 from the forgot button, or opens the login page from the login
 * button.
 */
package com.lib.mztiam.activity

import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzFeedbackSucceedBinding
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.startLoginPage

/**
 * 反馈提交成功
 */
class MZFeedbackSucceedActivity : BaseActivity<BaseViewModel, ActivityMzFeedbackSucceedBinding>() {

    override fun initView() {
        // Missing extras become empty strings, so startVerify never receives null.
        val code = intent.getStringExtra("intent_str") ?: ""
        val phone = intent.getStringExtra("intent_phone") ?: ""
        vBinding.btnForgot.click {
            MZAccountVerifyActivity.startVerify(this, 0, code, phone)
        }
        vBinding.btnLogin.click {
            startLoginPage()
        }
    }
}
