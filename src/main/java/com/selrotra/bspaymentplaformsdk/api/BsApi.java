package com.selrotra.bspaymentplaformsdk.api;

import android.app.Activity;
import android.content.Context;

import com.selrotra.bspaymentplaformsdk.activity.BsCityCodeActivity;
import com.facebook.drawee.backends.pipeline.Fresco;

import payment.sdk.PayCallback;

/**
 * SDK对外提供的主要接口均有此类统一提供
 */
public class BsApi {

    /**
     * sdk的入口方法
     * @param context context
     * @param token token
     */
    public static void openQrCodePay(Context context,String token) {
        // Fresco is set up before the activity opens, because the screens it launches may draw
        // images through Fresco. Every entry call repeats this setup.
        Fresco.initialize(context);
        BsCityCodeActivity.launch(context,token);
    }


    /**
     * sdk的入口方法
     * @param context context
     * @param token token
     * @param callback PayCallback
     */
    public static void openQrCodePay(Context context,String token, PayCallback callback) {
        Fresco.initialize(context);
        BsCityCodeActivity.launchWithCallback(context,token,callback);
    }


    /**
     * sdk的入口方法
     * @param activity activity
     * @param token token
     * @param hasTitle boolean
     */
    private void openQrCodePay(Activity activity,String token, boolean hasTitle) {
        Fresco.initialize(activity);
        BsCityCodeActivity.launchFromShortcut(activity,token,hasTitle);
    }


}
