/*
 * Confirm button handler: it reports the selected swatch's color with isSure true, or the slot-10
 * color when no valid swatch is selected, then updates the recent list.
 */
package com.renlatix.pdfsignsdk.ui;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final PaintPopupWindow window;
    public ConfirmClickListener(PaintPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        int sel = window.getCurSel();
        int color = window.getOldColor();
        if (sel >= 0  && sel < PaintPopupWindow.getPanelViews(window).size()) {
            color = PaintPopupWindow.getPanelViews(window).get(sel).getColor();
        }
        if (window.colorChangeListener != null) {
            window.colorChangeListener.onColorChangeSure(color, true);
        }
        // This is skipped only when the wheel already wrote slot 11 and that slot is the
        // selection. Otherwise a matching recent color moves to slot 11, or a new entry is added
        // when the loop finds none.
        if (PaintPopupWindow.isRecentPending(window) || sel != 11) {
            int i = 11;
            for (; i < PaintPopupWindow.getPanelViews(window).size(); i++) {
                if (color == PaintPopupWindow.getPanelViews(window).get(i).getColor()) {
                    window.turnRankToFirst(i, true);
                    break;
                }
            }
            if (i == PaintPopupWindow.getPanelViews(window).size()) {
                window.addRecentColor(color, true);
            }
        }
        PaintPopupWindow.setRecentPending(window,true);
    }
}
