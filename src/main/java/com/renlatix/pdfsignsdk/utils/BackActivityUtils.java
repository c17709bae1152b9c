/*
 * Closes an Activity after setting its result. Each method puts a status code string under "code"
 * and a message under "info" in a Bundle, attaches the Bundle to a new Intent, and returns it with
 * the given result code. backActivity takes any code. The numbered variants fix the code to the
 * digits in their name, and one 0000 variant also fixes the message.
 */
package com.renlatix.pdfsignsdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BackActivityUtils {
    /**
     * 返回Activity
     */
    public static void backActivity(Activity activity, String code, String info, int result) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("info", info);
        Intent resultIntent =new Intent();
        resultIntent.putExtras(bundle);
        // setResult has to come before finish, because the calling Activity receives whatever
        // result is set by the time this one finishes.
        activity.setResult(result, resultIntent);
        activity.finish();
    }
    public static void backActivity0000(Activity activity, int result) {
        Bundle bundle = new Bundle();
        bundle.putString("code", "0000");
        bundle.putString("info", "操作成功");
        Intent resultIntent =new Intent();
        resultIntent.putExtras(bundle);
        activity.setResult(result, resultIntent);
        activity.finish();
    }

    public static void backActivity0000(Activity activity,String info, int result) {
        Bundle bundle = new Bundle();
        bundle.putString("code", "0000");
        bundle.putString("info", info);
        Intent resultIntent =new Intent();
        resultIntent.putExtras(bundle);
        activity.setResult(result, resultIntent);
        activity.finish();
    }

    public static void backActivity0001(Activity activity,String info, int result) {
        Bundle bundle = new Bundle();
        bundle.putString("code", "0001");
        bundle.putString("info", info);
        Intent resultIntent =new Intent();
        resultIntent.putExtras(bundle);
        activity.setResult(result, resultIntent);
        activity.finish();
    }
    public static void backActivity0009(Activity activity,String info, int result) {
        Bundle bundle = new Bundle();
        bundle.putString("code", "0009");
        bundle.putString("info", info);
        Intent resultIntent =new Intent();
        resultIntent.putExtras(bundle);
        activity.setResult(result, resultIntent);
        activity.finish();
    }

}
