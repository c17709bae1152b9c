/*
 * Returns the first entry of the alias array from DeviceExtApi as the identifier, or null when the
 * array is empty.
 */
package com.norroro.sdk.imeiprovider;

import ext.device.DeviceExtApi;

public class IMEIDqProvider extends AbstractIMEIProvider{

    public static final String type = "YS";

    private String genImei() {
        String[] all = DeviceExtApi.getInstance().getAliases();
        if(all.length>0){
            return all[0];
        }
        return null;
    }

    @Override
    public String val() {
        return genImei();
    }
}
