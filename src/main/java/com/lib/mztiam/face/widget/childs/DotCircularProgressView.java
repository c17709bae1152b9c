/*
 * Draws a ring of 90 dots as a circular progress indicator and animates each change of value.
 * setProgress starts a 500 ms ValueAnimator from the last requested value to the new one, storing
 * each step in mAnimatorProgress and invalidating. onDraw turns that value into a head-dot index:
 * dots before it are drawn in the selected color, tapering in size toward the head, and the rest
 * in the faint base color. An optional listener is told when the animation ends.
 */
package com.lib.mztiam.face.widget.childs;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

public class DotCircularProgressView extends View {

    public interface OnProgressAnimatorListener {
        void onAnimatorEnd();
    }

    /**
     * 90 dots at 4 degrees each cover the full circle; onDraw hard-codes the 4-degree step, so the
     * two must change together.
     */
    private static final int DOT_COUNT = 90;
    private static final int TRANSITION_DOT_COUNT = 5;
    private final int DURATION = 500;

    private Paint mSelectedPaint = new Paint();
    private Paint mPaint = new Paint();

    private int mColor = 0xff071bd8;
    private int mAlpha = 63;
    private int mSelectedColor = 0xff071bd8;
    private int mSelectedAlpha = 255;
    private int mDotRadius = 6;
    private int mSelectDotRadius = 10;
    /**
     * Each dot behind the head shrinks by this much per step, from mSelectDotRadius down to
     * mDotRadius; with 10, 6 and 0.5 the taper spans eight dots.
     */
    private float mRadiusChangeRate = 0.5f;

    /**
     * mCurrentProgress is the last requested target and becomes the start of the next animation;
     * mAnimatorProgress is the value currently drawn.
     */
    private int mCurrentProgress = 0;
    private int mAnimatorProgress = 0;

    private TimeInterpolator timeInterpolator = new LinearInterpolator();

    public DotCircularProgressView(Context context) {
        super(context);
        init();
    }

    public DotCircularProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotCircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSelectedPaint.setColor(mSelectedColor);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Static, so one animator is shared by every instance of this view, and starting progress on
     * any instance cancels a running animation on another.
     */
    private static ValueAnimator animator;

    private void startAnimator(int progress, OnProgressAnimatorListener progressAnimatorListener) {
        // ValueAnimator.cancel() also delivers onAnimationEnd, so the listener of a superseded
        // request is still notified.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        animator = ValueAnimator.ofInt(mCurrentProgress, progress).setDuration(DURATION);
        // Stored before the animation runs, so a call made mid-animation starts from the previous
        // target rather than from the value on screen.
        mCurrentProgress = progress;

        animator.setInterpolator(timeInterpolator);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (progressAnimatorListener != null) {
                    progressAnimatorListener.onAnimatorEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                mAnimatorProgress = animatedValue;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAlpha(255);
        mSelectedPaint.setAlpha(255);
        // Maps percent to a dot: progress 50 gives (50 / 100.0) * 90 = 45.
        int currentElementIndex = (int) ((mAnimatorProgress / 100.0) * DOT_COUNT);
        // Insets the ring by the head dot's radius so it stays inside the view; a 200 by 300 view
        // gives (200 - 20) / 2 = 90.
        int radius = (int) ((Math.min(getWidth(), getHeight()) - mSelectDotRadius * 2) / 2);
        Point center = new Point(getWidth() / 2, getHeight() / 2);

        // Dots are 4 degrees apart, starting at the top of the circle
        for (int i = 0; i < DOT_COUNT; i++) {
            // Angle i * 4 - 90 puts dot 0 at the top, and because screen y grows downward, rising
            // i moves clockwise.
            int x = (int) (center.x + radius * Math.cos((i * 4 - 90) * Math.PI / 180));
            int y = (int) (center.y + radius * Math.sin((i * 4 - 90) * Math.PI / 180));
            if (currentElementIndex == 0) {
                mPaint.setAlpha(mAlpha);
                canvas.drawCircle(x, y, mDotRadius, mPaint);

            } else if (currentElementIndex == DOT_COUNT) {
                // At progress 100 the index is 90, so every dot passes i <= 90 and the whole ring
                // is drawn selected at base size, with no larger head dot.
                if (i <= currentElementIndex) {
                    mSelectedPaint.setAlpha(mSelectedAlpha);
                    canvas.drawCircle(x, y, mDotRadius, mSelectedPaint);
                } else {
                    mPaint.setAlpha(mAlpha);
                    canvas.drawCircle(x, y, mDotRadius, mPaint);
                }

            } else {
                if (i < currentElementIndex) {
                    // Taper trace with index 45: dot 44 gets 10 - 1 * 0.5 = 9.5, dot 41 gets 8,
                    // and from dot 37 (10 - 8 * 0.5 = 6) backward the clamp keeps the base radius.
                    float dotRadius = (mSelectDotRadius - (currentElementIndex - i) * mRadiusChangeRate);
                    if (dotRadius <= mDotRadius) {
                        dotRadius = mDotRadius;
                    }
                    mSelectedPaint.setAlpha(mSelectedAlpha);
                    canvas.drawCircle(x, y, dotRadius, mSelectedPaint);

                } else if (i == currentElementIndex) {
                    mSelectedPaint.setAlpha(mSelectedAlpha);
                    canvas.drawCircle(x, y, mSelectDotRadius, mSelectedPaint);

                } else {
                    mPaint.setAlpha(mAlpha);
                    canvas.drawCircle(x, y, mDotRadius, mPaint);
                }
            }
        }
    }

    /**
     * @param progress: 0<=progress<=100
     */
    public void setProgress(int progress) {
        setProgress(progress, null);
    }

    public void setProgress(int progress, OnProgressAnimatorListener progressAnimatorListener) {
        startAnimator(progress, progressAnimatorListener);
    }
}
