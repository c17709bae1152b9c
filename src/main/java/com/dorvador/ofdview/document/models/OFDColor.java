package com.dorvador.ofdview.document.models;

import com.google.gson.annotations.SerializedName;

/** A colour in the engine JSON ("#AARRGGBB"). */
public class OFDColor {
    @SerializedName("Color")
    private int color;

    public void setColor(int color) {
        this.color = color;
    }


    public int getColor() {
        return color;
    }

    /** "#AARRGGBB", the form GsonUtil writes and Color.parseColor reads back. */
    @Override
    public String toString() {
        return String.format("#%08X", color);
    }
}
