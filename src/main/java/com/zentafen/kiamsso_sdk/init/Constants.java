package com.zentafen.kiamsso_sdk.init;

import android.app.Application;

/** SDK-wide settings; HttpNetApi/HttpsNetApi.init set the SSO host ("http(s)://ip:port/"). */
public class Constants {
    public static String mHost;
    public static Application mApplication;
    public static String mAppId;
    public static String mAppKey;
}
