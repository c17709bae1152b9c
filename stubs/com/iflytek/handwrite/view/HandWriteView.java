// Stand-in for the iFlytek handwriting SDK's ink view: a finger/stylus layer with pen width, eraser width and write mode.
package com.iflytek.handwrite.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HandWriteView extends View {
    private Bitmap writeBitmap;
    private int penWidth = 2;
    private int eraseWidth = 2;
    private int writeMode;
    private float lastX, lastY;

    public HandWriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** In write mode, each touch gesture is drawn as black ink of the pen width onto the ink layer (made at view size on the first stroke). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (writeMode != 0 || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        if (writeBitmap == null) {
            writeBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(penWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            new Canvas(writeBitmap).drawLine(lastX, lastY, event.getX(), event.getY(), paint);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Clears the ink (the region argument is ignored: the whole layer is cleared). */
    public void clearContent(Object region, boolean notify, boolean keepBackground) {
        if (writeBitmap != null) {
            writeBitmap.eraseColor(Color.TRANSPARENT);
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
