/*
 * Every start method first calls stopAll, then drives the view through a ValueAnimator. Scroll
 * animations call moveTo with the interpolated offset, and zoom animations call
 * zoomCenteredRelativeTo or zoomToRect. Timed animations share run, which applies a decelerating
 * 400 ms curve and loads pages when they end. Flings instead use an endless animator as a frame
 * tick and read positions from the shared OverScroller until it settles; the flinging flag records
 * that state for stopFling.
 */
package com.dorvador.ofdview.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.interfaces.AnimationListener;

/** Scroll, zoom and fling animations of an OFDView; each new one stops the running one. */
public class AnimationManager {

    private static final long DURATION = 400;

    private final OFDView view;
    private final OverScroller scroller;
    /**
     * The running animator, or null after stopAll.
     */
    private ValueAnimator animation;
    private boolean flinging;

    public AnimationManager(OFDView view) {
        this.view = view;
        this.scroller = new OverScroller(view.getContext());
    }

    private void run(ValueAnimator.AnimatorUpdateListener update, final AnimationListener listener) {
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(DURATION);
        animation.addUpdateListener(update);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                view.loadPages();
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animation.start();
    }

    public void startXAnimation(float xFrom, float xTo, AnimationListener listener, final boolean moveHandle) {
        stopAll();
        animation = ValueAnimator.ofFloat(xFrom, xTo);
        run(a -> view.moveTo((Float) a.getAnimatedValue(), view.getCurrentYOffset(), moveHandle), listener);
    }

    public void startYAnimation(float yFrom, float yTo, AnimationListener listener, final boolean moveHandle, final boolean flag) {
        stopAll();
        animation = ValueAnimator.ofFloat(yFrom, yTo);
        // x is read from the view on every frame, so only y is animated.
        run(a -> view.moveTo(view.getCurrentXOffset(), (Float) a.getAnimatedValue(), moveHandle, flag), listener);
    }

    public void startXYAnimation(final float xFrom, final float yFrom, final float xTo, final float yTo,
                                 final boolean moveHandle, final boolean flag) {
        stopAll();
        // Animates a fraction from 0 to 1 and blends both axes from it, so x and y arrive
        // together; halfway from (0,0) to (100,-50) the view moves to (50,-25).
        animation = ValueAnimator.ofFloat(0f, 1f);
        run(a -> {
            float t = (Float) a.getAnimatedValue();
            view.moveTo(xFrom + (xTo - xFrom) * t, yFrom + (yTo - yFrom) * t, moveHandle, flag);
        }, null);
    }

    public void startZoomAnimation(final float centerX, final float centerY, float zoomFrom, float zoomTo) {
        stopAll();
        animation = ValueAnimator.ofFloat(zoomFrom, zoomTo);
        // zoomCenteredRelativeTo takes a factor relative to the present zoom, so each frame
        // divides the target value by the current zoom: at zoom 2 with value 3 the factor is 1.5.
        run(a -> view.zoomCenteredRelativeTo((Float) a.getAnimatedValue() / view.getZoom(), new PointF(centerX, centerY)), null);
    }

    /** Zooms in steps from the current zoom until the rect fills the content rect (ContentManager.zoomToRect's end state). */
    public void startZoomToRectAnimation(final int page, final OFDRectF rect) {
        stopAll();
        final float from = view.getZoom();
        animation = ValueAnimator.ofFloat(0f, 1f);
        final PointF center = new PointF(view.getContentRect().centerX(), view.getContentRect().centerY());
        // The ratio that makes the rect fill the content rect along its tighter axis: content
        // 1000x800 and a rect of 250x400 give min(4, 2) = 2.
        final float fit = Math.min(view.getContentRect().width() / rect.width(), view.getContentRect().height() / rect.height());
        // The target is fit times the starting zoom divided by the page's radio value, capped at
        // the maximum zoom; fit 2, starting zoom 1 and radio 0.5 give 4.
        final float to = Math.min(view.getMaxZoom(), fit / (view.getPageRadio(page) / from));
        run(a -> view.zoomToRect(page, rect, center, from + (to - from) * (Float) a.getAnimatedValue()), null);
    }

    public void startFlingAnimation(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        stopAll();
        flinging = true;
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        animation = ValueAnimator.ofFloat(0f, 1f);
        // The endless repeat only serves as a per-frame callback; the scroller decides both the
        // position and when the fling ends.
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.addUpdateListener(a -> {
            if (scroller.computeScrollOffset()) {
                view.moveTo(scroller.getCurrX(), scroller.getCurrY(), false);
            } else {
                // Once the scroller has settled, the fling is stopped and pages are loaded for the
                // resting position.
                stopFling();
                view.loadPages();
            }
        });
        animation.start();
    }

    /** Flings the revise panel's offset; ReviseManager keeps it in range. */
    public void startFlingReviseAnimation(int startX, int startY, int velocityX, int velocityY) {
        stopAll();
        flinging = true;
        // The limits are unbounded, so the fling itself never clamps the offset.
        scroller.fling(startX, startY, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        animation = ValueAnimator.ofFloat(0f, 1f);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.addUpdateListener(a -> {
            if (scroller.computeScrollOffset()) {
                view.setReviseOffsetXY(scroller.getCurrX(), scroller.getCurrY());
            } else {
                stopFling();
            }
        });
        animation.start();
    }

    /** Scrolls the content by (dx, dy), bringing the signature being placed into view. */
    public void startMoveSignView(float dx, float dy) {
        float x = view.getCurrentXOffset();
        float y = view.getCurrentYOffset();
        startXYAnimation(x, y, x + dx, y + dy, false, false);
    }

    public void stopFling() {
        // Does nothing unless a fling runs, so it never cancels a timed animation.
        if (flinging) {
            flinging = false;
            scroller.forceFinished(true);
            if (animation != null) {
                animation.cancel();
            }
        }
    }

    public void stopAll() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        stopFling();
    }

    public boolean isFlinging() {
        return flinging;
    }
}
