/*
 * Reads device and build information: Android version strings, manufacturer, model, serial, the
 * JVM os.version property, package paths and NFC hardware support. getIMEI, getIMSI and
 * getSimIccid each return an identifier that is saved the first time in its own SharedPreferences
 * file under the key "id" and returned unchanged on later calls. When no telephony value is
 * available, or on Android 10 and later where telephony is not queried, they fall back to
 * ANDROID_ID and then to a random UUID.
 */
package com.renlelio.mkey.sof.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renlatix.ykbaselibsdk.utils.LogUtils;

import java.util.UUID;

public class SystemInfoUtil {

    private static final String OSVERSIONTAG = "os.version";
    /**
     * Obtained once in the constructor and read only by the pre-Android-10 branches of getIMEI,
     * getIMSI and getSimIccid.
     */
    private TelephonyManager tm = null;
    private String SystemInfoUtil_Tag = "SystemInfoUtil.java";
    private String TAG = "SystemInfoUtil";
    /**
     * Used for SharedPreferences, the content resolver and package queries by most instance
     * methods.
     */
    private Context mContext;

    public SystemInfoUtil(Context context) {
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mContext = context;
    }

    /**
     * Returns the JVM system property, or null when the key is not set.
     */
    private String getSysProperty(String key) {
        String value = System.getProperty(key);
        return value;
    }

    /**
     * 版本名称
     */
    public String AndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 生产厂商
     */
    public String Manufactures() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取OS版本
     */
    public String OSVersion() {
        return getSysProperty(OSVERSIONTAG);
    }

    /**
     * 获取型号
     */
    public String PhonModels() {
        return Build.MODEL;
    }

    /**
     * 版本API
     */
    public int SDK_INT() {
        return Build.VERSION.SDK_INT;
    }
    /**
     * 版本code
     */
    public String SdkIn() {
        return Build.VERSION.SDK;
    }


    /**
     * 获取序列号
     */
    public String Serial() {
        return Build.SERIAL;
    }

    /**
     * 获取手机的ID
     */
    public String getIMEI() {

        // On both branches the stored value is checked first. Once an id is saved, neither the
        // telephony service nor ANDROID_ID is read again, and the result stays the same across
        // calls until the app's data is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SharedPreferences sp = mContext.getSharedPreferences("device", Context.MODE_PRIVATE);
            String id = sp.getString("id", null);
            if (id == null || id.trim().length() == 0) {
                id = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (id == null || id.trim().length() == 0) {
                    // Last fallback: a random UUID with hyphens removed and upper-cased, 32
                    // characters. It stays stable only because it is saved right after.
                    id = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                }
                sp.edit().putString("id", id).apply();
            }
            return id;

        } else {
            SharedPreferences sp = mContext.getSharedPreferences("device", Context.MODE_PRIVATE);
            String id = sp.getString("id", null);
            if (id == null || id.trim().length() == 0) {
                try {
                    // getDeviceId throws SecurityException without the phone-state permission.
                    // That case is logged and treated like an empty value, so the fallbacks still
                    // run.
                    id = tm.getDeviceId();
                } catch (SecurityException e) {
                    LogUtils.e(SystemInfoUtil_Tag, "getIMEI error:" + e.getMessage());
                    id = null;
                }
                if (id == null || id.trim().length() == 0) {
                    id = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                if (id == null || id.trim().length() == 0) {
                    id = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                }
                sp.edit().putString("id", id).apply();
            }
            return id;
        }
    }

    /**
     * 获取IMSI
     */

    public String getIMSI() {
        // Same caching scheme as getIMEI but in the separate "deviceIMSI" file. When ANDROID_ID is
        // empty, each method generates and stores its own random UUID, so the two ids can differ.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SharedPreferences sp = mContext.getSharedPreferences("deviceIMSI", Context.MODE_PRIVATE);
            String id = sp.getString("id", null);
            if (id == null || id.trim().length() == 0) {
                id = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (id == null || id.trim().length() == 0) {
                    id = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                }
                sp.edit().putString("id", id).apply();
            }
            return id;

        } else {
            // Unlike getIMEI, any exception on this branch, including a refused getSubscriberId,
            // makes the method log and return null instead of falling back.
            try {
                SharedPreferences sp = mContext.getSharedPreferences("deviceIMSI", Context.MODE_PRIVATE);
                String id = sp.getString("id", null);
                if (id == null || id.trim().length() == 0) {
                    id = tm.getSubscriberId();
                    if (id != null) {
                        id = id.trim();
                    }
                    if (id == null || id.trim().length() == 0) {
                        id = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                    if (id == null || id.trim().length() == 0) {
                        id = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                    }
                    sp.edit().putString("id", id).apply();
                }
                return id;
            } catch (Exception e) {
                LogUtils.e(SystemInfoUtil_Tag, "getIMSI error:" + e.getMessage());
                return null;
            }
        }
    }

    /**
     * 获取包名以及路径
     */
    public String getPackageName() {
        // Builds "data/data/" followed by the package name, with no leading slash, without asking
        // the system for the real data directory.
        StringBuilder sb = new StringBuilder();
        sb.append("data/data/");
        sb.append(mContext.getPackageName());
        return sb.toString();
    }

    /**
     * 获取安装APP路径
     */
    public String getPackagePath() {
        return mContext.getPackageResourcePath();
    }

    /**
     * Follows the same pattern as getIMSI with its own "deviceSimIccid" file, using
     * getSimSerialNumber before Android 10; on that branch any exception also yields null.
     */
    public String getSimIccid() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SharedPreferences sp = mContext.getSharedPreferences("deviceSimIccid", Context.MODE_PRIVATE);
            String id = sp.getString("id", null);
            if (id == null || id.trim().length() == 0) {
                id = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (id == null || id.trim().length() == 0) {
                    id = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                }
                sp.edit().putString("id", id).apply();
            }
            return id;

        } else {
            try {
                SharedPreferences sp = mContext.getSharedPreferences("deviceSimIccid", Context.MODE_PRIVATE);
                String id = sp.getString("id", null);
                if (id == null || id.trim().length() == 0) {
                    id = tm.getSimSerialNumber();
                    if (id != null) {
                        id = id.trim();
                    }
                    if (id == null || id.trim().length() == 0) {
                        id = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                    if (id == null || id.trim().length() == 0) {
                        id = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                    }
                    sp.edit().putString("id", id).apply();
                }
                return id;
            } catch (Exception e) {
                LogUtils.e(SystemInfoUtil_Tag, "getIMSI error:" + e.getMessage());
                return null;
            }
        }
    }

    /**
     * 是否支持NFC
     */
    public boolean isNFC() {
        boolean isSupportNFC = false;
        PackageManager pm = mContext.getPackageManager();
        // Reports only whether the device declares NFC hardware, not whether NFC is switched on.
        isSupportNFC = pm.hasSystemFeature("android.hardware.nfc");
        return isSupportNFC;
    }


}
