package com.renlatix.ofdsignsdk.main;

import android.widget.PopupWindow;

public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {

    public final SignActivity activity;

    public PopupDismissListener2(SignActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismissing the width popup triggers no further action.
     */
    @Override
    public final void onDismiss() {
    }

}
