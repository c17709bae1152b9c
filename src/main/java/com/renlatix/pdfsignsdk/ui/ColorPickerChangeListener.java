/*
 * Forwards each color-wheel change to the listener as a live preview and records it in recent slot
 * 11.
 */
package com.renlatix.pdfsignsdk.ui;

import com.renlatix.pdfsignsdk.view.colorpicker.ColorPickerView;

public class ColorPickerChangeListener implements ColorPickerView.OnColorChangedListener{
    public final PaintPopupWindow window;

    public ColorPickerChangeListener(PaintPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onColorChanged(int color) {
        if (window.colorChangeListener != null) {
            window.colorChangeListener.onColorChange(color);
        }

        // The first change after construction, cancel or confirm inserts a new recent entry and
        // clears the flag; later changes overwrite slot 11 and select it.
        if (PaintPopupWindow.isRecentPending(window)) {
            window.addRecentColor(color, true);
            PaintPopupWindow.setRecentPending(window,false);
        } else {
            PaintPopupWindow.applyPanelColor(window,11, color, true);
        }
    }
}
