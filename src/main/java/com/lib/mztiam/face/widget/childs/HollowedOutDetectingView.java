/*
 * Paints a background color over the view everywhere except a centered circle, leaving a round
 * window through which whatever lies beneath shows. onDraw rebuilds the circle path from the
 * current size and padding on every frame, clips it out, fills the rest and strokes the circle
 * edge. The same pass computes the square returned by getHollowedOutRect.
 */
package com.lib.mztiam.face.widget.childs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;

public class HollowedOutDetectingView extends View {
    private Paint mPaint;
    private Path mPath;
    private int PAINT_STROKE_WIDTH = 4;
    private int mBackgroundColor = 0xffffffff;
    /**
     * Filled by buildPath during onDraw, so it stays empty until the first draw; afterwards the
     * same object is overwritten in place.
     */
    private Rect mHollowedOutRect = new Rect();
    private Rect mBoundingRectangle = new Rect();

    public HollowedOutDetectingView(Context context) {
        super(context);
        init();
    }

    public HollowedOutDetectingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HollowedOutDetectingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void buildPath(@NonNull Path path, int width, int height) {
        int boundingBoxSize = Math.min(width - getPaddingLeft() - getPaddingRight(), height - getPaddingTop()
                - getPaddingBottom());
        // Centers the square on the whole view, not on the padded area, so uneven padding only
        // shrinks it.
        int left = (width - boundingBoxSize) / 2;
        int top = (height - boundingBoxSize) / 2;
        mBoundingRectangle.set(left, top, left + boundingBoxSize, top + boundingBoxSize);
        // Hollowed out rectangle: half side of the square inscribed in the bounding circle, enlarged by 1.2
        // where radius = mBoundingRectangle.width() / 2;
        int squareSize = (int) (Math.sqrt(((mBoundingRectangle.width() / 2) * (mBoundingRectangle.width() / 2)) / 2) * 1.2);
        // Trace for a 400 px view without padding: radius 200, integer 200 * 200 / 2 = 20000, sqrt
        // gives 141.42, times 1.2 gives 169, so the rect is (31, 31, 369, 369).
        mHollowedOutRect.set(mBoundingRectangle.centerX() - squareSize, mBoundingRectangle
                        .centerY() - squareSize, mBoundingRectangle
                        .centerX() + squareSize,
                mBoundingRectangle.centerY() + squareSize);

        // The clip circle uses the full bounding radius, so the corners of the hollowed-out rect
        // lie beyond the circle: 169 * sqrt(2) is about 239, past 200.
        path.addCircle(mHollowedOutRect.centerX(), mHollowedOutRect.centerY(), boundingBoxSize / 2, Path.Direction.CCW);
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        // Fully transparent by default, so the edge stroke is invisible until setMaskPathColor
        // gives it a color.
        mPaint.setColor(0x00000000);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(PAINT_STROKE_WIDTH);
        mPath = new Path();
        mBackgroundColor = 0xffffffff;
    }

    public Rect getHollowedOutRect() {
        return mHollowedOutRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Reset first because buildPath only appends a circle; without it each frame would add
        // another.
        mPath.reset();
        buildPath(mPath, getWidth(), getHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(mPath);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            canvas.clipPath(mPath, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(mBackgroundColor);
        // The clip is still active here, so only the outer half of the stroke, outside the circle,
        // is drawn.
        canvas.drawCircle(mBoundingRectangle.centerX(), mBoundingRectangle.centerY(), mBoundingRectangle.width() / 2, mPaint);
        // restore drops the clip so later drawing on this canvas is not restricted.
        canvas.restore();
    }

    @Override
    public void setBackgroundColor(@ColorInt final int color) {
        mBackgroundColor = color;
        invalidate();
    }

    public void setMaskPathColor(@ColorInt final int color) {
        mPaint.setColor(color);
        invalidate();
    }
}
