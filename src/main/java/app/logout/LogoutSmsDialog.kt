/*
 * Shows a titleless dialog that deletes the user's account once the user enters an SMS code.
 * onCreateView inflates the shared logout SMS layout. initView then binds the views and fills the
 * prompt, and initListener wires the three buttons; it relies on those bindings already being set.
 * The get-code button asks the server to send a code and, on success, starts a 60-second countdown
 * on itself. The confirm button sends the code to the account-cancel endpoint and, on success,
 * resets and clears local app data, posts a hide event, finishes the host activity and dismisses.
 */
package app.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.RequestUrls
import com.selrotra.bean.CertLogoutParams
import app.event2.UiEvent
import app.util.AppHelper
import app.rx.RxSchedulers
import app.api2.MainApiPlainHolder
import app.rx.BaseObserver
import app.rx.MainThreadScheduler
import app.widget.ButtonCountDownTimer
import ui.PageNavigator
import org.greenrobot.eventbus.EventBus

class LogoutSmsDialog : DialogFragment() {
    /**
     * Created only after a send succeeds; each later successful send replaces it with a new timer.
     */
    private var mTimer: ButtonCountDownTimer? = null
    private var bt_getcode: AppCompatButton? = null
    private var bt_no: TextView? = null
    private var bt_yes: TextView? = null
    private var tv_message: TextView? = null

    private fun initView(view: View) {
        bt_getcode = view.findViewById(R.id.bt_getcode)
        bt_no = view.findViewById(R.id.bt_no)
        bt_yes = view.findViewById(R.id.bt_yes)
        tv_message = view.findViewById(R.id.tv_message)
        // The prompt embeds the phone number held by UserInfoUtil, so the user can see where the
        // code was sent.
        tv_message!!.text = "请输入" + UserInfoUtil.getTelephone() + "收到的验证码"
    }

    /**
     * 注销
     */
    private fun logout() {
        val input = view?.findViewById<View>(R.id.et_code) as EditText
        // The code is trimmed, so whitespace-only input counts as blank and is rejected with a
        // toast before any request is made.
        val code = input.text.toString().trim().toString()
        if (code.isBlank()) {
            PageNavigator.showToast(activity, getString(com.selrotra.api.R.string.rs_verification_code_cannot_be_empty))
            return
        }
        // Only onNext is overridden, so failures are handled however BaseObserver handles them,
        // and the account and local data stay as they were.
        MainApiPlainHolder.api.logout(RequestUrls.urlFor("accountcancel"), CertLogoutParams(code)).compose(MainThreadScheduler.get()).compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onNext(bean: Any) {
                        PageNavigator.showToast(activity, "注销成功")
                        // Local state is reset and the cache is cleared before the event is posted
                        // and the activity closes, so nothing that reacts afterwards sees the old
                        // account data.
                        AppHelper.reset()
                        AppHelper.clearCache()
                        EventBus.getDefault().post(UiEvent(UiEvent.EventType.MSG_HIDE_FLAG))
                        // The whole host activity is finished, not just this dialog, and then the
                        // dialog dismisses itself.
                        requireActivity().finish()
                        dismiss()
                    }
                })
    }

    private fun sendcode() {
        MainApiPlainHolder.api.sendcode(RequestUrls.urlFor("smsusercode")).compose(MainThreadScheduler.get()).compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onNext(o: Any) {
                        PageNavigator.showToast(activity, getString(com.selrotra.api.R.string.rs_sendcode_success))
                        //开始计时
                        mTimer = ButtonCountDownTimer(bt_getcode, 60000, 1000)
                        mTimer!!.start()
                    }
                })
    }

    private fun initListener() {
        bt_getcode!!.setOnClickListener { v: View? -> sendcode() }
        bt_no!!.setOnClickListener { v: View? -> dismiss() }
        bt_yes!!.setOnClickListener { v: View? -> logout() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.requestWindowFeature(STYLE_NO_TITLE)
        // Touches outside the dialog do not close it, so the user leaves through the buttons.
        dialog!!.setCanceledOnTouchOutside(false)
        val view: View = inflater.inflate(R.layout.dialog_logout_sms, container)
        initView(view)
        initListener()
        return view
    }
}
