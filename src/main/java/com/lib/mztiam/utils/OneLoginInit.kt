/*
 * Runs a one-tap login through the OxClientEntry SDK and exchanges the token it yields for an
 * AppLogin.Response from the server. Callers run initOX first, which registers the auth-page
 * callbacks and the result listener, then preLogin. A "pre_login" result with code "00000" makes
 * the listener call getLoginToken, which applies the page style and requests the token. A
 * successful "get_onekey_login_token" result passes the access token to doServerOneKeyLogin, which
 * encrypts it, adds location ids and calls UserService inside the coroutine scope. Results from
 * the listener and the server call reach the caller through onOneKeyLoginSucceed or
 * onOneKeyLoginFailed, and release cancels the scope.
 */
package com.lib.mztiam.utils

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.lib.mztiam.R
import com.lib.mztiam.api.Constant
import com.lib.mztiam.api.bean.ActionResult
import com.lib.mztiam.api.bean.AppLogin
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.dp
import com.lib.mztiam.utils.expend.getLocalColor
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.handlerResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.ox.base.OxAuthLoginActivityCallbacks
import org.ox.base.OxLoginThemeConfig
import org.ox.base.OxRequestParam
import org.ox.base.OxRequestResult
import org.ox.face.OxClientEntry

class OneLoginInit(private val mActivity: Activity) {

    /**
     * SupervisorJob keeps one failed login coroutine from cancelling the scope for later attempts.
     * Main.immediate runs the work without re-dispatching when the caller is already on the main
     * thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * 一键登录成功
     */
    var onOneKeyLoginSucceed: ((AppLogin.Response) -> Unit)? = null

    /**
     * 一键登录失败
     */
    var onOneKeyLoginFailed: ((String) -> Unit)? = null

    /**
     * The init Handler acts only on messages whose what equals this value and ignores all others.
     */
    val OX_ACTION_MSG_TAG = 33

    /**
     * Sent to onOneKeyLoginFailed for every non-"00000" SDK code. The code-specific text goes only
     * to the log.
     */
    val errorMessage = "请打开手机移动数据流量，如果仍无法使用请更换登录方式。"

    /**
     * Each call starts a new server login. Running release first stops later launches in this
     * scope.
     */
    private fun doServerOneKeyLogin(accessToken: String) {
        scope.launch {
            try {
                // The token is trimmed before encryption, so leading or trailing whitespace from
                // the SDK never reaches the server.
                val encryptToken = AesEncryptUtils.encrypt(accessToken.trim().toString())
                // The location callback runs outside the outer coroutine, so the request is
                // launched as a new child of the same scope. Failures inside it go to the inner
                // catch. The outer catch only covers encryption and the getLocationId call itself.
                LocationUtils.getLocationId { provinceId: String, cityId: String, districtId: String ->
                    scope.launch {
                        try {
                            val info = AppLogin.OneKeyLoginInfo(encryptToken)
                            // The two unnamed string arguments are passed by position between the
                            // named appId and platformType.
                            val request = AppLogin.OneKeyLoginRequest(
                                info,
                                provinceId,
                                cityId,
                                districtId,
                                appId = Constant.APP_ID,
                                "1",
                                "8",
                                platformType = "1"
                            )
                            // The success callback fires only if handlerResult returns a response.
                            // Any exception it throws falls through to the catch, which falls back
                            // to the localized network-error string when the exception has no
                            // message.
                            val response = UserService.create().oneKeyLogin(request).handlerResult()
                            notifyOneKeyLoginSucceed(response)
                        } catch (t: Throwable) {
                            val msg = t.message ?: mActivity.getString(R.string.toast_network_error)
                            errorLog("oneKeyLogin(appLogin) failed: $msg")
                            notifyOneKeyLoginFailed(msg)
                        }
                    }
                }
            } catch (t: Throwable) {
                val msg = t.message ?: mActivity.getString(R.string.toast_network_error)
                errorLog("oneKeyLogin failed: $msg")
                notifyOneKeyLoginFailed(msg)
            }
        }
    }

    /**
     * Assigned only by initThemeConfig, which getLoginToken calls before it reads this field.
     */
    private lateinit var mLoginThemeConfig: OxLoginThemeConfig

    /**
     * 获取登录令牌
     */
    private fun getLoginToken() {
        // A new config is built on every token request, so settings from an earlier attempt never
        // carry over.
        initThemeConfig()
        OxClientEntry.setLoginThemeConfig(mLoginThemeConfig)
        // Starts the auth page with the agreement checkbox already ticked, together with
        // setPrivacyState(true) in the theme.
        OxClientEntry.setCheckBoxStatus(true)
        val oxRequestParam = OxRequestParam()
        oxRequestParam.actionType = "get_onekey_login_token"
        val requestAction = OxClientEntry.requestAction(oxRequestParam)
        // A nonzero return only means the request was not issued and is only logged. The actual
        // token arrives later in the listener given to OxClientEntry.init.
        if (requestAction != 0) {
            errorLog("request action code:$requestAction")
        } else {
            infoLog("get login token succeed")
        }
    }

