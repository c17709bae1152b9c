package com.dorvador.ofdview.document.models;

/** The engine's verdict on one signature ("true" when it verified). */
public class VerifyInfo {
    private String verifyRet;

    public String getVerifyRet() {
        return verifyRet;
    }
}
