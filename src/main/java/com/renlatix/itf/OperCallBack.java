/*
 * Receives code and info text for password updates and certificate deletions alike.
 */
package com.renlatix.itf;

public interface OperCallBack {
    void updatePwdCallBack(String code, String info);
    void deleteCertCallBack(String code, String info);
}
