/*
 * Checks a drawn gesture pattern against the server for the stored phone number. On success, it
 * moves on to the setting screen so a new pattern can be drawn. Each completed drawing of at least
 * four points is joined, encrypted and sent in a CheckGestureReq from inside getAppToken's
 * callback. A link to MZCheckLoginPwdActivity offers a login-password route instead.
 */
package com.lib.mztiam.activity

import android.content.Intent
import com.github.ihsg.patternlocker.PatternLockerView
import com.lib.mztiam.api.bean.AppRegister
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzGestureVerifyBinding
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.MaskUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResultError
import com.lib.mztiam.utils.expend.showToast
import com.github.ihsg.patternlocker.OnPatternChangeListener

/**
 * 验证输入手势密码
 */
class MZGestureVerifyActivity : BaseActivity<BaseViewModel, ActivityMzGestureVerifyBinding>() {
    override fun initView() {

        vBinding.tvLoginPwd.click {
            startActivity(Intent(this, MZCheckLoginPwdActivity::class.java))
        }
        // Phone code and number are joined with a space before masking for display.
        vBinding.tvPhone.text = MaskUtils.maskPhone(PrefUtil.getPhoneCode() + " " + PrefUtil.getLoginPhone())
        vBinding.patternView.setOnPatternChangedListener(object : OnPatternChangeListener {
            override fun onChange(view: PatternLockerView, hitIndexList: List<Int>) {
                vBinding.indicatorView.updateState(hitIndexList, false)
            }

            override fun onComplete(view: PatternLockerView, hitIndexList: List<Int>) {
                // Short patterns are rejected locally and never reach the server.
                if (hitIndexList.size < 4) {
                    vBinding.tvDesc.text = "请绘制不少于四个数字的图案"
                    view.updateStatus(true)
                    vBinding.indicatorView.updateState(hitIndexList, true)
                } else {
                    // The request starts inside the getAppToken callback, so it is sent only once
                    // that callback runs.
                    vModel.getAppToken {
                        vModel.launch {
                            var str = ""
                            // Uses the same encoding as the setting screen: indices joined without
                            // separators, so [0, 4, 8, 5] gives "0485" before encryption.
                            hitIndexList.forEach {
                                str += it
                            }
                            val encryptKey = AesEncryptUtils.encrypt(str)
                            // Identifies the account by the phone code and number saved in
                            // PrefUtil, not by intent extras.
                            val info = UserService.create().checkGesture(
                                AppRegister.CheckGestureReq(
                                    PrefUtil.getPhoneCode(),
                                    PrefUtil.getLoginPhone(),
                                    encryptKey
                                )
                            ).handlerResultError {
                                // The error callback marks the pattern and indicator as wrong and
                                // shows the wrong-pattern text.
                                vBinding.tvDesc.text = "图案错误"
                                view.updateStatus(true)
                                vBinding.indicatorView.updateState(hitIndexList, true)
                            }
                            showToast("验证成功")
                            startActivity(
                                Intent(
                                    activity, MZGestureSettingActivity::class.java
                                ).apply {
                                    // The encrypted pattern reaches the setting screen under
                                    // intent_str, which that screen puts into UpdateGestureReq
                                    // along with intent_pwd.
                                    putExtra("intent_str", encryptKey)
                                })
                            finish()
                        }
                    }
                }
            }

            override fun onStart(view: PatternLockerView) {
                vBinding.tvDesc.text = "完成后松开手指"
            }

            override fun onClear(view: PatternLockerView) {
            }
        })
    }

}
