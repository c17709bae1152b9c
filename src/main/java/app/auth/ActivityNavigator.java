package app.auth;

/**
 * The login SDK's secret key and salt, once set.
 */
public class ActivityNavigator {
  public static String secretKey;
  public static String secretSalt;
}
