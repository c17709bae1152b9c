// Stand-in for the E-Ben pen SDK: a stroke's points (x, y pairs), pressures and event times.
package com.ebensz.epen;

import android.graphics.Matrix;

/**
 * Keeps the three arrays as passed, and offset and transform change the points array in place.
 */
public class Strokes {
    private final float[] points;
    private final float[] pressures;
    private final long[] eventTimes;

    public Strokes(float[] points, float[] pressures, long[] eventTimes) {
        this.points = points;
        this.pressures = pressures;
        this.eventTimes = eventTimes;
    }

    public float[] getPoints() {
        return points;
    }

    public float[] getPressures() {
        return pressures;
    }

    public long[] getEventTimes() {
        return eventTimes;
    }

    public int getPointCount() {
        return points == null ? 0 : points.length / 2;
    }

    public void offset(float dx, float dy) {
        for (int i = 0; points != null && i + 1 < points.length; i += 2) {
            points[i] += dx;
            points[i + 1] += dy;
        }
    }

    public void transform(Matrix matrix) {
        if (points != null) {
            matrix.mapPoints(points);
        }
    }
}
