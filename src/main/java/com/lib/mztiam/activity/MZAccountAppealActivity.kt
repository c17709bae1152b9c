/*
 * Shows the masked name, masked ID number and a date for an account appeal, then submits the
 * appeal and moves on to the detail screen. The data comes from a serialized UserInfo.Detail
 * extra, or from the raw name and ID extras when that record is absent. In the second case mName
 * and mCardId keep the raw values for the later request. On Next, the screen fetches an app token
 * through the view model, calls isAccountAppeal in a view-model coroutine, opens
 * MZAccountAppealDetailActivity and finishes.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.content.Intent
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzAccountAppealBinding
import com.lib.mztiam.utils.ActivityResultUtil
import com.lib.mztiam.utils.MaskUtils
import com.lib.mztiam.utils.TimeUtils
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.utils.expend.handlerResult

class MZAccountAppealActivity : BaseActivity<BaseViewModel, ActivityMzAccountAppealBinding>() {

    companion object {
        /**
         * Only the name and ID extras are set here, so a screen started this way always takes the
         * null-userInfo branch in initView; it uses request code 1002 with no callback.
         */
        fun startForResult(activity: Activity, name: String, cardId: String) {
            val intent = Intent(activity, MZAccountAppealActivity::class.java)
            intent.putExtra("intent_name", name)
            intent.putExtra("intent_id", cardId)
            ActivityResultUtil(activity).startForResult(1002, intent, null)
        }
    }

    private val userInfo by lazy {
        intent.getSerializableExtra("intent_userinfo") as UserInfo.Detail?
    }
    private val level by lazy { intent.getStringExtra("intent_str") }
    private var mName: String? = null
    private var mCardId: String? = null

    override fun initView() {
        if (userInfo == null) {
            mName = intent.getStringExtra("intent_name")
            mCardId = intent.getStringExtra("intent_id")
            vBinding.layoutName.setEditText(MaskUtils.maskName(mName ?: ""))
            vBinding.layoutCard.setEditText(MaskUtils.maskIdNumber(mCardId ?: ""))
            // With no stored record, the shown date is the current time rather than a creation
            // time.
            vBinding.layoutDate.setEditText(TimeUtils.getNowString())
        } else {
            vBinding.layoutName.setEditText(userInfo?.maskName)
            vBinding.layoutCard.setEditText(userInfo?.maskCard)
            vBinding.layoutDate.setEditText(userInfo?.createTime)
        }

        click(vBinding.btnNext) {
            // The record's unmasked name and card take priority; the values read from the extras
            // are used only when no record was passed.
            val req = userInfo?.let {
                UserInfo.NameCardReq(it.name, it.card)
            } ?: UserInfo.NameCardReq(mName, mCardId)
            vModel.getAppToken {
                vModel.launch {
                    val result = UserService.create().isAccountAppeal(req)
                    handlerResult(result)
                    startActivity(Intent(this@MZAccountAppealActivity, MZAccountAppealDetailActivity::class.java).apply {
                        putExtra("intent_type", userInfo?.cardType)
                    })
                    finish()
                }
            }
        }
    }
}
