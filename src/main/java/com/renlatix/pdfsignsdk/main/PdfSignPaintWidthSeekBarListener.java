/*
 * Keeps the pen width and its label in step with the width seek bar as it moves.
 */
package com.renlatix.pdfsignsdk.main;

import android.widget.SeekBar;
import android.widget.TextView;

public class PdfSignPaintWidthSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PdfSignActivity activity;
    public final TextView progressText;

    public PdfSignPaintWidthSeekBarListener(PdfSignActivity activity, TextView progressText) {
        this.activity = activity;
        this.progressText = progressText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress counts from 0, so the label shows progress plus 1 and the pen gets that value
        // plus 9. Progress 0 shows 1 and sets width 10.
        int displayProgress = progress + 1;
        progressText.setText("" + displayProgress);
        PdfSignActivity.getSignView(activity).setPaintWidth(displayProgress + 9);
    }

    /**
     * Nothing happens on touch start or stop, because the width is already applied on every
     * progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
