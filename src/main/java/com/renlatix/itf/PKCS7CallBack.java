/*
 * Receives code and info text for PKCS#7 signing, info reading and verifying.
 */
package com.renlatix.itf;

public interface PKCS7CallBack {
    void PKCS7SignCallBack(String code, String info);
    void PKCS7InfoCallBack(String code, String info);
    void PKCS7VerifyCallBack(String code, String info);
}
