/*
 * Runs third-party login: it gets an identity from Alipay's OpenAuthTask or from a share-SDK
 * platform such as WeChat, encrypts it into a parameter map, and posts that map to the "wx_login"
 * endpoint. loginWithAlipay and requestPlatformInfo start the two flows. Their callbacks,
 * alipayAuthCallback through handleAlipayResult and authListener, both lead to submitLogin.
 * LoginSubscriber then handles the reply. On success it stores the user, picks a follow-up page
 * such as fingerprint or gesture setup, and finishes the activity. On certain API error codes it
 * shows a dialog or hands off to BindPhoneActivity.
 */
package com.dormetix.convforhome.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseActivity
import api.call.ApiException
import com.selrotra.bean.UserBase
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import app.util.StringHelper
import app.event.EventType
import app.event.FlowBus
import app.event2.UiEvent
import com.renlelio.mkey.sof.utils.Logger
import app.util.Base64Utils
import app.crypto.CryptoUtils
import app.util.BiometricAuth
import app.util.AppHelper
import org.greenrobot.eventbus.EventBus
import ui.PageNavigator
import app.prefs2.SpUtils
import app.api2.MainApiCachedHolder
import app.rx.BaseObserver
import app.rx.RxSchedulers
import app.rx.RxSchedulersTransform
import app.rx.SchedulerProvider

open class ThirdLoginActivity : BaseActivity() {

    /**
     * Created in initView. requestPlatformInfo also creates and configures it when it is still
     * null, so that method never works on a missing instance.
     */
    private var shareApi: UMShareAPI? = null



    companion object {
        private const val TAG = "ThirdLoginActivity"

        /**
         * 支付宝登录回调
         */
        private fun handleAlipayResult(
            activity: ThirdLoginActivity,
            resultCode: Int,
            resultMsg: String?,
            bundle: Bundle
        ) {
            // Only OpenAuthTask.OK continues; any other Alipay result is dropped without
            // feedback.
            if (resultCode == com.alipay.sdk.auth.OpenAuthTask.OK) {
                // The code is read from the Alipay result bundle. Its encrypted form fills both
                // authCode and openId, and grant_type "onekey_alipay" makes LoginSubscriber treat
                // this as a non-"app" login.
                val authCode = bundle.getString("auth_code")
                Logger.info(TAG, "auth_code:***")
                // LinkedHashMap keeps the parameters in the order they are inserted.
                val map: MutableMap<String, String> = LinkedHashMap()
                map["authCode"] = CryptoUtils.encrypt(authCode)
                map["openId"] = CryptoUtils.encrypt(authCode)
                map["type"] = "onekey_alipay"
                map["grant_type"] = "onekey_alipay"
                activity.submitLogin(map)
            }
        }
    }

    /**
     * 友盟第三方授权回调
     */
    private val authListener: UMAuthListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {
            //授权开始的回调
        }

        // Called by the share SDK after getPlatformInfo. Only the platform's "uid" is used,
        // encrypted as openId; a missing uid becomes the text "null" through toString before
        // encryption. "type" is set only for WeChat, so for other platforms a later 50002 reply
        // passes a null TYPE to BindPhoneActivity.
        override fun onComplete(platform: SHARE_MEDIA, code: Int, data: Map<String, String>) {
            val map: MutableMap<String, String> = LinkedHashMap()
            val uuid = CryptoUtils.encrypt(data["uid"].toString())
            map["openId"] = uuid
            if (platform == SHARE_MEDIA.WEIXIN) {
                map["type"] = "wechat"
            }
            map["grant_type"] = "thirdsdk"
            submitLogin(map)
        }

        override fun onError(platform: SHARE_MEDIA, code: Int, t: Throwable) {
        }