    /**
     * 初始化一键登录页面
     */
    private fun initThemeConfig() {
        // Configures the auth page layout and the agreement clause. setAuthWindowModel receives 0
        // and is not otherwise explained here.
        mLoginThemeConfig = OxLoginThemeConfig()
        mLoginThemeConfig.setAuthWindowModel(0)
        mLoginThemeConfig.setNavColor(getLocalColor(R.color.white))
        mLoginThemeConfig.setNavText("")
        mLoginThemeConfig.setNavTextColor(  getLocalColor(R.color.white))
        mLoginThemeConfig.setLogoImgResId(R.mipmap.ic_app_logo)
        mLoginThemeConfig.setLogoFrames(80.dp, 80.dp)
        mLoginThemeConfig.setLogoHidden(false)
        mLoginThemeConfig.setNumberColor(getLocalColor(R.color.gray_474344))
        mLoginThemeConfig.setNumberSize(30f)
        mLoginThemeConfig.setSloganTextColor(getLocalColor(R.color.gray_474344))
        mLoginThemeConfig.setSloganTextSize(13f)
        mLoginThemeConfig.setLoginBtnText("本机号码一键登录")
        mLoginThemeConfig.setLoginBtnTextSize(16f)
        mLoginThemeConfig.setLoginBtnTextColor(getLocalColor(R.color.white))
        mLoginThemeConfig.setLoginBtnBackgroundResId(R.drawable.selector_btn_blue)
        // Each agreement becomes a Clause whose name is wrapped in 《》, for example 《name》, and
        // keeps its own url.
        val clauseItem = Constant.loginAgreements.map {
            val urls = it.url
            OxLoginThemeConfig.Clause("《" + it.name + "》", urls)
        }.toTypedArray()
        // The format string gets one "%s" per clause, joined with "、". For two agreements the
        // middle reads "%s、%s", filled in order by the spread clauses. With no agreements the
        // clause format is never set.
        if (clauseItem.isNotEmpty()) {
            mLoginThemeConfig.setClauseTextFormat(
                "已阅读并同意?、${clauseItem.map { "%s" }.joinToString("、")}，并使用本机号码登录",
                *clauseItem
            )
        }
        mLoginThemeConfig.setClauseColor(getLocalColor(R.color.gray_A8ABB2),  getLocalColor(R.color.text_blue))
        mLoginThemeConfig.setPrivacyState(true)
        mLoginThemeConfig.setPrivacyTextSize(13f)
        mLoginThemeConfig.setPrivacyCheckBoxHidden(false)
        mLoginThemeConfig.setAuthBackgroundResId(R.color.white)
        mLoginThemeConfig.setAuthBgLandResId(R.color.white)
        mLoginThemeConfig.setDialogWindowBgResId(R.color.white)
        mLoginThemeConfig.setClausePageBackImgAlignParentLeft(true)
        mLoginThemeConfig.setClausePageBackImgResId(R.mipmap.ic_close)
        mLoginThemeConfig.setClausePageNavColor(  getLocalColor(R.color.white))
        mLoginThemeConfig.setClausePageNavTextColor(Color.WHITE)
        mLoginThemeConfig.setClausePageBackImgParams(60, 60)
        mLoginThemeConfig.setOperatorTermsPunctuationMarks(true)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun initOX() {
        // Debug mode is on and the default SDK timeout is 4000 ms. preLogin overrides the timeout
        // with 5000 ms for its own request.
        OxClientEntry.setDebugMode(true)
        OxClientEntry.setDefaultTimeout(4000)
        // Once the auth layout is built, the callback swaps in Constant.IMAGE_LOGO and makes
        // other_login_btn close the auth page. If finishAuthActivity throws, the button falls back
        // to finishing the hosting activity.
        OxClientEntry.setAuthLoginActivityCallback(object : OxAuthLoginActivityCallbacks() {
            override fun onLayoutCompleted(activity: Activity, view: View) {
                try {
                    view.findViewById<ImageView?>(R.id.umcsdk_logo_img)?.setImageResource(
                        Constant.IMAGE_LOGO
                    )
                    view.findViewById<View>(R.id.other_login_btn)?.setOnClickListener {
                        try {
                            OxClientEntry.finishAuthActivity()
                        } catch (e: Exception) {
                            activity.finish()
                        }
                    }
                } catch (e: Exception) {
                    errorLog("bind other_login_btn failed: ${e.message}")
                }
            }

            override fun onLayoutError(msg: String, e: Exception) {
                errorLog("auth layout error: $msg ${e.message}")
            }
        })
        val json = JSONObject()
        json["app_id"] = Constant.ONE_CLICK_APP_ID
        json["app_secret"] = Constant.ONE_CLICK_APP_SECRET
        val param = OxRequestParam()
        param.actionType = "init_sdk"
        param.strData = json.toString()
        // Only the "init_sdk" result comes back through this Handler. The no-argument Handler
        // binds to the calling thread's Looper, so initOX must run on a thread that has one.
        param.extra = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == OX_ACTION_MSG_TAG) {
                    val oxRequestResult = msg.obj as OxRequestResult
                    performOxResult(oxRequestResult)
                }
            }
        }
        var toastStr = ""
        // This listener receives the results of later requestAction calls, and its branches decide
        // the next step of the login chain.
        OxClientEntry.init(
            mActivity,
            param
        ) {
            val actionType = it.actionType
            val result = JSON.parseObject(it.strData, ActionResult::class.java)
            val toJSON = JSON.toJSON(result)
            toastStr = toJSON.toString()
            errorLog("result data = $toastStr")
            val resultObject = JSON.parseObject(it.strData)
            val code = resultObject.getString("code")
            if (actionType == "get_onekey_login_token") {
                // The auth page is closed before the code is checked, so it closes on both success
                // and failure.
                OxClientEntry.finishAuthActivity()
                // Only code "00000" together with a non-empty access_token proceeds to the server
                // login. An empty token reports "token获取失败".
                if (code == "00000") {
                    val accessToken = resultObject.getString("access_token")
                    if (!TextUtils.isEmpty(accessToken)) {
                        verboseLog("token获取成功")
                        doServerOneKeyLogin(accessToken)
                    } else {
                        errorLog("token获取失败")
                        notifyOneKeyLoginFailed("token获取失败")
                    }
                } else {
                    // OxSdkCode.msgByCode is given a fallback text built from the raw code. Its
                    // result is only logged.
                    val msg = OxSdkCode.msgByCode(code, "失败：$code")
                    errorLog(msg)
                    notifyOneKeyLoginFailed(errorMessage)
                }
            } else if (actionType == "pre_login") {
                // After a successful pre_login the token request follows at once, so the caller
                // needs only preLogin to start the whole flow.
                if (code == "00000") {
                    verboseLog("预取号成功")
                    getLoginToken()
                } else {
                    val msg = OxSdkCode.msgByCode(code, "失败：$code")
                    errorLog(msg)
                    notifyOneKeyLoginFailed(errorMessage)
                }
            } else {
                Log.e("MainActivity", "performOxResult: default :" + result.msg)
            }
        }
        // If the host activity has this button, clicking it requests the token directly and skips
        // pre_login.
        val getViewById =
            mActivity.findViewById<View>(R.id.umcsdk_quick_login_text) as Button?
        getViewById?.click {
            getLoginToken()
        }
    }

    /**
     * Handles only the "init_sdk" result. A non-"00000" code is shown as a toast with the code and
     * a message, using the SDK's own "msg" as the fallback text.
     */
    private fun performOxResult(oxRequestResult: OxRequestResult) {
        val actionType = oxRequestResult.actionType
        val cxRequestResult_result =
            JSON.parseObject(oxRequestResult.strData, ActionResult::class.java)
        val resultObject = JSON.parseObject(oxRequestResult.strData)
        val code = resultObject.getString("code")
        if (actionType == "init_sdk") {
            if ("00000" == code) {
                infoLog("初始化成功")
            } else {
                val msg = OxSdkCode.msgByCode(cxRequestResult_result.code, resultObject.getString("msg"))
                errorLog("code:" + cxRequestResult_result.code + "," + msg)
                showToast("code:" + cxRequestResult_result.code + "," + msg)
            }
        } else {
            Log.e("MainTableActivity", "default :" + cxRequestResult_result.msg)
        }
    }

    /**
     * The result is delivered to the init listener's "pre_login" branch rather than returned. A
     * nonzero request code is only logged, and no failure callback fires.
     */
    fun preLogin() {
        val oxRequestParam = OxRequestParam()
        oxRequestParam.actionType = "pre_login"
        oxRequestParam.timeout = 5000
        val requestAction = OxClientEntry.requestAction(oxRequestParam)
        if (requestAction != 0) {
            errorLog("request action code:$requestAction")
        } else {
            infoLog("get login request action")
        }
    }

    /**
     * When called on the UI thread, runOnUiThread runs the block at once, so runCatching also
     * absorbs exceptions from the callback. On other threads it only covers the posting.
     */
    private fun notifyOneKeyLoginFailed(msg: String) {
        kotlin.runCatching {
            mActivity.runOnUiThread {
                onOneKeyLoginFailed?.invoke(msg)
            }
        }
    }

    private fun notifyOneKeyLoginSucceed(response: AppLogin.Response) {
        kotlin.runCatching {
            mActivity.runOnUiThread {
                onOneKeyLoginSucceed?.invoke(response)
            }
        }
    }

    /**
     * Cancels every coroutine in the scope, including a server login still in progress. Call it
     * when the owning activity is torn down.
     */
    fun release() {
        scope.cancel()
    }
}
