/*
 * Renders a fixed list of page parts off the main thread, then asks the view to clear pages once.
 * runBatch takes the parts in order through renderPart. renderPart maps each part's page-relative
 * bounds to page coordinates and stores the bitmap returned by the document on the part. After the
 * last part, runBatch publishes a single progress update, so clearPages runs on the main thread
 * and hands the stored page list and clear mode to the view.
 */
package com.dorvador.ofdview.render;

import android.graphics.RectF;
import android.os.AsyncTask;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.PageWH;
import com.dorvador.ofdview.models.PagePart;

import java.util.List;

public class PartBatchTask extends AsyncTask<Object, Void, Void> {

    private OFDView anchorView;

    private List<PagePart> parts;
    private List<Integer> pages;
    private int clearMode;

    public PartBatchTask(OFDView anchorView, List<PagePart> parts, List<Integer> pages, int clearMode) {
        this.anchorView = anchorView;
        this.parts = parts;
        this.pages = pages;
        this.clearMode = clearMode;
    }

    @Override
    public Void doInBackground(Object... objects) {
        return runBatch(objects);
    }

    @Override
    public void onProgressUpdate(Void... params) {
        clearPages(params);
    }

    public Void runBatch(Object ... objects) {
        List<PagePart> parts = this.parts;
        int totalParts = parts.size();
        for (int i = 0; i < totalParts; i++) {
            PagePart nextPart = parts.get(i);
            renderPart(nextPart);
            // Progress is published only once, after the final part; with an empty list the loop
            // never runs and the view's pages are never cleared.
            if (i == totalParts - 1) {
                publishProgress();
            }
        }
        return null;
    }

    public void renderPart(PagePart part) {

        int pageI = part.getPage();
        PageWH pageWH = anchorView.getPageInfoMap().get(pageI);
        // A part whose page has no size entry is skipped and keeps whatever bitmap it already had.
        if (null == pageWH) {
            return;
        }

        float pageW = pageWH.getWidth();
        float pageH = pageWH.getHeight();
        OFDRectF pageSliceBounds = part.getPageRelativeBounds();

        // The relative bounds are fractions of the page: left 0.25 on a page 800 wide gives x =
        // 200.
        OFDRectF xyRect = new OFDRectF(pageSliceBounds.left * pageW,
                pageSliceBounds.top * pageH,
                pageSliceBounds.right * pageW,
                pageSliceBounds.bottom * pageH);

        // Map the relative bounds into the page's content box.
        if (anchorView.isContentBox()) {

            RectF rectContentBox = pageWH.getContentBox();

            float cW = rectContentBox.width();
            float cH = rectContentBox.height();
            // With a content box, the fractions apply to the box's size and are then shifted by
            // its origin: left 0.25 of a box 700 wide starting at x = 50 gives 175 + 50 = 225.
            xyRect = new OFDRectF(pageSliceBounds.left * cW, pageSliceBounds.top * cH,
                    pageSliceBounds.right * cW, pageSliceBounds.bottom * cH);
            xyRect.offset(rectContentBox.left, rectContentBox.top);
        }

        try {
            float scale = part.getScale();
            if (part.isThumbnail()) {
                // For thumbnail parts, the part's own scale is multiplied by the view's normal
                // quality factor.
                scale = scale * anchorView.getNormalQuality();
            }

            // The two calls differ only in their last argument: false when the view hides
            // annotations, true otherwise.
            if (anchorView.isHideAnnotation()) {

                part.setContentBitmap(anchorView.getDocument().renderUpdatePageBitmap(pageI, xyRect,
                        anchorView.getDpi(), scale, null, "#FFFFFF", false));
            } else {

                part.setContentBitmap(anchorView.getDocument().renderUpdatePageBitmap(pageI, xyRect,
                        anchorView.getDpi(), scale, null, "#FFFFFF", true));
            }

        } catch (OutOfMemoryError | Exception e) {
            // Errors are caught as well as exceptions, including running out of memory, so one
            // failing part does not stop the batch; that part just gets no new bitmap.
            e.printStackTrace();
        }

    }

    public void clearPages(Void... params) {
        anchorView.clearUpdatePagePart(pages, clearMode);
    }

}