        override fun onCancel(platform: SHARE_MEDIA, code: Int) {
            //授权取消的回调
        }

    }

    /**
     * Adapts Alipay's callback to the static handleAlipayResult and passes this activity so the
     * handler can call submitLogin on it.
     */
    private val alipayAuthCallback = com.alipay.sdk.auth.OpenAuthTask.Callback { resultCode, resultMsg, bundle ->
        handleAlipayResult(
            this,
            resultCode,
            resultMsg,
            bundle
        )
    }

    /**
     * 前往支付宝登录
     */
    fun loginWithAlipay() {
        // The Alipay app is looked up by package name. When it is absent, a toast is shown and no
        // auth task starts.
        if (!AppHelper.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
            PageNavigator.showToast(this, "您还没有安装支付宝")
            return
        }
        val params: MutableMap<String, String> = HashMap()
        // A fresh random six-character string goes through Base64Utils, so each request carries a
        // different state value.
        val str = Base64Utils.encodeToString(Base64Utils.encode(AppHelper.randomString(6)))
        params["url"] =
            "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=&scope=auth_user&state=$str"
        // The scheme URL is the return address handed to Alipay. The result arrives in
        // alipayAuthCallback, not here.
        com.alipay.sdk.auth.OpenAuthTask(this).execute(
            "yct://com.dormetix.convforhome?index=alipaylogin",
            com.alipay.sdk.auth.OpenAuthTask.BizType.AccountAuth,
            params,
            alipayAuthCallback,
            false
        )
    }


    /**
     * 提交登录
     */
    fun submitLogin(params: MutableMap<String, String>) {
        // "loginPhone" is removed from the map before posting, so it is never sent. The map is
        // changed in place, and the same instance is handed to LoginSubscriber.
        if (params.containsKey("loginPhone")) {
            params["loginPhone"]!!
            params.remove("loginPhone")
        }
        // Every third-party grant type posts to the same "wx_login" URL. The two compose steps
        // apply the shared scheduler transforms before LoginSubscriber receives the result.
        val url = RequestUrls.urlFor("wx_login")
        MainApiCachedHolder.mainApi.postParams(url, params)
            .compose(RxSchedulersTransform.transform())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(LoginSubscriber(params, this))
    }

    /**
     * 授权登录结果
     */
    class LoginSubscriber(
        private val params: Map<String, String>,
        private val activity: ThirdLoginActivity
    ) :
        BaseObserver<UserBase>() {
        /**
         * After saving the user and emitting LOGIN_SUCCESS_REFRESH, this picks the next page.
         * Example: with grant_type "thirdsdk", no DEVICE_LOGIN_JUMP, biometrics available and a
         * blank FINGERPRINT, it opens LOGIN_FINGER with TARGET_INTENT "3" and finishes. If
         * FINGERPRINT is already set, it only finishes.
         */
        override fun onNext(bean: UserBase) {
            Logger.info(TAG, "登录成功")
            //登录成功后需清除是否为远程登录的标志
            SpUtils.remove("REMOTE_LOGIN")
            UserInfoUtil.saveUserBase(bean)
            //登录成功后向所有注册了FlowBus监听事件的地方发送一个广播
            FlowBus.emit(EventType.LOGIN_SUCCESS_REFRESH)
            // Device login (grant_type "app") skips every security-setup prompt.
            if (params["grant_type"] != "app") {
                val isDeviceLoginJump = SpUtils.getString("DEVICE_LOGIN_JUMP", "")
                if (isDeviceLoginJump == null || StringHelper.isBlank(isDeviceLoginJump)) {
                    val isSetFingetPrint = SpUtils.getString("FINGERPRINT")
                    // When biometrics are available, this block always returns. Gesture setup is
                    // therefore reached only on devices that cannot authenticate.
                    if (BiometricAuth.canAuthenticate()) {
                        //跳转到指纹设置页面
                        if (isSetFingetPrint == null || StringHelper.isBlank(isSetFingetPrint)) {
                            val modelBundle = Bundle()
                            modelBundle.putString("TARGET_INTENT", "3")
                            PageNavigator.navigate(
                                activity,
                                PageType.LOGIN_FINGER,
                                modelBundle
                            )
                            activity.finish()
                            return
                        } else {
                            activity.finish()
                            return
                        }
                    }
                    val gesturePsd = SpUtils.getString("GESTURE_PASSWORD")
                    if (gesturePsd == null || StringHelper.isBlank(gesturePsd)) {
                        val modelBundle = Bundle()
                        modelBundle.putString("TARGET_INTENT", "3")
                        PageNavigator.navigate(
                            activity,
                            PageType.SET_GESTURE_PASSWORD,
                            modelBundle
                        )
                        activity.finish()
                        return
                    }
                }
            }
            // Reached for "app" logins, when DEVICE_LOGIN_JUMP holds a value, or when a gesture
            // password already exists.
            activity.finish()
        }

        /**
         * The wait dialog is dismissed first so the loading indicator does not remain under the
         * dialogs that follow.
         */
        override fun onError(e: Throwable) {
            WaitDialog.dismiss()
            Logger.error(TAG, "登录异常")
            if (e is ApiException) {
                when (e.code) {
                    // 1002 means login from another location. The OK button asks for SMS login
                    // through onSwitchSmsClick, and the activity stays open.
                    1002 -> {
                        MessageDialog.show(
                            "异地登录提示",
                            "您当前的状态为异地登录,为保护您账号的安全,请使用短信登录",
                            "确定"
                        )
                            .setOkButtonClickListener { messageDialog: MessageDialog?, v: View? ->
                                onSwitchSmsClick(
                                    messageDialog!!,
                                    v!!
                                )
                            }
                        return
                    }
                    // 50002 means this third-party identity still needs a bound phone. openId,
                    // type and grant_type are forwarded to BindPhoneActivity, which replaces this
                    // activity.
                    50002 -> {
                        val openIdBundle = Bundle()
                        openIdBundle.putString("openId", params["openId"])
                        openIdBundle.putString("TYPE", params["type"])
                        openIdBundle.putString("grant_type", params["grant_type"])
                        val bindPhoneIntent = Intent(activity, BindPhoneActivity::class.java)
                        bindPhoneIntent.putExtras(openIdBundle)
                        activity.startActivity(bindPhoneIntent)
                        activity.finish()
                        return
                    }
                    // 50004 is handled only for device login ("app"). For any other grant type it
                    // falls through to super.onError.
                    50004 -> if (params["grant_type"]=="app") {
                        MessageDialog.show(
                            "提示",
                            "设备登录已失效，将为您切换其他的登录方式，您可以在登录成功后，前往 设置-账户与安全 重新开启快捷登录功能",
                            "确定"
                        )
                            .setOkButtonClickListener { messageDialog: MessageDialog?, v: View? ->
                                onDeviceLoginExpiredConfirm(activity,
                                    messageDialog!!, v!!
                                )
                            }
                        return
                    }
                    else -> {}
                }
            }
            // Other API codes, and errors that are not ApiExceptions, go to BaseObserver's handling.
            super.onError(e)
        }

        /**
         * 确定切换到其他登录
         */
        private fun onDeviceLoginExpiredConfirm(
            activity: ThirdLoginActivity,
            messageDialog: MessageDialog,
            view: View
        ): Boolean {
            // The stored device login is cleared before finishing, so the next attempt uses
            // another login method.
            AppHelper.clearDeviceLogin()
            activity.finish()
            messageDialog.dismiss()
            return false
        }

        /**
         * 前往短信登录
         */
        private fun onSwitchSmsClick(messageDialog: MessageDialog, view: View): Boolean {
            // The SMS switch goes over EventBus, not FlowBus, so only EventBus subscribers react
            // to it.
            EventBus.getDefault().post(UiEvent(UiEvent.EventType.LOGIN_SWITCH_SMS))
            messageDialog.dismiss()
            return false
        }
    }


    /**
     * 第三方登录的信息
     */
    fun requestPlatformInfo(media: SHARE_MEDIA) {
        // Lazy setup with the same configuration as initView. It covers calls that come before
        // initView has run.
        if (shareApi == null) {
            shareApi = UMShareAPI.get(this)
            val config = UMShareConfig()
            config.isNeedAuthOnGetUserInfo(true)
            shareApi!!.setShareConfig(config)
        }
        // Only WeChat is checked for installation. Other platforms go straight to getPlatformInfo.
        if (media == SHARE_MEDIA.WEIXIN && !shareApi!!.isInstall(
                this,
                SHARE_MEDIA.WEIXIN
            )
        ) {
            PageNavigator.showToast(
                this,
                getString(R.string.rs_you_have_not_installed_wechat)
            )
            return
        }
        // The result comes back through authListener. Only onComplete submits a login.
        shareApi!!.getPlatformInfo(this, media, authListener)
    }

    override fun initDrawingBar() {
        super.initDrawingBar()
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initView() {
        super.initView()
        // Replaces any instance that requestPlatformInfo may already have created, using the same
        // configuration.
        shareApi = UMShareAPI.get(this)
        val config = UMShareConfig()
        config.isNeedAuthOnGetUserInfo(true)
        shareApi!!.setShareConfig(config)
    }
}
