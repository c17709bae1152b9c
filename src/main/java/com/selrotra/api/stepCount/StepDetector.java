/*
 * Detects steps by finding peaks in the magnitude of the accelerometer's three-axis vector.
 * onSensorChanged computes sqrt(x²+y²+z²) and passes it to processMagnitude. That uses isPeak to
 * follow rising and falling runs and record the latest peak and valley. A peak calls the
 * listener's onStep only when at least minStepIntervalMillis have passed since the last accepted
 * peak and the peak-to-valley swing reaches stepThreshold. Swings of at least minAmplitude also go
 * to adjustThreshold, which adapts stepThreshold from a window of recent swings. setListener must
 * be called before readings arrive, because processMagnitude calls the listener directly.
 */
package com.selrotra.api.stepCount;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import step.StepCounterListener;

public class StepDetector implements SensorEventListener {
    private StepCounterListener listener;

    public float[] accelerometerValues = new float[3];

    //历史阈值的采样个数
    public final int sampleSize = 4;

    /**
     * Holds the most recent swings. historyCount counts how many are filled, stops once it reaches
     * sampleSize, and then the window rolls.
     */
    public float[] history = new float[4];
    public int historyCount = 0;

    //上下坡度
    public boolean rising = false;
    public int risingCount = 0;
    public int lastRisingCount = 0;
    public boolean wasRising = false;

    //峰谷值
    public float peakValue = 0;
    public float valleyValue = 0;

    //记录上一个检测到的峰谷时间
    public long lastStepTime = 0;
    public long previousStepTime = 0;

    //记录当前检测到的峰谷时间
    public long currentTime = 0;

    //rms 幅值，实时
    public float magnitude = 0;

    //记录原始rms
    public float previousMagnitude = 0;

    //峰谷最小差值
    public final float minAmplitude = (float) 1.3;

    //步数阈值
    public float stepThreshold = 2.0f;

    //判定连续步的间隔阈值
    public int minStepIntervalMillis = 250;

    /**
     * 计算整体加速度的阀值
     *
     * @param value      历史集合
     * @param sampleSize 大小
     * @return float
     */
    public float computeThreshold(float[] value, int sampleSize) {
        // Example: swings of 8, 9, 7 and 8 average 8, which gives 4.3. An average of 5 gives 2.3.
        float sum = 0;
        for (int i = 0; i < sampleSize; i++) {
            sum += value[i];
        }
        float average = sum / 4;

        if (average >= 8)
            return 4.3f;
        else if (average >= 7 && average < 8)
            return 3.3f;
        else if (average >= 4 && average < 7)
            return 2.3f;
        else if (average >= 3 && average < 4)
            return 2.0f;
        else
            return 1.3f;
    }


    public void processMagnitude(float mag) {
        //初始化幅值
        if (previousMagnitude == 0) {
            // The first reading has nothing to compare against, so it only seeds
            // previousMagnitude.
            previousMagnitude = mag;
            return;
        }

        //峰值开始
        //取当前时刻的三轴加速度rms和上一个时刻的加速度rms对比判断是否为峰值
        if (isPeak(mag, previousMagnitude)) {
            long elapsed;

            // elapsed is measured from the last accepted peak. On the first peak lastStepTime is
            // 0, so elapsed is the full wall-clock time and passes the interval check.
            previousStepTime = lastStepTime;
            currentTime = System.currentTimeMillis();
            elapsed = currentTime - previousStepTime;

            // Example with stepThreshold 2.0: a peak of 12.1 and a valley of 9.5 give a swing of
            // 2.6, which counts as a step if at least 250 ms have passed.
            if (elapsed >= minStepIntervalMillis && (peakValue - valleyValue) >= stepThreshold) {
                lastStepTime = currentTime;
                //步数+1
                listener.onStep();
            }

            //第一次谷底到峰值
            if (elapsed >= minStepIntervalMillis && (peakValue - valleyValue >= minAmplitude)) {
                // This check reuses elapsed from before lastStepTime changed. A peak that just
                // counted a step therefore also adapts the threshold when its swing is at least
                // minAmplitude.
                lastStepTime = currentTime;
                //更新步数阈值
                stepThreshold = adjustThreshold(peakValue - valleyValue);
            }
        }
        //峰值结束

        //把当前加速度取下为下一个时间多比用
        previousMagnitude = mag;
    }

    public boolean isPeak(float newValue, float oldValue) {
        boolean ret = false;

        // The old direction is saved before rising is updated, so a peak can be recognised at the
        // turn from rising to falling.
        wasRising = rising;

        //当前时刻的rms大于等于前一个时刻的rms时标记为上坡，
        // 并将当前上坡次数加1
        if (newValue >= oldValue) {
            rising = true;
            risingCount += 1;
        } else {
            //如果当前时刻的rms小于前一时刻，rising为false，
            // lastRisingCount为前面几次上坡次数，rising标记为false
            lastRisingCount = risingCount;
            risingCount = 0;
            rising = false;
        }

        //如果上一次检测到上坡，此时检测到下坡，则可以一定峰值前面有连续上坡
        //才把这个峰值当做是有效峰值，即连续两次上坡+一个反向尖刺，
        // 或连续两次上坡峰值大于20 才认为是
        if ((!rising && wasRising) && (lastRisingCount >= 2 || oldValue >= 20)) {
            //oldValue 是峰值
            peakValue = oldValue;
            // Example: readings 9.8, 10.5, 11.2 and 10.9 give two rises before the drop, so 11.2
            // becomes peakValue. The turn from 9.8 to 10.5 earlier set valleyValue to 9.8.
            ret = true;
        } else if (!wasRising && rising) {
            //谷：刚才下坡，当前上坡，则oldValue是谷的值
            valleyValue = oldValue;
            ret = false;
        } else {
            ret = false;
        }

        return ret;
    }

    public void setListener(StepCounterListener listener) {
        this.listener = listener;
    }

    public float adjustThreshold(float thresholdTemp) {

        float newThreshold = stepThreshold;
        // The first sampleSize swings only fill the window and leave the threshold unchanged.
        // After that, the threshold is computed from the window before the oldest swing is shifted
        // out and the new one appended, so the newest swing only counts from the next call.
        if (historyCount < sampleSize) {
            history[historyCount++] = thresholdTemp;
        } else {
            //计算平均值
            newThreshold = computeThreshold(history, sampleSize);
            //左移一位
            for (int i = 1; i < sampleSize; i++) {
                history[i - 1] = history[i];
            }

            //最后一位赋值为新值
            history[sampleSize - 1] = thresholdTemp;
        }
        return newThreshold;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        for (int i = 0; i < 3; i++) {
            // Only the first three values are read: the x, y and z axes of an accelerometer event.
            accelerometerValues[i] = event.values[i];
        }

        float x = accelerometerValues[0];
        float y = accelerometerValues[1];
        float z = accelerometerValues[2];

        magnitude = (float)Math.sqrt(x * x + y * y + z * z);

        processMagnitude(magnitude);
    }
}
