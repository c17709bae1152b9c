/*
 * Exposes login secrets held elsewhere, passes strings and names through to the Helper class, and
 * reads a stored login flag to decide whether login is enabled.
 */
package app.auth;

import android.content.Context;
import android.text.TextUtils;

import app.storage.LoginPrefs;
import cn.com.chinatelecom.account.api.Helper;

public class LoginHelper {
  private static boolean initialized;
  public static int VALUE_ONE = 1;
  public static int VALUE_TWO = 2;
  public static int VALUE_THREE = 3;
  public static int status = 0;

  public static String getSecretKey() {
    return ActivityNavigator.secretKey;
  }

  public static String getSecretSalt() {
    return ActivityNavigator.secretSalt;
  }

  public static String decodeSecret(String ciphertext) {
    return Helper.sgwret(ciphertext);
  }

  public static String getSecret(Context context, String name) {
    return Helper.gscret(context, name);
  }

  public static void initialize() {
    SettingsHelper.setState(1);
  }

  public static boolean isEnabled(Context context) {
    String result = LoginPrefs.getLoginFlag(context);
    // Only the exact string "1" enables login; null, empty or any other value such as "0" or
    // "true" returns false.
    if (TextUtils.isEmpty(result) || !result.equals("1")){
      return false;
    }else {
      return true;
    }
  }
}
