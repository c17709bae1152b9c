/*
 * Groups the highlight rectangles of one search match with its page and a selected flag.
 */
package com.dorvador.ofdview.models;

import java.util.List;
import android.graphics.RectF;


/** The boxes of one search hit on a page. */
public class SearchText {
    private List<RectF> rects;
    private int page;
    private boolean selected;

    public List<RectF> getRects() {
        return rects;
    }

    public int getPage() {
        return page;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The only setter; rects and page are read-only here.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
