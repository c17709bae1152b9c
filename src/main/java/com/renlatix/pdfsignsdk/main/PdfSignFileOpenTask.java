/*
 * Opens the PDF through the activity and sends the outcome to its handler. On success it sends
 * code 3. On any failure it stores a message and sends code 6.
 */
package com.renlatix.pdfsignsdk.main;

public class PdfSignFileOpenTask implements Runnable {
    public final PdfSignFileActivity activity;

    public PdfSignFileOpenTask(PdfSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Zero means success and -2 is handled separately. Every other value is reported with the
        // code appended to the message.
        long openResult = activity.openYkPDF();
        if (openResult == 0L) {
            PdfSignFileActivity.setLastResult(activity, "\u6587\u4ef6\u6253\u5f00\u6210\u529f");
            PdfSignFileActivity.getHandler(activity).sendEmptyMessage(3);
        } else if (openResult != 0L && openResult != -2L) {
            PdfSignFileActivity.setResultMessage(activity, "\u6587\u4ef6\u6253\u5f00\u5931\u8d25,\u9519\u8bef\u4ee3\u7801:" + openResult);
            PdfSignFileActivity.getHandler(activity).sendEmptyMessage(6);
        } else {
            // -2: the file is password protected
            PdfSignFileActivity.setResultMessage(activity, "\u6587\u4ef6\u53e3\u4ee4\u52a0\u5bc6" + openResult);
            PdfSignFileActivity.getHandler(activity).sendEmptyMessage(6);
        }
    }
}
