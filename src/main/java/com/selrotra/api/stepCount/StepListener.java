package com.selrotra.api.stepCount;

/**
 * Receives the running total, not an increment.
 */
public interface StepListener {
    public void onStepsChanged(int value);
}
