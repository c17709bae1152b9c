package com.renlelio.mkey.sof.utils;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;

/** What the soft key device is initialised with: the service URL, the phone's serial and model. */
public class ConfigReader {
    private final SystemInfoUtil info;

    public ConfigReader(Context context) {
        info = new SystemInfoUtil(context);
    }

    public String getUrl() {
        return ConstantPartOfConfig.base_url;
    }

    public String getSerial() {
        return info.Serial();
    }

    public String getModel() {
        return info.PhonModels();
    }
}
