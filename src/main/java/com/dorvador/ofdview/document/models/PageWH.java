package com.dorvador.ofdview.document.models;

/** One page's size in page units and its content box, as the engine's page-size JSON gives it. */
public class PageWH {
    private int page;
    private float width;
    private float height;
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
