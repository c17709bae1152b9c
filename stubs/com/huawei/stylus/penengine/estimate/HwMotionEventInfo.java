// Stand-in for the Huawei stylus pen engine: one pen sample (position, pressure, tilt, time).
package com.huawei.stylus.penengine.estimate;

public class HwMotionEventInfo {
    private final float x;
    private final float y;
    private final float pressure;
    private final float tilt;
    private final long time;

    public HwMotionEventInfo(float x, float y, float pressure, float tilt, long time) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.tilt = tilt;
        this.time = time;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getPressure() {
        return pressure;
    }

    public float getTilt() {
        return tilt;
    }

    public long getTime() {
        return time;
    }
}
