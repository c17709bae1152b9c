/*
 * Applies colours picked in the paint popup to the sign view's pen.
 */
package com.renlatix.ofdsignsdk.main;

import com.renlatix.ofdsignsdk.ui.PaintPopupWindow;

public final class PenColorChangeListener implements PaintPopupWindow.ColorChangeLister {
    public final SignActivity activity;
    public PenColorChangeListener(SignActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onColorChange(int color) {
        SignActivity.getSignView(activity).setPenColor(color);
    }

    @Override
    public final void onColorChangeSure(int color, boolean ddfs) {
        // The confirmed colour is set the same way as a live change; the boolean argument is not
        // read.
        SignActivity.getSignView(activity).setPenColor(color);
    }
}
