/*
 * Applies the pending annotations to the open PDF and reports the result to the activity's
 * handler. Before applying, it copies the current file into a temp folder under the cache
 * directory and stores that copy as the pending path. On failure, message 8 reopens that copy.
 */
package com.renlatix.pdfsignsdk.main;

public class PdfSignFileAddPageTask implements Runnable {
    public final PdfSignFileActivity activity;

    public PdfSignFileAddPageTask(PdfSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String tempDir = activity.getCacheDir() + "/renlatix/pdf/temp/";
        // The copy is recorded before the apply so that message 8 can reopen it if the apply
        // fails.
        PdfSignFileActivity.setPendingPath(activity, PdfSignFileActivity.copyToTempDirFor(activity, PdfSignFileActivity.getFilePath(activity), tempDir));
        // A return of zero means success. Any other code is appended to the failure message.
        long ret = PdfSignFileActivity.getPdfView(activity).applyAnnotations(3L);
        if (ret != 0L) {
            PdfSignFileActivity.getProgressDialog(activity).dismiss();
            PdfSignFileActivity.setResultMessage(activity, "\u6dfb\u52a0\u5931\u8d25\uff0c\u9519\u8bef\u7801\uff1a" + ret);
            PdfSignFileActivity.getHandler(activity).sendEmptyMessage(8);
        } else {
            PdfSignFileActivity.getHandler(activity).sendEmptyMessage(5);
        }
    }
}
