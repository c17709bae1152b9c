/*
 * Screen for changing the mobile number. fillPhoneNumber shows the current number masked in
 * et_phone. The next button reads the code from et_code and shows a toast if it is empty. A result
 * with request code 10003 and RESULT_OK is passed on to the host activity as RESULT_OK, and the
 * activity is then finished.
 */
package app.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.base.BaseFragment
import com.renlelio.mkey.sof.utils.Logger
import app.util.ObjectUtils
import app.util.IdentityUtil
import ui.PageNavigator
import app.widget.ButtonCountDownTimer

/**
 * 变更手机号
 */
class ModifyMobilePhoneFragment : BaseFragment() {
    private var phoneNumber: String? = null
    private var verificationCode: String? = null
    private var countDownTimer: ButtonCountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_check_old_mobile_phone
    }

    override fun onViewReady(savedInstanceState: Bundle) {

    }

    /***
     * 校验验证码
     */
    private fun validateVerificationCode() {
        // The !! throws if the view has not been created yet.
        val etCode = view?.findViewById<EditText>(R.id.et_code)!!
        // This trim drops leading and trailing characters up to and including the space, so
        // control characters are removed as well as blanks.
        verificationCode = etCode.text.toString().trim { it <= ' ' }
        if (ObjectUtils.isEmpty(verificationCode)) {
            PageNavigator.showToast(
                activity,
                getString(com.selrotra.api.R.string.rs_verification_code_cannot_be_empty)
            )
        }
    }

    override fun initListener() {
        view?.findViewById<View>(R.id.bt_next)!!.setOnClickListener { validateVerificationCode() }
    }

    override fun fillPhoneNumber() {
        val etPhone = view?.findViewById<EditText>(R.id.et_phone)!!
        etPhone.setText(IdentityUtil.maskPhone(UserInfoUtil.getTelephone()))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.info(
            TAG,
            "requestCode:$requestCode\t resultCode:$resultCode"
        )
        // Both conditions must match. Any other result is only logged.
        if (requestCode == 10003
            && resultCode == Activity.RESULT_OK
        ) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled only if one was set, so the !! below cannot throw.
        if (ObjectUtils.isNotNull(countDownTimer)) {
            countDownTimer!!.cancel()
        }
    }

    companion object{
        private const val TAG = "ModifyMobilePhoneFragme"
    }
}
