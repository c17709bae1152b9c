package com.dorvador.ofdview.document.models;

import com.google.gson.annotations.SerializedName;

/** The engine's verdict on one signature ("true" when it verified). */
public class VerifyInfo {
    @SerializedName("VerifyRet")
    private String verifyRet;

    public String getVerifyRet() {
        return verifyRet;
    }
}
