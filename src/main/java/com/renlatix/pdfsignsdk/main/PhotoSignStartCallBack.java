/*
 * Init-result callback that opens PhotoSignActivity for a result under request code 1179. It
 * passes the stored JSON as reqJson and the instance's timestamp flag as ts, the same extra keys
 * the PDF signing callbacks use; the session id and message are not read.
 */
package com.renlatix.pdfsignsdk.main;

import android.app.Activity;
import android.content.Intent;

import com.renlatix.ykbaselibsdk.main.YkInitResultCallBack;

public class PhotoSignStartCallBack implements YkInitResultCallBack {
    public final PdfSignFileSDKInstance instance;
    public final String jsonString;
    public final Activity activity;

    public PhotoSignStartCallBack(PdfSignFileSDKInstance instance, String jsonString, Activity activity) {

        this.instance = instance;
        this.jsonString = jsonString;
        this.activity = activity;
    }

    @Override
    public void ResCallBack(String sessionId, String msg) {
        Intent _intent = new Intent();
        _intent.putExtra("reqJson", jsonString);
        boolean ts = PdfSignFileSDKInstance.getTimeStamp(instance);
        _intent.putExtra("ts", ts);
        _intent.setClass(activity, PhotoSignActivity.class);
        activity.startActivityForResult(_intent, 1179);
    }

}
