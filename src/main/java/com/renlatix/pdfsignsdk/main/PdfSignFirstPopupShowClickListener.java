/*
 * On click, prepares the paint popup and shows it beside the paint button, level with the button's
 * vertical position on screen.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.Gravity;
import android.view.View;

import com.renlatix.pdfsignsdk.ui.SignFileContents;

public class PdfSignFirstPopupShowClickListener implements View.OnClickListener {
    public final PdfSignActivity activity;

    public PdfSignFirstPopupShowClickListener(PdfSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PdfSignActivity.runShowPaintPopup(activity);

        int[] location = new int[2];
        PdfSignActivity.getPaintBtn(activity).getLocationOnScreen(location);
        int toolbarWith = PdfSignActivity.getToolbar(activity).getWidth();
        int popupWith = PdfSignActivity.getPaintPopup(activity).getWidth();
        // X is SignFileContents.screenHeight minus the toolbar width and the popup width. For
        // example, 1920 - 120 - 400 gives 1400.
        int locationX = SignFileContents.screenHeight - toolbarWith - popupWith;
        // Y is the button's top edge on screen, so the popup lines up with the button.
        int locationY = location[1];
        PdfSignActivity.getPaintPopup(activity).showAtLocation(PdfSignActivity.getPaintBtn(activity), Gravity.NO_GRAVITY, locationX, locationY);
    }
}
