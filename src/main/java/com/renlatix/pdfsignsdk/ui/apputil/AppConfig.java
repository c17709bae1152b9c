/*
 * Process-wide singleton over the default SharedPreferences that stores a fingerprint id string,
 * an encrypted password and a fingerprint-login flag under fixed keys.
 */
package com.renlatix.pdfsignsdk.ui.apputil;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

public class AppConfig
{
  private static AppConfig instance = null;
  private static SharedPreferences preferences = null;
  
  /**
   * preferences is static and set only here, so the getters and setters work only after
   * getInstance has run once.
   */
  private AppConfig(@NonNull Context context)
  {
    preferences = PreferenceManager.getDefaultSharedPreferences(context);
  }
  
  public static AppConfig getInstance(@NonNull Context context)
  {
    // Double-checked creation: only the first call's context is used, and contexts passed later
    // are ignored.
    if (instance == null) {
      synchronized (AppConfig.class)
      {
        if (instance == null) {
          instance = new AppConfig(context);
        }
      }
    }
    return instance;
  }
  
  public String getFingerprintsIdString()
  {
    // Getters return an empty string or false when nothing is stored. Setters use apply, which
    // updates the in-memory values at once and writes to disk asynchronously.
    return preferences.getString("KEY_FINGERPRINTS_ID_STRING", "");
  }
  
  public String getPasswordEncrypted()
  {
    return preferences.getString("KEY_PASSWORD_ENCRYPTED", "");
  }
  
  public boolean isFingerprintsLoginOpen()
  {
    return preferences.getBoolean("KEY_FINGERPRINT_LOGIN_OPEN", false);
  }
  
  public void setFingerprintsIdString(String idString)
  {
    preferences.edit().putString("KEY_FINGERPRINTS_ID_STRING", idString).apply();
  }
  
  public void setFingerprintsLoginOpen(boolean open)
  {
    preferences.edit().putBoolean("KEY_FINGERPRINT_LOGIN_OPEN", open).apply();
  }
  
  public void setPasswordEncrypted(String passwordEncrypted)
  {
    preferences.edit().putString("KEY_PASSWORD_ENCRYPTED", passwordEncrypted).apply();
  }
}
