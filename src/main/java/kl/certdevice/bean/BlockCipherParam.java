/*
 * Mutable holder for block cipher settings.
 */
package kl.certdevice.bean;

/** SKF BLOCKCIPHERPARAM: IV (up to 32 bytes), padding type, feedback bit length. */
public class BlockCipherParam {
    /**
     * A fresh instance has a zero-filled 32-byte buffer but an ivLen of 0.
     */
    private byte[] iv = new byte[32];
    private int ivLen;
    private int paddingType;
    private int feedBitLen;

    public byte[] getIv() {
        return iv;
    }

    /** Also sets the IV length. */
    public void setIv(byte[] iv) {
        this.iv = iv;
        // A null IV gives a length of 0. A 16-byte IV gives 16.
        this.ivLen = iv == null ? 0 : iv.length;
    }

    public int getIvLen() {
        return ivLen;
    }

    public void setIvLen(int ivLen) {
        this.ivLen = ivLen;
    }

    public int getPaddingType() {
        return paddingType;
    }

    public void setPaddingType(int paddingType) {
        this.paddingType = paddingType;
    }

    public int getFeedBitLen() {
        return feedBitLen;
    }

    public void setFeedBitLen(int feedBitLen) {
        this.feedBitLen = feedBitLen;
    }
}
