/*
 * Draws a single gray outline oval centered in the view, narrower than tall, sized once on the
 * first draw from the view's dimensions and padding.
 */
package com.lib.mztiam.face.widget.childs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class PostingView extends View {
    private int PAINT_WIDTH = 4;
    private Paint mPaint;
    private RectF mOvalRect;

    public PostingView(Context context) {
        super(context);
        init();
    }

    public PostingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PostingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(PAINT_WIDTH);
        mPaint.setColor(Color.parseColor("#ababab"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Computed only on the first draw and reused afterwards, so later size or padding changes
        // do not move the oval.
        if (mOvalRect == null) {
            // Subtracts twice the stroke width so the stroke, which straddles the edge, stays
            // within the view.
            int boundingBoxSize = Math.min(getWidth() - getPaddingLeft() - getPaddingRight() - PAINT_WIDTH * 2, getHeight
                    () - getPaddingTop
                    () - getPaddingBottom() - PAINT_WIDTH * 2);
            int left = (getWidth() - boundingBoxSize) / 2;
            int top = (getHeight() - boundingBoxSize) / 2;
            mOvalRect = new RectF(left, top, left + boundingBoxSize, top + boundingBoxSize);
            // The oval is 7/11 of the square's side wide and 9/11 tall; a 300 px view without
            // padding gives a 292 px square, so about 185.8 by 238.9 centered at (150, 150).
            float w = mOvalRect.width() * (7f / 11);
            float h = mOvalRect.height() * (9f / 11);
            mOvalRect.set(mOvalRect.centerX() - w / 2, mOvalRect.centerY() - h / 2, mOvalRect.centerX() + w / 2, mOvalRect.centerY() + h / 2);
        }
        canvas.drawOval(mOvalRect, mPaint);
    }
}
