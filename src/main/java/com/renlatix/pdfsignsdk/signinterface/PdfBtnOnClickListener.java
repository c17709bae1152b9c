/*
 * Callback interface with a single no-argument method for a PDF button click.
 */
package com.renlatix.pdfsignsdk.signinterface;

public interface PdfBtnOnClickListener {
    void onClick();
}
