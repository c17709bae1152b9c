/*
 * Reacts to the numeric message codes that the open and add-page tasks send through the activity's
 * handler. Depending on the code, it reopens the working file, completes view setup after a load,
 * shows a stored result message, or resets the signing flags. Result text is passed in the
 * activity's result message field. Each alert case clears that field after showing it, so the same
 * text is not shown twice.
 */
package com.renlatix.pdfsignsdk.main;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.renlatix.fjcacertsdk.UIHandler;

import pdfreader.PageAdapter;

public class PdfSignFileMessageHandler implements UIHandler.IHandler {
    public final PdfSignFileActivity activity;

    public PdfSignFileMessageHandler(PdfSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int i;
        // 2: reopen, 3: opened, 4: signing failed, 5: signature added, 6: show result, 8: adding failed
        switch (msg.what) {
            case 2:
                // Reopens the working file. The open task then sends 3 on success or 6 on failure.
                PdfSignFileActivity.openPdfAsyncFor(activity, PdfSignFileActivity.getWorkingFilePath(activity));
                break;
            case 3:
                // A watermark is drawn only when the static SDK switch equals 1.
                if (PdfSignFileSDKInstance.isOpenShowWaterMark == 1) {
                    PdfSignFileActivity.drawWaterMarkFor(activity);
                }
                PdfSignFileActivity.setPageCount(activity, PdfSignFileActivity.getPdfView(activity).getMaxPage());
                PdfSignFileActivity.getPdfView(activity).refreshViews();
                // Reading the opened file's signatures verifies each (OnVerifySig); the verify button lists the results.
                PdfSignFileActivity.getPdfView(activity).loadPdfAnnotations();
                // FLAG_KEEP_SCREEN_ON keeps the screen on
                // while the document is shown.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // A new adapter is installed on every open, so a reopened file's pages replace the
                // old ones.
                PdfSignFileActivity.getPdfView(activity).setAdapter(new PageAdapter(activity.getApplication()));
                // The start page counts from 1 but the view index counts from 0, so start page 1
                // shows index 0.
                PdfSignFileActivity.getPdfView(activity).setDisplayedViewIndex(PdfSignFileActivity.getStartPage(activity) - 1);
                // In fixed-position mode, a document with no signatures shows placement tips. A
                // document that already has signatures redraws all notes instead.
                if (PdfSignFileActivity.isFixedShow(activity) && PdfSignFileActivity.getSigCount(activity) == 0) {
                    PdfSignFileActivity.drawFixedSignTipsFor(activity);
                } else if (PdfSignFileActivity.isFixedShow(activity) && PdfSignFileActivity.getSigCount(activity) > 0) {
                    PdfSignFileActivity.redrawAllNotesFor(activity);
                }
                // The progress dialog may not exist, so it is checked for null before being
                // dismissed.
                if (PdfSignFileActivity.getProgressDialog(activity) != null) {
                    PdfSignFileActivity.getProgressDialog(activity).dismiss();
                    break;
                }
                break;
            case 4:
                // An alert is shown only when a message was stored. Clearing it afterwards stops a
                // later message from showing it again.
                if (!TextUtils.isEmpty(PdfSignFileActivity.getResultMessage(activity))) {
                    PdfSignFileActivity.showAlertFor(activity, PdfSignFileActivity.getResultMessage(activity));
                    PdfSignFileActivity.setResultMessage(activity, "");
                }
                // Marks that signing must be retried and that the last attempt did not succeed.
                PdfSignFileActivity.setNeedResign(activity, true);
                PdfSignFileActivity.setSignSucceeded(activity, false);
                break;
            case 5:
                // A signature was added. In fixed mode, the note just signed is removed from the
                // signed-notes list by matching its id to the current note id.
                PdfSignFileActivity.setFinishOnDoubleClick(activity, Boolean.valueOf(false));
                if (PdfSignFileActivity.isFixedShow(activity)) {
                    PdfSignFileActivity.setNoteHit(activity, Boolean.valueOf(false));
                    PdfSignFileActivity.setOnceSigned(activity, Boolean.valueOf(true));
                    int signedNotesCount = PdfSignFileActivity.getSignedNotes(activity).size();
                    // The loop stops at the first match. This is needed because the cached count
                    // is no longer valid once an entry has been removed.
                    for (i = 0; i < signedNotesCount; i++) {
                        if (PdfSignFileActivity.getCurrentNoteId(activity) == PdfSignFileActivity.getSignedNotes(activity).get(i).getNoteId()) {
                            PdfSignFileActivity.getSignedNotes(activity).remove(i);
                            break;
                        }
                    }
                }
                // Old verification results are cleared before the reopen, because reopening loads
                // and verifies the signatures again.
                PdfSignFileActivity.getTopLayout(activity).setVisibility(View.VISIBLE);
                PdfSignFileActivity.getVerifyResults(activity).clear();
                PdfSignFileActivity.openPdfAsyncFor(activity, PdfSignFileActivity.getWorkingFilePath(activity));
                // Progress is dismissed here only in multi-point mode. Otherwise it stays open
                // until case 3 dismisses it after the reopen finishes.
                if (PdfSignFileActivity.getProgressDialog(activity) != null && PdfSignFileActivity.isMultiPoint(activity)) {
                    PdfSignFileActivity.getProgressDialog(activity).dismiss();
                    break;
                }
                break;
            case 6:
                // Open failures from the open task arrive here. Only the stored message is shown,
                // and no state changes.
                if (!TextUtils.isEmpty(PdfSignFileActivity.getResultMessage(activity))) {
                    PdfSignFileActivity.showAlertFor(activity, PdfSignFileActivity.getResultMessage(activity));
                    PdfSignFileActivity.setResultMessage(activity, "");
                }
                break;
            case 8:
                if (!TextUtils.isEmpty(PdfSignFileActivity.getResultMessage(activity))) {
                    PdfSignFileActivity.showAlertFor(activity, PdfSignFileActivity.getResultMessage(activity));
                    PdfSignFileActivity.setResultMessage(activity, "");
                }
                // After a failed add, the copy saved by the add-page task is reopened and becomes
                // the working file. The flags are cleared so that no re-sign is requested.
                PdfSignFileActivity.openPdfAsyncFor(activity, PdfSignFileActivity.getPendingPath(activity));
                PdfSignFileActivity.setWorkingFilePath(activity, PdfSignFileActivity.getPendingPath(activity));
                PdfSignFileActivity.setNeedResign(activity, false);
                PdfSignFileActivity.setSignSucceeded(activity, false);
                break;
        }
    }
}
