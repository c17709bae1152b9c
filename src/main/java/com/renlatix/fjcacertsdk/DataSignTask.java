/*
 * Signs the instance's data on a worker thread and posts the result to the instance's UI handler
 * as message 12. That handler reads "code" and "info" from the message data and calls the
 * instance's data-sign callback. On success, info is a JSON string holding the extra info, the
 * certificate and the signature. On failure, info is the error text.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：对数据签名，结果以json形式通过消息回调
 */
public final class DataSignTask implements Runnable {

    public final SignMoreSDKInstance sdk;

    public DataSignTask(SignMoreSDKInstance sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        // BjcyUtils.singData fills this two-slot array and returns null on success. Slot 0 goes
        // into "sign" and slot 1 into "cert" below.
        String[] r = new String[2];
        String err = BjcyUtils.singData(SignMoreSDKInstance.getContext(sdk), SignMoreSDKInstance.getIdCard(sdk), SignMoreSDKInstance.getExtraData(sdk), SignMoreSDKInstance.getExtraInfo(sdk), r);
        if (err == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("str", SignMoreSDKInstance.getExtraInfo(sdk));
                json.put("cert", r[1]);
                json.put("sign", r[0]);
                bundle.putString("code", "0000");
                bundle.putString("info", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                bundle.putString("code", "0001");
                bundle.putString("info", "转换json格式失败");
            }
        } else {
            bundle.putString("code", "0001");
            bundle.putString("info", err);
        }
        Message msg = SignMoreSDKInstance.getUiHandler(sdk).obtainMessage();
        msg.what = 12;
        msg.setData(bundle);
        SignMoreSDKInstance.getUiHandler(sdk).sendMessage(msg);
    }
}
