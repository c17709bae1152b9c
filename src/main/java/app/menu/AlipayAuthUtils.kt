/*
 * Starts a face verification flow through the verification SDK and turns the SDK's result map into
 * a toast message, an analytics record and, for some outcomes, a page-closing event. startCertify
 * packs url, certifyId and bizCode into a JSON object and passes handleAuthResult as the SDK
 * callback. handleAuthResult checks that resultStatus is present and non-blank, parses it as an
 * integer and branches on the code. Only 6001, 9000 and unlisted codes post CLOSE_PAGE_WITH_RESULT
 * on the default EventBus, and only 9000 carries true; 4000 and 6002 just show a message and leave
 * the page open.
 */
package app.menu

import android.app.Activity

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.android.verify.sdk.ServiceFactory
import com.selrotra.api.BuriedPointUtils

import app.event2.UiEvent

import app.util.StringHelper

import com.renlelio.mkey.sof.utils.Logger

import org.greenrobot.eventbus.EventBus

import ui.PageNavigator

object AlipayAuthUtils {
    private const val TAG = "AlipayUtils"
    private fun handleAuthResult(context: Activity, map: Map<*, *>) {
        if (!map.containsKey("resultStatus")) {
            PageNavigator.showMessage(context, "resultStatus不存在")
            return
        }

        if (StringHelper.isBlank(map["resultStatus"].toString())) {
            PageNavigator.showMessage(context, "resultStatus为空")
            return
        }

        // The value must be a String holding a decimal integer, or the cast or parseInt throws;
        // for example "9000" parses to 9000 and takes the success branch.
        val resultStatus = Integer.parseInt(map["resultStatus"] as String)
        Logger.log(TAG, "resultStatus:$resultStatus")

        when (resultStatus) {
            4000 -> PageNavigator.showMessage(context, "系统异常")
            6001 -> {
                PageNavigator.showMessage(context, "用户取消了业务流程，主动退出")
                BuriedPointUtils.trackFaceRecognitionResult(0,"用户取消了业务流程，主动退出")
                EventBus.getDefault().post(
                    UiEvent(
                        UiEvent.EventType.CLOSE_PAGE_WITH_RESULT,
                        false
                    )
                )
            }
            6002 -> PageNavigator.showMessage(context, "网络异常")
            9000 -> {
                PageNavigator.showMessage(context, "认证成功")
                BuriedPointUtils.trackFaceRecognitionResult(1,null)
                EventBus.getDefault().post(
                    UiEvent(
                        UiEvent.EventType.CLOSE_PAGE_WITH_RESULT,
                        true
                    )
                )
            }
            else -> {
                // Any unlisted code, for example 5000, is shown with the code prefixed and
                // recorded as a failed recognition (0).
                PageNavigator.showMessage(context, "$resultStatus--认证失败")
                BuriedPointUtils.trackFaceRecognitionResult(0,"认证失败")
                EventBus.getDefault().post(
                    UiEvent(
                        UiEvent.EventType.CLOSE_PAGE_WITH_RESULT,
                        false
                    )
                )
            }
        }
    }

    fun startCertify(context: Activity, url: String, certifyId: String, bizCode: String, certIntent: String) {
        val jsonObject = JSONObject().apply {
            put("url", url)
            put("certifyId", certifyId)
            put("bizCode", bizCode)
        }

        Logger.log(TAG, "certifyId:$certifyId")
        ServiceFactory.build().startService(context, jsonObject) { auth2Response ->
            handleAuthResult(context,auth2Response)
        }
    }
}
