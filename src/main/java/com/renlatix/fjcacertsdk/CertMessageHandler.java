/*
 * Runs on the UI thread and dispatches results posted by the worker tasks according to msg.what.
 * Case 0 comes from UserCheckTask, case 1 from the certificate application, and case 2 from
 * CertXrSaveTask. The cases share state through CertSDKInstance: case 1 stores the callback,
 * context and key that case 2 later reads, so case 2 relies on an earlier successful case 1.
 */
package com.renlatix.fjcacertsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.renlatix.itf.ApplyCertCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * UI线程消息处理类
 */
public final class CertMessageHandler implements UIHandler.IHandler {

    public final CertSDKInstance instance;

    public CertMessageHandler(CertSDKInstance instance) {
        this.instance = instance;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                // The user-check result goes to sendMessageCallBack, not applyCertCallBack, and
                // nothing is stored on the instance.
                ApplyCertCallBack callBack = (ApplyCertCallBack) msg.obj;
                Bundle bundle = msg.getData();
                callBack.sendMessageCallBack(bundle.getString("code"), bundle.getString("info"));
                break;
            case 1:
                // The callback is stored before the code check so the later case-2 message, which
                // carries no obj, can reach it.
                CertSDKInstance.setApplyCertCallBack(this.instance, (ApplyCertCallBack) msg.obj);
                bundle = msg.getData();
                // Any code other than "0000" ends the flow here, with no state reset and no key
                // setup.
                if (!"0000".equals(bundle.getString("code"))) {
                    CertSDKInstance.getApplyCertCallBack(this.instance).applyCertCallBack(bundle.getString("code"), bundle.getString("info"));
                    break;
                }
                // The same msg.obj is also cast to Context, so the object the task passed as its
                // callback must be both an ApplyCertCallBack and a Context.
                CertSDKInstance.setContext(this.instance, (Context) msg.obj);
                // On success the info field holds the application number rather than a message.
                CertSDKInstance.setApplicationNo(this.instance, bundle.getString("info"));
                CertSDKInstance.resetState(this.instance);

                // If the stored user info is not valid JSON or lacks "idCard", idCard stays "" and
                // init still runs with it.
                String idCard = "";
                try {
                    JSONObject user = new JSONObject(CertSDKInstance.getUserInfo(this.instance));
                    idCard = user.getString("idCard");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                CertSDKInstance.setMKey(this.instance, BjcyUtils.init(CertSDKInstance.getContext(this.instance), idCard, true));
                // Only a null key is reported here; a non-null key produces no callback yet,
                // because completion arrives later as case 2.
                if (CertSDKInstance.getMKey(this.instance) == null) {
                    CertSDKInstance.getApplyCertCallBack(this.instance).applyCertCallBack("0001", "初始化失败");
                }
                break;
            case 2:
                bundle = msg.getData();
                // The save task turns every non-"0000" server code into "0004", so a refused
                // status change deletes the key set up in case 1.
                if ("0004".equals(bundle.getString("code"))) {
                    CertSDKInstance.getMKey(this.instance)
                            .setContext(CertSDKInstance.getContext(this.instance))
                            .deleteKey();
                }
                CertSDKInstance.getApplyCertCallBack(this.instance).applyCertCallBack(bundle.getString("code"), bundle.getString("info"));
                break;
        }
    }
}
