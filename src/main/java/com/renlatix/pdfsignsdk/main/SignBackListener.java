/*
 * Handles the back button of the signing panel. It clears the activity's double-click-finish flag,
 * shows the top bar again, hides the sign layout and deletes the note whose id the activity holds.
 * When fixed locations are shown, it also clears the note-hit flag and redraws the selected note.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

public class SignBackListener implements View.OnClickListener {
    public final PdfSignFileActivity activity;

    public SignBackListener(PdfSignFileActivity pdfSignFileActivity) {
        this.activity = pdfSignFileActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PdfSignFileActivity.setFinishOnDoubleClick(this.activity, false);
        PdfSignFileActivity.getTopLayout(this.activity).setVisibility(View.VISIBLE);
        PdfSignFileActivity.getSignLayout(this.activity).setVisibility(View.GONE);
        PdfSignFileActivity.getPdfView(this.activity).deleteNote(PdfSignFileActivity.getNoteId(this.activity));
        if (PdfSignFileActivity.isFixedShow(this.activity)) {
            PdfSignFileActivity.setNoteHit(this.activity, false);
            PdfSignFileActivity.redrawSelectedNoteFor(this.activity);
        }
    }
}
