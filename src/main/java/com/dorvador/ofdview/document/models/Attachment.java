package com.dorvador.ofdview.document.models;

import com.google.gson.annotations.SerializedName;

/** One attachment of the document (engine JSON). */
public class Attachment {
    @SerializedName("FileLoc")
    private String fileLoc;

    public String getFileLoc() {
        return fileLoc;
    }
}
