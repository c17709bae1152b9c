/*
 * Static helpers used across the SDK: returning a result from an Activity, looking up resources by
 * name, checking connectivity, parsing dates, producing a per-device id that is cached in
 * preferences, encrypting and decrypting preference values with a shared key, and a blank-string
 * check.
 */
package com.renlatix.fjcacertsdk;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renlatix.pdfsignsdk.utils.StringEncryptUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 公共工具类
 **/

public class CommonUtils {
    /**
     * 返回activity 回调函数
     *
     * @param activity      act
     * @param ResultCode    code
     * @param ResultContent 回调信息
     * @param requestNumber 结果码
     */
    public static void backActivity(Activity activity, String ResultCode, String ResultContent, int requestNumber) {
        // The code and content go into the extras code and info, requestNumber becomes the
        // activity result code, and the activity then finishes.
        Bundle bundle = new Bundle();
        bundle.putString("code", ResultCode);
        bundle.putString("info", ResultContent);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        activity.setResult(requestNumber, intent);
        activity.finish();
    }

    /**
     * 获取id资源
     *
     * @param context   ctx
     * @param name      资源名称
     * @param defType   mipmap or layout
     * @return          resource id
     */
    public static int getDrawableId(Context context, String name, String defType) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the app package has no resource with that name and type.
        return resources.getIdentifier(name, defType, context.getPackageName());
    }

    /**
     * 判断手机是否有网络
     *
     * @param context 上下文
     * @return [true：有网络;false：无网络]
     */
    public static boolean isConn(Context context) {
        //获取系统的网络服务
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself available; no active network
        // gives false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * 时间字符串转date
     */
    public static Date stringToDate(String str, String format) {
        // A new formatter on every call; text that does not match the format throws an unchecked
        // RuntimeException wrapping the ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date date = sdf.parse(str);
            return date;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 注释：获取设备唯一标识
     */
    public static String getId(Context context) {
        // The id is cached under id in the device preferences, so every later call returns the
        // same value; on Android 10 and up the telephony device id is not tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10（Anroid Q）
            SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            String id = preferences.getString("id", null);
            if (id == null || id.trim().length() == 0) {
                ContentResolver cr = context.getContentResolver();
                String android_id = Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
                if (android_id == null || android_id.trim().length() == 0) {
                    // A random UUID with its four hyphens removed, which turns 36 characters into
                    // 32 upper-case hex characters.
                    android_id = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                }
                // apply writes in the background, and the value is returned without waiting for
                // the write.
                preferences.edit().putString("id", android_id).apply();
                return android_id;
            } else {
                return id;
            }
        } else {
            SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            String id = preferences.getString("id", null);
            if (id == null || id.trim().length() == 0) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Older versions try the telephony device id first, then the Android id, then a
                // random UUID.
                id = telephonyManager.getDeviceId();
                if (id == null || id.trim().length() == 0) {
                    ContentResolver cr = context.getContentResolver();
                    id = Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
                }
                if (id == null || id.trim().length() == 0) {
                    id = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                }
                preferences.edit().putString("id", id).apply();
                return id;
            } else {
                return id;
            }
        }
    }

    /**
     * 注释：加密
     */
    public static String encryptSPInfo(Context context, String info) {
        String result = "";
        // Null or empty input returns an empty string without encrypting, and an encryption error
        // also returns an empty string.
        if (!TextUtils.isEmpty(info)) {
            try {
                result = StringEncryptUtil.encrypt(info, Contents.certEncryptedKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 注释：解密
     */
    public static String decryptedSPInfo(Context context, String info) {
        String result = "";
        // Mirrors encryptSPInfo: a missing value or a failed decryption both give an empty string.
        if (!TextUtils.isEmpty(info)) {
            try {
                result = StringEncryptUtil.decrypt(info, Contents.certEncryptedKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean isEmpty(String str) {
        // Unlike TextUtils.isEmpty, this trims first, so whitespace-only text such as three spaces
        // counts as empty.
        return str == null || str.trim().length() == 0;
    }
}
