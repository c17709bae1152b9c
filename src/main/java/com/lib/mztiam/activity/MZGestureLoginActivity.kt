/*
 * Logs in with a drawn gesture pattern for the stored phone number. The hit indices of the pattern
 * are joined into a digit string, encrypted, and sent to otherLogin together with the stored phone
 * code and login phone under type "10". The returned chainFlowId goes back to the caller under
 * "intent_str" with result code 3001, and the screen then finishes. Both close and change-login
 * just finish the screen, while forgot-gesture opens account verification in mode 1.
 */
package com.lib.mztiam.activity

import android.content.Intent
import com.github.ihsg.patternlocker.PatternLockerView
import com.lib.mztiam.api.Constant
import com.lib.mztiam.api.bean.AppLogin
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzGestureLoginBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.MaskUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResultError
import com.github.ihsg.patternlocker.OnPatternChangeListener

/**
 * 手势密码登录页面
 */
class MZGestureLoginActivity : BaseActivity<BaseViewModel, ActivityMzGestureLoginBinding>() {

    private fun initClick() {
        vBinding.imgClose.click {
            finish()
        }
        vBinding.tvRegister.click {
            startActivity(Intent(this, MZRegisterActivity::class.java))
        }
        vBinding.tvForgotGesture.click {
            MZAccountVerifyActivity.startVerify(this,1)
        }
        vBinding.tvChangeLogin.click {
            finish()
        }
    }

    override fun initView() {
        initClick()
        vBinding.imgLogo.setImageResource(Constant.IMAGE_LOGO)
        vBinding.imgText.setImageResource(Constant.IMAGE_TEXT)
        // The shown number is the phone code, a space, and then the login phone, passed through
        // maskPhone.
        vBinding.tvPhone.text = MaskUtils.maskPhone(PrefUtil.getPhoneCode() + " " + PrefUtil.getLoginPhone())
        vBinding.patternView.setOnPatternChangedListener(object : OnPatternChangeListener {
            override fun onStart(view: PatternLockerView) {
                vBinding.tvDesc.text = "完成后松开手指"
            }

            override fun onChange(view: PatternLockerView, hitIndexList: List<Int>) {

            }

            override fun onComplete(view: PatternLockerView, hitIndexList: List<Int>) {
                // Patterns with fewer than four points are rejected locally, before any request is
                // made. updateStatus(true) puts the view into its error state.
                if (hitIndexList.size < 4) {
                    vBinding.tvDesc.text = "请绘制不少于四个数字的图案"
                    view.updateStatus(true)
                    return
                }
                vModel.launch {
                    // The indices are joined with no separator, so hits [0, 4, 8, 5] give "0485".
                    var str = ""
                    hitIndexList.forEach {
                        str += it
                    }
                    val encryptKey = AesEncryptUtils.encrypt(str)
                    val resultResult = UserService.create().otherLogin(AppLogin.OtherLogin(PrefUtil.getPhoneCode(), PrefUtil.getLoginPhone(), "10", encryptKey))
                    // On failure this lambda sets the error text, puts the pattern into its error
                    // state and shows a prompt dialog.
                    val otherLoginResult = resultResult.handlerResultError {
                        vBinding.tvDesc.text = "手势错误"
                        view.updateStatus(true)
                        PromptDialog(activity, "提示", "手势错误", false) {}.show()
                    }
                    val intent = Intent()
                    intent.putExtra("intent_str", otherLoginResult.chainFlowId)
                    // The caller reads the chainFlowId from "intent_str" when it gets result code
                    // 3001.
                    setResult(3001, intent)
                    finish()
                }
            }

            override fun onClear(view: PatternLockerView) {

            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
