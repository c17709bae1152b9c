/*
 * Dismiss listener for the paint width popup; dismissing the popup triggers no action here.
 */
package com.renlatix.ofdsignsdk.main;

import android.widget.PopupWindow;

public final class WidthPopupDismissListener implements PopupWindow.OnDismissListener {

    public final SignActivity activity;

    public WidthPopupDismissListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
    }

}
