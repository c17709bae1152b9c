/*
 * A draggable handle that sits inside an OFDView and scrolls the document. attach places it in the
 * view and holds the handle view; setScroll moves it to match the document, and dragging it moves
 * the document through onTouchEvent. Showing and hiding run through fade, and once a touch ends a
 * delayed runnable on the handler hides it after hideDelay ms. ofdView is null until attach, so
 * canScroll and setScroll check it first.
 */
package com.dorvador.ofdview.scrollbar;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.tools.MathUtils;

/**
 * Scrollbar widget
 */
public class OFDScrollBar extends FrameLayout {

    private OFDView ofdView;

    private View contentView;
    /**
     * Overwritten by attach; 2000 applies only before then.
     */
    private int hideDelay = 2000;

    private boolean attached = false;
    private Animation fadeAnimation;
    /**
     * True while a fade runs; fade ignores new requests until onAnimationEnd clears it.
     */
    private boolean animating;
    /**
     * Distance from the handle top to the finger at touch down, so dragging keeps the same spot of
     * the handle under the finger.
     */
    private float grabOffset;

    /**
     * A no-argument Handler uses the looper of the thread that builds the bar, so hideRunnable
     * runs there.
     */
    private Handler handler = new Handler();
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public OFDScrollBar(@NonNull Context context) {
        super(context);
    }

    /**
     * Whether the document can be scrolled with the scrollbar handle
     *
     * @return true if the document has pages and does not fit the view
     */
    private boolean canScroll() {
        return ofdView != null && ofdView.getPageCount() > 0 &&
                !ofdView.documentFitsView();
    }

    /**
     * Move scrollbar handle to a position
     *
     * @param position destination Y value
     */
    private void setPosition(float position) {
        // NaN or infinity would reach setY, so such values are ignored.
        if (Float.isInfinite(position) || Float.isNaN(position)) {
            return;
        }

        // Clamps the top to [0, view height - handle height]; a view of 1000 and a handle of 100
        // allow 0 to 900.
        if (position < 0) {
            position = 0;
        } else if (position > ofdView.getHeight() - contentView.getHeight()) {
            position = ofdView.getHeight() - contentView.getHeight();
        }
        setY(position);
        invalidate();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        if (!isShowing()) {
            fade(true);
        }
    }

    public void hide() {
        fade(false);
    }

    public void scheduleHide() {
        if (hideDelay == -1) {
            return;
        }
        handler.postDelayed(hideRunnable, hideDelay);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll()) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                fade(true);
                ofdView.stopFling();
                handler.removeCallbacks(hideRunnable);

                // Grab controller, then move to the touched position
                grabOffset = event.getRawY() - getY();
            case MotionEvent.ACTION_MOVE:
                float y = event.getRawY() - grabOffset;
                // Maps the handle top to 0..1 across the content height left after the bar:
                // content 1000, bar 100 and y 450 give 0.5.
                float ratio = y / (ofdView.getContentRect().height() - getHeight());
                ratio = MathUtils.clamp(ratio, 0, 1);


                float posX;
                float posY;
                if (ofdView.isSwipeVertical()) {
                    // The page top at index pageCount, less the divider and the visible size, is
                    // the scroll range. It is negated so ratio 0 maps to offset 0 and ratio 1 to
                    // the far end, and the cross axis keeps its current offset.
                    posY = -(ofdView.getVerticalPageTop(ofdView.getPageCount()) - ofdView.getDivider() - ofdView.getContentRect().height()) * ratio;
                    posX = ofdView.getCurrentXOffset();
                } else {
                    posX = -(ofdView.getHorizontalPageLeft(ofdView.getPageCount()) - ofdView.getDivider() - ofdView.getContentRect().width()) * ratio;
                    posY = ofdView.getCurrentYOffset();
                }
                ofdView.moveTo(posX, posY, true);
                // After moving, the current page is updated and pages are loaded for the new
                // offset.
                ofdView.updaterPage();
                ofdView.loadPages();
                return true;
            // Every release or cancel starts the hide timer, loads pages and then calls
            // rectifyScalePage.
            case MotionEvent.ACTION_POINTER_UP:
                scheduleHide();
                ofdView.loadPages();
                ofdView.rectifyScalePage();
                return true;
            case MotionEvent.ACTION_UP:
                scheduleHide();
                ofdView.loadPages();
                ofdView.rectifyScalePage();
                return true;
            case MotionEvent.ACTION_CANCEL:
                scheduleHide();
                ofdView.loadPages();
                ofdView.rectifyScalePage();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Set scrollbar handle location
     *
     * @param offset location in percent (from 0 to 1)
     */
    public void setScroll(float offset) {
        // When already shown, the pending hide is cancelled so the bar stays up while scrolling
        // continues.
        if (!isShowing()) {
            show();
        } else {
            handler.removeCallbacks(hideRunnable);
        }
        if (ofdView != null) {
            // With offset 0.5, view height 1000 and bar height 100, the top lands at 450.
            setPosition(offset * (ofdView.getHeight() - getHeight()));
        }
    }

    /**
     * Default animator and scrollbar handle
     *
     * @param ofdView    owner view
     * @param contentView scrollbar handle object
     * @param leftDirect   scrollbar on left side or right side?
     * @param hideDelay   scrollbar hide delay time in ms, -1 to never hide
     */
    public void attach(OFDView ofdView, View contentView, boolean leftDirect, int hideDelay) {
        // Clears any earlier handle and removes the bar from a previous view before reattaching.
        removeAllViews();
        detach();
        this.hideDelay = hideDelay;
        this.ofdView = ofdView;
        this.contentView = contentView;
        int gravity = leftDirect ? Gravity.LEFT : Gravity.RIGHT;

        if (!attached) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            this.ofdView.addView(this, lp);
        }

        if (this.contentView != null) {
            addView(this.contentView);
        }

        attached = true;
        // Starts hidden; it appears only through show or a fade on touch.
        setVisibility(GONE);
    }


    public void detach() {
        if (attached) {
            // Acts only when attached, so a second call does nothing.
            removeView(contentView);
            ofdView.removeView(this);
            attached = false;
        }
    }

    public void fade(final boolean visible) {
        // While a fade is running, any new request is dropped.
        if (fadeAnimation != null && animating) {
            return;
        }
        if (visible) {
            fadeAnimation = new AlphaAnimation(0f, 1f);
        } else {
            fadeAnimation = new AlphaAnimation(1f, 0f);
        }
        fadeAnimation.setDuration(300);
        // Visibility turns VISIBLE when fade-in starts and GONE only when fade-out ends, so the
        // bar stays drawn through the whole animation.
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (!visible) {
                    setVisibility(GONE);
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                if (visible) {
                    setVisibility(VISIBLE);
                }
            }
        });
        startAnimation(fadeAnimation);
    }

}
