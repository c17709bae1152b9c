/*
 * Checks a user against the server on a worker thread for a CertMoreSDKInstance. It delivers the
 * result as a what=0 message, which ApplyCertMessageHandler turns into sendMessageCallBack on the
 * given ApplyCertCallBack. requestType 801 adds appId from BjcyUtils.mBusinessKey to the caller's
 * JSON and posts to checkUser. 802 posts the caller's string unchanged to checkUserByPki. The
 * reply's code and info are copied into the message Bundle.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.itf.ApplyCertCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckUserTask implements Runnable {
    public final CertMoreSDKInstance certSdk;
    public final int requestType;
    public final String json;
    public final ApplyCertCallBack callback;

    public CheckUserTask(CertMoreSDKInstance certSdk, int requestType, String json, ApplyCertCallBack callback) {
        this.certSdk = certSdk;
        this.requestType = requestType;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        try {
            JSONObject object;
            if (801 == requestType) {
                // The inner catch keeps bad input apart from a bad reply: only parse or put
                // failures here produce the input error message, and they return early.
                try {
                    object = new JSONObject(json);
                    object.put("appId", BjcyUtils.mBusinessKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                    bundle.putString("code", "0001");
                    bundle.putString("info", "json数据有误");
                    Message message = CertMoreSDKInstance.getUiHandler(certSdk).obtainMessage();
                    message.what = 0;
                    message.obj = callback;
                    message.setData(bundle);
                    CertMoreSDKInstance.getUiHandler(certSdk).sendMessage(message);
                    return;
                }
                String applyBodyJson = HttpUtils.postRequest("/bjcySdk/checkUser", object.toString());
                JSONObject jsonObject = new JSONObject(applyBodyJson);
                bundle.putString("code", jsonObject.getString("code"));
                bundle.putString("info", jsonObject.getString("info"));
            } else if (802 == requestType) {
                // No appId is added and the caller's string is sent as given, so it is never
                // parsed locally; only the reply can fail JSON parsing on this path.
                String applyBodyJson = HttpUtils.postRequest("/bjcySdk/checkUserByPki", json);
                JSONObject jsonObject = new JSONObject(applyBodyJson);
                bundle.putString("code", jsonObject.getString("code"));
                bundle.putString("info", jsonObject.getString("info"));
            } else {
                bundle.putString("code", "0001");
                bundle.putString("info", "找不到类型");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "请求服务返回的json数据有误");
        } catch (Exception e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "请求服务失败，错误码：" + e.getMessage());
        }
        Message message = CertMoreSDKInstance.getUiHandler(certSdk).obtainMessage();
        // what=0 routes the result to the check-user branch of the handler rather than the apply
        // branch.
        message.what = 0;
        message.obj = callback;
        message.setData(bundle);
        CertMoreSDKInstance.getUiHandler(certSdk).sendMessage(message);
    }
}
