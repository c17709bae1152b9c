/*
 * Screen for entering a new mobile number and its verification code. The submit button reads both
 * fields, trimmed, into the fragment's fields, and shows a message for the first one that is
 * empty.
 */
package app.account

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.selrotra.api.R
import ui.PageNavigator
import app.util.ObjectUtils
import app.widget.ButtonCountDownTimer
import com.selrotra.api.base.BaseFragment

class NewMobilePhoneFragment : BaseFragment() {

    companion object {
        private const val TAG = "ModifyMobilePhoneFragment"
    }

    /**
     * Filled on each submit with the trimmed field text, and stay null until the first submit.
     */
    private var phoneNumber: String? = null
    private var verificationCode: String? = null

    private var countDownTimer: ButtonCountDownTimer? = null

    override fun getLayoutId(): Int {
        return com.dormetix.convforhome.R.layout.fragment_modify_mobile_phone
    }

    /**
     * 校验手机号和验证码是否为空
     */
    private fun validateFields() {
        // trim { it <= ' ' } drops leading and trailing spaces and control characters; the !!
        // throws if the view is gone, but this runs from a click on that view.
        phoneNumber = view?.findViewById<EditText>(com.dormetix.convforhome.R.id.et_phone)!!.text.toString().trim { it <= ' ' }
        verificationCode = view?.findViewById<EditText>(com.dormetix.convforhome.R.id.et_code)!!.text.toString().trim { it <= ' ' }
        // The phone number is checked first, and only the first missing field is reported.
        if (ObjectUtils.isEmpty(phoneNumber)) {
            PageNavigator.showMessage(activity, getString(R.string.rs_phone_number_cannot_be_empty))
            return
        }
        if (ObjectUtils.isEmpty(verificationCode)) {
            PageNavigator.showMessage(activity, getString(R.string.rs_verification_code_cannot_be_empty))
            return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer may never have been created. Cancelling it stops ticks from reaching a
        // destroyed fragment's button.
        if (ObjectUtils.isNotNull(countDownTimer)){
            countDownTimer!!.cancel()
        }
    }

    /**
     * Left empty, so this screen adds nothing to the base fragment's bar set-up.
     */
    override fun initDrawingBar() {

    }

    override fun initListener() {
        // Each tap checks the fields again from scratch, so the message always matches the current
        // text.
        view?.findViewById<View>(com.dormetix.convforhome.R.id.bt_submit)!!.setOnClickListener { validateFields() }
    }

    override fun onFragmentCreated(savedInstanceState: Bundle) {

    }
}
