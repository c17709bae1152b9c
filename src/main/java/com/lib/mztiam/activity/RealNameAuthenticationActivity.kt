/*
 * Lets the user submit real-name verification starting from a prefilled profile. initView reads
 * the UserInfo.Detail extra, fills in the name, card type and number fields, looks up the
 * nationality label asynchronously, wires the listeners and sets up the date views. On submit the
 * fields are checked and a captcha dialog is shown. Inside vModel.launch the number is
 * AES-encrypted and sent to realNameVerification, and the returned verifyNo feeds userLevelUp. The
 * activity then sets RESULT_OK and finishes.
 */
package com.lib.mztiam.activity

import android.app.Activity
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityRealNameAuthenticationBinding
import com.lib.mztiam.dialog.SelectCardTypeDialog
import com.lib.mztiam.dialog.SelectNationalityDialog
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.ViewUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

/**
实名认证
 */
internal class RealNameAuthenticationActivity : BaseActivity<BaseViewModel, ActivityRealNameAuthenticationBinding>() {

    /**
     * Card type code sent in the request; it starts from the profile's cardType and is overwritten
     * by the dialog's dictValue, so it can differ from userInfo.cardType.
     */
    private var mCardType: String? = null
    /**
     * Assigned only in initView after the extra is checked; getCountry, initListener and the
     * submit path all read it, so they must run after that assignment.
     */
    lateinit var userInfo : UserInfo.Detail

    override fun initView() {
        val userDetail = intent.getSerializableExtra("intent_userinfo") as? UserInfo.Detail
        if (userDetail == null) {
            showToastAndFinish("获取用户资料失败")
            // Returning here leaves userInfo uninitialized, so none of the setup below may run,
            // since reading it would throw.
            return
        }
        userInfo = userDetail
        mCardType = userDetail.cardType
        vBinding.apply {
            layoutName.setEditText(userInfo.name)
            layoutType.setEditText(UserInfo.getCardTypeString(mCardType))
            layoutNumber.setEditText(userInfo.card)
        }
        getCountry()
        initListener()

        val userInfoCardStatus = userInfo.cardStatus

        // The callback stores the chosen status on userInfo itself, which the submit check and the
        // request later read.
        ViewUtil.initDateView(this, mCardType, userInfoCardStatus, vBinding.cardStatusGroup, vBinding.layoutValidDate.etText, vBinding.layoutInvalidDate.etText) { cardStatus ->
            userInfo.cardStatus = cardStatus
        }

    }

    private fun getCountry() {
        // With no country code no lookup is started and the nationality field is left untouched.
        userInfo.country?.let {
            vModel.launch {
                SelectNationalityDialog.getCountry(it) { dictData ->
                    vBinding.layoutNationality.etText.setText(dictData?.dictLabel)
                }
            }
        }
    }

    private fun initListener() {
        click(vBinding.layoutType.etText) {
            showSelectCardTypeDialog()
        }
        click(vBinding.btnNext){
            val name = vBinding.layoutName.etText.text.toString()
            val number = vBinding.layoutNumber.etText.text.toString()
            val validDate = vBinding.layoutValidDate.etText.text.toString()
            var inValidDate = vBinding.layoutInvalidDate.etText.text.toString()
            // Checks run in order and only the first empty field is reported before returning.
            when {
                name.isEmpty() -> {
                    showToastShort(getString(R.string.hint_enter_new_name))
                    return@click
                }
                number.isEmpty() -> {
                    showToastShort(getString(R.string.input_card_number))
                    return@click
                }
                mCardType.isNullOrEmpty() -> {
                    showToastShort("请选择证件类型")
                    return@click
                }
            }

            // card type "111" requires validity dates and status
            if (mCardType == "111") {
                when {
                    validDate.isEmpty() -> {
                        showToast("请选择生效日期")
                        return@click
                    }
                    inValidDate.isEmpty() -> {
                        showToast("请选择失效日期")
                        return@click
                    }
                    userInfo.cardStatus.isNullOrEmpty() -> {
                        showToast(getString(R.string.toast_error_select_validity))
                        return@click
                    }
                }
            }

            // The request is built and sent only once the captcha dialog delivers a value;
            // inValidDate is captured here and may be rewritten inside.
            BCMZTSDK.showCaptchaDialog(activity) { captcha ->
                vModel.launch {
                    // The long-term label is not a date, so it is sent as an empty string instead.
                    if (inValidDate == "长期有效") {
                        inValidDate = ""
                    }
                    val encryptNum = AesEncryptUtils.encrypt(number)
                    // mCardType!! holds because the earlier check returned on a null or empty
                    // type.
                    val request = UserInfo.AuthName(
                        name,
                        mCardType!!,
                        encryptNum,
                        validDate,
                        inValidDate,
                        userInfo.cardStatus,
                        userInfo.country.orEmpty(),
                        captcha
                    )
                    // The cast expects handlerResult to yield an AuthNameResult for this call; its
                    // verifyNo links the level-up request to this verification.
                    val authName = handlerResult(
                        UserService.create().realNameVerification(request)
                    ) as UserInfo.AuthNameResult

                    // Unlike the verification request, this one carries the number unencrypted.
                    val request2 = UserInfo.UserLevelUp(name, number, authName.verifyNo)
                    handlerResult(
                        UserService.create().userLevelUp(request2)
                    )
                    showToastShort("认证成功")
                    // Reached after both calls run in sequence, so the caller sees RESULT_OK only
                    // after level-up.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }


        }

    }


    private fun showSelectCardTypeDialog() {
        // The lambda runs on selection and updates the stored code and the displayed label
        // together.
        val dialog = SelectCardTypeDialog(this) {
            mCardType = it.dictValue
            vBinding.layoutType.setEditText(it.dictLabel)
        }
        dialog.show()
    }

}
