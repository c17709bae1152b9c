/*
 * Passes colour choices from the paint popup to the sign view's pen. Both a live change and a
 * confirmed choice set the same pen colour.
 */
package com.renlatix.pdfsignsdk.main;

import com.renlatix.pdfsignsdk.ui.PaintPopupWindow;

public class PdfSignColorChangeListener implements PaintPopupWindow.ColorChangeLister {
    public final PdfSignActivity activity;

    public PdfSignColorChangeListener(PdfSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChange(int paintColor) {
        PdfSignActivity.getSignView(activity).setPenColor(paintColor);
    }

    @Override
    public void onColorChangeSure(int paintcolor, boolean isTab) {
        PdfSignActivity.getSignView(activity).setPenColor(paintcolor);
    }
}
