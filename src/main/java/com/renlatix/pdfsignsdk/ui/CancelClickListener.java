/*
 * Cancel button handler: closes the popup and reports the slot-10 color to the listener with
 * isSure false.
 */
package com.renlatix.pdfsignsdk.ui;

import android.view.View;

public class CancelClickListener implements View.OnClickListener{
    public final PaintPopupWindow window;

    public CancelClickListener(PaintPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        // The next color-wheel change will push a new recent entry.
        PaintPopupWindow.setRecentPending(window,true);

        if (window.colorChangeListener != null) {
            window.colorChangeListener.onColorChangeSure(window.getOldColor(), false);
        }
    }
}
