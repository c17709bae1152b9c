/*
 * Pairs each supported signing scheme with its algorithm name and a display label; valueTypeOf
 * maps a name back to its constant.
 */
package com.kl.saic.constant;

public enum SignMethod {
    SGD_SHA256_RSA("SHA256WITHRSA", "SHA256 RSA"), SGD_SM3_SM2("SM3WITHSM2", "SM3 SM2");

    private final String signType;
    private final String desc;

    SignMethod(String signType, String desc) {
        this.signType = signType;
        this.desc = desc;
    }

    public String getSignType() {
        return signType;
    }

    public String getDesc() {
        return desc;
    }

    /** 按签名算法名称（如 SM3WITHSM2）取签名方式 */
    public static SignMethod valueTypeOf(String signType) {
        // Case is ignored, so "sm3withsm2" finds SGD_SM3_SM2. Null or an unknown name matches
        // nothing and throws IllegalArgumentException.
        for (SignMethod m : values()) {
            if (m.signType.equalsIgnoreCase(signType)) {
                return m;
            }
        }
        throw new IllegalArgumentException("不支持的签名算法 " + signType);
    }
}
