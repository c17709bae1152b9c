package com.dorvador.ofdview.document.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** One signature of the document, as the engine's signature-info JSON gives it. */
public class OFDSignature {
    // GEN OFDSignature
    @SerializedName("SignatureId")
    private int signatureId;
    @SerializedName("SignStampList")
    private List<PageInfo> signStampList;

    public int getSignatureId() {
        return signatureId;
    }

    public List<PageInfo> getSignStampList() {
        return signStampList;
    }


    /** Where one of the signature's stamps stands. */
    public static class PageInfo {
        // GEN OFDSignature.PageInfo
        @SerializedName("Page")
        private int page;
        @SerializedName("Rect")
        private OFDRectF rectF;

        public int getPage() {
            return page;
        }

        public OFDRectF getRectF() {
            return rectF;
        }
    }
}
