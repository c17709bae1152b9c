/*
 * Checks the user's details with the server on a worker thread, picking the endpoint from the type
 * code. Type 801 adds the appId and posts to checkUser, type 802 posts the caller's JSON unchanged
 * to checkUserByPki, and any other type reports "0001" without a request. Each run posts exactly
 * one message to CertSDKInstance's handler, with what=0 and the callback. CertMessageHandler
 * passes that code and info straight to sendMessageCallBack.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.itf.ApplyCertCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 验证用户信息合法性线程
 */
public final class UserCheckTask implements Runnable {

    public final ApplyCertCallBack callBack;
    public final String jsonData;
    /**
     * Only 801 and 802 are recognised; any other value produces the "找不到类型" result.
     */
    public final int type;
    public final CertSDKInstance instance;

    public UserCheckTask(CertSDKInstance instance, int type, String jsonData, ApplyCertCallBack callBack) {
        this.instance = instance;
        this.type = type;
        this.jsonData = jsonData;
        this.callBack = callBack;
    }

    @Override
    public void run() {

        Bundle bundle = new Bundle();

        try {
            String ret;
            JSONObject jsonObject;
            if (801 == this.type) {
                JSONObject json;
                try {
                    json = new JSONObject(this.jsonData);
                    // appId comes from BjcyUtils.mBusinessKey and overwrites any appId the caller
                    // supplied.
                    json.put("appId", BjcyUtils.mBusinessKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                    bundle.putString("code", "0001");
                    bundle.putString("info", "json数据有误");

                    // The early return keeps this to a single message; the shared send at the end
                    // of run is skipped.
                    Message msg = CertSDKInstance.getHandler(this.instance).obtainMessage();
                    msg.what = 0;
                    msg.obj = callBack;
                    msg.setData(bundle);
                    CertSDKInstance.getHandler(this.instance).sendMessage(msg);
                    return;
                }
                ret = HttpUtils.postRequest("/bjcySdk/checkUser", json.toString());
                jsonObject = new JSONObject(ret);
                bundle.putString("code", jsonObject.getString("code"));
                bundle.putString("info", jsonObject.getString("info"));
            } else if (802 == this.type) {
                // For 802 the input is not parsed first, so malformed input reaches the server,
                // and only an unparsable response is caught below.
                ret = HttpUtils.postRequest("/bjcySdk/checkUserByPki", this.jsonData);
                jsonObject = new JSONObject(ret);
                bundle.putString("code", jsonObject.getString("code"));
                bundle.putString("info", jsonObject.getString("info"));
            } else {
                bundle.putString("code", "0001");
                bundle.putString("info", "找不到类型");
            }
        } catch (JSONException e) {
            // Covers an unparsable response and a missing "code" or "info" key, because getString
            // throws in both cases.
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "请求服务返回的json数据有误");
        } catch (Exception e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "请求服务失败，错误码：" + e.getMessage());
        }

        // what=0 routes the result to sendMessageCallBack and leaves the instance's stored
        // callback and state unchanged.
        Message msg = CertSDKInstance.getHandler(this.instance).obtainMessage();
        msg.what = 0;
        msg.obj = callBack;
        msg.setData(bundle);
        CertSDKInstance.getHandler(this.instance).sendMessage(msg);
    }

}
