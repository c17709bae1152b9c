/*
 * Screen that changes the account email: it loads an image captcha, sends a code to the typed new
 * address once the captcha is filled, and submits the change after the typed code matches. The
 * code returned by the send call is decrypted and kept in memory, so the match check happens on
 * the device. A 60-second resend countdown is saved through PrefUtil, so reopening the screen
 * resumes it. The send step must run before submit, because it sets both newEmail and the expected
 * code.
 */
package com.lib.mztiam.activity

import android.os.CountDownTimer

import com.lib.mztiam.R
import com.lib.mztiam.api.bean.EmailCode
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityModifyEmailBinding
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.ImageUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.errorLog
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.getLocalColor
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

class ModifyEmailActivity : BaseActivity<BaseViewModel, ActivityModifyEmailBinding>() {
    private var imageUUID: String? = null
    private var currentEmailCode: String? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Assigned on every send tap, before any validation runs, and read later by updateEmail.
     */
    private lateinit var newEmail:String
    override fun initView() {
        // A missing extra becomes an empty string, which is shown as the placeholder text.
        val currentEmail = intent.getStringExtra("intent_str")?:""
        vBinding.layoutPhone.setEditText(if (currentEmail.isEmpty()) "暂无" else currentEmail)
        setupClickListeners()
        fetchImageCode()
        checkEmailCountdown()
    }

    private fun setupClickListeners() {
        vBinding.imgCode.click { fetchImageCode() }
        vBinding.layoutSend.tvRight.click { requestEmailCode() }
        vBinding.btnNext.click { validateCodeAndSubmit() }
    }

    private fun fetchImageCode() {
        vModel.launch {
            VerifyService.create().getImageCode().handlerResult().run {
                vBinding.imgCode.setImageBitmap(ImageUtils.base64ToBitmap(this.img))
                vBinding.layoutImage.setEditAble(true)
                // The uuid ties the typed captcha answer to this image, and tapping the image
                // replaces it.
                imageUUID = this.uuid
            }
        }
    }
    private fun requestEmailCode() {
        newEmail =vBinding.layoutSend.etText.text.toString()
        if (newEmail.isBlank()) {
            showToastShort("请输入新电子邮箱")
            return
        }
        if (imageUUID.isNullOrEmpty()) {
            showToastShort("请先获取图形验证码")
            return
        }
        // Inside run, this is the typed captcha text, which is passed as the captcha answer in the
        // request.
        vBinding.layoutImage.etText.text.toString().run {
            if (this.isBlank()) {
                showToastShort("请输入图形验证码")
                return
            }
            vModel.launch {
                VerifyService.create().sendEmailCode(EmailCode.Request(newEmail, this, imageUUID!!)).handlerResult().run {
                    vBinding.layoutEmail.setEditAble(true)
                    showToast("验证码已发送")
                    // The decrypted value is stored so validateCodeAndSubmit can compare the
                    // user's input against it.
                    currentEmailCode = AesEncryptUtils.decrypt(this)
                    startCountdown(60000L)
                }

            }
        }
    }

    private fun startCountdown(duration: Long) {
        vBinding.layoutSend.tvRight.isEnabled = false
        // Ticks every 1000 ms. Each tick stores now − 60000 + remaining, which works out to the
        // original send moment. For example, 15 s after sending at T0, 45000 ms remain and T0 is
        // stored.
        countDownTimer = object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                vBinding.layoutSend.tvRight.text = "重新发送(${millisUntilFinished / 1000})"
                vBinding.layoutSend.tvRight.setTextColor(getLocalColor(R.color.text_hint))
                // Persist the send time so the countdown resumes when the screen is reopened
                PrefUtil.saveSendEmailTime(System.currentTimeMillis() -60000  + millisUntilFinished)
            }
            override fun onFinish() {
                vBinding.layoutSend.tvRight.isEnabled = true
                vBinding.layoutSend.tvRight.text = "获取验证码"
                vBinding.layoutSend.tvRight.setTextColor(getLocalColor(R.color.text_blue))
                // Storing 0 makes the elapsed time in checkEmailCountdown huge, so no countdown is
                // resumed.
                PrefUtil.saveSendEmailTime(0L)
            }
        }.apply { start() }
    }

    private fun checkEmailCountdown() {
        // For example, if the send was saved 20000 ms ago, the countdown resumes with 40000 ms
        // left.
        val leaveTime = System.currentTimeMillis() - PrefUtil.getSendEmailTime()
        if (leaveTime < 60000) {
            startCountdown(60000 - leaveTime)
        }
    }

    private fun validateCodeAndSubmit() {
        if (currentEmailCode.isNullOrEmpty()) {
            showToastShort("请先获取邮箱验证码")
            return
        }
        val inputCode = vBinding.layoutEmail.etText.text.toString()
        if (inputCode.isBlank()) {
            showToastShort("请输入邮箱验证码")
            return
        }
        // This is an exact string comparison, with no trimming or case folding.
        if (inputCode != currentEmailCode) {
            showToast("验证码错误")
            errorLog("邮箱验证码不匹配")
            return
        }

       updateEmail()
    }

    private fun updateEmail() {
        vModel.launch {
            // Sends the email captured when the code was requested, along with the decrypted code.
            UserService.create().updateEmail(UserInfo.UpdateEmail(newEmail, currentEmailCode!!)).handlerResult().run {
                showToastShort("保存成功")
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from updating views and prefs after the screen is gone.
        countDownTimer?.cancel()
    }
}
