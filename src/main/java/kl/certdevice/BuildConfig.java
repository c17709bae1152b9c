package kl.certdevice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "kl.certdevice";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String COMMIT_ID = "252706d9082080be9a59df6b9d5f58d4affce0bb";
  @Deprecated
  public static final String APPLICATION_ID = "kl.certdevice";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "v2.6.3";
}
