package app.storage;

import android.content.Context;

/**
 * The login switch kept in the app's preferences.
 */
public final class LoginPrefs {
  public static final String PREFS_NAME = "login_prefs";
  public static final String KEY_LOGIN_FLAG = "login_flag";

  public static String getLoginFlag(Context context) {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_LOGIN_FLAG, null);
  }
}
