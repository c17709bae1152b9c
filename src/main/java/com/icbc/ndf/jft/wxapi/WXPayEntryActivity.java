/*
 * Receives the results the WeChat SDK delivers after a payment or a mini-program launch and passes
 * them to the app's payment callback. onCreate and onNewIntent both hand the current intent to the
 * API object held by the LocationInfoProvider singleton, which answers by calling onResp. If that
 * singleton is missing at creation, the activity closes at once. onResp turns the response type
 * and error code into a PayResultVO that carries the payMethod stored in PhoneApplication, reports
 * it through the static PayUtils.callBack, and then finishes.
 */
package com.icbc.ndf.jft.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.icbc.ndf.jft.PayActivity;
import com.icbc.ndf.jft.R;
import com.icbc.ndf.jft.contants.Constants;
import com.icbc.ndf.jft.contants.PayResultVO;
import com.icbc.ndf.jft.jftapplication.PhoneApplication;
import com.icbc.ndf.jft.utils.PayUtils;
import com.icbc.paysdk.LocationInfoProvider;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果返回
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	public TextView result_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result_handler_layout);
        result_text = (TextView) findViewById(R.id.pay_result);

        if (LocationInfoProvider.getInstance() != null) {
            LocationInfoProvider.getInstance().getWxApi().handleIntent(getIntent(), this);
        } else {
            // Without the provider nothing can dispatch the intent, so onResp would never run and
            // the screen would stay open.
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes later getIntent calls see this newer response rather
        // than the one that first created the activity.
        setIntent(intent);
        if (LocationInfoProvider.getInstance() != null) {
            LocationInfoProvider.getInstance().getWxApi().handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        new StringBuilder().append("APP页面微信支付===onResp").append(resp.toString());
        new StringBuilder().append("APP页面微信支付===onResp").append(resp.getType());
        new StringBuilder().append("APP页面微信支付===onResp").append(resp.errCode);

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResultVO payResultVO1 = new PayResultVO();
            payResultVO1.payMethod = PhoneApplication.getInstance().payMethod;
            // ERR_OK reports success and ERR_COMM reports failure, and both also close the payment
            // screen. ERR_USER_CANCEL reports a cancel through onError.
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    payResultVO1.tranCode = Constants.JFT_PAY_SUCESS;
                    PayUtils.callBack.onSuccess(payResultVO1);
                    finish();

                    // 关闭支付页面
                    PayActivity.finishPayActivity();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    payResultVO1.tranCode = Constants.JFT_PAY_FAIL;
                    PayUtils.callBack.onError(payResultVO1);
                    finish();
                    // 关闭支付页面
                    PayActivity.finishPayActivity();
                    break;
                // Unlike the two cases above, a cancel finishes only this activity and leaves the
                // payment screen open.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    payResultVO1.tranCode = Constants.JFT_PAY_CANCEL;
                    PayUtils.callBack.onError(payResultVO1);
                    finish();
                    break;
                // For any other error code no callback fires and finish is not called, so this
                // activity stays on screen.
                default:
                    break;
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // 小程序返回时，把 extMsg 回传给调用方
            String tips = ((WXLaunchMiniProgram.Resp) resp).extMsg; // 对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
            PayResultVO payResultVO1 = new PayResultVO();
            payResultVO1.payMethod = PhoneApplication.getInstance().payMethod;
            payResultVO1.tranCode = Constants.JFT_PAY_WX_MINIPROGRAM;
            payResultVO1.wxMiniprogramExtraData = tips;
            // The mini-program return is always reported through onSuccess, whatever resp.errCode
            // holds, and the extMsg text goes back to the caller unchanged.
            PayUtils.callBack.onSuccess(payResultVO1);
            finish();
        }
    }
}
