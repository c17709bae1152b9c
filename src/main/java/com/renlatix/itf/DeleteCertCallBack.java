/*
 * Receives the code and info text when a certificate deletion ends.
 */
package com.renlatix.itf;

public interface DeleteCertCallBack {
    void deleteCertCallBack(String code, String info);
}
