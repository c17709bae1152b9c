package app.sdk

import android.app.Activity
import app.event2.UiEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * ICBC JFT payment from a web page: the page's parameters go to the pay host and its result comes back
 * to the page as UiEvent JFT_CALL_BACK. The ICBC pay SDK is not part of this build: the default host
 * answers unpaid ("cancel").
 */
object JftPayUtils {
    /** Takes the activity and the parsed parameters; answers the result JSON through [callBack]. */
    @JvmStatic
    var payHost: (Activity, JSONObject, (String) -> Unit) -> Unit = { _, params, done ->
        done(JSONObject().put("tranCode", "cancel").put("orderId", params.optString("orderId")).toString())
    }

    private var callBack: ((String) -> Unit)? = null

    @JvmStatic
    fun initDefaultCallBack() {
        callBack = { result -> EventBus.getDefault().post(UiEvent(UiEvent.EventType.JFT_CALL_BACK, result)) }
    }

    @JvmStatic
    fun startJftPay(activity: Activity, params: String) {
        payHost(activity, JSONObject(params)) { result -> callBack?.invoke(result) }
    }
}
