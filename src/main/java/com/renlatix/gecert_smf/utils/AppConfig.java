/*
 * Stores fingerprint-login settings (an on/off flag, an id string and an encrypted password) in
 * SharedPreferences behind one shared instance. The preferences object is a static field, and
 * every getInstance call after the first replaces it. The one-argument form switches to the
 * default preferences file; the two-argument form switches to a file named "zw" plus the event id.
 * All getters and setters use whichever file the most recent getInstance call selected.
 */
package com.renlatix.gecert_smf.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppConfig {

    private static final String KEY_FINGERPRINT_LOGIN_OPEN = "KEY_FINGERPRINT_LOGIN_OPEN";
    private static final String KEY_PASSWORD_ENCRYPTED = "KEY_PASSWORD_ENCRYPTED";
    private static final String KEY_FINGERPRINTS_ID_STRING = "KEY_FINGERPRINTS_ID_STRING";

    private static AppConfig instance;
    /**
     * This field is static, so the one instance and all its callers share it, and each getInstance
     * call overwrites it.
     */
    private static SharedPreferences preferences;

    private AppConfig(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
    private AppConfig(Context context,String eventID) {
        preferences = context.getSharedPreferences("zw"+eventID, Context.MODE_PRIVATE);
    }

    public static AppConfig getInstance(Context context) {
        // Only the first call runs a constructor; later calls go to the else branch and just
        // reassign preferences.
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
    public static AppConfig getInstance(Context context,String eventID) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(context,eventID);
                }
            }
        } else {
            // For example, getInstance(ctx, "7") followed by getInstance(ctx) leaves all later
            // reads on the default file rather than on "zw7".
            preferences = context.getSharedPreferences("zw"+eventID, Context.MODE_PRIVATE);
        }
        return instance;
    }

    public boolean isFingerprintsLoginOpen() {
        return preferences.getBoolean(KEY_FINGERPRINT_LOGIN_OPEN, false);
    }

    public String getFingerprintsIdString() {
        return preferences.getString(KEY_FINGERPRINTS_ID_STRING, "");
    }

    public void setFingerprintsIdString(String fingerprintsIdString) {
        preferences.edit().putString(KEY_FINGERPRINTS_ID_STRING, fingerprintsIdString).apply();
    }

    public String getPasswordEncrypted() {
        return preferences.getString(KEY_PASSWORD_ENCRYPTED, "");
    }

    public void setPasswordEncrypted(String password) {
        // apply() commits to memory at once and writes to disk in the background.
        preferences.edit().putString(KEY_PASSWORD_ENCRYPTED, password).apply();
    }

    public void setFingerprintsLoginOpen(boolean open) {
        preferences.edit().putBoolean(KEY_FINGERPRINT_LOGIN_OPEN, open).apply();
    }
}
