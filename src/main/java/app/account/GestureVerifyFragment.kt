/*
 * Checks a drawn gesture against the stored gesture password and acts on the result according to
 * the TARGET_INTENT argument. initView reads the stored value from SpUtils, then initData reads
 * the arguments and builds the GestureContentView with that value. Success may refresh the pass
 * timestamp, clear the password, open the set-gesture page or post a login event, and failure
 * shows an error hint with a shake. The close button finishes the activity, and a more-login link,
 * shown only to logged-out users, posts a UI event.
 */
package app.account

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.pageUtils.SimpleBackActivity
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.base.BaseFragment
import com.selrotra.api.gesture.GestureContentView
import com.selrotra.api.gesture.GestureDrawline
import app.event2.UiEvent
import app.prefs2.SpUtils
import app.util.DateUtils
import app.util.StringHelper
import ui.PageNavigator
import org.greenrobot.eventbus.EventBus
import com.selrotra.api.R as ApiR

class GestureVerifyFragment : BaseFragment() {

    private lateinit var gestureView: GestureContentView
    /**
     * Read in initView, and it must be loaded before initGestureView hands it to the pad.
     */
    private var savedPassword: String? = ""
    /**
     * Selects the action taken on success: "0", "1", "2" or any other value.
     */
    private var targetIntent: String? = ""
    /**
     * A non-empty value makes a successful check refresh GESTURE_PASSWORD_PASS_TIME.
     */
    private var targetUrl: String = ""

    companion object {
        const val TARGET_INTENT_KEY = "TARGET_INTENT"
        const val TARGET_URL_KEY = "TARGET_URL"
    }

    override fun initBundle(bundle: Bundle?) {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_gesture_pwd_verify
    }

    override fun initView(view: View) {
        super.initView(view)
        // The toolbar is hidden only when the host is a SimpleBackActivity, so other hosts keep
        // theirs.
        if (activity is SimpleBackActivity) {
            (activity as SimpleBackActivity).hideToolbar()
        }
        requireView().findViewById<TextView>(R.id.tv_user_phone).text = "请绘制手势密码"
        savedPassword = SpUtils.getString("GESTURE_PASSWORD")
        // The more-login link is offered only when no user is logged in.
        if (UserInfoUtil.isLoggedIn()) {
            requireView().findViewById<TextView>(R.id.tv_more_login).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_more_login).visibility = View.VISIBLE
        }
    }

    override fun initData() {
        // requireArguments throws if the fragment got no arguments, and a missing key gives null
        // for targetIntent and "" for targetUrl.
        targetIntent = requireArguments().getString(TARGET_INTENT_KEY)
        targetUrl = requireArguments().getString(TARGET_URL_KEY, "")
        initGestureView()

    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            this.onCloseClicked(
                    it)
        }
        requireView().findViewById<TextView>(R.id.tv_more_login).setOnClickListener {
            this.onMoreLoginClicked(
                    it)
        }
    }

    private fun onCloseClicked(it: View?) {
        requireActivity().finish()
    }

    private fun onMoreLoginClicked(it: View?) {
        // Handling of the more-login choice is left to whatever subscribes to LOGIN_WAY_MORE.
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.LOGIN_WAY_MORE))
    }

    /** 初始化手势 */
    private fun initGestureView() {
        // With true and savedPassword passed in, the outcome arrives through onVerifySuccess or
        // onVerifyFailed, and onGestureFinished does nothing here.
        gestureView = GestureContentView(activity, true, savedPassword,
                object : GestureDrawline.GestureCallBack {
                    override fun onGestureFinished(inputCode: String) {}

                    override fun onVerifySuccess() {
                        gestureView.showErrorDelay(0)
                        if (StringHelper.isNotEmpty(targetUrl)) {
                            SpUtils.put("GESTURE_PASSWORD_PASS_TIME",
                                    DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"))
                        }

                        // For example, "1" removes the stored password and then finishes with
                        // RESULT_OK, and "0" opens the set-gesture page and also finishes this
                        // one. "2" posts LOGIN_GESTURE and returns, leaving the activity open,
                        // while null or any other value just finishes with RESULT_OK.
                        if (targetIntent == "1") {
                            SpUtils.remove("GESTURE_PASSWORD")
                        } else if (targetIntent == "0") {
                            PageNavigator.openPage(
                                    requireActivity(), PageType.SET_GESTURE_PASSWORD)
                        } else if (targetIntent == "2") {
                            EventBus.getDefault().post(UiEvent(UiEvent.EventType.LOGIN_GESTURE))
                            return
                        }
                        activity!!.setResult(Activity.RESULT_OK)
                        activity!!.finish()
                    }

                    override fun onVerifyFailed() {
                        // A failed attempt never closes the screen, so the user can draw again or
                        // use the close button.
                        gestureView.showErrorDelay(1300)
                        requireView().findViewById<TextView>(R.id.tv_hint).text =
                                Html.fromHtml("<font color='#f15a4a'>密码错误</font>")
                        // 左右移动动画
                        val shakeAnimation = AnimationUtils.loadAnimation(activity,
                                ApiR.anim.gesture_shake)
                        requireView().findViewById<TextView>(R.id.tv_hint).startAnimation(
                                shakeAnimation)
                    }
                })
        gestureView.setParentView(requireView().findViewById<ViewGroup>(R.id.gesture_container))
    }
}
