/*
 * Times steps of an SDK call through one shared instance. init resets the trace and records its
 * start, logStart logs each step with the gap since the previous mark, and logEnd logs the total
 * since init. Lines are written only when the switch is on.
 */
package com.norroro.sdk.util;

import android.util.Log;

/**
 * Logs the time an SDK call takes: init starts a trace (new debug id), each logStart is a span
 * with the time since the previous mark, logEnd the total.
 */
public class TimeCostLogger {
    private static final String TAG = "TimeCost";
    private static final TimeCostLogger INSTANCE = new TimeCostLogger();

    private boolean mLogSwitch;
    private String action;
    private long debugId;
    private int spanId;
    private long startTime;
    private long lastTime;

    public static TimeCostLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void init(boolean logSwitch, String action) {
        this.mLogSwitch = logSwitch;
        this.action = action;
        // The trace id is the init time in milliseconds.
        this.debugId = System.currentTimeMillis();
        this.spanId = 0;
        this.startTime = this.lastTime = System.currentTimeMillis();
    }

    public synchronized void logStart(int level, String tag) {
        long now = System.currentTimeMillis();
        // The span id counts up even when logging is off, so ids stay in order. Example: init at
        // 1000, logStart at 1250 logs span 1 with +250ms, and the next at 1400 logs span 2 with
        // +150ms.
        spanId++;
        if (mLogSwitch) Log.d(TAG, String.format("%s[%d.%d] L%d %s +%dms", action, debugId, spanId, level, tag, now - lastTime));
        lastTime = now;
    }

    public synchronized void logEnd(int level) {
        // Does not move lastTime. Ending at 1500 in that example logs a total of 500ms.
        if (mLogSwitch) Log.d(TAG, String.format("%s[%d] L%d total %dms", action, debugId, level, System.currentTimeMillis() - startTime));
    }

    public long getDebugId() {
        return debugId;
    }

    public int getSpanId() {
        return spanId;
    }

    public boolean getLogSwitch() {
        return mLogSwitch;
    }

    public void setmLogSwitch(boolean logSwitch) {
        this.mLogSwitch = logSwitch;
    }
}
