/*
 * Upgrades an already identified user by bank card: it shows the user details passed in the intent
 * and collects the bank-reserved phone number, an SMS code and a bank card number. Sending a code
 * first needs a captcha. The send starts a 60-second resend countdown, and that countdown is saved
 * through PrefUtil so it survives reopening the screen. Tapping next checks the inputs, then runs
 * a face check, bank card authentication and the level-up request, each starting only from the
 * previous step's callback or result, and finally returns RESULT_OK.
 */
package com.lib.mztiam.activity

import android.os.CountDownTimer
import androidx.core.view.isVisible
import com.lib.mztiam.R
import com.lib.mztiam.api.Constant
import com.lib.mztiam.api.bean.SmsCode
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityBankCardCertificationBinding
import com.lib.mztiam.dialog.SelectMobileCodeDialog
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.LinkTextUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.ViewUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.getLocalColor
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

class BankCardCertificationActivity :
    BaseActivity<BaseViewModel, ActivityBankCardCertificationBinding>() {

    /**
     * Kept so onDestroy can cancel it; each startCountdown replaces it with a new timer.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set only from a successful SMS send; validateVerificationInputs refuses to continue until it
     * is non-empty, which is why levelUpUser can use it with !!.
     */
    internal var mfaid: String? = null
    /**
     * Assigned in getSmsCode, before any SMS send; authenticateBankCard reads this snapshot rather
     * than the live field.
     */
    internal lateinit var bankPhoneNumber: String
    private var userInfo: UserInfo.Detail? = null
    /**
     * Starts at 11 for the default "+86" code, and is replaced whenever a code is picked in the
     * dialog.
     */
    private var phoneLength = 11
    internal var phoneCode = "+86"

    override fun initView() {
        // Without the extra, initView returns here, so no UI setup or listeners are attached and
        // every button stays inert.
        userInfo = intent.getSerializableExtra("intent_userinfo") as UserInfo.Detail?
            ?: return

        setupUI(userInfo)

        LinkTextUtils(
            vBinding.tvRead, "已阅读并同意",
            Constant.bankCardCertificationAgreements
        )


        checkSmsCountdown()
        setupListeners()
    }

    private fun setupUI(userInfo: UserInfo.Detail?) {
        vBinding.user = userInfo

        // For any cardType other than "111", the validity fields are hidden and nulled so
        // checkFacePerson receives nulls for them.
        if (userInfo?.cardType != "111") {
            // 非居民身份证隐藏有效期相关控件
            vBinding.layoutStartDate.flLayout.isVisible = false
            vBinding.layoutEndDate.flLayout.isVisible = false
            vBinding.cardStatusGroup.isVisible = false

            userInfo?.cardStatus = null
            userInfo?.cardStartTime = null
            userInfo?.cardEndTime = null
        } else {

            //初始化单选按钮
            ViewUtil.initRadioGroup(
                vBinding.cardStatusGroup,
                userInfo.cardStatus, vBinding.layoutEndDate.etText
            )

            //禁用有效期选择
            disableRadioButtons()
        }


    }

    /**
     * The validity radios stay visible with the loaded value but cannot be changed here.
     */
    private fun disableRadioButtons() {
        vBinding.radio5.isEnabled = false
        vBinding.radio10.isEnabled = false
        vBinding.radio20.isEnabled = false
        vBinding.radioForever.isEnabled = false
    }

    private fun checkSmsCountdown() {
        // Example: a code sent 20 s ago gives elapsed 20,000, so the countdown resumes at 40,000
        // ms; after resetCountdown saves 0, elapsed is huge and nothing restarts.
        val elapsedTime = System.currentTimeMillis() - PrefUtil.getSendSmsTime()
        if (elapsedTime < 60 * 1000) {//没超出重新发送时间
            startCountdown(60 * 1000 - elapsedTime)
        }
    }

    internal fun startCountdown(timeMillis: Long) {
        vBinding.layoutSms.tvRight.isEnabled = false
        // Ticks every 1,000 ms and disables the resend button until onFinish.
        countDownTimer = object : CountDownTimer(timeMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                updateCountdown(millisUntilFinished)
            }

            override fun onFinish() {
                resetCountdown()
            }
        }.start()
    }

    internal fun updateCountdown(millisUntilFinished: Long) {
        // Integer division truncates, so 59,400 ms shows as 59.
        val seconds = millisUntilFinished / 1000
        vBinding.layoutSms.tvRight.text = "重新发送(${seconds})"
        vBinding.layoutSms.tvRight.setTextColor(
            getLocalColor(
                R.color.text_hint
            )
        )
        // Saves a virtual send time of now − 60,000 + remaining; with 45,000 ms left, that is now
        // − 15,000, so checkSmsCountdown later computes 15,000 elapsed and resumes at 45,000.
        val youthTime = System.currentTimeMillis() - (60 * 1000) // 60秒倒计时
        PrefUtil.saveSendSmsTime(youthTime + millisUntilFinished)
    }

    internal fun resetCountdown() {
        vBinding.layoutSms.tvRight.isEnabled = true
        vBinding.layoutSms.tvRight.text = "获取验证码"
        vBinding.layoutSms.tvRight.setTextColor(
            getLocalColor(
                R.color.text_blue
            )
        )
        // Zero marks that no countdown is pending.
        PrefUtil.saveSendSmsTime(0)
    }

    private fun setupListeners() {
        with(vBinding) {
            layoutSend.llCode.click { showSelectMobileCodeDialog() }
            layoutSms.tvRight.click { getSmsCode() }
            btnNext.click { verifyCode() }
            // Tapping the agreement text also toggles the checkbox.
            tvRead.click { checkBox.toggle() }
        }
    }

    private fun showSelectMobileCodeDialog() {
        SelectMobileCodeDialog(this) { code, length ->
            phoneCode = code
            vBinding.layoutSend.tvCode.text = phoneCode
            phoneLength = length
            // The field is cleared because a number typed for the previous code may not fit the
            // new length.
            vBinding.layoutSend.etText.filters = ViewUtil.getLengthInputFilter(phoneLength)
            vBinding.layoutSend.etText.setText("")
        }.show()
    }

    private fun getSmsCode() {
        bankPhoneNumber = vBinding.layoutSend.etText.text.toString()
        if (validatePhoneNumber()) {
            sendSmsCode()
        }
    }

    private fun validatePhoneNumber(): Boolean {
        return when {
            bankPhoneNumber.isEmpty() -> {
                showToastShort(
                    getString(R.string.input_bank_phone)
                )
                false
            }

            // The length must match exactly, for example 11 digits under "+86".
            bankPhoneNumber.length != phoneLength -> {
                showToastShort(
                    getString(R.string.toast_error_phone_length, phoneLength)
                )
                false
            }

            else -> true
        }
    }

    private fun verifyCode() {
        if (validateVerificationInputs()) {
            performFaceCheck()
        }
    }

    private fun performFaceCheck() {
        // The chain is face check, then checkFacePerson with the card validity fields, then
        // authenticateBankCard from its completion block.
        BCMZTSDK.startFaceCheck(this) { token, scenePicStr ->
            vModel.checkFacePerson(
                token,
                scenePicStr,
                cardStartTime = userInfo?.cardStartTime,
                cardEndTime = userInfo?.cardEndTime,
                cardStatus = userInfo?.cardStatus,
            ) {
                authenticateBankCard()
            }
        }
    }

    private fun authenticateBankCard() {
        vModel.launch {
            // userInfo is non-null here because initView returns before the listeners are set when
            // it is missing.
            val authBankCard = UserInfo.AuthBankCard(
                name = userInfo!!.name,
                cardno = userInfo!!.card,
                bankcard = vBinding.layoutBankCardNo.etText.text.toString(),
                mobile = bankPhoneNumber,
                idtype = userInfo!!.cardType
            )
            val result = handlerResult(
                UserService.create().bankCardAuthenticate(authBankCard)
            )
            // Only code 200 continues, and result.result is forwarded as the verifyNo of the
            // level-up request.
            if (result.code == 200) {
                levelUpUser(result.result)
            } else {
                showToast(result.message)
            }
        }
    }

    private fun levelUpUser(authResult: String) {
        vModel.launch {
            val bankCardLevelUp = UserInfo.BankCardLevelUp(
                name = userInfo!!.name,
                card = userInfo!!.card,
                verifyNo = authResult,
                mobileCountryCode = phoneCode,
                phoneNumber = vBinding.layoutSend.etText.text.toString(),
                mfaId = mfaid!!,
                code = vBinding.layoutSms.etText.text.toString()
            )
            // The returned value is discarded; the success toast and finish come right after this
            // call returns.
            handlerResult(UserService.create().bankCardLevelUp(bankCardLevelUp))
            showToastShort("认证成功")
            // Tells the launching screen that the upgrade completed.
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun sendSmsCode() {
        // The captcha entered in the dialog goes into the SMS request together with the number and
        // country code.
        BCMZTSDK.showCaptchaDialog(activity) { captcha ->
            vModel.launch {
                val request = SmsCode.Request(bankPhoneNumber, captcha, phoneCode)
                val responseBody =
                    handlerResult(VerifyService.create().sendSmsCode(request))
                // The SMS field becomes editable only after a send returns.
                vBinding.layoutSms.setEditAble(true)
                showToast("验证码已发送")
                this.mfaid = responseBody.mfaId
                // A fresh send always starts the full 60 s window.
                startCountdown(60 * 1000) // 60秒倒计时
            }
        }
    }

    private fun validateVerificationInputs(): Boolean {
        return when {
            // Checks run in order, and only the first failing one shows its message.
            mfaid.isNullOrEmpty() -> {
                showToastShort("请先获取短信验证码")
                false
            }

            vBinding.layoutSms.etText.text.toString().isEmpty() -> {
                showToastShort("请输入短信验证码")
                false
            }

            vBinding.layoutBankCardNo.etText.text.toString().isEmpty() -> {
                showToastShort(
                    getString(R.string.input_bank_card_number)
                )
                false
            }

            // Card numbers shorter than 8 characters are rejected; exactly 8 passes.
            vBinding.layoutBankCardNo.etText.text.toString().length < 8 -> {
                showToast("请输入正确的银行卡号")
                false
            }

            // Only emptiness is checked here; the phone length was checked when the code was
            // requested.
            vBinding.layoutSend.etText.text.toString().isEmpty() -> {
                showToastShort(
                    getString(R.string.input_bank_phone)
                )
                false
            }

            !vBinding.checkBox.isChecked -> {
                // The prompt is built from the agreement text by swapping its leading phrase, so
                // it names the same agreements.
                val content =
                    vBinding.tvRead.text.toString().replace("已阅读", "请阅读")
                showToast(content)
                false
            }

            else -> true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks from updating views after destroy; the send time saved on the last
        // tick is kept, so reopening resumes the countdown.
        countDownTimer?.cancel()
    }
}
