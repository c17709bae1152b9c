package com.dorvador.ofdview.document.models;

import com.google.gson.annotations.SerializedName;

/** A seal's picture as the engine returns it: size (page units) and the image as Base64. */
public class SealImage {
    @SerializedName("ImageWidth")
    private float imageWidth;
    @SerializedName("ImageHeight")
    private float imageHeight;
    @SerializedName("ImageBase64")
    private String imageBase64;

    public float getImageWidth() {
        return imageWidth;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public String getImageBase64() {
        return imageBase64;
    }
}
