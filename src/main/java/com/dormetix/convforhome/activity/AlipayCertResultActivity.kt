/*
 * Receives the callback URI that opens this page after the Alipay mini program returns. It packs
 * the URI's msg, code and returnUrl query values into a JSON string and posts it on the default
 * EventBus as an ALIPAY_MINI_PROGRAM_CALLBACK UiEvent, then closes at once. If there is no URI, it
 * shows a toast and posts CLOSE_USER_AUTH_PAGE instead.
 */
package com.dormetix.convforhome.activity

import android.net.Uri
import android.os.Bundle
import app.api2.MainApiPlainHolder
import app.event2.UiEvent
import app.rx.BaseObserver
import app.rx.MainThreadScheduler
import app.prefs2.SpUtils
import app.rx.RxSchedulers
import ui.PageNavigator
import app.util.JsonUtils
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseActivity
import com.selrotra.bean.AlipayCertResultBean
import com.selrotra.bean.AlipayCertResultParams
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 支付宝认证结果页
 * 支付宝小程序回调后跳转至此
 */
class AlipayCertResultActivity : BaseActivity() {


    override fun getLayoutId(): Int = R.layout.user_auth_result

    override fun initData(savedInstanceState: Bundle?) {}

    override fun readIntentExtras() {
        // intent.data is the URI the activity was launched with; it is null when the activity was
        // started without one.
        val uri: Uri? = intent.data

        if (uri != null) {
            // A missing query parameter becomes an empty string, so the JSON always carries all
            // three keys.
            val msg = uri.getQueryParameter("msg") ?: ""
            val code = uri.getQueryParameter("code") ?: ""
            val returnUrl = uri.getQueryParameter("returnUrl") ?: ""

            val bundle = JSONObject().apply {
                put("msg", msg)
                put("code", code)
                put("returnUrl", returnUrl)
            }

            // 发送回调事件
            EventBus.getDefault().post(
                UiEvent(UiEvent.EventType.ALIPAY_MINI_PROGRAM_CALLBACK, bundle.toString())
            )
        } else {
            PageNavigator.showToast(this, "没有回调参数")
            EventBus.getDefault().post(UiEvent(UiEvent.EventType.CLOSE_USER_AUTH_PAGE))
        }

        // finish runs on both branches, so this page never stays on screen; it only relays the
        // callback.
        finish()
    }

    /**
     * Builds the query from the certify id and cert type stored in SpUtils plus the user's auth
     * level, then handles the reply on the observer below.
     */
    private fun submitCertQuery() {
        val certifyId = SpUtils.getString("ALIPAY_CERT_CERTIFY_ID")
        val certType = SpUtils.getString("ALIPAY_CERT_TYPE")
        val real = "cxzfbrzv2"
        val url = RequestUrls.urlFor(real)

        val authLevel = UserInfoUtil.getAuthLevel()
        // The !! operators throw NullPointerException if either SpUtils value is null.
        val params = AlipayCertResultParams(certifyId!!, certType!!, authLevel)

        MainApiPlainHolder.mainApi.queryCertResult(url, params)
            .compose(MainThreadScheduler.mainThreadTransformer())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<AlipayCertResultBean>() {
                // Saves the returned result as the user JSON, then asks the auth page to close and
                // finishes this one.
                override fun onNext(bean: AlipayCertResultBean) {
                    // 更新用户信息
                    val resultAsJson = JsonUtils.toJson(bean.result)
                    UserInfoUtil.saveUserBeanJson(resultAsJson)

                    // 关闭页面
                    EventBus.getDefault().post(UiEvent(UiEvent.EventType.CLOSE_USER_AUTH_PAGE))
                    finish()
                }

                // After the base observer's error handling, the auth page and this activity are
                // closed just as on success.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    EventBus.getDefault().post(UiEvent(UiEvent.EventType.CLOSE_USER_AUTH_PAGE))
                    finish()
                }
            })
    }
}
