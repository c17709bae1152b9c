/*
 * Carries one signature as Gson reads it from the engine's JSON: the seal name, the sign time, the
 * certificate and seal image as Base64 text, the signature id, and where each of its stamps
 * stands. There are only getters, so these values come from deserialising alone.
 */
package com.dorvador.ofdview.document.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** One signature of the document, as the engine's signature-info JSON gives it. */
public class OFDSignature implements java.io.Serializable {

    @SerializedName("SealName")
    private String sealName;
    @SerializedName("SignTime")
    private String signTime;
    /**
     * Base64 text as the engine gave it. Decoding is left to the caller.
     */
    @SerializedName("SignCertBase64")
    private String signCertBase64;
    @SerializedName("SealImageDataBase64")
    private String sealImageDataBase64;

    public String getSealName() {
        return sealName;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getSignCertBase64() {
        return signCertBase64;
    }

    public String getSealImageDataBase64() {
        return sealImageDataBase64;
    }

    @SerializedName("SignatureId")
    private int signatureId;
    /**
     * Each entry places one stamp by page and rectangle. A single signature can list several
     * entries.
     */
    @SerializedName("SignStampList")
    private List<PageInfo> signStampList;

    public int getSignatureId() {
        return signatureId;
    }

    public List<PageInfo> getSignStampList() {
        return signStampList;
    }


    /** Where one of the signature's stamps stands. */
    public static class PageInfo implements java.io.Serializable {
        @SerializedName("Page")
        private int page;
        /**
         * Read from the JSON key "Rect" into the getter named getRectF.
         */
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
