/*
 * Stamps one signature image onto a PDF at each of the activity's preset fixed locations, as a
 * Runnable run off the UI thread. It first copies the activity's file into a temp folder under the
 * cache directory and records that copy as the pending path. It then turns each of the first
 * signCount location rows into a page-bounded rectangle and asks the PDF view to sign the working
 * file there. Results reach the activity through its handler: message 6 for each failure, and
 * message 5 once the loop ends.
 */
package com.renlatix.pdfsignsdk.main;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.renlatix.fjcacertsdk.CommonUtils;
import com.renlatix.pdfsignsdk.utils.ChangeDataClass;
import com.renlatix.pdfsignsdk.utils.Global;
import com.renlatix.pdfsignsdk.utils.Utils;
import com.renlatix.secseal.SecPdfx3;

import java.io.File;

public class FixedSignTask implements Runnable {
    /**
     * Only its aspect ratio is used here, to size the stamp; the image handed to the signer comes
     * from signPath.
     */
    public final Bitmap signBitmap;
    public final int signCount;
    public final PdfSignFileActivity activity;
    public final String signPath;

    public FixedSignTask(PdfSignFileActivity pdfSignFileActivity, int count, Bitmap bitmap, String path) {
        this.activity = pdfSignFileActivity;
        this.signCount = count;
        this.signBitmap = bitmap;
        this.signPath = path;
    }

    @Override 
    public void run() {
        String tempDir = this.activity.getCacheDir() + "/renlatix/pdf/temp/";
        PdfSignFileActivity.setPendingPath(this.activity, PdfSignFileActivity.copyToTempDirFor(this.activity, PdfSignFileActivity.getFilePath(this.activity), tempDir));
        for (int i = 0; i < this.signCount; i++) {
            Bitmap bitmap = this.signBitmap;
            // A null bitmap ends the whole task at once, so message 5 is never sent for that run.
            if (bitmap == null) {
                Utils.promptDialog(this.activity, "获取签批图片错误，请重试");
                return;
            }
            byte[] pdfxHead = new byte[20];
            // In mode "4" the 20-byte head is passed on unfilled. Other modes fill it from the
            // password; a failure there posts message 6, but the loop still goes on to sign.
            if (!PdfSignFileActivity.getMode(this.activity).equals("4")) {
                String result = SecPdfx3.makePdfxHeadExt(501, PdfSignFileActivity.getPassword(this.activity), pdfxHead);
                if (!CommonUtils.isEmpty(result)) {
                    PdfSignFileActivity.setResultMessage(this.activity, result);
                    PdfSignFileActivity.getHandler(this.activity).sendEmptyMessage(6);
                }
                new String(ChangeDataClass.bytesToHexString(pdfxHead));
            }
            // The view's index is zero-based, and adding 1 gives the one-based page number that is
            // compared with pageNum and passed to the signer.
            int displayedViewIndex = PdfSignFileActivity.getPdfView(this.activity).getDisplayedViewIndex() + 1;
            // Each location row holds the page index, center x and center y as floats, and the
            // page index is rounded to an int.
            int pageIndex = Math.round(PdfSignFileActivity.getFixedLocations(this.activity)[i][0]);
            float locationX = PdfSignFileActivity.getFixedLocations(this.activity)[i][1];
            float locationY = PdfSignFileActivity.getFixedLocations(this.activity)[i][2];
            int pageCount = (int) PdfSignFileActivity.getPageCount(this.activity);
            // Together the first two tests mean pageIndex < pageCount, so only pages 0 to
            // pageCount-1 are stamped; other rows are skipped with no message.
            if (pageIndex <= pageCount && pageIndex != pageCount && pageIndex >= 0) {
                int pageNum = pageIndex + 1;
                if (displayedViewIndex != pageNum) {
                    // The view is moved on the UI thread: this task runs on a worker.
                    this.activity.runOnUiThread(() -> PdfSignFileActivity.getPdfView(this.activity).setDisplayedViewIndex(pageIndex));
                    // The local page number changes without waiting for the UI thread, so the page
                    // size and the sign call already use the target page even if the view has not
                    // moved yet.
                    displayedViewIndex = pageNum;
                }
                int oriPageWidth = (int) PdfSignFileActivity.getPdfView(this.activity).getOriPageWidth(displayedViewIndex);
                int oriPageHeight = (int) PdfSignFileActivity.getPdfView(this.activity).getOriPageHeight(displayedViewIndex);
                int signHeight = (int) Global.imageHeight_px;
                // The width follows the bitmap's aspect ratio: a 300x150 bitmap at height 100
                // gives width 200.
                int signWidth = (int) (signHeight * ((float) this.signBitmap.getWidth() / this.signBitmap.getHeight()));
                int centerX = (int) locationX;
                int halfWidth = signWidth / 2;
                int right = centerX + halfWidth;
                int centerY = (int) locationY;
                int halfHeight = signHeight / 2;
                int bottom = centerY + halfHeight;
                int left = centerX - halfWidth;
                int top = centerY - halfHeight;
                int signX = left;
                // Overflow past the right or bottom edge shifts the box back inside. With page
                // width 600, center 580 and width 200, right is 680, so signX = 480 - 80 = 400.
                if (right > oriPageWidth) {
                    signX -= right - oriPageWidth;
                }
                int signY = top;
                if (bottom > oriPageHeight) {
                    signY -= bottom - oriPageHeight;
                }
                // Only the unshifted edges decide whether to pin to the page origin
                if (left < 0) {
                    signX = 0;
                }
                if (top < 0) {
                    signY = 0;
                }
                File file = new File(PdfSignFileActivity.getSealFilePath(this.activity));
                int length = (int) file.length();
                // The space reserved for the signature is twice the seal file size plus a fixed
                // margin, which is larger with a timestamp: a 10000-byte seal gives 33312 with a
                // timestamp and 26144 without.
                int reservedSize = PdfSignFileActivity.isTimestampEnabled(this.activity) ? length * 2 + 13312 : length * 2 + 6144;
                // This is shared state on the activity, and each pass overwrites it, so after the
                // loop it describes the last stamp placed.
                PdfSignFileActivity.getSignRect(this.activity)[0] = Math.round((float) signX);
                PdfSignFileActivity.getSignRect(this.activity)[1] = Math.round((float) signY);
                PdfSignFileActivity.getSignRect(this.activity)[2] = signWidth;
                PdfSignFileActivity.getSignRect(this.activity)[3] = signHeight;
                PdfSignFileActivity.setSignPageNum(this.activity, displayedViewIndex);
                new PointF(signX, signY);
                String result = PdfSignFileActivity.getPdfView(this.activity).signPdfWithImage(PdfSignFileActivity.getWorkingFilePath(this.activity), null, this.signPath, null, signWidth, signHeight, (float) signX, (float) signY, new int[]{displayedViewIndex}, "".getBytes(), reservedSize, pdfxHead, reservedSize, 1);
                // A stamp that fails is reported through message 6, as a failed head is.
                if (!"succeed".equals(result)) {
                    PdfSignFileActivity.setResultMessage(this.activity, result);
                    PdfSignFileActivity.getHandler(this.activity).sendEmptyMessage(6);
                }
            }
        }
        // This is sent after every row has been tried, even when some rows posted message 6, so
        // the handler receives those failures first.
        PdfSignFileActivity.getHandler(this.activity).sendEmptyMessage(5);
    }
}
