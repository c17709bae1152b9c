package com.dorvador.ofdview.document.models;

import com.google.gson.annotations.SerializedName;

/** One search hit: the page and the box of the found text. */
public class SearchTextLine {
    @SerializedName("Rect")
    private OFDRectF rect;
    @SerializedName("PageIndex")
    private int pageIndex;

    public OFDRectF getRect() {
        return rect;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
