/*
 * Draws a spinner made of two gradient-tailed arcs on a circle that turns 20 degrees per frame.
 * Each onDraw sizes the circle from the view's bounds, rotates the canvas about its center and
 * draws both arcs with sweep gradients that fade from transparent to blue. It then posts the next
 * invalidate, so once drawn the view keeps animating by itself.
 */
package com.lib.mztiam.face.widget.childs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;

public class VerifyView extends View {

    private int PAINT_STROKE_WIDTH = 20;
    private int SPEED = 20;
    /**
     * Rotation angle in degrees, advanced by SPEED each frame and kept below 360.
     */
    private int mSpeed = SPEED;
    private Paint mSweepGradientPaint;
    public SweepGradient mSweepGradient;
    private RectF mCircleRect;
    private final Runnable mInvalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public VerifyView(Context context) {
        super(context);
        init();
    }

    public VerifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private SweepGradient getSweepGradient() {
        if (mSweepGradient == null) {
            mSweepGradient = new SweepGradient((Math.min(getWidth(), getHeight()) -
                    getPaddingLeft() - getPaddingRight()) / 2, (Math.min(getWidth(), getHeight()) -
                    getPaddingTop() - getPaddingBottom()) / 2,
                    new int[]{0x00000000, Color.parseColor("#FF071BD8")},
                    new float[]{0, 0.1f});
        }
        return mSweepGradient;
    }

    private void init() {
        mCircleRect = new RectF();
        mSweepGradientPaint = new Paint();
        mSweepGradientPaint.setStyle(Paint.Style.STROKE);
        mSweepGradientPaint.setAntiAlias(true);
        mSweepGradientPaint.setStrokeCap(Paint.Cap.ROUND);
        mSweepGradientPaint.setStrokeWidth(PAINT_STROKE_WIDTH);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Insets by twice the stroke width so the 20 px stroke, half of which lies outside the arc
        // path, stays inside the view.
        int boundingBoxSize = Math.min(getWidth() - getPaddingLeft() - getPaddingRight() - PAINT_STROKE_WIDTH * 2, getHeight
                () - getPaddingTop
                () - getPaddingBottom() - PAINT_STROKE_WIDTH * 2);
        int left = (getWidth() - boundingBoxSize) / 2;
        int top = (getHeight() - boundingBoxSize) / 2;
        mCircleRect.set(left, top, left + boundingBoxSize, top + boundingBoxSize);

        canvas.save();
        // Starts at 20, so the first frame draws at 40, then 60, wrapping from 340 back to 0.
        mSpeed = (mSpeed + SPEED) % 360;
        // The rotation also turns the shaders, since they are applied in the rotated canvas space.
        canvas.rotate(mSpeed, mCircleRect.centerX(), mCircleRect.centerY());
        // Gradient positions are fractions of a turn measured clockwise from 3 o'clock:
        // transparent at 10 degrees to blue at 100, so the arc from 10 to 110 fades in and its
        // last 10 degrees are solid.
        mSweepGradientPaint.setShader(new SweepGradient(mCircleRect.centerX(), mCircleRect.centerY(),
                new int[]{0x00000000, Color.parseColor("#FF071BD8")},
                new float[]{10 / 360f, 100 / 360f}));
        canvas.drawArc(mCircleRect, 10, 100, false, mSweepGradientPaint);

        // This arc spans 10 to 290 degrees, but its gradient stays transparent until 190 and
        // reaches blue at 280, so only a tail opposite the first one shows, giving two heads about
        // 180 degrees apart.
        mSweepGradientPaint.setShader(new SweepGradient(mCircleRect.centerX(), mCircleRect.centerY(),
                new int[]{0x00000000, Color.parseColor("#FF071BD8")},
                new float[]{190 / 360f, 280 / 360f}));
        canvas.drawArc(mCircleRect, 10, 280, false, mSweepGradientPaint);
        canvas.restore();
        // Each draw schedules the next one, replacing any still pending, so extra redraws do not
        // start parallel chains. In integer math 20 * 20 * 1000 / 3600 is 111 ms, so a full turn
        // takes about 2 s.
        getHandler().removeCallbacks(mInvalidateRunnable);
        getHandler().postDelayed(mInvalidateRunnable, SPEED * 20 * 1000 / 3600);
    }


    public void setMaskPathColor(@ColorInt final int color) {
        mSweepGradientPaint.setColor(color);
        invalidate();
    }
}
