/*
 * RecyclerView that advances one item every five seconds: startRoll schedules a RollRunnable, and
 * each run scrolls smoothly to the next position and schedules itself again. The runnable holds
 * the view only weakly, so a pending post does not keep it alive. rollCount is never reset, so
 * rolling continues from the last position after stop and start.
 */
package com.selrotra.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class AutoRollItemRecyclerView extends RecyclerView {
    private static final long ROLL_DELAY = 5000;
    private int rollCount = 0;
    public int touchY = 0;
    private boolean running;
    /**
     * Created once per view and reused for every post, so removeCallbacks in stopRoll can match
     * and cancel it.
     */
    public RollRunnable rollTask = new RollRunnable(this);
    private boolean enabled;
    private final int touchSlop;
    public AutoRollItemRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void startRoll() {
        // Cancels any pending roll before posting a new one, so repeated calls never run two
        // chains at once. The first step comes 5000 ms later.
        stopRoll();
        this.enabled = true;
        this.running = true;
        postDelayed(rollTask, ROLL_DELAY);
    }

    public void stopRoll() {
        this.running = false;
        removeCallbacks(rollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On touch down while rolling, the current count goes to smoothScrollToPosition again without being advanced.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            touchY = (int) ev.getRawY();
            if(this.running){
                smoothScrollToPosition(rollCount);
            }
        }
        // Returning false means the view does not consume the touch, so it receives no further
        // events of that gesture after ACTION_DOWN.
        return false;
    }

    public static class RollRunnable implements Runnable {
        private final WeakReference<AutoRollItemRecyclerView> viewRef;

        public RollRunnable(AutoRollItemRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoRollItemRecyclerView view = viewRef.get();
            if (view == null) return;

            if (view.isRunning(view) && view.isEnabled(view)) {
                // The count is raised before scrolling. Starting from 0, the first run after 5 s
                // goes to position 1, and the next run at 10 s goes to position 2.
                int nextPosition = view.incrementRollCount(view);
                view.smoothScrollToPosition(nextPosition);
                view.postDelayed(view.rollTask, ROLL_DELAY);
            }
        }
    }

    private static boolean isRunning(AutoRollItemRecyclerView view) {
        return view.running;
    }

    private static boolean isEnabled(AutoRollItemRecyclerView view) {
        return view.enabled;
    }

    private static int incrementRollCount(AutoRollItemRecyclerView view) {
        return ++view.rollCount;
    }
}
