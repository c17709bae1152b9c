package app.sdk

import android.app.Activity
import app.event2.UiEvent
import com.icbc.ndf.jft.PayActivity
import com.icbc.ndf.jft.contants.PayResultVO
import com.icbc.ndf.jft.utils.OrderResultCallBack
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * ICBC JFT payment from a web page: the page's parameters go to the JFT pay SDK (PayActivity) and its
 * result comes back as UiEvent JFT_CALL_BACK, which WebViewActivity hands to the page's pay callback.
 */
object JftPayUtils {
    private var callBack: ((String) -> Unit)? = null

    @JvmStatic
    fun initDefaultCallBack() {
        callBack = { result -> EventBus.getDefault().post(UiEvent(UiEvent.EventType.JFT_CALL_BACK, result)) }
    }

    @JvmStatic
    fun startJftPay(activity: Activity, params: String) {
        PayActivity.openPayActivity(activity, params, object : OrderResultCallBack {
            override fun onSuccess(payResultVO: PayResultVO) = answer(payResultVO)

            override fun onError(payResultVO: PayResultVO) = answer(payResultVO)
        })
    }

    private fun answer(result: PayResultVO) {
        callBack?.invoke(JSONObject().put("tranCode", result.tranCode).put("payMethod", result.payMethod)
            .put("wxMiniprogramExtraData", result.wxMiniprogramExtraData).toString())
    }
}
