/*
 * Contract for pointing the SDK at a server, given an application context, an IP and a port.
 */
package com.zentafen.kiamsso_sdk.init;

import android.content.Context;

/**
 * 接口设计
 * 需要有个初始化接口，这个时候就需要确定应用上下文，以及KiamSSO服务器信息
 */
public interface NetApi {
    void init(Context app, String ip, int port);
}
