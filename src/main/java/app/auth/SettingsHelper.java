package app.auth;

/**
 * The login SDK's state; LoginHelper.initialize sets it to 1.
 */
public class SettingsHelper {
  private static int state;

  public static void setState(int value) {
    state = value;
  }
}
