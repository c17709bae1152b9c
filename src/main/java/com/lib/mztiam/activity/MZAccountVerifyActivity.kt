/*
 * Lets the user prove ownership of the stored phone number by SMS before resetting the password or
 * gesture or closing the account. A caller starts it through startVerify, which packs the
 * verification type and phone into the Intent. The user passes a captcha to request a code, and
 * the response's mfaId is kept in mfaid. verifyCode needs that mfaid and the typed code, and
 * forwards the result to the screen chosen by the type. A CountDownTimer blocks resending for a
 * minute and saves its progress in PrefUtil.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.AppRegister
import com.lib.mztiam.api.bean.SmsCode
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzAccountVerifyBinding
import com.lib.mztiam.sdk.BCMZTSDK
import com.lib.mztiam.utils.ActivityResultUtil
import com.lib.mztiam.utils.MaskUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.getLocalColor
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.handlerResultError
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

class MZAccountVerifyActivity : BaseActivity<BaseViewModel, ActivityMzAccountVerifyBinding>() {

    companion object {

        val TypeResetPassword = 0
        val TypeResetGesture = 1
        val TypeLogout = 2

        /**
         * Phone code and phone default to the values saved in PrefUtil, so a caller usually passes
         * only the type.
         */
        fun startVerify(
            activity: Activity,
            type: Int = TypeResetPassword,
            phoneCode: String = PrefUtil.getPhoneCode(),
            phone: String = PrefUtil.getLoginPhone()
        ) {
            val intent = Intent(activity, MZAccountVerifyActivity::class.java).apply {
                putExtra("intent_type", type)
                putExtra("intent_str", phoneCode)
                putExtra("intent_phone", phone)
            }
            // The screen is started for a result with request code 1002 and no callback passed
            // here.
            ActivityResultUtil(activity).startForResult(1002, intent, null)
        }
    }

    /**
     * The non-null assertion throws if the extra is absent; startVerify always puts it.
     */
    internal val mPhoneCode by lazy { intent.getStringExtra("intent_str")!! }
    internal val mPhone by lazy { intent.getStringExtra("intent_phone")!! }
    private val mType by lazy { intent.getIntExtra("intent_type", TypeResetPassword) }
    /**
     * Set only after a code is sent successfully; verifyCode refuses to run while it is null or
     * empty.
     */
    internal var mfaid: String? = null

    private fun getSmsCode() {
        // The SMS request is sent only after the captcha dialog hands back a captcha.
        BCMZTSDK.showCaptchaDialog(activity) { captcha ->
            vModel.launch {
                val response = VerifyService.create().sendSmsCode(SmsCode.Request(mPhone, captcha, mPhoneCode))
                val data = response.handlerResult()
                // The code field becomes editable only once a send has gone through.
                vBinding.layoutSms.setEditAble(true)
                showToast("验证码已发送")
                mfaid = data.mfaId
                startCountdown(60 * 1000)
            }
        }
    }

    internal fun startCountdown(time: Long) {
        vBinding.layoutSms.tvRight.isEnabled = false
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val second = millisUntilFinished / 1000
                vBinding.layoutSms.tvRight.text = "重新发送($second)"
                vBinding.layoutSms.tvRight.setTextColor(getLocalColor(R.color.text_hint))
                // With a 60000 ms countdown this saves when the code was sent: at 45000 ms left it
                // stores now minus 15000.
                PrefUtil.saveSendSmsTime(System.currentTimeMillis() - 60 * 1000 + millisUntilFinished)
            }

            override fun onFinish() {
                vBinding.layoutSms.tvRight.isEnabled = true
                vBinding.layoutSms.tvRight.text = "获取验证码"
                vBinding.layoutSms.tvRight.setTextColor(getLocalColor(R.color.text_blue))
                // Zero is saved once the wait is over.
                PrefUtil.saveSendSmsTime(0)
            }
        }
        countDownTimer?.start()
    }

    private fun verifyCode() {
        if (mfaid.isNullOrEmpty()) {
            showToastShort("请先获取短信验证码")
            return
        }
        val sms = vBinding.layoutSms.etText.text.toString()
        if (sms.isEmpty()) {
            showToastShort("请输入短信验证码")
            return
        }
        vModel.launch {
            val response = VerifyService.create().verifySmsCode(SmsCode.Verify(mPhone, sms, mfaid!!, mPhoneCode))
            // The block passed here clears the typed code.
            val verifyId = response.handlerResultError {
                vBinding.layoutSms.etText.setText("")
            }
            showToast("验证成功")

            // Both reset flows get this whole request; the logout flow receives only verifyId.
            val forgotReq = AppRegister.ForgotReq(mPhone, mfaid!!, sms, mPhoneCode, verifyId)
            // A type other than the three constants opens no screen and leaves this one open.
            when (mType) {
                TypeResetPassword -> {
                    startActivity(Intent(this@MZAccountVerifyActivity, MZResetPwdActivity::class.java).apply {
                        putExtra("intent_serializable", forgotReq)
                    })
                    finish()
                }

                TypeResetGesture -> {
                    startActivity(Intent(this@MZAccountVerifyActivity, MZGestureSettingActivity::class.java).apply {
                        putExtra("intent_serializable", forgotReq)
                    })
                    finish()
                }

                TypeLogout -> {
                    startActivity(Intent(this@MZAccountVerifyActivity, LogoutTypeActivity::class.java).apply {
                        putExtra("intent_str", verifyId)
                    })
                    finish()
                }
            }
        }
    }

    /**
     * Shared by startCountdown and onDestroy; each countdown replaces the previous reference.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun initView() {
        // Only the logout type changes the title and description; the reset types keep the
        // layout's text.
        if (mType == TypeLogout) {
            setTitle("账户注销")
            vBinding.tvDesc.text = "账户注销需要进行安全身份核验，身份核验通过才可以注销成功"
        }
        vBinding.layoutPhone.setEditText("${mPhoneCode} ${MaskUtils.maskPhone(mPhone)}")
        click(vBinding.layoutSms.tvRight) {
            getSmsCode()
        }
        click(vBinding.btnNext) {
            verifyCode()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops ticks from touching the binding after the screen is gone.
        countDownTimer?.cancel()
    }
}
