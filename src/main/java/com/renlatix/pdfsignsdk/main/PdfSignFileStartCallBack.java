/*
 * Init-result callback that starts PdfSignFileActivity with a fresh Intent holding only the
 * request JSON and the instance's timestamp flag. It uses request code 2022, the same code
 * FixedShowStartCallBack uses, so results from both arrive under one code. The session id and
 * message are ignored.
 */
package com.renlatix.pdfsignsdk.main;

import android.app.Activity;
import android.content.Intent;

import com.renlatix.ykbaselibsdk.main.YkInitResultCallBack;

public class PdfSignFileStartCallBack implements YkInitResultCallBack {

    public final PdfSignFileSDKInstance instance;
    public final String reqJson;
    public final Activity activity;

    public PdfSignFileStartCallBack(PdfSignFileSDKInstance instance, String reqJson, Activity activity) {
        this.instance = instance;
        this.reqJson = reqJson;
        this.activity = activity;
    }

    @Override
    public void ResCallBack(String sessionId, String msg) {
        Intent _intent = new Intent();
        _intent.putExtra("reqJson", reqJson);
        boolean appTimeStamp = PdfSignFileSDKInstance.getTimeStamp(instance);
        _intent.putExtra("ts", appTimeStamp);
        _intent.setClass(activity, PdfSignFileActivity.class);
        activity.startActivityForResult(_intent, 2022);
    }
}
