package com.dorvador.ofdview.models;

import com.google.gson.annotations.SerializedName;

/** One owner and text entry of a multi-text annotation (JSON from the host). */
public class MultiText {
    @SerializedName("SignInfo")
    private String signInfo;
    @SerializedName("Text")
    private String text;

    public String getSignInfo() {
        return signInfo;
    }

    public String getText() {
        return text;
    }
}
