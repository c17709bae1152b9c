package com.dorvador.ofdview.document.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** The names of the signature plug-ins the engine has loaded. */
public class OESPlugins {
    @SerializedName("OesName")
    private List<String> oesName;

    public List<String> getOesName() {
        return oesName;
    }
}
