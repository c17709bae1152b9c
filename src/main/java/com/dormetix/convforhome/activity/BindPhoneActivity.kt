/*
 * Binds a phone number to a third-party login. The launcher passes openId, type and grant type as
 * extras. The user requests an SMS code, then submits the phone and code, and the collected fields
 * go to submitLogin from ThirdLoginActivity. readIntentExtras fills the lateinit fields that
 * submit reads, so it must run before any submit click. A successful SMS send starts a 60-second
 * countdown on the get-code button, and onDestroy cancels it.
 */
package com.dormetix.convforhome.activity

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.menu.applyAgreementSpans
import app.api2.MainApiPlainHolder
import app.util.ObjectUtils
import app.crypto.CryptoUtils
import app.rx.ApiObserver
import app.rx.MainThreadScheduler
import app.rx.RxSchedulers
import ui.PageNavigator
import app.widget.ButtonCountDownTimer
import com.dormetix.convforhome.R
import com.selrotra.api.RequestUrls

class BindPhoneActivity : ThirdLoginActivity(), View.OnClickListener {
    private var phone: String? = null
    private var verifyCode: String? = null
    /**
     * Set in readIntentExtras and read in submit; reading it before assignment throws.
     */
    private lateinit var openId: String
    private lateinit var type: String
    private lateinit var grantType: String

    override fun getLayoutId(): Int {
        return R.layout.fragment_bind_phone
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * Null until an SMS send succeeds; each success replaces it with a new timer.
     */
    private var countDownTimer: ButtonCountDownTimer? = null


    override fun readIntentExtras() {
        val arguments = intent.extras
        // arguments!! throws if the intent has no extras; getString(...).toString() turns a
        // missing key into the text "null" rather than null.
        openId = arguments!!.getString(KEY_OPEN_ID).toString()
        type = arguments.getString(KEY_TYPE).toString()
        grantType = arguments.getString(KEY_GRANT_TYPE).toString()
    }

    override fun initListener() {

        findViewById<ImageView>(R.id.iv_titlebar_back).setOnClickListener { onBackClick(it) }
        // Tapping the agreement text toggles the checkbox, so the label works like the box itself.
        findViewById<TextView>(R.id.tv_agree_text).setOnClickListener { onAgreeTextClick(it) }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onAgreeTextClick(v: View) {
        findViewById<CheckBox>(R.id.cb_agree).apply {
            isChecked = !isChecked
        }
    }

    public override fun initView() {
        super.initView()
        findViewById<AppCompatButton>(R.id.btn_register_getcode).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.bt_submit).setOnClickListener(this)

        // 设置标题
        findViewById<TextView>(R.id.tv_titlebar_title).setText(R.string.rs_str_title_bind_phone)
        findViewById<TextView>(R.id.tv_agree_text).let {
            applyAgreementSpans(this, it)
        }
    }


    /**
     * A null view gives a null id, which matches no branch and does nothing.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.btn_register_getcode -> {
                val tvPhone: EditText = findViewById(R.id.et_register_phone)
                phone = tvPhone.text.toString()
                // A blank number stops here with a toast; otherwise the number is encrypted by
                // CryptoUtils and sent under the key telephone.
                if (phone.isNullOrBlank()) {
                    PageNavigator.showToast(this, getString(R.string.rs_phone_number_cannot_be_empty))
                    return
                }
                val parameter = HashMap<String, String>()
                parameter["telephone"] = CryptoUtils.encryptData(phone)
                val real = RequestUrls.urlFor("smscode")
                MainApiPlainHolder.mainApi.sendSmsCode(real, parameter)
                    .compose(MainThreadScheduler.mainThreadTransformer<Any>())
                    .compose(RxSchedulers.getInstance().schedulerTransformer<Any>())
                    .subscribe(object : ApiObserver<Any>() {
                        public override fun onNext(result: Any) {
                            PageNavigator.showToast(this@BindPhoneActivity, getString(R.string.rs_sendcode_success))
                            // 1000 * 60 ms total with 1000 ms ticks gives a 60-second countdown
                            // that ticks once per second.
                            countDownTimer = ButtonCountDownTimer(
                                findViewById(R.id.btn_register_getcode),
                                1000 * 60, 1000
                            )
                            countDownTimer!!.start()
                        }
                    })
            }
            // 提交数据
            R.id.bt_submit -> {
                submit()
            }
        }
    }

    /**
     * Checks run in order: agreement, phone, then code. The first failure shows its toast and
     * returns without sending any request.
     */
    private fun submit() {
        // 判断同意协议
        val cbAgree: CheckBox = findViewById(R.id.cb_agree)
        if (!cbAgree.isChecked) {
            PageNavigator.showToast(this, getString(R.string.rs_login_agree_text))
            return
        }

        // 判断手机号码和验证码
        val tvPhone: EditText = findViewById(R.id.et_register_phone)
        phone = tvPhone.text.toString()

        val tvCode: EditText = findViewById(R.id.et_register_code)
        verifyCode = tvCode.text.toString()

        if (phone.isNullOrBlank()) {
            PageNavigator.showToast(this, getString(R.string.rs_phone_number_cannot_be_empty))
            return
        }
        if (verifyCode.isNullOrBlank()) {
            PageNavigator.showToast(this, getString(R.string.rs_verification_code_cannot_be_empty))
            return
        }

        // 绑定手机号事件
        val map = LinkedHashMap<String, String>()
        map["openId"] = openId
        // authCode carries the same openId value as the openId key.
        map["authCode"] = openId
        map["telephone"] = CryptoUtils.encryptData(phone)
        // Cannot throw, because verifyCode was just set from the field text and the blank check
        // above returned otherwise.
        map["verifyCode"] = verifyCode!!
        map["type"] = type
        map["grant_type"] = grantType
        // LinkedHashMap keeps the six keys in insertion order when handed to submitLogin.
        submitLogin(map)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown if one was started, so it does not keep ticking after the activity
        // is destroyed.
        if (ObjectUtils.isNotNull(countDownTimer)) {
            countDownTimer!!.cancel()
        }
    }
    /**
     * Extra keys the launching intent must use; KEY_TYPE is the upper-case "TYPE".
     */
    companion object{
        const val KEY_OPEN_ID = "openId"
        const val KEY_TYPE = "TYPE"
        const val KEY_GRANT_TYPE = "grant_type"
    }
}
