// Stand-in for the Alipay identity-verification SDK's ServiceFactory: no Alipay client here, so startService answers resultStatus 4000 (system error).
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {
    public interface ICallback {
        void onResponse(Map<String, String> response);
    }

    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    public void startService(Activity activity, JSONObject request, ICallback callback) {
        Map<String, String> response = new HashMap<>();
        response.put("resultStatus", "4000");
        callback.onResponse(response);
    }
}
