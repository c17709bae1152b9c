/*
 * Chooses a terminal ID string and stores it, along with a fallback device UUID, in app-private
 * SharedPreferences. The constructor fills static fields that every method reads, so an instance
 * must be built before any call, and each new instance replaces the preferences and context for
 * all others. generateTid tries sources in an order set by the mode, then uses a locally stored
 * signing certificate, and finally a cached or newly made UUID. It writes only the UUID key, so
 * callers store the chosen TID through saveTid or checkTid.
 */
package com.kl.saic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.helper.IDHelper;
import kl.certdevice.JDevice;
import kl.certdevice.JDeviceEnroll;
import kl.certdevice.JDeviceMgr;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.provider.ProviderMgr;
import kl.security.pki.x509.Certificate;

public class TidHelper {
    private static final String DataBefore = "2019-12-26";
    public final static String CACHE_KEY_TID = "TID_KEY";
    public final static String CACHE_KEY_UUID = "UUID";
    private static SharedPreferences mSharedPreferences;
    /**
     * Cutoff that generateTid compares against a certificate's validity start.
     */
    private static Date dateLine;
    private static Context mContext;

    public TidHelper(Context ctx) {
        try {
            // All three assignments share one try in this order, so if parsing throws, mContext
            // keeps its earlier value, which is null on first use, and the certificate lookup
            // receives that.
            mSharedPreferences = ctx.getSharedPreferences("DFKAES128", Context.MODE_PRIVATE);
            dateLine = new SimpleDateFormat("yyyy-MM-dd").parse(DataBefore);
            mContext = ctx;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkTid(String tid) {
        // Returns true only when tid equals the stored TID. On a mismatch it stores tid, so a
        // repeat call with the same value returns true. Example: stored "" and tid "A" gives false
        // and stores "A"; calling again with "A" gives true. A null tid throws at equals.
        String cachedTid = mSharedPreferences.getString(CACHE_KEY_TID, "");
        boolean result = tid.equals(cachedTid);
        LogSaicSdk.d("check tid result:" + result + ",cahed tid=" + cachedTid + ",newTid=" + tid);
        if (!result) {
            saveString(CACHE_KEY_TID, tid);
        }
        return result;
    }

    public String generateTid(boolean oldMode, String imei, String userImei) throws CdsSdkException {

        String tmpID;
        String cacheTid = getCachedTid();
        // Old mode prefers the stored TID over the IMEI and passes the IMEI through IDHelper. New
        // mode prefers the raw IMEI over the stored TID. In either mode, when both are empty,
        // control falls through to the certificate check.
        if (oldMode) {
            if (!cacheTid.isEmpty()) {
                LogSaicSdk.d("oldMode use cached TID:" + cacheTid);
                return cacheTid;
            }

            if (!TextUtils.isEmpty(imei)) {
                LogSaicSdk.d("oldMode use imei as TID:" + imei);
                tmpID = IDHelper.generateTid(imei);
                LogSaicSdk.d("oldMode use imei as TID,origin tid:" + userImei);
                LogSaicSdk.d("oldMode use imei as TID,final tid:" + tmpID);
                return tmpID;
            }
        } else {
            if (!TextUtils.isEmpty(imei)) {
                LogSaicSdk.d("use imei as TID:" + imei);
                return imei;
            }

            if (!cacheTid.isEmpty()) {
                LogSaicSdk.d("use cached TID:" + cacheTid);
                return cacheTid;
            }
        }
        // A certificate whose validity starts before dateLine yields an ID derived from userImei.
        // With no certificate, or a later one, the stored UUID is used, or a new one is created
        // and saved so that later calls return the same value.
        Certificate cert = checkLocalCertExistAndExport(mContext);
        if (cert != null && cert.getValidFromValue().before(dateLine)) {
            tmpID = IDHelper.generateTid(userImei);
            LogSaicSdk.d("use imei as TID,origin tid:" + userImei);
            LogSaicSdk.d("use imei as TID,final tid:" + tmpID);
        } else {
            tmpID = getCacheUUID();
            if (!TextUtils.isEmpty(tmpID)) {
                LogSaicSdk.d("use cached uuid as TID:" + tmpID);
            } else {
                tmpID = generateUUID();
                saveUUID(tmpID);
                LogSaicSdk.d("use new uuid as TID:" + tmpID);
            }
        }
        return tmpID;
    }

    private String generateUUID() {
        // Concatenates the markers 35, 36 and 37 with the hash codes of manufacturer, build type
        // and model, then 38 and a random long. Ints appended to a String become decimal text.
        // Hash codes and the long can be negative, so a result may read like "35-1234...". Because
        // of the random part, each call gives a different value, which is why generateTid saves
        // it.
        String device_uuid;
        String myManufacturer = android.os.Build.MANUFACTURER;
        String myType = android.os.Build.TYPE;
        String myModel = android.os.Build.MODEL;
        device_uuid = "";
        if (myManufacturer != null && myType != null && myModel != null) {
            device_uuid = device_uuid + "35" + myManufacturer.hashCode();
            device_uuid = device_uuid + 36 + myType.hashCode();
            device_uuid = device_uuid + 37 + myModel.hashCode();
        } else {
            device_uuid = device_uuid + "3536373839";
        }
        device_uuid = device_uuid + 38 + new SecureRandom().nextLong();
        return device_uuid;
    }

    public String getCachedTid() {
        return mSharedPreferences.getString(CACHE_KEY_TID, "");
    }

    public void saveTid(String newTid) {
        saveString(CACHE_KEY_TID, newTid);
    }

    private static void saveString(String key, String newValue) {
        // Removes and then puts within one editor. commit writes synchronously, and its boolean
        // result is ignored.
        SharedPreferences.Editor editor = TidHelper.mSharedPreferences.edit();
        editor.remove(key);
        editor.putString(key, newValue);
        editor.commit();
    }

    private static boolean saveUUID(String uuid) {
        boolean result = true;
        try {
            saveString(CACHE_KEY_UUID, uuid);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    private static String getCacheUUID() {
        // Returns "" when the key is absent and null only if reading throws. generateTid tests
        // with TextUtils.isEmpty, which treats both as empty.
        String cached = null;
        try {
            cached = mSharedPreferences.getString(CACHE_KEY_UUID, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cached;
    }

    private static Certificate checkLocalCertExistAndExport(Context context) {
        // Returns the first non-null certificate exported from any enumerated device. It returns
        // null when no provider is present, no device exists or any step throws, and that null
        // sends generateTid down the UUID path.
        try {
            ProviderMgr.loadProvider("KOAL File Store v1.0", context);
            if (ProviderMgr.getProviders().length <= 0) {
                throw new DeviceException(-1, "初始化");
            }
            ProviderMgr.getProviders()[0].getHandle();
            List<JDevice> devices = JDeviceMgr.enumDevice();
            if (devices.size() > 0) {
                for (JDevice device : devices) {
                    Certificate signCert = new JDeviceEnroll(device).exportCertificate(true);
                    if (signCert != null) {
                        return signCert;
                    }
                }
            }
        } catch (Exception e) {
            LogSaicSdk.e("try check cert failed when generateTid!");
            e.printStackTrace();
        }
        return null;
    }
}
