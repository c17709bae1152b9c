/*
 * Holds the page number, the magnified bitmap and the touch point it was taken around, all fixed
 * at construction; the getters only read them.
 */
package com.dorvador.ofdview.models;

import android.graphics.Bitmap;


/** What the magnifier shows: the page bitmap around a touch point. */
public class MagnifierModel {

    public MagnifierModel(int page, Bitmap magnifierBitmap, float x, float y) {
        this.page = page;
        this.magnifierBitmap = magnifierBitmap;
        this.x = x;
        this.y = y;
    }

    private int page;
    private float x;
    private float y;
    private Bitmap magnifierBitmap;
    /**
     * Starts false, and nothing in this class sets it.
     */
    private boolean recycled;

    public int getPage() {
        return page;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Bitmap getMagnifierBitmap() {
        return magnifierBitmap;
    }

    public boolean isRecycled() {
        return recycled;
    }
}
