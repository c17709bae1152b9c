package com.dorvador.ofdview.document.models;

import com.google.gson.annotations.SerializedName;

/** A run of page text with its style and box, as the engine reads or selects it. */
public class OFDText {
    @SerializedName("Boundary")
    private OFDRectF boundary;
    @SerializedName("Text")
    private String text;

    public OFDRectF getBoundary() {
        return boundary;
    }

    public String getText() {
        return text;
    }
}
