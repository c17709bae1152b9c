// Stand-in for the iFlytek handwriting SDK's ink view: a finger/stylus layer with pen width, eraser width and write mode.
package com.iflytek.handwrite.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

public class HandWriteView extends View {
    private Bitmap writeBitmap;
    private int penWidth = 2;
    private int eraseWidth = 2;
    private int writeMode;

    public HandWriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Clears the ink (the region argument is ignored: the whole layer is cleared). */
    public void clearContent(Object region, boolean notify, boolean keepBackground) {
        if (writeBitmap != null) {
            writeBitmap.eraseColor(0);
        }
        invalidate();
    }

    public int getPenWidthSetting() {
        return penWidth;
    }

    public void setPenWidthSetting(int width) {
        penWidth = width;
    }

    public void setEraseWidth(int width) {
        eraseWidth = width;
    }

    /** 0 writing, 1 erasing. */
    public int getWriteMode() {
        return writeMode;
    }

    /** The ink layer alone, or null before anything was written. */
    public Bitmap getPureWriteBitmap() {
        return writeBitmap;
    }
}
