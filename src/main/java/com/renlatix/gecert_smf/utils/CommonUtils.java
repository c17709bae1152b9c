/*
 * Provides independent static Android helpers: returning a result from an Activity, looking up
 * resource ids by name, producing a persistent device id, parsing dates, testing for blank strings
 * and checking network availability. Only the device id keeps state, cached under "id" in the
 * "device" preferences file.
 */
package com.renlatix.gecert_smf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class CommonUtils {
    /**
     * 相应数据给调用方并销毁当前页面
     *
     * @param activity   当前Activity
     * @param code       错误码
     * @param msg        描述
     * @param resultCode resultCode
     */
    public static void backActivity(Activity activity, String code, String msg, int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        // The message travels under the "info" key, not "msg", next to "code".
        bundle.putString("info", msg);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        activity.setResult(resultCode, intent);
        // finish() follows setResult so the caller receives the Intent when this Activity closes.
        activity.finish();
    }

    /**
     * 获取本地资源 id
     *
     * @param context  此上下文 （当前的Activity等）
     * @param name     资源名 不包含后缀
     * @param defType “anim”、“array”、“bool”、“color”、“dimen”、“drawable”、“id”、“integer”、“plurals”、“string” 等资源类型
     * @return 资源的id， 如果为0 则说明没有找到该资源
     */
    public static int getDrawableId(Context context, String name, String defType) {
        // Despite the name, any resource type passed as defType is resolved, for example
        // ("app_name", "string").
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /**
     * 获取设备标识，首次生成后缓存
     */
    public static String getId(Context context) {
        // On Q and above the telephony id is not tried, and the fallback order is ANDROID_ID, then
        // a random UUID. Older versions try TelephonyManager.getDeviceId first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            String id = preferences.getString("id", null);
            // A stored non-blank id wins, so the first value found is returned on every later
            // call; a blank stored value counts as missing.
            if (id == null || id.trim().length() == 0) {
                id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (id == null || id.trim().length() == 0) {
                    // Removing the dashes from a UUID leaves 32 hexadecimal characters, which are
                    // uppercased here.
                    id = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                }
                preferences.edit().putString("id", id).apply();
            }
            return id;
        } else {
            SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            String id = preferences.getString("id", null);
            if (id == null || id.trim().length() == 0) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                id = tm.getDeviceId();
                if (id == null || id.trim().length() == 0) {
                    id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                if (id == null || id.trim().length() == 0) {
                    id = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                }
                preferences.edit().putString("id", id).apply();
            }
            return id;
        }
    }

    /**
     * @param date   日期字符串
     * @param format 格式字符串
     * @return 将字符串转换为日期
     */
    public static Date stringToDate(String date, String format) {
        // A new SimpleDateFormat is made per call because instances of that class are not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            // A parse failure surfaces as an unchecked RuntimeException, not a null return, so the
            // text must match the pattern.
            throw new RuntimeException(e);
        }
    }

    /**
     * 判断字符串是否为空
     *
     * @param str 要判断的字符串
     * @return true -> null 或者 length=0
     */
    public static boolean isEmpty(String str) {
        // Whitespace counts as empty: "  " gives true, while " a " gives false.
        return null == str || str.trim().length() == 0;
    }

    /**
     * @return 判断网络连接状态
     */
    public static boolean isConn(final Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the result is false; otherwise it is that network's
        // isAvailable() value.
        return manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable();
    }
}
