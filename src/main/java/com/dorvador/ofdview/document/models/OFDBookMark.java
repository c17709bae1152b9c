package com.dorvador.ofdview.document.models;

import com.google.gson.annotations.SerializedName;

/** A named bookmark on a page. */
public class OFDBookMark {
    @SerializedName("Page")
    private int page;

    public int getPage() {
        return page;
    }
}
