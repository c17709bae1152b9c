package com.dorvador.ofdview.document.models;

import com.google.gson.annotations.SerializedName;

/** A seal a signature plug-in offers (handed on as is). */
public class Seal {
    @SerializedName("SealId")
    private String sealId;

    public String getSealId() {
        return sealId;
    }
}
