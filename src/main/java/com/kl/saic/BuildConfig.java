package com.kl.saic;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.kl.saic";
  @Deprecated
  public static final String APPLICATION_ID = "com.kl.saic";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "v4.3.1";
  public static final String FLAVOR = "";
  public static final String COMMIT_ID = "d0d3bab5c62cc43a6e6028ace7ea4c968d4a8b2f";
}
