/*
 * Collects a name, certificate type, ID number and nationality, checks them, asks for a captcha
 * and sends them as a real-name verification tagged for account cancellation. Callers open it
 * through start and learn of success only through the RESULT_OK it sets before finishing. The two
 * fields hold the dictionary entries picked in the dialogs between clicks, and the Next handler
 * reads them once the text fields pass their checks.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.content.Intent
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.Dictionary
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityLogoutByProfileBinding
import com.lib.mztiam.dialog.SelectCardTypeDialog
import com.lib.mztiam.dialog.SelectNationalityDialog
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.ActivityResultCallback
import com.lib.mztiam.utils.ActivityResultUtil
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

class LogoutByProfileActivity : BaseActivity<BaseViewModel, ActivityLogoutByProfileBinding>() {

    companion object {
        /**
         * Opens the screen under request code 1002; onSucceed runs only when it finishes with
         * RESULT_OK, so backing out or any other result code leaves the caller untouched.
         */
        fun start(activity: Activity, onSucceed: () -> Unit) {
            val intent = Intent(activity, LogoutByProfileActivity::class.java)
            ActivityResultUtil(activity)
                .startForResult(1002, intent, object : ActivityResultCallback {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (resultCode == Activity.RESULT_OK) {
                            onSucceed()
                        }
                    }
                })
        }
    }

    /**
     * Both selections stay null until the matching dialog returns a choice; their dictValue, not
     * the shown label, is what gets sent.
     */
    private var mCardType: Dictionary.NationCertCode? = null
    private var mNationality: Dictionary.CountryCode? = null

    override fun initView() {
        click(vBinding.layoutType.etText) {
            SelectCardTypeDialog(this@LogoutByProfileActivity, { cardType ->
                mCardType = cardType
                vBinding.layoutType.etText.setText(cardType.dictLabel)
            }).show()
        }
        click(vBinding.layoutNationality.etText) {
            SelectNationalityDialog(this@LogoutByProfileActivity) { nationality ->
                mNationality = nationality
                it.setText(nationality.dictLabel)
            }.show()
        }
        click(vBinding.btnNext) {
            // Checks run in a fixed order (name, certificate type, number, nationality) and stop
            // at the first gap with a toast, so one tap shows at most one message.
            val userName = vBinding.layoutName.etText.text.toString()
            val idNumber = vBinding.layoutNumber.etText.text.toString()
            if (userName.isEmpty()) {
                showToastShort(getString(R.string.hint_enter_new_name))
                return@click
            }
            if (mCardType == null) {
                showToastShort("请选择证件类型")
                return@click
            }
            if (idNumber.isEmpty()) {
                showToastShort(getString(R.string.input_card_number))
                return@click
            }
            if (mNationality == null) {
                showToast("请选择国籍")
                return@click
            }
            // The request waits for the captcha; the not-null assertions below rely on the checks
            // above. The ID number is encrypted before sending while the name goes as typed.
            BCMZTSDK.showCaptchaDialog(this) { captcha ->
                vModel.launch {
                    handlerResult(
                        UserService.create()
                            .realNameVerification(
                                UserInfo.AuthName(
                                    userName, mCardType!!.dictValue,
                                    AesEncryptUtils.encrypt(idNumber),
                                    null, null, null,
                                    mNationality!!.dictValue, captcha,
                                    transType = "userCancel"
                                )
                            )
                    )
                    // 校验成功，继续注销账号流程
                    setResult(Activity.RESULT_OK)
                    // Setting RESULT_OK before finishing is what makes start call onSucceed.
                    finish()
                }
            }
        }
    }
}
