/*
 * Carries one rendered piece of a page from the render tasks to the view: the content bitmap, an
 * optional annotation bitmap, where the piece lies on the page and the scale it was drawn at.
 */
package com.dorvador.ofdview.models;

import android.graphics.Bitmap;
import com.dorvador.ofdview.document.models.OFDRectF;


/** A rendered tile of a page with its box, scale and annotation layer. */
public class PagePart {

    public PagePart(int page, Bitmap contentBitmap, Bitmap annotBitmap, OFDRectF pageRelativeBounds, boolean thumbnail, long cacheOrder, float scale) {
        this.page = page;
        this.contentBitmap = contentBitmap;
        this.annotBitmap = annotBitmap;
        this.pageRelativeBounds = pageRelativeBounds;
        this.thumbnail = thumbnail;
        this.cacheOrder = cacheOrder;
        this.scale = scale;
    }

    /**
     * RenderingAsyncTask passes its request bounds here as fractions of the page, while
     * PartRenderTask passes the region in page units.
     */
    private OFDRectF pageRelativeBounds;
    private int page;
    private Bitmap annotBitmap;
    private boolean thumbnail;
    private float scale;
    private long cacheOrder;
    /**
     * The only field that can change after construction.
     */
    private Bitmap contentBitmap;

    public OFDRectF getPageRelativeBounds() {
        return pageRelativeBounds;
    }

    public Bitmap getContentBitmap() {
        return contentBitmap;
    }

    public int getPage() {
        return page;
    }

    public Bitmap getAnnotBitmap() {
        return annotBitmap;
    }

    public boolean isThumbnail() {
        return thumbnail;
    }

    public float getScale() {
        return scale;
    }

    public void setContentBitmap(Bitmap contentBitmap) {
        this.contentBitmap = contentBitmap;
    }
}
