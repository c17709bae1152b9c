/*
 * Captures a context, server IP, port and NetApi, and applies them only when gen() calls the
 * NetApi's init. setMetaInfo separately writes the app ID and key into Constants and needs no
 * instance.
 */
package com.zentafen.kiamsso_sdk.init;

import android.content.Context;

/**
 * 接口设计
 * <p>
 * NetConfig用于初始化SSO的网络信息，具体的逻辑由传入的NetApi实现
 */
public class NetConfig extends NetGen<NetConfig> {
    private Context mApp;
    private String mIp;
    private int mPort;
    private NetApi mNetApi;

    public NetConfig(Context app, String ip, int port, NetApi netApi) {
        super(netApi);

        this.mApp = app;
        this.mIp = ip;
        this.mPort = port;
        this.mNetApi = netApi;
    }
    /**
     * 设置应用的appId与appKey
     *
     * @param appId
     * @param appKey
     */
    public static void setMetaInfo(String appId, String appKey) {
        Constants.mAppId = appId;
        Constants.mAppKey = appKey;
    }
    @Override
    public NetConfig gen() {
        // Each call re-runs init and overwrites the Constants it sets.
        mNetApi.init(mApp, mIp, mPort);
        return this;
    }
}
