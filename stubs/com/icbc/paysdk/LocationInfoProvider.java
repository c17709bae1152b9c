// Stand-in for the ICBC pay SDK's holder of the WeChat API: the SDK sets it when it starts WeChat pay, which the stand-in cashier never does, so it stays null.
package com.icbc.paysdk;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class LocationInfoProvider {
    private static LocationInfoProvider instance;
    private IWXAPI wxApi;

    public static LocationInfoProvider getInstance() {
        return instance;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }
}
