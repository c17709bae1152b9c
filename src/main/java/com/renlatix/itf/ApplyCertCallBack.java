/*
 * Receives code and info text for a certificate application and a sent message.
 */
package com.renlatix.itf;

public interface ApplyCertCallBack {
    void applyCertCallBack(String code, String info);
    void sendMessageCallBack(String code, String info);
}
