/*
 * Wraps one SharedPreferences file that holds fingerprint-login settings: an encrypted password
 * string, a fingerprint id string and an on/off flag. Either getInstance overload creates the
 * single instance. Every later call rebinds the static preferences field, so getters and setters
 * on the shared instance act on whichever file the most recent getInstance call named: the default
 * preferences file or the one built from SP_SUFFIX plus the given suffix.
 */
package com.renlatix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

public class AppConfig {
    private final static String SP_SUFFIX = "zw";
    private final static String KEY_PASSWORD_ENCRYPTED = "KEY_PASSWORD_ENCRYPTED";
    private final static String KEY_FINGERPRINTS_ID_STRING = "KEY_FINGERPRINTS_ID_STRING";
    private final static String KEY_FINGERPRINT_LOGIN_OPEN = "KEY_FINGERPRINT_LOGIN_OPEN";
    /**
     * Static rather than per instance, so rebinding it in getInstance changes what the one shared
     * instance reads and writes.
     */
    private static SharedPreferences preferences;
    private static AppConfig instance;

    private AppConfig(@NonNull final Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private AppConfig(@NonNull final Context context, String suffix) {
        // The file name is SP_SUFFIX followed by suffix; a null suffix appends the text null
        // through string concatenation.
        preferences = context.getSharedPreferences(SP_SUFFIX + suffix, Context.MODE_PRIVATE);
    }

    public static AppConfig getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null)
                    instance = new AppConfig(context);
            }
        } else
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return instance;
    }

    public static AppConfig getInstance(@NonNull final Context context, String suffix) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null)
                    instance = new AppConfig(context, suffix);
            }
        } else
            preferences = context.getSharedPreferences(SP_SUFFIX + suffix, Context.MODE_PRIVATE);
        return instance;
    }

    public String getFingerprintsIdString() {
        // A missing key reads as the empty string, so an empty result can mean nothing was stored
        // or an empty value was saved.
        return preferences.getString(KEY_FINGERPRINTS_ID_STRING, "");
    }

    public String getPasswordEncrypted() {
        return preferences.getString(KEY_PASSWORD_ENCRYPTED, "");
    }

    public boolean isFingerprintsLoginOpen() {
        return preferences.getBoolean(KEY_FINGERPRINT_LOGIN_OPEN, false);
    }

    public void setFingerprintsIdString(String fingerprintsIdString) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read straight after sees the new value.
        preferences.edit().putString(KEY_FINGERPRINTS_ID_STRING, fingerprintsIdString).apply();
    }

    public void setFingerprintsLoginOpen(boolean open) {
        preferences.edit().putBoolean(KEY_FINGERPRINT_LOGIN_OPEN, open).apply();
    }

    public void setPasswordEncrypted(String passwordEncrypted) {
        preferences.edit().putString(KEY_PASSWORD_ENCRYPTED, passwordEncrypted).apply();
    }
}
