/*
 * Runs one certificate application off the UI thread. It adds device and type fields to the
 * caller's JSON and posts it to an endpoint chosen by type. It then records org and unit from the
 * reply on the CertSDKInstance. Each path shown ends in one message with what=1, the caller's
 * callback as obj and a Bundle holding code and info, sent through that instance's handler.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 申请证书线程
 */
public final class ApplyCertTask implements Runnable {

    public final Object callBack;
    public final String jsonParams;
    public final int type;
    public final CertSDKInstance instance;

    public ApplyCertTask(CertSDKInstance instance, String jsonParams, Object callBack, int type) {
        this.instance = instance;
        this.jsonParams = jsonParams;
        this.callBack = callBack;
        this.type = type;
    }

    @Override
    public void run() {

        Bundle bundle = new Bundle();

        JSONObject param;
        try {
            param = new JSONObject(this.jsonParams);
            // device and type are fixed values; put overwrites any value the caller's JSON already
            // held under those keys.
            param.put("device", "android");
            param.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed input is reported as 0001 at once, and the task returns without sending a
            // request.
            bundle.putString("code", "0001");
            bundle.putString("info", "json数据有误");

            Message msg = CertSDKInstance.getHandler(this.instance).obtainMessage();
            msg.what = 1;
            msg.obj = callBack;
            msg.setData(bundle);
            CertSDKInstance.getHandler(this.instance).sendMessage(msg);
            return;
        }

        try {
            String ret;
            // 801 posts to applyCert and 802 to applyCertByPki. Both replies must hold org, unit,
            // code and info strings, or getString throws and the JSONException branch reports
            // 0001.
            if (801 == this.type) {
                ret = HttpUtils.postRequest("/bjcySdk/applyCert", param.toString());
                JSONObject retJsonObj = new JSONObject(ret);
                // org is stored before unit, code and info are read, so a reply missing a later
                // key still leaves the earlier values set on the instance.
                CertSDKInstance.setOrg(this.instance, retJsonObj.getString("org"));
                CertSDKInstance.setUnit(this.instance, retJsonObj.getString("unit"));
                bundle.putString("code", retJsonObj.getString("code"));
                bundle.putString("info", retJsonObj.getString("info"));
            } else if (802 == this.type) {
                ret = HttpUtils.postRequest("/bjcySdk/applyCertByPki", param.toString());
                JSONObject retJsonObj = new JSONObject(ret);
                CertSDKInstance.setOrg(this.instance, retJsonObj.getString("org"));
                CertSDKInstance.setUnit(this.instance, retJsonObj.getString("unit"));
                bundle.putString("code", retJsonObj.getString("code"));
                bundle.putString("info", retJsonObj.getString("info"));
            } else {
                // Any other type sends no request and reports 0001.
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

        Message msg = CertSDKInstance.getHandler(this.instance).obtainMessage();
        msg.what = 1;
        msg.obj = callBack;
        msg.setData(bundle);
        CertSDKInstance.getHandler(this.instance).sendMessage(msg);
    }
}
