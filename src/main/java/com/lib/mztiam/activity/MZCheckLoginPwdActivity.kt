/*
 * Asks for the login password of the saved phone number and, if it is at least eight characters
 * long, opens the gesture setting screen with the password encrypted by AesEncryptUtils. The
 * password is not checked against anything here before the screen closes itself.
 */
package com.lib.mztiam.activity

import android.content.Intent
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzCheckLoginPwdBinding
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.showToast

class MZCheckLoginPwdActivity : BaseActivity<BaseViewModel, ActivityMzCheckLoginPwdBinding>() {

    override fun initView() {
        vBinding.layoutName.setEditText("${PrefUtil.getPhoneCode()} ${PrefUtil.getLoginPhone()}")
        click(vBinding.btnNext) {
            val pwd = vBinding.layoutPwd.etText.text.toString()
            // A seven-character entry is rejected, and so is an empty one.
            if (pwd.isEmpty() || pwd.length < 8) {
                showToast("请输入正确的密码")
                return@click
            }
            val aesStr = AesEncryptUtils.encrypt(pwd)
            startActivity(Intent(activity, MZGestureSettingActivity::class.java).apply {
                // Only the encrypted string leaves this screen, under the "intent_pwd" extra.
                putExtra("intent_pwd", aesStr)
            })
            finish()
        }
    }
}
