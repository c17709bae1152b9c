/*
 * Lets the user pick how to prove identity before the account is cancelled, by the profile form or
 * by a face check, then calls the cancel API with the verification id from the intent. Afterwards
 * it turns off the saved gesture settings and passes the encrypted login phone to the cancel
 * callback if one is registered.
 */
package com.lib.mztiam.activity

import com.lib.mztiam.api.Constant
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityLogoutTypeBinding
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast

class LogoutTypeActivity : BaseActivity<BaseViewModel, ActivityLogoutTypeBinding>() {

    /**
     * Read from the launching intent on first use, inside cancelUser.
     */
    private val mVerifyId: String by lazy { intent.getStringExtra("intent_str") as String }

    fun cancelUser() {
        vModel.launch {
            handlerResult(UserService.create().cancelUser(mVerifyId))
            showToast("账号已注销")
            // The phone is read after the cancel call returns; the callback gets it encrypted, not
            // raw.
            val phone = PrefUtil.getLoginPhone()
            PrefUtil.saveGestureOpen(false)
            PrefUtil.saveGestureSet(false)
            Constant.userCancelCallback
                ?.onCancel(AesEncryptUtils.encrypt(phone))
        }
    }

    override fun initView() {
        click(vBinding.llType1) {
            LogoutByProfileActivity.start(this, onSucceed = {
                cancelUser()
            })
        }
        click(vBinding.llType2) {
            BCMZTSDK.startFaceCheck(this) { faceData, scenePicStr ->
                vModel.checkFacePerson(faceData, scenePicStr) {
                    cancelUser()
                }
            }
        }
    }
}
