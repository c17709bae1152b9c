/*
 * Runs on a worker thread to submit a certificate application by PKI number. It parses the
 * caller's JSON, posts it, stores the returned org and unit on the instance, and reports code and
 * info to the instance handler. Each run posts exactly one message with what=1 and the caller's
 * callback object, either from the early parse-failure return or at the end. CertMessageHandler
 * then treats code "0000" as success and the info field as the application number.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 申请证书线程（applyCertByPkiNo）
 */
public final class ApplyCertByPkiNoTask implements Runnable {

    public final Object callBack;
    public final String jsonParams;
    public final CertSDKInstance instance;

    public ApplyCertByPkiNoTask(CertSDKInstance instance, String jsonParams, Object callBack) {
        this.instance = instance;
        this.jsonParams = jsonParams;
        this.callBack = callBack;
    }

    /**
     * Same flow as ApplyCertTask, but there is no type switch, and the request always goes to
     * applyCertByPkiNo.
     */
    @Override
    public void run() {

        Bundle bundle = new Bundle();

        JSONObject param;
        try {
            param = new JSONObject(this.jsonParams);
            // These puts overwrite any "device" or "type" keys the caller supplied, so the request
            // always carries type "1".
            param.put("device", "android");
            param.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "json数据有误");

            // Malformed input stops here without contacting the server, and the error still goes
            // out as what=1 so the handler reports it through the callback.
            Message msg = CertSDKInstance.getHandler(this.instance).obtainMessage();
            msg.what = 1;
            msg.obj = callBack;
            msg.setData(bundle);
            CertSDKInstance.getHandler(this.instance).sendMessage(msg);
            return;
        }

        try {
            String ret;
            ret = HttpUtils.postRequest("/bjcySdk/applyCertByPkiNo", param.toString());
            JSONObject retJsonObj = new JSONObject(ret);
            // getString throws JSONException for a missing key, so a response without "org" or
            // "unit" ends in the JSON-error branch; org may already be stored when only unit is
            // missing.
            CertSDKInstance.setOrg(this.instance, retJsonObj.getString("org"));
            CertSDKInstance.setUnit(this.instance, retJsonObj.getString("unit"));
            bundle.putString("code", retJsonObj.getString("code"));
            bundle.putString("info", retJsonObj.getString("info"));
        } catch (JSONException e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "请求服务返回的json数据有误");
        } catch (Exception e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "请求服务失败，错误码：" + e.getMessage());
        }

        // Any exception above has already replaced code and info with "0001", so this message is
        // sent on every path that reaches here.
        Message msg = CertSDKInstance.getHandler(this.instance).obtainMessage();
        msg.what = 1;
        msg.obj = callBack;
        msg.setData(bundle);
        CertSDKInstance.getHandler(this.instance).sendMessage(msg);
    }
}
