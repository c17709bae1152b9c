package step;

/**
 * Hears each step-like peak found by the step detector.
 */
public interface StepCounterListener {
    void onStep();
}
