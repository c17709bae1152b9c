package com.norroro.sdk.imeiprovider;

import ext.device.DeviceExtApi;

public class IMSIDqProvider extends AbstractIMEIProvider{

    public static final String type = "YS";

    /**
     * Returns the alias at index 13, or null when the alias array has no such index.
     */
    private String genImei() {
        String[] all = DeviceExtApi.getInstance().getAliases();
        if(all.length>13){
            return all[13];
        }
        return null;
    }

    @Override
    public String val() {
        return genImei();
    }
}
