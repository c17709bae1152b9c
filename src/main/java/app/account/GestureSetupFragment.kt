/*
 * Walks the user through drawing a gesture password twice and saving it. The GestureContentView
 * callback drives the flow. The first valid drawing is kept in firstCode and shown on the
 * indicator, and the second drawing must equal it. Only then is the MD5 of the code stored in
 * SpUtils along with a pass timestamp. When the TARGET_INTENT argument is "3", the screen also
 * shows a next and agree area, and a confirmed gesture also creates a UUID, stores it and binds
 * the device through bindDevice. Otherwise the activity finishes with RESULT_OK.
 */
package app.account

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.SimpleBackActivity
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseFragment
import com.selrotra.api.gesture.GestureContentView
import com.selrotra.api.gesture.GestureDrawline
import com.selrotra.api.gesture.GestureLockIndicator
import com.selrotra.api.gesture.Md5Utils
import com.selrotra.bean.BindDeviceParams
import com.selrotra.api.R as ApiR
import app.prefs2.SpUtils
import app.util.DateUtils
import app.util.UuidGenerator
import app.api2.MainApiPlainHolder
import app.rx.RxSchedulers
import app.rx.BaseObserver
import app.rx.MainThreadScheduler
import app.crypto.CryptoUtils

class GestureSetupFragment : BaseFragment() {

    private lateinit var gestureView: GestureContentView

    /**
     * Holds the first accepted drawing, and the second drawing is compared against it with ==.
     */
    private var firstCode: String? = null
    /**
     * Stays true until the first valid drawing is accepted and is never set back, so after a
     * mismatch the user must redraw the same first pattern rather than start over.
     */
    private var firstStep: Boolean = true
    /**
     * Holds the TARGET_INTENT argument, where "3" selects the device-binding variant.
     */
    private var targetType: String? = null

    companion object {
        const val TARGET_INTENT_KEY = "TARGET_INTENT"
    }

