/*
 * Receives the code and info text of a certificate details request.
 */
package com.renlatix.itf;

public interface GetMessageCallBack {
    void getCertMessageCallBack(String code, String info);
}
