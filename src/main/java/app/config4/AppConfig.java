/*
 * Build constants: release build type, debugging off, empty flavor, version code 49, version name
 * 1.0.
 */
package app.config4;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.example.ykbaselibsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 49;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;
}
