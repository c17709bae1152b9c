/*
 * When the custom-width control is clicked, closes the width popup and applies the width chosen on
 * the seek bar.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

public class PdfSignCustomWidthClickListener implements View.OnClickListener {
    public final PdfSignActivity activity;

    public PdfSignCustomWidthClickListener(PdfSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup closes first. The width is then progress plus 10, so progress 5 gives width
        // 15, the same value the seek bar listener sets while dragging.
        PdfSignActivity.getWidthPopup(activity).dismiss();
        // Seek bar progress is zero-based; the pen width is offset by 9
        PdfSignActivity.getSignView(activity).setPaintWidth(PdfSignActivity.getWidthSeekBar(activity).getProgress() + 1 + 9);
    }
}
