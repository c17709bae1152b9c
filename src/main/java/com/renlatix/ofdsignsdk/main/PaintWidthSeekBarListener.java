/*
 * Turns seek bar movement into a pen width on the sign view and updates a text label showing the
 * chosen width; start and stop of tracking are ignored.
 */
package com.renlatix.ofdsignsdk.main;

import android.widget.SeekBar;
import android.widget.TextView;

public final class PaintWidthSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final SignActivity activity;
    public final TextView textView;

    public PaintWidthSeekBarListener(SignActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows progress plus one, so a seek bar at 0 reads 1.
        textView.setText(progress + 1 + "");
        // The pen width is offset by ten, so progress 5 draws at width 15 while the label reads 6.
        SignActivity.getSignView(activity).setPaintWidth(progress + 10);
    }
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
