/*
 * Confirms an account replacement. It receives a serialized FeedbackReq and shows that request's
 * name and ID number masked. On Next, it submits the same request through feedbackDone in a
 * view-model coroutine with the default toast turned off, so errors appear in a PromptDialog
 * instead. It then opens MZFeedbackSucceedActivity with the request's country code and phone
 * number.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.content.Intent
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzAccountReplaceBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.utils.ActivityResultUtil
import com.lib.mztiam.utils.MaskUtils
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.utils.expend.handlerResultError

class MZAccountReplaceActivity : BaseActivity<BaseViewModel, ActivityMzAccountReplaceBinding>() {

    companion object {
        fun startForResult(activity: Activity, req: UserInfo.FeedbackReq) {
            val intent = Intent(activity, MZAccountReplaceActivity::class.java)
            intent.putExtra("intent_serializable", req)
            ActivityResultUtil(activity).startForResult(1002, intent, null)
        }
    }

    /**
     * The cast is to a non-null type, so this screen relies on the extra that startForResult
     * stores under the same key.
     */
    private val mFeedbackReq by lazy {
        intent.getSerializableExtra("intent_serializable") as UserInfo.FeedbackReq
    }

    override fun initView() {
        vBinding.layoutName.setEditText(MaskUtils.maskName(mFeedbackReq.name))
        vBinding.layoutCard.setEditText(MaskUtils.maskIdNumber(mFeedbackReq.card))
        click(vBinding.btnNext) {
            vModel.launch(isShowToast = false) {
                handlerResultError(UserService.create().feedbackDone(mFeedbackReq)) {
                    // When the error carries no message, the dialog falls back to the
                    // network-error string resource.
                    PromptDialog(activity, "提示", it.msg ?: this@MZAccountReplaceActivity.getString(R.string.toast_network_error), false) {}.show()
                }
                startActivity(Intent(this@MZAccountReplaceActivity, MZFeedbackSucceedActivity::class.java).apply {
                    putExtra("intent_str", mFeedbackReq.mobileCountryCode)
                    putExtra("intent_phone", mFeedbackReq.phoneNumber)
                })
            }
        }
    }
}
