// Stand-in for the ICBC JFT pay SDK's cashier: no pay app or bank is reached, so an order stays unpaid until a pay result (e.g. WXPayEntryActivity.onResp) arrives.
package com.icbc.ndf.jft;

import android.app.Activity;

import com.icbc.ndf.jft.utils.OrderResultCallBack;
import com.icbc.ndf.jft.utils.PayUtils;

public class PayActivity {
    public static void openPayActivity(Activity activity, String orderData, OrderResultCallBack callBack) {
        PayUtils.callBack = callBack;
    }

    public static void finishPayActivity() {
    }
}
