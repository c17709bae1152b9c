/*
 * Receives code and info text when encrypting or decrypting data or a file ends.
 */
package com.renlatix.itf;

public interface EnDeCallBack {
    void encryptDataCallBack(String code, String info);
    void decryptDataCallBack(String code, String info);
    void encryptFileCallBack(String code, String info);
    void decryptFileCallBack(String code, String info);
}
