/*
 * Password reset screen. "Get code" sends the encrypted phone number to the smscode endpoint and,
 * on success, starts a 60-second countdown on that button. "Submit" sends the encrypted phone, the
 * plain SMS code and the encrypted new password to modifyPassword, and closes the activity on
 * success.
 */
package app.account

import android.view.View
import android.widget.Button
import android.widget.EditText
import app.api2.MainApiPlainHolder
import app.crypto.CryptoUtils
import app.rx.ApiObserver
import app.rx.MainThreadScheduler
import app.widget.ButtonCountDownTimer
import com.dormetix.convforhome.R
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseFragment
import com.selrotra.bean.ModifyPwdVO
import ui.PageNavigator

/** Resets the password: phone, SMS code and the new password (phone and password sent encrypted). */
class ForgetPasswordFragment : BaseFragment() {

    /**
     * Kept so onDestroyView can stop the countdown; it is null until a code request succeeds.
     */
    private var timer: ButtonCountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.fragment_forget_password

    override fun initView(view: View) {
        val phone = view.findViewById<EditText>(R.id.et_phone)
        val code = view.findViewById<EditText>(R.id.et_code)
        val password = view.findViewById<EditText>(R.id.et_password)
        val getCode = view.findViewById<Button>(R.id.btn_get_code)
        getCode.setOnClickListener {
            val number = phone.text.toString().trim()
            if (number.isEmpty()) {
                PageNavigator.showToast(requireActivity(), getString(R.string.rs_phone_number_cannot_be_empty))
                return@setOnClickListener
            }
            // An empty phone number stops the request before this, so only a non-empty, trimmed
            // number is encrypted and sent.
            MainApiPlainHolder.mainApi.sendSmsCode(RequestUrls.urlFor("smscode"), hashMapOf("telephone" to CryptoUtils.encrypt(number)))
                .compose(MainThreadScheduler.get())
                .subscribe(object : ApiObserver<Any>() {
                    override fun onNext(t: Any) {
                        // 60000 ms at 1000 ms steps gives 60 ticks of one second each.
                        timer = ButtonCountDownTimer(getCode, 60000, 1000).also { it.start() }
                    }
                })
        }
        view.findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // The fields are encrypted into the object before the check below, which looks only at
            // the code and the password.
            val vo = ModifyPwdVO()
            vo.encryptTelephone = CryptoUtils.encrypt(phone.text.toString().trim())
            vo.verifyCode = code.text.toString().trim()
            vo.password = CryptoUtils.encrypt(password.text.toString())
            // The password is checked untrimmed, so a password of only spaces passes this check.
            if (vo.verifyCode.isNullOrEmpty() || password.text.isEmpty()) {
                PageNavigator.showToast(requireActivity(), getString(R.string.rs_password_cannot_be_empty))
                return@setOnClickListener
            }
            MainApiPlainHolder.mainApi.modifyPassword(RequestUrls.urlFor("modifyPassword"), vo)
                .compose(MainThreadScheduler.get())
                .subscribe(object : ApiObserver<Any>() {
                    override fun onNext(t: Any) {
                        // Success closes the whole hosting activity, not only this fragment.
                        requireActivity().finish()
                    }
                })
        }
    }

    override fun onDestroyView() {
        // Cancelling before the view goes keeps later ticks away from a destroyed button.
        timer?.cancel()
        super.onDestroyView()
    }
}
