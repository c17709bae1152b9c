/*
 * Holds constant credentials and identifiers for Umeng, ACCS, Xiaomi and Huawei push; PushManager
 * reads the Umeng app key, message secret and channel from here.
 */
package app.push;

public class PushKeys {
  public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
  public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
  public static final String ACCS_APP_SECRET = "YOUR_ACCS_APP_SECRET";
 /**
  * Passed as the channel argument to both UMConfigure.preInit and UMConfigure.init.
  */
 public static final String UMENG_CHANNEL = "Umeng";
 public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
  public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
 public static final String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";
 public static final String PUSH_SECRET_ONE = "YOUR_PUSH_SECRET_ONE";
 public static final String PUSH_SECRET_TWO = "YOUR_PUSH_SECRET_TWO";
 public static final String PUSH_SECRET_THREE = "YOUR_PUSH_SECRET_THREE";
}
