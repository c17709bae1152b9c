/*
 * Uses a ready content bitmap if the caller gave one, and otherwise renders the region through the
 * document on a background thread. The result goes to setUpdatePagePart on the UI thread, together
 * with the bounds, page ids, merge type and included flag given at construction. A null result,
 * from a missing document, a null bitmap or running out of memory, leaves the view unchanged.
 */
package com.dorvador.ofdview.render;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.models.PagePart;

import java.util.List;

/**
 * Renders one changed region of a page (params: page, region in page units, zoom) and hands it to
 * the view as the pending part, which stays on top until the parts under it are rendered again.
 */
public class PartRenderTask extends AsyncTask<Object, Void, PagePart> {

    private final OFDView view;
    private final Bitmap contentBitmap;
    private final Bitmap annotBitmap;
    private final OFDRectF bounds;
    private final boolean included;
    private final List<Integer> pageIds;
    private final int mergeType;

    public PartRenderTask(OFDView view, Bitmap contentBitmap, Bitmap annotBitmap, OFDRectF bounds, boolean included,
                          List<Integer> pageIds, int mergeType) {
        this.view = view;
        this.contentBitmap = contentBitmap;
        this.annotBitmap = annotBitmap;
        this.bounds = bounds;
        this.included = included;
        this.pageIds = pageIds;
        this.mergeType = mergeType;
    }

    @Override
    protected PagePart doInBackground(Object... params) {
        int page = (Integer) params[0];
        OFDRectF region = (OFDRectF) params[1];
        float zoom = (Float) params[2];
        if (view.getDocument() == null) {
            return null;
        }
        // A non-null contentBitmap skips rendering, so region and zoom then only label the part.
        Bitmap bitmap = contentBitmap;
        if (bitmap == null) {
            try {
                // Renders on a white background, and draws annotations in unless the view hides
                // them.
                bitmap = view.getDocument().renderUpdatePageBitmap(page, region, view.getDpi(), zoom, null, "#FFFFFF",
                        !view.isHideAnnotation());
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
        // The part records the region as given, in page units rather than fractions, with cache
        // order 0 and not as a thumbnail.
        return bitmap == null ? null : new PagePart(page, bitmap, annotBitmap, region, false, 0, zoom);
    }

    @Override
    protected void onPostExecute(PagePart part) {
        if (part != null) {
            view.setUpdatePagePart(part, included, bounds, pageIds, mergeType);
        }
    }
}
