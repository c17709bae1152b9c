/*
 * Entry point the host app uses to start SDK setup. getInstance records the app key and secret in
 * the RENLATIX_YKPDF preferences file once. init stores the caller's callback in a static field
 * and launches YkSdkInitActivity, which reports its result through that field.
 */
package com.renlatix.ykbaselibsdk.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.renlatix.ykbaselibsdk.utils.Utils;

/**
 * 功能：对外体用类，或者说是 任务类 ,暂且这么定义吧,需要可以叫他租户用户类
 */
public class YkBaseLibSDKInstance {

    public static YkInitResultCallBack resultCallBack = null;              //回调接口
    private static YkBaseLibSDKInstance instance = null;                   //对外接口类

    private boolean initialized = false;                                   //是否已经初始化


    public static YkBaseLibSDKInstance getInstance(Context context, String strAppkey, String strAppSecret) {     //保存 appkey 和 appSecret
        // Only the first call stores credentials; later calls return the existing instance and
        // ignore their arguments.
        if (instance == null) {

            // If either the key or the secret is blank or whitespace-only, both are replaced with
            // fixed defaults, so a pair is never stored half-set.
            if (Utils.isEmpty(strAppkey) || Utils.isEmpty(strAppSecret)) {            //appkey 为空的情况下,使用默认Appkey
                strAppkey = "YOUR_APP_KEY";
                strAppSecret = "YOUR_APP_SECRET";
            }

            SharedPreferences RENLATIX_YKPDF = context.getSharedPreferences("RENLATIX_YKPDF", Context.MODE_PRIVATE);
            SharedPreferences.Editor ykpdfInstance = RENLATIX_YKPDF.edit();
            ykpdfInstance.putString("strAppkey", strAppkey);
            ykpdfInstance.putString("strAppSecret", strAppSecret);
            // commit() writes synchronously, so the values are on disk before the instance is
            // returned.
            ykpdfInstance.commit();

            instance = new YkBaseLibSDKInstance();
        }

        return instance;
    }


    /*
     * 初始化
     * */

    public void init(Activity activity, YkInitResultCallBack callBack) {

        resultCallBack = callBack;
        Intent intent = new Intent();
        intent.setClass(activity, YkSdkInitActivity.class);
        activity.startActivity(intent);
    }
}
