/*
 * Receives each color from the free-form picker, previews it through the popup's change listener,
 * then records it in the recent panels.
 */
package com.renlatix.ofdsignsdk.ui;

import com.renlatix.pdfsignsdk.view.colorpicker.ColorPickerView.OnColorChangedListener;

public final class PaintColorChangedListener implements OnColorChangedListener {
    public final PaintPopupWindow window;

    public PaintColorChangedListener(PaintPopupWindow window) {
        this.window = window;
    }

    @Override
    public final void onColorChanged(int color) {
        PaintPopupWindow.ColorChangeLister changeLister = this.window.changeListener;
        if (null != changeLister) {
            changeLister.onColorChange(color);
        }

        // The first change in a session pushes a new entry at panel 11 and clears the mode. Later
        // drags only overwrite panel 11, so one drag leaves one recent entry, not many.
        if (PaintPopupWindow.getAddToRecentMode(window)) {
            window.addRecentColor(color, true);
            PaintPopupWindow.setAddToRecentMode(window, false);
        } else {
            PaintPopupWindow.setCurrentPickColor(window, color);
        }

    }
}
