/*
 * Builds an identifier with the same helpers as the default IMEI provider, but val uses a
 * different fallback rule. The IMEI is tried first; otherwise API 23–25 uses the device ID, API
 * 26–28 the MEID, and every other level the Android ID. Here the Android ID is chosen only by API
 * level, never as a fallback, so on API 23–28 an empty telephony result is returned as it is.
 */
package com.norroro.sdk.imeiprovider;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.blankj.utilcode.util.Utils;

public class DefaultIMSIProvider extends AbstractIMEIProvider{

    public static final String type = "DEFAULT";

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private String getIMEI() {
        String ret = null;
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        if(tm == null) return null;
        try {
            // Null below API 26, and null when getImei throws.
            ret = Build.VERSION.SDK_INT>= Build.VERSION_CODES.O?tm.getImei():null;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return ret;
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private String getMEID() {
        String ret = null;
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        if(tm == null) return null;
        try {
            ret = Build.VERSION.SDK_INT>=
                    Build.VERSION_CODES.O?tm.getMeid():null;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return ret;
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private String getDeviceId() {
        String ret = null;
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        if(tm == null) return null;
        // Not inside try, so an exception here reaches val's caller.
        ret = tm.getDeviceId();
        return ret;
    }

    private String getAndroidId() {
        return android.provider.Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    @Override
    public String val() {
        String ret = getIMEI();
        if(!TextUtils.isEmpty(ret)){
            return ret;
        }
        String termId = null;
        // Example: on API 25 with an empty device ID, termId stays null and val returns null, not
        // the Android ID.
        if( Build.VERSION.SDK_INT>= Build.VERSION_CODES.M && Build.VERSION.SDK_INT<=Build.VERSION_CODES.N_MR1){
            termId = null;
            String deviceId = getDeviceId();
            if(!TextUtils.isEmpty(deviceId)){
                termId = deviceId;
            }
        } else if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O&&Build.VERSION.SDK_INT<= Build.VERSION_CODES.P){
            termId = null;
            String meid = getMEID();
            if(!TextUtils.isEmpty(meid)){
                termId = meid;
            }
        } else {
            // Reached on API below 23 and on API 29 and above.
            termId = getAndroidId();
        }
        if(TextUtils.isEmpty(termId)){

        }
        return termId;
    }
}
