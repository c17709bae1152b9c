/*
 * Confirms the popup by reporting the selected panel's color with isSure true, then moving that
 * color to the front of the recent panels.
 */
package com.renlatix.ofdsignsdk.ui;

import android.view.View;

import com.renlatix.pdfsignsdk.view.colorpicker.ColorPickerPanelView;

public final class PaintOkClickListener implements View.OnClickListener
{
    public final PaintPopupWindow window;

    public PaintOkClickListener(PaintPopupWindow window)
    {
        this.window = window;
    }

    public final void onClick(View v)
    {
        this.window.dismiss();
        int curSel = this.window.getCurSel();
        int color = this.window.getOldColor();
        // getCurSel returns -1 when nothing is selected, and then the old color is kept.
        if (curSel >= 0 && curSel < PaintPopupWindow.getColorPanels(this.window).size())
        {
            color = ((ColorPickerPanelView)PaintPopupWindow.getColorPanels(this.window).get(curSel)).getColor();
        }

        PaintPopupWindow.ColorChangeLister changeLister = this.window.changeListener;
        if (null != changeLister)
        {
            changeLister.onColorChangeSure(color, true);
        }

        // Recent colors start at panel 11
        int i = 11;
        // This is skipped only when the picker already wrote this color into panel 11 during the
        // session.
        if (PaintPopupWindow.getAddToRecentMode(this.window) || curSel != 11)
        {
            for (; i < PaintPopupWindow.getColorPanels(this.window).size(); ++i)
            {
                if (color == ((ColorPickerPanelView)PaintPopupWindow.getColorPanels(this.window).get(i)).getColor())
                {
                    this.window.turnRankToFirst(i, true);
                    break;
                }
            }

            // The search found no match, so the color becomes a new entry.
            if (i == PaintPopupWindow.getColorPanels(this.window).size())
            {
                this.window.addRecentColor(color, true);
            }
        }

        // Re-arm the mode for the next session.
        PaintPopupWindow.setAddToRecentMode(this.window, true);
    }
}
