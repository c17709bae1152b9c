/*
 * Sets the global Constants for HTTPS: it stores the context as the Application and builds the
 * host URL from the IP and port.
 */
package com.zentafen.kiamsso_sdk.init;

import android.app.Application;
import android.content.Context;

import com.norroro.sdk.helper.log.LogLiteSdk;

/**
 * 具体用于https协议生成Config的
 */
public class HttpsNetApi implements NetApi {
    @Override
    public void init(Context app, String ip, int port) {
        if (null != app && !(app instanceof Application)) {
            throw new RuntimeException("app 需为 Application");
        }
        // Unlike the HTTP variant, a null context is assigned too, which clears mApplication.
        Constants.mApplication = (Application) app;

        if (-1 == port) {
            port = 443;
            LogLiteSdk.w("https协议，外部未设置端口号，KiamSSO_SDK自动增加默认端口号 443");
        }

        Constants.mHost = "https://" + ip + ":" + port + "/";
    }
}
