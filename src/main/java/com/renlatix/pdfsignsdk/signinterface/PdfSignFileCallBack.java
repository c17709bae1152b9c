/*
 * Callback interface with a single no-argument method for certificate errors.
 */
package com.renlatix.pdfsignsdk.signinterface;

public interface PdfSignFileCallBack {
    void certErrCallBack();
}
