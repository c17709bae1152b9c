/*
 * Shows the account-cancellation notice with the app name filled in, attaches the cancellation
 * agreements to the consent text, and moves on to account verification only once the consent
 * checkbox is ticked.
 */
package com.lib.mztiam.activity

import com.lib.mztiam.api.Constant
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzLogoutBinding
import com.lib.mztiam.utils.LinkTextUtils
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.showToast

class MZLogoutActivity : BaseActivity<BaseViewModel, ActivityMzLogoutBinding>() {

    override fun initView() {
        vBinding.tvName.text = "亲爱的${Constant.APP_NAME}用户："
        vBinding.tvSub.text =
            "很遗憾，${Constant.APP_NAME}无法为您提供服务，感谢您一直以来的支持。温馨提示：账户注销后将无法使用账户，请谨慎操作。"

        // desc must match the literal passed to LinkTextUtils below, because the toast strips it
        // out of tvRead's text; if the two drift apart, the prompt keeps the original lead-in.
        val desc = "申请注销账户即表示您自愿放弃账户内所有信息并同意"
        LinkTextUtils(
            vBinding.tvRead,
            "申请注销账户即表示您自愿放弃账户内所有信息并同意",
            Constant.cancelAccountAgreements
        )

        vBinding.btnLogout.click {
            if (vBinding.checkBox.isChecked.not()) {
                // Reuse the agreement text as the prompt, swapping the lead-in for "please read and agree"
                showToast(vBinding.tvRead.text.toString().replace(desc, "请阅读并同意"))
            } else {
                MZAccountVerifyActivity.startVerify(this, 2)
            }
        }
    }
}
