package com.norroro.sdk.imeiprovider;

import ext.device.DeviceExtApi;

public class ICCIDDqProvider extends AbstractIMEIProvider{

    public static final String type = "YS";

    /**
     * Returns the alias at index 11, or null when the alias array has no index 11.
     */
    private String genImei() {
        String[] all = DeviceExtApi.getInstance().getAliases();
        if(all.length>11){
            return all[11];
        }
        return null;
    }

    @Override
    public String val() {
        return genImei();
    }
}
