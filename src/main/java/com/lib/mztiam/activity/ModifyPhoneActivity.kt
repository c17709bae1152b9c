/*
 * Lets a user replace their bound phone number: choose a country code and enter the new number,
 * pass a captcha to request an SMS code, then verify that code and a face check before the number
 * is updated. Sending the SMS stores an mfa id that verifyCode requires first, and verification
 * returns a verifyId that goes with the update request. A 60-second resend countdown is stored
 * through PrefUtil so it resumes when the screen is reopened.
 */
package com.lib.mztiam.activity

import android.os.CountDownTimer
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.SmsCode
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzModifyPhoneBinding
import com.lib.mztiam.dialog.SelectMobileCodeDialog
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.ViewUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.getLocalColor
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.handlerResultError
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

class ModifyPhoneActivity : BaseActivity<BaseViewModel, ActivityMzModifyPhoneBinding>() {

    /**
     * When this extra is absent, initView shows a toast and returns before any click handlers are
     * attached.
     */
    private val userInfo by lazy { intent.getSerializableExtra("intent_userinfo") as UserInfo.Detail? }
    /**
     * Starts at 11 and is replaced by the length reported from the code dialog; getSmsCode rejects
     * numbers of any other length.
     */
    var phoneLength = 11
    lateinit var phoneCode: String

    lateinit var newPhoneNumber: String
    private var mfaid: String? = null
    private var countDownTimer: CountDownTimer? = null

    private fun checkSmsCountdown() {
        // For example, a saved time 20 s ago gives elapsed 20000, so the countdown resumes with 40
        // s; after onFinish saves 0, elapsed is far above 60 s and nothing starts.
        val elapsed = System.currentTimeMillis() - PrefUtil.getSendSmsTime()
        if (elapsed < 60 * 1000) {
            startCountdown(60 * 1000 - elapsed)
        }
    }

    override fun initView() {
        if (userInfo == null) {
            showToast("获取用户资料失败")
            return
        }


        phoneCode = userInfo!!.mobileCountryCode
        vBinding.layoutPhone.setEditText(userInfo!!.maskPhone)

        checkSmsCountdown()

        vBinding.layoutSend.llCode.click {
            SelectMobileCodeDialog(activity) { code, length ->
                phoneCode = code
                vBinding.layoutSend.tvCode.text = phoneCode
                phoneLength = length
                // The filter caps input at the new length, and the text is cleared because the
                // previous number may not match it.
                vBinding.layoutSend.etText.filters = ViewUtil.getLengthInputFilter(phoneLength)
                vBinding.layoutSend.etText.setText("")
            }.show()
        }

        vBinding.layoutSms.tvRight.click {
            BCMZTSDK.showCaptchaDialog(activity) {
                getSmsCode(it)
            }
        }

        vBinding.btnNext.click {
            verifyCode()
        }
    }

    fun getSmsCode(captchaVerification: String) {
        newPhoneNumber = vBinding.layoutSend.etText.text.toString()
        if (newPhoneNumber.isEmpty()) {
            showToastShort("请输入新手机号码")
            return
        }

        val length = newPhoneNumber.length
        if (length != phoneLength) {
            showToastShort(getString(R.string.toast_error_phone_length, phoneLength))
            return
        }

        vModel.launch {
            val smsCode = VerifyService.create()
                .sendSmsCode(SmsCode.Request(phoneNumber = newPhoneNumber, captchaVerification = captchaVerification, mobileCountryCode = phoneCode))
                .handlerResultError {

                }

            // Input to the SMS field is enabled only once the send request has returned its
            // result.
            vBinding.layoutSms.setEditAble(true)
            showToast("验证码已发送")
            mfaid = smsCode.mfaId
            startCountdown(60 * 1000)
        }
    }

    private fun startCountdown(timeInMillis: Long) {
        vBinding.layoutSms.tvRight.isEnabled = false
        countDownTimer = object : CountDownTimer(timeInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val secondsRemaining = millisUntilFinished / 1000
                vBinding.layoutSms.tvRight.text = "重新发送(${secondsRemaining})"
                vBinding.layoutSms.tvRight.setTextColor(getLocalColor(R.color.text_hint))
                // Saves the time a full 60 s countdown would have started: with 45 s left at time
                // T it saves T minus 15 s, so checkSmsCountdown later finds 15 s elapsed and
                // resumes with 45 s.
                PrefUtil.saveSendSmsTime(System.currentTimeMillis() - (60 * 1000) + millisUntilFinished)
            }

            override fun onFinish() {
                vBinding.layoutSms.tvRight.isEnabled = true
                vBinding.layoutSms.tvRight.text = "获取验证码"
                vBinding.layoutSms.tvRight.setTextColor(getLocalColor(R.color.text_blue))
                PrefUtil.saveSendSmsTime(0)
            }
        }
        countDownTimer?.start()
    }


    /**
     * 下一步
     */
    private fun verifyCode() {
        // mfaid is set only after a send request returns, so this also guarantees newPhoneNumber
        // was assigned.
        if (mfaid.isNullOrEmpty()) {
            showToastShort("请先获取短信验证码")
            return
        }

        val code = vBinding.layoutSms.etText.text.toString()
        if (code.isEmpty()) {
            showToastShort("请输入短信验证码")
            return
        }

        vModel.launch {
            // newPhoneNumber is the number captured at send time, not the current field text.
            val verifyId = VerifyService.create()
                .verifySmsCode(SmsCode.Verify(newPhoneNumber, code, mfaid!!, phoneCode))
                .handlerResultError {
                    vBinding.layoutSms.etText.setText("")
                }

            // The phone update runs only after both the face capture callback and
            // checkFacePerson's callback fire.
            BCMZTSDK.startFaceCheck(this@ModifyPhoneActivity) { sceneCode, scenePicStr ->
                vModel.checkFacePerson(sceneCode, scenePicStr) {
                    vModel.launch {
                        UserService.create()
                            .updatePhone(UserInfo.UpdatePhone(newPhoneNumber, verifyId, phoneCode))
                            .handlerResult()

                        showToastShort("保存成功")
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further onTick calls from writing to views and to PrefUtil after the
        // screen is gone.
        countDownTimer?.cancel()
    }

}
