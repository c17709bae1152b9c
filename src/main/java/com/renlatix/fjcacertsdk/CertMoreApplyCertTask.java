/*
 * Sends a certificate application for a CertMoreSDKInstance on a worker thread. It reports the
 * server's code and info through the instance's UI handler as a what=1 message, the value
 * ApplyCertMessageHandler handles in its case 1. The caller's JSON gains device and type fields,
 * and requestType picks the endpoint: 801 for applyCert, 802 for applyCertByPki. Unlike
 * ApplyCertTask, nothing from the reply is stored on the instance.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public final class CertMoreApplyCertTask implements Runnable {
    public final CertMoreSDKInstance certSdk;
    public final String json;
    public final Object callback;
    public final int requestType;

    public CertMoreApplyCertTask(CertMoreSDKInstance certSdk, String json, Object callback, int requestType) {
        this.certSdk = certSdk;
        this.json = json;
        this.callback = callback;
        this.requestType = requestType;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        JSONObject object;
        try {
            object = new JSONObject(json);
            // put replaces any device or type value the caller already supplied.
            object.put("device", "android");
            object.put("type", "1");
        } catch (JSONException e) {
            // Unparseable input is answered at once with 0001, and the task returns without a
            // request.
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "json数据有误");
            Message message = CertMoreSDKInstance.getUiHandler(certSdk).obtainMessage();
            message.what = 1;
            message.obj = callback;
            message.setData(bundle);
            CertMoreSDKInstance.getUiHandler(certSdk).sendMessage(message);
            return;
        }
        try {
            String applyBodyJson;
            if (801 == requestType) {
                applyBodyJson = HttpUtils.postRequest("/bjcySdk/applyCert", object.toString());
                JSONObject jsonObject = new JSONObject(applyBodyJson);
                // Only code and info are read; a reply missing either one throws JSONException,
                // which becomes 0001.
                bundle.putString("code", jsonObject.getString("code"));
                bundle.putString("info", jsonObject.getString("info"));
            } else if (802 == requestType) {
                applyBodyJson = HttpUtils.postRequest("/bjcySdk/applyCertByPki", object.toString());
                JSONObject jsonObject = new JSONObject(applyBodyJson);
                bundle.putString("code", jsonObject.getString("code"));
                bundle.putString("info", jsonObject.getString("info"));
            } else {
                // An unknown requestType sends nothing and reports 0001.
                bundle.putString("code", "0001");
                bundle.putString("info", "找不到类型");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "请求服务返回的json数据有误");
        } catch (Exception e) {
            // Any other failure, such as a failed post, puts the exception message into info.
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "请求服务失败，错误码：" + e.getMessage());
        }
        Message message = CertMoreSDKInstance.getUiHandler(certSdk).obtainMessage();
        message.what = 1;
        // obj carries the callback object so the handler can reach it on its own thread.
        message.obj = callback;
        message.setData(bundle);
        CertMoreSDKInstance.getUiHandler(certSdk).sendMessage(message);
    }
}
