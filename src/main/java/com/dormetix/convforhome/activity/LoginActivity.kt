/*
 * Hosts the login screens as fragments in one container and reacts to UiEvent messages delivered
 * through EventBus on the main thread. Events either switch the visible fragment, open a bottom
 * sheet of further options, or build an ordered form map with grant_type first and pass it to
 * submitLogin; WeChat and Alipay events call requestPlatformInfo or loginWithAlipay instead.
 * switchLoginFragment creates each fragment on first use and afterwards only hides and shows it,
 * so the five fields act as a cache. initView starts the MztUtils login and finishes this activity
 * right away.
 */
package com.dormetix.convforhome.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.dormetix.convforhome.R
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.umeng.socialize.bean.SHARE_MEDIA
import app.event2.UiEvent
import i8.AccountFragment
import i8.OneKeyFragment
import i8.QrFragment
import i8.SmsFragment
import app.prefs2.SpUtils as PreferenceWriter
import app.crypto.CryptoUtils
import app.account.GestureVerifyFragment
import app.util.AppHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.sdk.MztUtils
import java.util.LinkedHashMap

/**
 *  登录,三方登录 + 一键登录 + 短信登录
 */
class LoginActivity : ThirdLoginActivity() {
    /**
     * Each fragment field stays null until its index is first chosen in switchLoginFragment and is
     * reused after that.
     */
    private var oneKeyFragment: OneKeyFragment? = null
    private var smsFragment: SmsFragment? = null
    private var pwdFragment: GestureVerifyFragment? = null
    private var qrFragment: QrFragment? = null
    private var accountFragment: AccountFragment? = null

    /**
     * Hides only the fragments created so far; null fields are skipped, so the first call hides
     * nothing.
     */
    private fun hideAllFragments(transaction: FragmentTransaction) {
        if (null != oneKeyFragment) {
            transaction.hide(oneKeyFragment!!)
        }
        if (null != smsFragment) {
            transaction.hide(smsFragment!!)
        }
        if (null != accountFragment) {
            transaction.hide(accountFragment!!)
        }
        if (null != pwdFragment) {
            transaction.hide(pwdFragment!!)
        }
        if (null != qrFragment) {
            transaction.hide(qrFragment!!)
        }
    }

    /**
     * Index 0 is one-key, 1 SMS, 2 account and password, 3 gesture, 4 QR code. Example: calling 1
     * and then 2 first adds the SMS fragment, then hides it and adds the account fragment; calling
     * 1 again hides the account fragment and shows the existing SMS one. Any other index hides
     * everything and shows nothing.
     */
    fun switchLoginFragment(index: Int) {
        // 1开启一个Fragment事务
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        //2想要显示一个Fragment,先隐藏所有Fragment
        hideAllFragments(transaction)
        when (index) {
            // 一键登录
            0 -> if (null == oneKeyFragment) {
                oneKeyFragment = OneKeyFragment()
                transaction.add(R.id.fragment_container, oneKeyFragment!!)
            } else {
                transaction.show(oneKeyFragment!!)
            }
            // 短信登录
            1 -> if (null == smsFragment) {
                smsFragment = SmsFragment()
                transaction.add(R.id.fragment_container, smsFragment!!)
            } else {
                transaction.show(smsFragment!!)
            }

            // 账号密码登录
            2 -> if (null == accountFragment) {
                accountFragment = AccountFragment()
                transaction.add(R.id.fragment_container, accountFragment!!)
            } else {
                transaction.show(accountFragment!!)
            }

            // 手势密码登录
            3 -> {
                // Gesture and QR fragments get TARGET_INTENT "2" in their arguments both when
                // first added and when shown again.
                val targetIntent = Bundle()
                targetIntent.putString("TARGET_INTENT","2")
                if (null == pwdFragment) {
                    pwdFragment = GestureVerifyFragment()
                    pwdFragment!!.setArguments(targetIntent)
                    transaction.add(R.id.fragment_container, pwdFragment!!)
                } else {
                    pwdFragment!!.setArguments(targetIntent)
                    transaction.show(pwdFragment!!)
                }
            }
            // 二维码登录
            4 -> {
                val targetIntent1 = Bundle()
                targetIntent1.putString("TARGET_INTENT","2")
                if (null == qrFragment) {
                    qrFragment = QrFragment()
                    qrFragment!!.setArguments(targetIntent1)
                    transaction.add(R.id.fragment_container, qrFragment!!)
                } else {
                    qrFragment!!.setArguments(targetIntent1)
                    transaction.show(qrFragment!!)
                }
            }
        }
        //6提交事务
        transaction.commit()
        System.gc()
    }

