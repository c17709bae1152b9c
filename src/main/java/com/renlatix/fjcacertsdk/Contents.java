/*
 * Shared constants: the per-user preference file prefix and the keys for stored certificate
 * details, the result code that asks for a new application, and integer flags for cipher modes,
 * MACs, digests, application kinds and PKCS7 types.
 */
package com.renlatix.fjcacertsdk;

public class Contents {
    public static final int bjcyCertValue = 501;
    /**
     * CommonUtils passes this to StringEncryptUtil for every preference value it encrypts or
     * decrypts, so values stored under one key will not decrypt under another.
     */
    public static final String certEncryptedKey = "ENCRYPTION_KEY_PLACEHOLDER";
    /**
     * A non-blank value under this key tells getCertMessage that the stored profile fields are
     * encrypted.
     */
    public static final String cert_EncryptedState = "certEncrypted";
    public static final String certSn_EncryptedState = "certSnEncrypted";
    /**
     * Prefix of the per-user preference file name: idCard A1 gives certMessageA1.
     */
    public static final String certMessage = "certMessage";
    public static final String certNo = "certNo";
    public static final String certName = "certName";
    public static final String certIdCard = "certIdCard";
    public static final String certMobile = "certMobile";
    public static final String certBfz = "certBfz";
    public static final String certQrcode = "certQrcode";
    public static final String certSn = "certSn";
    public static final String certBegin = "certBegin";
    public static final String certEnd = "certEnd";
    public static final String certBusinessUserNameIdcard = "certBusinessNameIdcard";
    public static final String ERROR0009 = "0009";//表示需要重新申请证书
    public static String certLibHasCleaned = "certLibHasCleaned";
    /* 国密 SM1 */
    public static final int KTSGD_SM1_ECB = 0x00000101;
    public static final int KTSGD_SM1_CBC = 0x00000102;
    public static final int KTSGD_SM1_CFB = 0x00000104;
    public static final int KTSGD_SM1_OFB = 0x00000108;
    /* 国密 SSF33 */
    public static final int KTSGD_SSF33_ECB = 0x00000201;
    public static final int KTSGD_SSF33_CBC = 0x00000202;
    public static final int KTSGD_SSF33_CFB = 0x00000204;
    public static final int KTSGD_SSF33_OFB = 0x00000208;
    /* 国密 SM4 */
    public static final int KTSGD_SM4_ECB = 0x00000401;
    public static final int KTSGD_SM4_CBC = 0x00000402;
    public static final int KTSGD_SM4_CFB = 0x00000404;
    public static final int KTSGD_SM4_OFB = 0x00000408;

    /* 国密 SM1 MAC */
    public static final int KTSGD_SM1_MAC = 0x00000110;//SM1 mac操作标记
    /* 国密 SSF33 MAC */
    public static final int KTSGD_SSF33_MAC = 0x00000210;//SSF33 mac操作标记
    /* 国密 SM4 MAC */
    public static final int KTSGD_SM4_MAC = 0x00000410;//SM4 mac操作标记

    public static final int applyCertWhite = 0x00000321;
    public static final int applyCertPki = 0x00000322;

    /* 国密 SM3 */
    public static final int KTSGD_SM3     = 0x00000001;//SM3摘要算法
    /* SHA1 */
    public static final int KTSGD_SHA1    = 0x00000002;//SHA1摘要算法
    /* SHA256 */
    public static final int KTSGD_SHA256  =	0x00000004;//SHA256摘要算法

    /* PKCS7 类型定义 */
    public static final int PKCS7Type1 = 0x00000001;
    public static final int PKCS7Type2 = 0x00000002;
    public static final int PKCS7Type3 = 0x00000003;
}
