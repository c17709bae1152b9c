/*
 * Sets the global Constants for plain HTTP: it stores the context as the Application and builds
 * the host URL from the IP and port.
 */
package com.zentafen.kiamsso_sdk.init;

import android.app.Application;
import android.content.Context;

import com.norroro.sdk.helper.log.LogLiteSdk;

/**
 * 具体用于http协议生成Config的
 */
public class HttpNetApi implements NetApi {
    @Override
    public void init(Context app, String ip, int port) {
        // A null context is skipped, which leaves any earlier mApplication in place.
        if (null != app) {
            if (app instanceof Application) Constants.mApplication = (Application) app;
            else
                throw new RuntimeException("app 需为 Application");
        }

        if (-1 == port) {
            port = 80;
            LogLiteSdk.w("http协议，外部未设置端口号，KiamSSO_SDK自动增加默认端口号 80");
        }

        Constants.mHost = "http://" + ip + ":" + port + "/";
    }
}