    /** 初始化手势 */
    private fun initGestureView() {
        gestureView = GestureContentView(activity, false, "",
                object : GestureDrawline.GestureCallBack {

                    override fun onGestureFinished(inputCode: String) {

                        // A code that is too short returns here before firstStep is cleared, so a
                        // rejected first attempt leaves the flow in step one.
                        val unMatchExceptionEnable = isValidCode(inputCode)
                        if (!unMatchExceptionEnable) {
                            requireView().findViewById<TextView>(R.id.tv_hint).text =
                                    Html.fromHtml("<font color='#f15a4a'>最少链接4个点, 请重新输入</font>")
                            gestureView.showErrorDelay(0)
                            return
                        }
                        if (firstStep) {
                            firstCode = inputCode
                            setIndicatorPath(inputCode)
                            gestureView.showErrorDelay(0)
                            requireView().findViewById<TextView>(R.id.tv_hint).text =
                                    Html.fromHtml("<font color='#f15a4a'>请再次绘制</font>")
                        } else {
                            if (inputCode == firstCode) {
                                gestureView.showErrorDelay(0)
                                // Only the MD5 digest of the code is persisted, not the code
                                // itself, together with the time it was set.
                                SpUtils.put("GESTURE_PASSWORD",
                                        Md5Utils.stringMd5(firstCode))
                                SpUtils.put("GESTURE_PASSWORD_PASS_TIME",
                                        DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"))

                                // Only the value "3" takes this branch, and null or blank values
                                // also fail the equality test.
                                if (!targetType.isNullOrBlank() && targetType == "3") {
                                    // The UUID is saved before binding, and bindDevice sends its
                                    // encrypted form as the openId.
                                    var uuid = UuidGenerator.newUuid()
                                    SpUtils.put("GESTURE_PASSWORD_UUID",uuid)
                                    bindDevice(uuid, "gesture")
                                } else {
                                    activity!!.setResult(Activity.RESULT_OK)
                                    activity!!.finish()
                                }
                            } else {
                                // A mismatch keeps firstCode, shakes the hint and uses a 1300
                                // delay for the pad instead of the 0 used on the other paths.
                                requireView().findViewById<TextView>(R.id.tv_hint).text =
                                        Html.fromHtml("<font color='#f15a4a'>与上一次绘制不一致，请重新绘制</font>")

                                // 左右移动动画
                                val shakeAnimation = AnimationUtils.loadAnimation(activity,
                                        ApiR.anim.gesture_shake)
                                requireView().findViewById<TextView>(R.id.tv_hint).startAnimation(
                                        shakeAnimation)
                                gestureView.showErrorDelay(1300)
                            }
                        }

                        // Runs after every valid drawing, so the first accepted code moves the
                        // flow to the confirming step.
                        firstStep = false
                    }

                    override fun onVerifySuccess() {
                        // 不做验证
                    }

                    override fun onVerifyFailed() {
                        // 不做验证
                    }
                })
        // The pad is inserted into gesture_container, so the layout must provide that group, and
        // the indicator starts with no path.
        gestureView.setParentView(requireView().findViewById<ViewGroup>(R.id.gesture_container))
        setIndicatorPath("")
    }

    /**
     * 初始化手势指示器
     *
     * @param path 初始化化器路径
     */
    private fun setIndicatorPath(path: String) {
        requireView().findViewById<GestureLockIndicator>(R.id.indicator).setPath(path)
    }

    /**
     * For example, "123" gives false and "1234" gives true, and empty input is false.
     */
    private fun isValidCode(inputPassword: String): Boolean {
        return !(TextUtils.isEmpty(inputPassword) || inputPassword.length < 4)
    }

    override fun initBundle(bundle: Bundle?) {

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_setting_gesture_pwd
    }

    override fun initView(view: View) {
        super.initView(view)
    }

    override fun initData() {
        // A missing key yields "", and missing arguments leave targetType null, so neither case
        // equals "3".
        arguments?.let { targetType = it.getString(TARGET_INTENT_KEY, "") }

        // The binding variant needs the host to be a SimpleBackActivity, otherwise this cast
        // throws.
        if (targetType == "3") {
            (activity as SimpleBackActivity).hideToolbar()
            requireView().findViewById<TextView>(R.id.tv_next).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_hint_head).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ly_next_hint).visibility = View.VISIBLE
        }
        // The pad is built after the visibility changes and looks up views from the fragment's
        // view.
        initGestureView()
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_next).setOnClickListener {
            onNextClicked(
                    it)
        }
    }

    private fun onNextClicked(it: View?) {
        val check = requireView().findViewById<CheckBox>(R.id.cb_agree).isChecked
        // Ticking the box only records DEVICE_LOGIN_JUMP, and the activity finishes whether or not
        // the box is checked.
        if (check) {
            SpUtils.put("DEVICE_LOGIN_JUMP", "1")
        }
        requireActivity().finish()
    }


    /**
     * 绑定设备
     */
    fun bindDevice(openId: String, type: String) {
        // 绑定设备
        val bdsb = RequestUrls.instance.urlFor("bdsb")

        // CryptoUtils encrypts the openId before it is wrapped with the type in BindDeviceParams.
        var ciphertext = CryptoUtils.encryptData(openId)
        var bindDeviceParams = BindDeviceParams(ciphertext, type)

        // Posts to the URL that RequestUrls resolves for the key, with both scheduler transformers
        // applied to the call.
        MainApiPlainHolder.getMainApi().bindDevice(bdsb,
                bindDeviceParams).compose(MainThreadScheduler.create()).compose(
                RxSchedulers.getInstance().schedulerTransformer()).subscribe(object :
                BaseObserver<Any>() {
            override fun onNext(t: Any) {
                // A response finishes the activity without setting a result, unlike the
                // non-binding path, which sets RESULT_OK.
                activity!!.finish()
            }
        })
    }

}
