/*
 * Acts as a menu of account security actions with three rows. The reset-password row goes through
 * MZAccountVerifyActivity.startVerify, while the gesture-password and account-deletion rows start
 * their activities directly.
 */
package com.lib.mztiam.activity

import android.content.Intent
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzAccountSecurityBinding
import com.lib.mztiam.utils.expend.click

/**
 * 账号安全
 */
class MZAccountSecurityActivity : BaseActivity<BaseViewModel, ActivityMzAccountSecurityBinding>() {

    override fun initView() {
        click(vBinding.llResetPwd) {
            MZAccountVerifyActivity.startVerify(this)
        }
        click(vBinding.llGesturePwd) {
            startActivity(Intent(this, MZGesturePasswordActivity::class.java))
        }
        click(vBinding.llAccountDelete) {
            startActivity(Intent(this, MZLogoutActivity::class.java))
        }
    }
}
