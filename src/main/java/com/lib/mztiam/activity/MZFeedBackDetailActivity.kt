/*
 * Collects a user's name, document type and number, nationality and phone, verifies the phone with
 * an image captcha and then an SMS code, and submits everything as a feedback-detail request.
 * initView wires the click handlers, loads the first captcha and resumes any SMS countdown still
 * pending from an earlier visit. Sending an SMS needs a loaded captcha and typed captcha text, and
 * stores the returned mfaId. Submitting needs that mfaId. The dialing prefix, phone length,
 * document type and nationality are set by selection dialogs and read by both requests, while the
 * countdown's progress is saved through PrefUtil.
 */
package com.lib.mztiam.activity

import android.os.CountDownTimer
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.ImageCode
import com.lib.mztiam.api.bean.SmsCode
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzFeedbackDetailBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.dialog.SelectCardTypeDialog
import com.lib.mztiam.dialog.SelectMobileCodeDialog
import com.lib.mztiam.dialog.SelectNationalityDialog
import com.lib.mztiam.utils.ImageUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.ViewUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.getLocalColor
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.handlerResultError
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

class MZFeedBackDetailActivity : BaseActivity<BaseViewModel, ActivityMzFeedbackDetailBinding>() {

    /**
     * Holds the running timer so onDestroy can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set each time a captcha loads; only checked for emptiness before an SMS send.
     */
    private var imageUUID: String? = null

    /**
     * Assigned at the start of getSmsCode, before validateSmsCodeInput reads it.
     */
    private lateinit var bankPhoneNumber: String

    private var phoneCode: String = "+86"
    /**
     * Comes from the SMS response; verifyCode refuses to submit until it is set.
     */
    private var mfaid: String? = null

    private var mCardType: String? = null
    /**
     * Sent as the nationality if the user never opens the nationality dialog.
     */
    private var mNationKey: String = "CHN"


    /**
     * Exact phone length required, updated together with phoneCode by the mobile code dialog.
     */
    private var phoneLength: Int = 11


    // Resumes a countdown that is still running from an earlier SMS send.
    private fun checkSmsCountdown() {
        val lastSendTime = PrefUtil.getSendSmsTime()
        val elapsed = System.currentTimeMillis() - lastSendTime
        // Worked example: a send 20000 ms ago leaves 40000 ms, so a 40-second countdown resumes. A
        // saved time of 0 after a finished countdown gives a huge elapsed value and nothing
        // starts.
        val remaining = 60000 - elapsed
        if (remaining > 0) {
            startCountdown(remaining)
        }
    }

    /**
     * Requests a captcha, decodes its base64 image into the view, enables the captcha input and
     * stores the uuid. It runs at start-up, on a tap of the image and after a failed SMS send.
     */
    fun getImageCode() {
        vModel.launch {
            val result = VerifyService.create().getImageCode()
            val code = result.handlerResult() as ImageCode.Response
            vBinding.imgCode.setImageBitmap(ImageUtils.base64ToBitmap(code.img))
            vBinding.layoutImage.setEditAble(true)
            imageUUID = code.uuid
        }
    }


    private fun getSmsCode() {
        bankPhoneNumber = vBinding.layoutSend.etText.text.toString()
        // validateSmsCodeInput returns true when input is invalid, so the send is abandoned.
        if (validateSmsCodeInput()) return
        vModel.launch {
            val result = VerifyService.create().sendSmsCode(
                SmsCode.Request(
                    bankPhoneNumber,
                    vBinding.layoutImage.etText.text.toString(),
                    phoneCode,
                )
            ).handlerResultError {
                // On a send error, a fresh captcha is loaded and the old typed text is cleared,
                // since the previous answer no longer matches.
                getImageCode()
                vBinding.layoutImage.etText.setText("")
            }
            vBinding.layoutSms.setEditAble(true)
            showToast("验证码已发送")
            mfaid = result.mfaId
            // The 60000 ms here matches the window that checkSmsCountdown and onTick assume.
            startCountdown(60000L)

        }

    }

    private fun setupListeners() {
        vBinding.layoutType.etText.click {
            showSelectCardTypeDialog()
        }

        vBinding.layoutNationality.etText.click {
            SelectNationalityDialog(this@MZFeedBackDetailActivity) {
                mNationKey = it.dictValue
                vBinding.layoutNationality.etText.setText(it.dictLabel)
            }.show()
        }
        vBinding.layoutSend.llCode.click {
            showSelectMobileCodeDialog()
        }

        vBinding.imgCode.click {
            getImageCode()
        }

        vBinding.layoutSms.tvRight.click {
            getSmsCode()
        }

        vBinding.btnNext.click {
            verifyCode()
        }
    }

