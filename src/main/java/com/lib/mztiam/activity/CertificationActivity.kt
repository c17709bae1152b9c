/*
 * Shows the user's masked identity details and current certification level, and opens the upgrade
 * screen from a button. The level arrives as a string extra and is passed on to the upgrade screen
 * as an int. When that screen comes back with RESULT_OK, its reported level replaces the shown one
 * and this screen sets its own result to OK. The profile is then fetched again and handed to
 * Constant.profileUpdateListener, if one is set.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.content.Intent
import com.lib.mztiam.api.Constant
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityCertificationBinding
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult

class CertificationActivity : BaseActivity<BaseViewModel, ActivityCertificationBinding>() {
    private var mLevel = 0

    private fun setLevelText() {
        vBinding.tvLevel.text = "实名认证等级L$mLevel"
    }

    override fun initView() {
        // A missing extra gives level 0, while a non-numeric string makes toInt throw.
        mLevel = intent.getStringExtra("intent_str")?.toInt() ?: 0
        // Without user info the method returns here, so the details, the level label and the
        // upgrade button stay as the layout defines them.
        val info = intent.getSerializableExtra("intent_userinfo") as UserInfo.Detail?
            ?: return
        vBinding.tvName.text = info.maskName
        vBinding.tvCard.text = info.maskCard
        vBinding.tvType.text = UserInfo.getLevelString(info.reallevel)
        setLevelText()
        vBinding.tvUpgrade.click {
            val intent = Intent(this, CertificationUpgradeActivity::class.java)
            intent.putExtra("intent_userinfo", getIntent().getSerializableExtra("intent_userinfo"))
            intent.putExtra("intent_int", mLevel)
            startActivityForResult(intent, 11)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any OK result from a launched screen reaches this
        // point.
        if (resultCode != Activity.RESULT_OK) return
        if (data != null) {
            // If the result lacks "intent_int", the current level is kept.
            mLevel = data.getIntExtra("intent_int", mLevel)
            setLevelText()
        }
        setResult(Activity.RESULT_OK)
        vModel.launch {
            val response = UserService.create().getUserInfo().handlerResult()
            Constant.profileUpdateListener?.onProfileUpdate(response.userInfoStr)
        }
    }
}