    /**
     * Of the rows bound here only SMS and cancel stay visible: the one-key row is hidden, and the
     * password row is made visible and then hidden again, with the last assignment winning.
     */
    private fun showLoginOptionsDialog() {
        BottomDialog.build()
            .setCustomView(object : OnBindView<BottomDialog>(R.layout.dialog_bottom_sheet) {
                override fun onBind(dialog: BottomDialog, v: View) {
                    val oneKey = v.findViewById<TextView>(R.id.tv_text_1)
                    oneKey.text = "号码一键登录"
                    oneKey.visibility = View.GONE
                    val sms = v.findViewById<TextView>(R.id.tv_text_2)
                    sms.text = "短信登录"
                    val pwd = v.findViewById<TextView>(R.id.tv_text_3)
                    v.findViewById<View>(R.id.view3).visibility = View.VISIBLE
                    pwd.visibility = View.VISIBLE
                    pwd.text = "密码登录"
                    pwd.visibility = View.GONE
                    val cancel = v.findViewById<TextView>(R.id.tv_cancel)
                    // Each option switches the fragment first and then dismisses the sheet;
                    // listeners on the hidden rows stay attached but a view that is GONE cannot be
                    // tapped.
                    oneKey.setOnClickListener { onOneKeyOptionClick(dialog, it) }
                    sms.setOnClickListener { onSmsOptionClick(dialog, it) }
                    pwd.setOnClickListener { onPwdOptionClick(dialog, it) }
                    cancel.setOnClickListener { onCancelOptionClick(dialog, it) }
                }
            }
            ).show()
    }

    private fun onOneKeyOptionClick(dialog: BottomDialog, view: View) {
        // 一键登录
        switchLoginFragment(0)
        dialog.dismiss()
    }

    private fun onSmsOptionClick(dialog: BottomDialog, view: View) {
        // 短信登录
        switchLoginFragment(1)
        dialog.dismiss()
    }

    private fun onPwdOptionClick(dialog: BottomDialog, view: View) {
        // 密码登录
        switchLoginFragment(2)
        dialog.dismiss()
    }

    private fun onCancelOptionClick(dialog: BottomDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Main-thread delivery is needed because every branch touches fragments or dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventMsg: UiEvent) {
        val key = eventMsg.type
        when (key) {
            UiEvent.EventType.LOGIN_ONE_KEY -> {
                // LinkedHashMap keeps the insertion order of the form fields; the phone number
                // from the event is encrypted before it is sent.
                val userNameOneKey: MutableMap<String, String> = LinkedHashMap()
                userNameOneKey["grant_type"] = "onekey"
                userNameOneKey["telephone"] = CryptoUtils.encryptData(eventMsg.value)
                submitLogin(userNameOneKey)
            }
            //短信
            UiEvent.EventType.LOGIN_SWITCH_SMS ->
                // 切换到短信登录
                switchLoginFragment(1)
            UiEvent.EventType.LOGIN_SWITCH_ACCOUNT_PWD ->
                // 切换到密码登录
                switchLoginFragment(2)
            UiEvent.EventType.LOGIN_ACCOUNT_PWD -> {
                val userNameNew: MutableMap<String, String> = LinkedHashMap()
                userNameNew["grant_type"] = "password"
                userNameNew["telephone"] = CryptoUtils.encryptData(eventMsg.value)
                userNameNew["password"] = CryptoUtils.encryptData(eventMsg.value2)
                // loginPhone carries the same number as telephone but unencrypted, while telephone
                // and password go through CryptoUtils.encryptData.
                userNameNew["loginPhone"] = eventMsg.value
                submitLogin(userNameNew)
            }
            //第三方登录
            UiEvent.EventType.LOGIN_WX ->
                if (isLoggedInCheck()) {
                    // Third-party login starts only when isLoggedInCheck passes; otherwise the
                    // event is dropped.
                    requestPlatformInfo(SHARE_MEDIA.WEIXIN)
                }
            // 支付宝登录
            UiEvent.EventType.LOGIN_ALIPAY ->
                if (isLoggedInCheck()) {
                    loginWithAlipay()
                }
            //手势密码
            UiEvent.EventType.LOGIN_GESTURE -> {
                // Gesture and fingerprint logins send a locally stored id as openId under
                // grant_type app, told apart only by the type field.
                val uuid = PreferenceWriter.getString("GESTURE_PASSWORD_UUID")
                val userNameGesture: MutableMap<String, String> = LinkedHashMap()
                userNameGesture["grant_type"] = "app"
                userNameGesture["type"] = "gesture"
                userNameGesture["openId"] = CryptoUtils.encryptData(uuid)
                submitLogin(userNameGesture)
            }
            //指纹
            UiEvent.EventType.LOGIN_FINGER -> {
                val openId = PreferenceWriter.getString("FINGERPRINT_UUID")
                val userNameFinger: MutableMap<String, String> = LinkedHashMap()
                userNameFinger["grant_type"] = "app"
                userNameFinger["type"] = "finger"
                userNameFinger["openId"] = CryptoUtils.encryptData(openId)
                submitLogin(userNameFinger)
            }
            // Opens the bottom sheet of other login methods; event types not listed fall to the
            // empty else branch and are ignored.
            UiEvent.EventType.LOGIN_WAY_MORE ->
                // 更多登录方式
                showLoginOptionsDialog()
            else -> {}
        }
    }

    /** Third-party login is offered only while no user is logged in. */
    private fun isLoggedInCheck(): Boolean = !com.dormetix.convforhome.utils.UserInfoUtil.isLoggedIn()

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData() {
        super.initData()
    }

    /**
     * After preparing the login and handing off to MztUtils.openLogin, the activity finishes
     * itself while still setting up its view.
     */
    override fun initView() {
        super.initView()
        AppHelper.prepareLogin()
        MztUtils.openLogin(this@LoginActivity)
        finish()
    }

    override fun initListener() {
        super.initListener()
    }

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
    }

    companion object{
        private val TAG2 = LoginActivity::class.simpleName
    }
}
