package com.zentafen.kiamsso_sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.zentafen.kiamsso_sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "v1.2.2";
  public static final String LIBRARY_PACKAGE_NAME = "com.zentafen.kiamsso_sdk";
  public static final String COMMIT_ID = "efd63465cc2adaf29bda89673a3f0c9987d9d8cd";
}
