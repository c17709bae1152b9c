/*
 * RecyclerView that drifts continuously: every 60 ms a ScrollRunnable scrolls it by 2 px on each
 * axis and posts itself again. It pauses on touch-down and restarts on release, cancel or an
 * outside touch. The runnable holds the view weakly.
 */
package com.selrotra.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class AutoRollRecyclerView extends RecyclerView {
    private static final long SCROLL_DELAY = 60;
    private boolean running;
    public ScrollRunnable scrollTask = new ScrollRunnable(this);
    private boolean enabled;

    public AutoRollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScroll() {
        // Stopping first removes any queued tick, so restarting does not double the scroll speed.
        if (running) stopScroll();

        enabled = true;
        running = true;
        postDelayed(scrollTask, SCROLL_DELAY);
    }

    public void stopScroll() {
        running = false;
        removeCallbacks(scrollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // enabled is set by startScroll and never cleared, so once scrolling has been
                // started, every later release restarts it, even after an explicit stopScroll.
                if (running) stopScroll();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (enabled) startScroll();
                break;
        }

        return super.onTouchEvent(e);
    }

    public static class ScrollRunnable implements Runnable {
        private final WeakReference<AutoRollRecyclerView> viewRef;

        public ScrollRunnable(AutoRollRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoRollRecyclerView view = viewRef.get();
            if (view == null) return;

            if (isRunning(view) && isEnabled(view)) {
                // At 2 px per 60 ms this is about 33 px per second. RecyclerView applies only the
                // axes its LayoutManager can scroll.
                view.scrollBy(2, 2);
                view.postDelayed(view.scrollTask, SCROLL_DELAY);
            }
        }
    }

    private static boolean isRunning(AutoRollRecyclerView view) {
        return view.running;
    }

    private static boolean isEnabled(AutoRollRecyclerView view) {
        return view.enabled;
    }
}
