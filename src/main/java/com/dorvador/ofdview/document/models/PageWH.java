package com.dorvador.ofdview.document.models;

import com.google.gson.annotations.SerializedName;

/** One page's size in page units and its content box, as the engine's page-size JSON gives it. */
public class PageWH {
    @SerializedName("Page")
    private int page;
    @SerializedName("Width")
    private float width;
    @SerializedName("Height")
    private float height;
    @SerializedName("ContentBox")
    private OFDRectF contentBox;

    public void setPage(int page) {
        this.page = page;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public OFDRectF getContentBox() {
        return contentBox;
    }
}
