/*
 * Handles the popup's cancel button by closing it and reporting the previous color, from panel 10,
 * as final with isSure false.
 */
package com.renlatix.ofdsignsdk.ui;

import android.view.View;

public final class PaintCancelClickListener implements View.OnClickListener {
    public final PaintPopupWindow window;

    public PaintCancelClickListener(PaintPopupWindow window) {
        this.window = window;
    }

    public final void onClick(View v) {
        window.dismiss();
        // Re-arming makes the next picker change push a new recent entry.
        PaintPopupWindow.setAddToRecentMode(window, true);
        PaintPopupWindow.ColorChangeLister changeLister = window.changeListener;
        if (null != changeLister) {
                changeLister.onColorChangeSure(window.getOldColor(), false);
        }

    }
}
