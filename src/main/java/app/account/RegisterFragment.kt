/*
 * Registers an account by phone number. onClick routes by view id either to the code request or to
 * submitRegister. The code request encrypts the phone and, on success, starts a 60-second
 * countdown on the button. submitRegister needs the agreement box and every field, encrypts the
 * phone and password, then posts REGISTER_SUCCESS_TO_LOGIN with the plain values and finishes the
 * activity. The form values live in fields so the success callback can read them, and the timer is
 * kept so onDestroyView can cancel it.
 */
package app.account

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.dormetix.convforhome.R
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseFragment
import com.selrotra.bean.UserRegisterVO
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import app.widget.ButtonCountDownTimer
import ui.PageNavigator
import app.menu.applyAgreementSpans
import app.util.ObjectUtils
import app.crypto.CryptoUtils
import app.rx.ApiObserver
import app.rx.BaseObserver
import app.rx.MainThreadScheduler
import app.rx.RxSchedulers
import app.api2.MainApiPlainHolder
import app.event2.UiEvent

/**
 * 注册Fragment
 */
class RegisterFragment : BaseFragment(), View.OnClickListener {
    /**
     * Each value holds the trimmed text read at the last click. The register callback reads phone
     * and password from these fields when it posts its event.
     */
    private var phone: String? = null
    private var code: String? = null
    private var password: String? = null
    private var confirmPassword: String? = null
    /**
     * Null until a code has been sent. onDestroyView checks for null before cancelling.
     */
    private var timer: ButtonCountDownTimer? = null

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // 获取验证码
        requireView().findViewById<AppCompatButton>(R.id.btn_register_getcode).setOnClickListener(this)

        // 注册按钮
        requireView().findViewById<AppCompatButton>(R.id.bt_submit).setOnClickListener(this)
        // 设置协议文本样式
        applyAgreementSpans(requireActivity(), requireView().findViewById<TextView>(R.id.tv_agree_text))
    }

    override fun getLayoutId() = R.layout.fragment_personal_register

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initData() {}

    /**
     * Tapping the agreement text also flips the checkbox.
     */
    override fun initListener() {
        // 勾选协议
        requireView().findViewById<TextView>(R.id.tv_agree_text).setOnClickListener { view: View -> this.toggleAgreement(view) }
    }


    /**
     * Sets the inverse of the current state, so unchecked becomes checked and checked becomes
     * unchecked.
     */
    private fun toggleAgreement(view: View) {
        val cbAgree = requireView().findViewById<CheckBox>(R.id.cb_agree)
        cbAgree.setChecked(!requireView().findViewById<CheckBox>(R.id.cb_agree).isChecked())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_submit -> submitRegister()


            R.id.btn_register_getcode -> {
                // 请求发送手机验证码

                phone = requireView().findViewById<EditText>(R.id.et_register_phone).text.toString().trim()
                // The input is trimmed first, so a phone made only of spaces counts as empty and
                // no request is sent.
                if (phone.isNullOrEmpty()) {
                    PageNavigator.showMessage(activity, getString(com.selrotra.api.R.string.rs_phone_number_cannot_be_empty))
                    return
                }

                val paramsTemp = HashMap<String, String>()
                // Only the encrypted phone is sent, under the "telephone" key, to the URL that
                // RequestUrls resolves for "smscode".
                paramsTemp.put("telephone", CryptoUtils.encrypt(phone))

                val getCodeUrl: String = RequestUrls.urlFor("smscode")
                MainApiPlainHolder.mainApi.sendSmsCode(getCodeUrl, paramsTemp)
                    .compose(MainThreadScheduler.transformer())
                    .compose(RxSchedulers.getInstance().schedulerTransformer())
                    .subscribe(object : ApiObserver<Any>() {
                        override fun onNext(o: Any) {
                            PageNavigator.showMessage(activity, getString(com.selrotra.api.R.string.rs_sendcode_success))
                            // 定时60秒发送验证码
                            timer = ButtonCountDownTimer(view?.findViewById<Button>(R.id.btn_register_getcode), 60 * 1000L, 1000L)
                            timer!!.start()
                        }
                    })

            }
        }
    }

    /**
     * 注册
     */
    @Throws(Exception::class)
    private fun submitRegister() {
        // The agreement check comes before the fields are read, so an unchecked box blocks
        // submission even when the form is complete.
        if (!requireView().findViewById<CheckBox>(R.id.cb_agree).isChecked()) {
            PageNavigator.showMessage(requireActivity(), getString(com.selrotra.api.R.string.rs_login_agree_text))
            return
        }

        phone = requireView().findViewById<EditText>(R.id.et_register_phone).text.toString().trim()
        code = requireView().findViewById<EditText>(R.id.et_register_code).text.toString().trim()
        password = requireView().findViewById<EditText>(R.id.et_register_pwd).text.toString().trim()
        confirmPassword = requireView().findViewById<EditText>(R.id.et_register_confirm_password).text.toString().trim()
        // The checks run in order and stop at the first failure, so only one message appears. For
        // example, an empty code together with unequal passwords reports only the code. The
        // passwords are compared after trimming.
        if (phone!!.isEmpty()) {
            PageNavigator.showMessage(activity, getString(com.selrotra.api.R.string.rs_phone_number_cannot_be_empty))
            return
        } else if (code!!.isEmpty()) {
            PageNavigator.showMessage(activity, getString(com.selrotra.api.R.string.rs_verification_code_cannot_be_empty))
            return
        } else if (password!!.isEmpty()) {
            PageNavigator.showMessage(activity, getString(com.selrotra.api.R.string.rs_password_cannot_be_empty))
            return
        } else if (confirmPassword!!.isEmpty()) {
            PageNavigator.showMessage(activity, getString(com.selrotra.api.R.string.rs_confirm_password_cannot_be_empty))
            return
        } else if (!password.equals(confirmPassword)) {
            PageNavigator.showMessage(activity, getString(com.selrotra.api.R.string.rs_passwords_are_inconsistent))
            return
        }

        val registerUrl: String = RequestUrls.urlFor("userregist")
        val userRegisterVO = UserRegisterVO()
        // The phone and password are encrypted, the verification code is sent as trimmed text, and
        // registerType is always 1.
        userRegisterVO.telephone = CryptoUtils.encrypt(phone)
        userRegisterVO.password = CryptoUtils.encrypt(password)
        userRegisterVO.verifyCode = code
        userRegisterVO.registerType = 1
        MainApiPlainHolder.mainApi.register(registerUrl, userRegisterVO)
            .compose(MainThreadScheduler.transformer())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<Any>() {
                override fun onNext(baseBean: Any) {
                    // The event carries the plain phone and password so a listener can log in. The
                    // message and the event both go out before the activity finishes.
                    PageNavigator.showMessage(activity, getString(com.selrotra.api.R.string.rs_register_success))
                    // 携带手机号和密码注册成功，直接登录
                    EventBus.getDefault().post(UiEvent(UiEvent.EventType.REGISTER_SUCCESS_TO_LOGIN, phone, password))

                    requireActivity().finish()
                }
            })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any running countdown once the view is destroyed.
        if (ObjectUtils.isNotNull(timer)) {
            timer!!.cancel()
        }
    }
}
