/*
 * Keeps the login settings, namely the encrypted password, the saved fingerprint id string and the
 * fingerprint-login switch, in SharedPreferences behind one shared instance. The first getInstance
 * call builds the instance, and every later call re-points the static preferences field. As a
 * result each getter and setter works on the store chosen by the most recent getInstance call:
 * either the default store or the one named by the prefix plus the id.
 */
package com.renlatix.ofdsignsdk.ui.apputil;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppConfig {

    private final static String PASSWORD_KEY = "KEY_PASSWORD_ENCRYPTED";

    private final static String FINGERPRINTS_ID_KEY = "KEY_FINGERPRINTS_ID_STRING";

    private final static String FINGERPRINT_LOGIN_OPEN_KEY = "KEY_FINGERPRINT_LOGIN_OPEN";

    private static AppConfig instance;

    /**
     * Static and used by the single instance; the constructors and each later getInstance call
     * overwrite it.
     */
    private static SharedPreferences preferences;

    private AppConfig(Context context, String id) {
        preferences = context.getSharedPreferences("zw" + id, Context.MODE_PRIVATE);
    }

    private AppConfig(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppConfig getInstance(Context context){
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(context);
                }
            }
        } else {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return instance;
    }

    public static AppConfig getInstance(Context context,String id) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(context,id);
                }
            }
        } else {
            // Example: getInstance(ctx, "A") followed by getInstance(ctx) makes later reads and
            // writes use the default store, not the one for A.
            preferences = context.getSharedPreferences("zw" + id, Context.MODE_PRIVATE);
        }
        return instance;
    }

    public String getFingerprintsIdString() {
        return preferences.getString(FINGERPRINTS_ID_KEY, "");
    }

    public String getPasswordEncrypted() {
        return preferences.getString(PASSWORD_KEY, "");
    }

    public boolean isFingerprintsLoginOpen() {
        return preferences.getBoolean(FINGERPRINT_LOGIN_OPEN_KEY, false);
    }

    /**
     * apply writes to disk in the background, but reads through the same preferences object see
     * the new value at once.
     */
    public void setFingerprintsIdString(String idList) {
        preferences.edit()
                .putString(FINGERPRINTS_ID_KEY, idList)
                .apply();
    }

    public void setFingerprintsLoginOpen(boolean isOpen) {
        preferences.edit()
                .putBoolean(FINGERPRINT_LOGIN_OPEN_KEY, isOpen)
                .apply();
    }

    public void setPasswordEncrypted(String password) {
        preferences.edit()
                .putString(PASSWORD_KEY, password)
                .apply();
    }
}
