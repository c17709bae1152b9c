/*
 * Turns step events from a StepDetector into a filtered running total. The constructor creates the
 * detector and registers itself as its listener, so each detected peak arrives through onStep. The
 * caller must still register the detector with a sensor, using getDetector. Events only start
 * counting once ten arrive, each within 3000 ms of the one before. At that point all ten are added
 * together, each later event adds one, and a longer gap starts a new run.
 */
package com.selrotra.api.stepCount;

import step.StepCounterListener;

public class StepCounter implements StepCounterListener {
    private int steps = 0;
    //统计连续的步数事件
    private int consecutiveEvents = 0;
    private long previousTime = 0;
    private long lastTime = 0;

    private StepDetector detector;
    private StepListener listener;

    public StepCounter() {
        detector = new StepDetector();
        detector.setListener(this);
    }

    @Override
    public void onStep() {
        long difference;
        previousTime = lastTime;
        lastTime = System.currentTimeMillis();
        difference = lastTime - previousTime;

        //先行判断是否为有效事件，排除突变现象
        if (difference <= 3000) {
            if (consecutiveEvents < 9) {
                consecutiveEvents += 1;
            } else if (consecutiveEvents == 9) {
                //如果是持续记步，则认为前面都是有效的
                consecutiveEvents += 1;
                // Example: the tenth event of a run raises consecutiveEvents from 9 to 10 and adds
                // 10 to steps at once. The eleventh event then adds 1.
                steps += consecutiveEvents;
                notifyListener();
            } else {
                steps += 1;
                notifyListener();
            }
        } else {
            consecutiveEvents = 1;
        }
    }

    public StepDetector getDetector() {
        return detector;
    }

    public void setListener(StepListener listener) {
        this.listener = listener;
    }

    public void notifyListener() {
        if (listener != null) listener.onStepsChanged(steps);
    }

    /**
     * Sets the total to value and clears the run state. Because lastTime becomes 0, the next event
     * sees a large gap and starts a new run.
     */
    public void reset(int value) {
        steps = value;
        consecutiveEvents = 0;
        previousTime = 0;
        lastTime = 0;
        notifyListener();
    }
}
