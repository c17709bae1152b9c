/*
 * Dismiss listener for the paint popup whose handler does nothing, so closing the popup changes no
 * activity state.
 */
package com.renlatix.ofdsignsdk.main;

import android.widget.PopupWindow;

public final class PaintPopupDismissListener implements PopupWindow.OnDismissListener {
    public final SignActivity activity;
    public PaintPopupDismissListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
    }
}
