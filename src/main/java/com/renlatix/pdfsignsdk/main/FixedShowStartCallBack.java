/*
 * Init-result callback that fills a caller-supplied Intent with the request JSON, the instance's
 * timestamp flag and the fixed-position flag, then starts PdfSignFileActivity for a result under
 * request code 2022. With fixed positions on, the sign points go in twice: once as one array extra
 * and once as a Bundle holding a count and one float array per point. The session id and message
 * passed in are not read.
 */
package com.renlatix.pdfsignsdk.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renlatix.ykbaselibsdk.main.YkInitResultCallBack;

public class FixedShowStartCallBack implements YkInitResultCallBack {

    public final PdfSignFileSDKInstance instance;
    public final Intent intent;
    public final String reqJson;
    public final boolean fixedShow;
    public final float[][] signPointArray;
    public final boolean onceSign;
    public final int openPage;
    public final Activity activity;

    public FixedShowStartCallBack(PdfSignFileSDKInstance instance, Intent intent, String reqJson, boolean fixedShow, float[][] signPointArray, boolean onceSign, int openPage, Activity activity) {
        this.instance = instance;
        this.intent = intent;
        this.reqJson = reqJson;
        this.fixedShow = fixedShow;
        this.signPointArray = signPointArray;
        this.onceSign = onceSign;
        this.openPage = openPage;
        this.activity = activity;
    }

    @Override
    public void ResCallBack(String sessionId, String msg) {
        intent.putExtra("reqJson", reqJson);
        boolean ts = PdfSignFileSDKInstance.getTimeStamp(instance);
        intent.putExtra("ts", ts);
        intent.putExtra("fixedShow", fixedShow);
        if (fixedShow) {//固定签章位置
            Bundle bundle = new Bundle();
            int size = signPointArray.length;
            // For two points the bundle holds fixedShowLocation = 2, fixedShowLocation0 and
            // fixedShowLocation1; signPointArray is only read when fixedShow is true.
            bundle.putInt("fixedShowLocation", size);
            //逐个写入坐标点
            for (int i = 0; i < size; i++) {
                bundle.putFloatArray("fixedShowLocation" + i, signPointArray[i]);
            }
            intent.putExtra("signPointArray", signPointArray);
            intent.putExtra("isOnceSign", onceSign);
            intent.putExtra("openPage", openPage);
            intent.putExtras(bundle);
        }
        intent.setClass(activity, PdfSignFileActivity.class);
        activity.startActivityForResult(intent, 2022);
    }
}
