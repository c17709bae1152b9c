/*
 * Has the user draw a gesture pattern twice and, when the drawings match, sends it encrypted to
 * the server and marks it as set locally. setList holds the first drawing across onComplete calls,
 * and the second drawing must match it. The request depends on whether a ForgotReq extra arrived.
 * If it did, the forgot-gesture call is used; otherwise an update call is built from other intent
 * extras.
 */
package com.lib.mztiam.activity

import com.github.ihsg.patternlocker.PatternLockerView
import com.lib.mztiam.api.bean.AppRegister
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzGestureSettingBinding
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast
import com.github.ihsg.patternlocker.OnPatternChangeListener

/**
 * 设置手势密码
 */
class MZGestureSettingActivity : BaseActivity<BaseViewModel, ActivityMzGestureSettingBinding>() {

    /**
     * 第一次手势
     */
    private val setList = mutableListOf<Int>()


    /**
     * 传递一个账号密码忘记手势密码的情况使用
     */
    private val mForgotReq by lazy {
        // Null when the screen is opened without this extra, as the gesture settings screen does;
        // a null value selects the update branch below.
        intent.getSerializableExtra("intent_serializable") as AppRegister.ForgotReq?
    }

    override fun initView() {
        vBinding.patternView.setOnPatternChangedListener(object : OnPatternChangeListener {
            override fun onChange(view: PatternLockerView, hitIndexList: List<Int>) {
                // Mirrors the in-progress path on the indicator without the error state.
                vBinding.indicatorView.updateState(hitIndexList, false)
            }

            override fun onComplete(view: PatternLockerView, hitIndexList: List<Int>) {
                // Patterns with fewer than four points are rejected before anything is stored, so
                // they never become the first drawing.
                if (hitIndexList.size < 4) {
                    vBinding.tvDesc.text = "请绘制不少于四个数字的图案"
                    view.updateStatus(true)
                    vBinding.indicatorView.updateState(hitIndexList, true)
                } else if (setList.isEmpty()) {
                    setList.clear()
                    setList.addAll(hitIndexList)
                    vBinding.tvDesc.text = "请再次绘制手势图案"
                } else if (setList.toString() == hitIndexList.toString()) {
                    var str = ""
                    // Indices are joined with no separator, so [0, 1, 2, 5] becomes "0125" before
                    // encryption.
                    hitIndexList.forEach {
                        str += it
                    }
                    val encryptKey = AesEncryptUtils.encrypt(str)
                    vModel.launch {
                        if (mForgotReq != null) {
                            // The encrypted pattern travels in the tripartiteId field of the
                            // forgot request.
                            mForgotReq!!.tripartiteId = encryptKey
                            UserService.create().forgotGesture(mForgotReq!!).handlerResult()
                        } else {
                            val phone = intent.getStringExtra("intent_str")
                            val pwd = intent.getStringExtra("intent_pwd")
                            UserService.create().updateGesture(
                                AppRegister.UpdateGestureReq(
                                    encryptKey, phone, pwd
                                )
                            ).handlerResult()
                        }
                        // Runs after handlerResult in the same coroutine, so the flag, toast and
                        // finish come after the server call.
                        PrefUtil.saveGestureSet(true)
                        showToast("更新手势密码成功")
                        finish()
                    }
                } else {
                    // A mismatch keeps setList, so the next drawing is again checked against the
                    // first one.
                    vBinding.tvDesc.text = "图案错误"
                    view.updateStatus(true)
                    vBinding.indicatorView.updateState(hitIndexList, true)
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