    private fun showSelectCardTypeDialog() {
        SelectCardTypeDialog(this) {
            mCardType = it.dictValue
            vBinding.layoutType.setEditText(it.dictLabel)
        }.show()
    }

    private fun showSelectMobileCodeDialog() {
        SelectMobileCodeDialog(this) { mobileCode: String, mobileLength: Int ->
            phoneCode = mobileCode
            vBinding.layoutSend.tvCode.text = phoneCode
            phoneLength = mobileLength
            // Limits the input to the new length and clears it, because a number typed for another
            // prefix may not fit.
            vBinding.layoutSend.etText.filters = ViewUtil.getLengthInputFilter(phoneLength)
            vBinding.layoutSend.etText.setText("")
        }.show()

    }

    private fun startCountdown(timeInMillis: Long) {
        // Disabled for the whole countdown and re-enabled only in onFinish, which blocks repeated
        // sends.
        vBinding.layoutSms.tvRight.isEnabled = false
        val countdown = object : CountDownTimer(timeInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                vBinding.layoutSms.tvRight.text = "重新发送($seconds)"
                vBinding.layoutSms.tvRight.setTextColor(getLocalColor(R.color.text_hint))
                // Store the equivalent send time so the countdown can be resumed later
                PrefUtil.saveSendSmsTime(System.currentTimeMillis() - 60000 + millisUntilFinished)
            }

            override fun onFinish() {
                vBinding.layoutSms.tvRight.isEnabled = true
                vBinding.layoutSms.tvRight.text = "获取验证码"
                vBinding.layoutSms.tvRight.setTextColor(getLocalColor(R.color.text_blue))
                // Clearing the saved time stops the countdown from resuming on the next launch.
                PrefUtil.saveSendSmsTime(0)
            }
        }.start()
        countDownTimer = countdown
    }


    /**
     * Checks run in order, and only the first failure is shown as a toast.
     */
    private fun validateSmsCodeInput(): Boolean {
        if (bankPhoneNumber.isEmpty()) {
            showToastShort(getString(R.string.input_bank_phone))
            return true
        }
        if (bankPhoneNumber.length != phoneLength) {
            showToastShort(getString(R.string.toast_error_phone_length, phoneLength))
            return true
        }
        if (imageUUID.isNullOrEmpty()) {
            showToastShort("请先获取图形验证码")
            return true
        }
        if (vBinding.layoutImage.etText.text.toString().isEmpty()) {
            showToastShort("请输入图形验证码")
            return true
        }
        return false
    }

    private fun verifyCode() {
        vModel.launch {
            val name = vBinding.layoutName.etText.text.toString()
            val cardId = vBinding.layoutCard.etText.text.toString()
            val mobile = vBinding.layoutSend.etText.text.toString()

            if (name.isEmpty()) {
                showToastShort(getString(R.string.input_name))
                return@launch
            }
            if (mCardType.isNullOrEmpty()) {
                showToastShort("请选择证件类型")
                return@launch
            }
            if (cardId.isEmpty()) {
                showToastShort(getString(R.string.input_id_card_number))
                return@launch
            }
            if (mobile.isEmpty()) {
                showToastShort(getString(R.string.input_bank_phone))
                return@launch
            }
            if (mfaid.isNullOrEmpty()) {
                showToastShort("请先获取短信验证码")
                return@launch
            }

            val smsCode = vBinding.layoutSms.etText.text.toString()
            if (smsCode.isEmpty()) {
                showToastShort("请输入短信验证码")
                return@launch
            }
            // Reached only after every field check above passes. The earlier returns on null or
            // empty values are what make the !! unwraps below non-null.
            vModel.launch {
                UserService.create().feedbackDetail(
                    UserInfo.FeedbackReq(
                        name,
                        mCardType!!,
                        cardId,
                        mNationKey,
                        phoneCode,
                        mobile,
                        smsCode,
                        mfaid!!
                    )
                ).handlerResultError {
                    // Shows the server message in a prompt, or the network-error string when msg
                    // is null.
                    PromptDialog(
                        activity,
                        "提示",
                        it.msg ?: getString(R.string.toast_network_error),
                        false
                    ) {}.show()
                } as UserInfo.FeedbackResult
                // Success closes the screen.
                showToast("提交成功")
                finish()
            }
        }
    }

    override fun initView() {
        setupListeners()
        getImageCode()
        // Runs after the listeners are set, so a resumed countdown disables the send button
        // straight away.
        checkSmsCountdown()


    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancel does not call onFinish, so the saved send time survives and the countdown can
        // resume on the next visit.
        countDownTimer?.cancel()
    }

}
