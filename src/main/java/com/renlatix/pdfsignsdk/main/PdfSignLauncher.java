package com.renlatix.pdfsignsdk.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renlatix.ykbaselibsdk.main.YkInitResultCallBack;

/**
 * Init callback that launches PdfSignFileActivity for signing once ResCallBack fires. It copies
 * into the given intent the request JSON, the SDK timestamp, two flags, the signature areas and
 * the page to open, then starts it from the given activity with request code 2022. retcode and
 * retmsg are not read.
 */
public class PdfSignLauncher implements YkInitResultCallBack {

    public final PdfSignFileSDKInstance sdkInstance;
    public final Intent intent;
    public final String requestJson;
    public final float[][] signPoints;
    public final int openPage;
    public final Activity activity;

    public PdfSignLauncher(PdfSignFileSDKInstance sdkInstance,
                    Intent intent,
                    String requestJson,
                    float[][] signPoints,
                    int openPage,
                    Activity activity) {
        this.sdkInstance = sdkInstance;
        this.intent = intent;
        this.requestJson = requestJson;
        this.signPoints = signPoints;
        this.openPage = openPage;
        this.activity = activity;
    }

    @Override
    public void ResCallBack(String retcode, String retmsg) {
        intent.putExtra("reqJson", requestJson);
        intent.putExtra("ts", PdfSignFileSDKInstance.getTimeStamp(sdkInstance));
        intent.putExtra("multiPoint", true);
        intent.putExtra("singleVerfiy", true);

        Bundle bundle = new Bundle();
        // 根据印章区域数设置相应变量值
        int points = signPoints.length;
        // The count goes first, then each area under an indexed key. Two areas give
        // fixedShowLocation=2 plus fixedShowLocation0 and fixedShowLocation1, each holding one
        // float array.
        bundle.putInt("fixedShowLocation", points);
        for (int i = 0; i < points; i++) bundle.putFloatArray("fixedShowLocation" + i, signPoints[i]);

        // The full float[][] is stored as a Serializable extra, alongside the per-area keys.
        intent.putExtra("signPointArray", signPoints);
        intent.putExtra("openPage", openPage);

        // Add the bundle to the intent.
        intent.putExtras(bundle);
        intent.setClass(activity, PdfSignFileActivity.class);
        // 启动新的Activity
        activity.startActivityForResult(intent, 2022);
    }
}
