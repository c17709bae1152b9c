/*
 * Draws a circular countdown: a grey ring with a red arc that shrinks from full to empty, with the
 * button's text centred over it. A main-thread Handler reposts the tick runnable, which lowers
 * progress by one, redraws and reports to the listener until progress reaches 0. start and stop
 * only add or remove that runnable, and detaching from the window stops it.
 */
package com.selrotra.api.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Round "skip" button of the splash: an arc counts back from 100 to 0 over the time set with
 * setTimeMillis, and the listener hears every step (0 is the end).
 */
public class CircleProgressbar extends AppCompatTextView {

    /** Hears the countdown: what is the id given with the listener, progress runs 100..0. */
    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    private static final int STEPS = 100;

    /**
     * Reused on every draw; as a stroke paint it outlines the oval rather than filling it.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Bound to the main looper, so tick runs on the UI thread, where invalidate and the listener
     * may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long timeMillis = 3000;
    /**
     * Starts full, so the ring is drawn complete before start is called.
     */
    private int progress = STEPS;
    private int listenerWhat;
    private OnCountdownProgressListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            progress--;
            invalidate();
            if (listener != null) {
                listener.onProgress(listenerWhat, Math.max(progress, 0));
            }
            if (progress > 0) {
                // The delay per step is timeMillis / 100 with integer division: the default 3000
                // ms gives 30 ms per step, and values under 100 ms give 0 ms.
                handler.postDelayed(this, timeMillis / STEPS);
            }
        }
    };

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public int getProgress() {
        return progress;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.listener = listener;
    }

    /** Starts (again) from 100. */
    public void start() {
        // Removing a pending tick first keeps two tick chains from running at once, which would
        // halve the time.
        stop();
        progress = STEPS;
        handler.postDelayed(tick, timeMillis / STEPS);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is one twentieth of the width plus one pixel, so a 100 px view gets 6 px, and
        // the oval is inset by that much on each side so the stroke is not cut off.
        float stroke = getWidth() / 20f + 1;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(bounds, paint);
        paint.setColor(Color.RED);
        // Sweeps clockwise from twelve o'clock; progress 25 gives a 90 degree arc.
        canvas.drawArc(bounds, -90, 360f * progress / STEPS, false, paint);
        // The text is drawn last so it sits on top of the ring.
        super.onDraw(canvas);
    }
}
