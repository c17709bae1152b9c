package com.dorvador.ofdview.document.models;

/** A seal's picture as the engine returns it: size (page units) and the image as Base64. */
public class SealImage {
    private float imageWidth;
    private float imageHeight;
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
