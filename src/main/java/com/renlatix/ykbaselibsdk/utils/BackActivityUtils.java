/*
 * Helpers that end an activity started for a result. Each one puts a code string and an info
 * string into the result Intent's extras under the keys code and info, sets the given resultCode
 * and finishes the activity. The numbered variants fix the code to 0000, 0001 or 0009, and the
 * two-argument backActivity0000 also fixes info to 操作成功.
 */
package com.renlatix.ykbaselibsdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BackActivityUtils {

    //通用返回
    public static void backActivity(Activity activity, String code, String info, int resultCode) {

        Bundle bundle = new Bundle();

        bundle.putString("code",code);

        bundle.putString("info",info);

        Intent mIntent=new Intent();

        mIntent.putExtras(bundle);

        // setResult has to come before finish, because the result is delivered when the activity
        // finishes.
        activity.setResult(resultCode,mIntent);

        activity.finish();
    }

    //成功返回信息
    public static void backActivity0000(Activity activity, String info, int resultCode) {

        Bundle bundle = new Bundle();

        bundle.putString("code","0000");

        bundle.putString("info",info);

        Intent mIntent=new Intent();

        mIntent.putExtras(bundle);

        activity.setResult(resultCode,mIntent);

        activity.finish();
    }

    public static void backActivity0001(Activity activity, String info, int resultCode) {

        Bundle bundle = new Bundle();

        bundle.putString("code","0001");

        bundle.putString("info",info);

        Intent mIntent=new Intent();

        mIntent.putExtras(bundle);

        activity.setResult(resultCode,mIntent);

        activity.finish();
    }

    public static void backActivity0009(Activity activity, String info, int resultCode) {

        Bundle bundle = new Bundle();

        bundle.putString("code","0009");

        bundle.putString("info",info);

        Intent mIntent=new Intent();

        mIntent.putExtras(bundle);

        activity.setResult(resultCode,mIntent);

        activity.finish();
    }





    //成功返回信息
    public static void backActivity0000(Activity activity, int resultCode) {

        Bundle bundle = new Bundle();

        bundle.putString("code","0000");

        bundle.putString("info","操作成功");

        Intent mIntent=new Intent();

        mIntent.putExtras(bundle);

        activity.setResult(resultCode,mIntent);

        activity.finish();
    }



}
