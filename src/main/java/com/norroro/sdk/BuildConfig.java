package com.norroro.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  @Deprecated
  public static final String APPLICATION_ID = "com.norroro.sdk";

  public static final String LIBRARY_PACKAGE_NAME = "com.norroro.sdk";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final String COMMIT_ID = "51d0554280d3537a26b9fd95eacdea110eafdfa3";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "v3.0.2";
}
