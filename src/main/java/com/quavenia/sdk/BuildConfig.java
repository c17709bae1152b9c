package com.quavenia.sdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.quavenia.sdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "v2.4.2";
    public static final String COMMIT_ID = "b53ef8c968e5b66d429998013d11a6c0339c784a";
    public static final String LIBRARY_PACKAGE_NAME = "com.quavenia.sdk";
}
