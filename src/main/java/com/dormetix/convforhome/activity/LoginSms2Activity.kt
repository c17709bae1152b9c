/*
 * Signs a user in with an SMS code: the phone number passed in the launching intent is shown in
 * the hint, and a code is requested as soon as the view is set up. Each successful send shows a
 * toast and starts a countdown on the get-code label, and tapping that label requests another
 * code. When the code view reports its input complete and the typed length equals its etNumber,
 * the encrypted phone and the code go to submitLogin inherited from ThirdLoginActivity.
 */
package com.dormetix.convforhome.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dormetix.convforhome.R
import com.selrotra.api.RequestUrls
import com.tuo.customview.VerificationCodeView
import app.crypto.CryptoUtils
import app.api2.MainApiPlainHolder
import app.rx.ApiObserver
import app.rx.MainThreadScheduler
import app.rx.RxSchedulers
import app.widget.ButtonCountDownTimer as CodeCountDownTimer
import ui.PageNavigator

class LoginSms2Activity : ThirdLoginActivity() {

    /**
     * Read from the EXTRA_PHONE extra in initView; being lateinit, any use before initView throws.
     */
    private lateinit var phone: String

    /**
     * Assigned only in the send-success callback, so it stays uninitialised until a code has
     * actually been sent.
     */
    private lateinit var myCountDownTimer: CodeCountDownTimer

    override fun getLayoutId(): Int {
        return R.layout.fragment_login_sms_2
    }

    override fun onRestoreState(bundle: Bundle?) {

    }

    override fun initData() {

    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_titlebar_back).setOnClickListener(this::onBackClicked)
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener(this::onGetCodeClicked)
        findViewById<VerificationCodeView>(R.id.icv_code).setInputCompleteListener(object :
            VerificationCodeView.InputCompleteListener {
            override fun deleteContent() {
            }

            override fun inputComplete() {
                // Compares the typed length with the view's etNumber so a partial entry never logs
                // in; e.g. with an etNumber of 6, five digits do nothing and the sixth calls
                // loginWithSms.
                if (findViewById<VerificationCodeView>(R.id.icv_code).inputContent.length == findViewById<VerificationCodeView>(
                        R.id.icv_code
                    ).etNumber
                ) {
                    loginWithSms()
                }
            }

        })
    }

    override fun initView() {
        phone = intent.extras!!.getString(EXTRA_PHONE).toString()
        findViewById<TextView>(R.id.tv_hint).text = "我们已向${phone}发送验证码短信\n请查看短信并输入验证码"
        if (phone.isNullOrBlank()) {
            PageNavigator.showToast(this, "登录异常")
        } else {
            sendSmsCode()
        }
    }

    private fun sendSmsCode() {
        val map = HashMap<String, String>()
        // The number is encrypted with CryptoUtils before sending, the same way loginWithSms
        // encodes it.
        map["telephone"] = CryptoUtils.encryptData(phone)
        MainApiPlainHolder.mainApi.sendSmsCode(RequestUrls.instance.urlFor("smscode"), map)
                .compose(MainThreadScheduler.get())
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(object : ApiObserver<Any>() {
                    override fun onNext(o: Any) {
                        PageNavigator.showToast(this@LoginSms2Activity, getString(R.string.rs_sendcode_success))
                        // A new timer is built on every successful send: 60000 ms total at 1000 ms
                        // steps gives sixty one-second ticks on the get-code label.
                        myCountDownTimer = CodeCountDownTimer(findViewById(R.id.tv_get_code), 60000, 1000)
                        myCountDownTimer.start()
                    }
                })
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onGetCodeClicked(view: View) {
        sendSmsCode()
    }

    private fun loginWithSms() {
        // LinkedHashMap keeps the fields in the order grant_type, telephone, code when they are
        // handed to submitLogin.
        val map = LinkedHashMap<String, String>()
        map["grant_type"] = "sms"
        map["telephone"] = CryptoUtils.encryptData(phone)
        map["code"] = findViewById<VerificationCodeView>(R.id.icv_code).inputContent
        submitLogin(map)
    }

    companion object {

        /**
         * Intent extra key under which callers must put the phone number; initView unwraps the
         * extras with !!, so launching without any extras crashes.
         */
        const val EXTRA_PHONE = "phone"

    }
}
