package com.norroro.sdk.util.sm2;

/**
 * SM2Exception类，用于非对称签名验签操作异常处理
 */
public class SM2Exception extends Exception {
    private String eCode;
    private String eDesc;

    /**
     * Instantiates a new SM 2 exception.
     *
     * @param eCode                 the e code
     * @param eDesc the e desc
     * @param ex                    the ex
     */
    public SM2Exception(String eCode, String eDesc, Throwable ex) {
        // eDesc is also the message, so getMessage and geteDesc return the same text. eCode is
        // kept separately and may be empty.
        super(eDesc, ex);
        this.eCode = eCode;
        this.eDesc = eDesc;
    }

    /**
     * Gets the e code.
     *
     * @return the e code
     */
    public String geteCode() {
        return eCode;
    }

    /**
     * Gets the e desc.
     *
     * @return the e desc
     */
    public String geteDesc() {
        return eDesc;
    }
}
