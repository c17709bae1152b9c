package com.selladex.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String LIBRARY_PACKAGE_NAME = "com.selladex.sdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    // Fields from build type: release
    public static final String COMMIT_ID = "c068a8c0e5faa0c8ab3a1209e3b464f2f5c9aeae";
    // Fields from the variant
    @Deprecated
    public static final String APPLICATION_ID = "com.selladex.sdk";
}
