package kl.cds.client;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "kl.cds.client";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "v2.3.1";
  // Fields from default config.
  public static final String LIBRARY_PACKAGE_NAME = "kl.cds.client";

  public static final String COMMIT_ID = "459cf52020fd8db454ef7f3030f7b617f3d90045";
}
