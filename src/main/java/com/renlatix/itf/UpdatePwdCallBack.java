/*
 * Receives the code and info text when a password update ends.
 */
package com.renlatix.itf;

public interface UpdatePwdCallBack {
    void updatePwdCallBack(String code, String info);
}
