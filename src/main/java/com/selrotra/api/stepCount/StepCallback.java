/*
 * Receives the step total each time StepService saves its count.
 */
package com.selrotra.api.stepCount;

public interface StepCallback {
    public void onStepsChanged(int value);
}
