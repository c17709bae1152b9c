/*
 * Turns a run of touch circles into smooth quadratic curves. setSegment starts the run from two
 * points, and each later point then goes through advance, which shifts the window on by one point.
 * Between calls, getLength estimates the arc length, and pointAt samples positions and radii along
 * the curve from start to midpoint. The four Circle fields are reused in place and the getters
 * hand out those same objects, so callers see them change on the next setSegment or advance.
 */
package com.dorvador.ofdview.pen;

/**
 * Quadratic Bezier piece running from start to midpoint, with control as the control point. end only
 * feeds advance.
 */
public class CurveSegment {
    private Circle control;
    private Circle midpoint;
    private Circle end;
    private Circle start;
    /**
     * Number of chords getLength sums; 5 means six sample points at t = 0, 0.2, ..., 1.
     */
    private int samples;

    public CurveSegment() {
        this.control = new Circle();
        this.midpoint = new Circle();
        this.end = new Circle();
        this.start = new Circle();
        this.samples = 5;
    }

    /**
     * midpoint is the midpoint of last and point, and control the midpoint of last and midpoint, so the
     * first piece is straight. For example, (0,0) and (8,0) give control (2,0) and midpoint (4,0).
     */
    public void setSegment(Circle last, Circle point) {
        this.start.setValue(last.page, last.x, last.y, last.r);
        this.midpoint.setValue(point.page,
                average(last.x, point.x),
                average(last.y, point.y),
                average(last.r, point.r)
        );
        this.control.setValue(last.page,
                average(last.x, this.midpoint.x),
                average(last.y, this.midpoint.y),
                average(last.r, this.midpoint.r)
        );
        this.end.setValue(point.page, point.x, point.y, point.r);
    }

    public Circle getControl() {
        return control;
    }

    public Circle getMidpoint() {
        return midpoint;
    }

    /**
     * Approximates arc length by summing straight chords between samples, so a tight curve reads
     * slightly short; a straight piece from (0,0) to (4,0) gives exactly 4.
     */
    public float getLength() {
        double prevX = 0;
        double prevY = 0;
        float length = 0;

        for (int i = 0; i <= this.samples; i++) {
            double pos = i / (float) this.samples;
            double x = bezierX(pos);
            double y = bezierY(pos);
            // The first sample only seeds prevX and prevY.
            if (i > 0) {
                double xd = x - prevX;
                double yd = y - prevY;
                length += Math.sqrt(xd * xd + yd * yd);
            }
            prevX = x;
            prevY = y;
        }
        return length;
    }

    private double bezierX(double t) {
        return bezier(this.start.x, this.control.x, this.midpoint.x, t);
    }

    private double bezierY(double t) {
        return bezier(this.start.y, this.control.y, this.midpoint.y, t);
    }

    private double interpolateRadius(double t) {
        return lerp(this.start.r, this.midpoint.r, t);
    }

    /**
     * Start moves to the old midpoint and the previous raw point becomes the control, so each
     * piece joins the last one at a midpoint. With end (8,0) and midpoint (4,0), point (8,8) gives
     * start (4,0), control (8,0) and midpoint (8,4).
     */
    public void advance(Circle point) {
        this.start.setValue(this.midpoint.page, this.midpoint.x, this.midpoint.y, this.midpoint.r);
        this.control.setValue(this.end.page, this.end.x, this.end.y, this.end.r);
        this.midpoint.setValue(point.page,
                average(this.end.x, point.x),
                average(this.end.y, point.y),
                average(this.end.r, point.r)
        );
        this.end.setValue(point.page, point.x, point.y, point.r);
    }

    public Circle getStart() {
        return start;
    }

    /**
     * Radius is linear in t from start.r to midpoint.r; it does not follow the curve.
     */
    public Circle pointAt(double t) {
        float x = (float) bezierX(t);
        float y = (float) bezierY(t);
        float r = (float) interpolateRadius(t);
        Circle point = new Circle();
        // The sampled point takes the page of control.
        point.setValue(this.control.page, x, y, r);
        return point;
    }

    private double lerp(double a, double b, double pos) {
        return ((b - a) * pos) + a;
    }

    /**
     * Expanded form of (1-t)^2 P0 + 2t(1-t) P1 + t^2 P2, with the last argument as t.
     */
    private double bezier(double startPoint, double ctrlPoint1, double ctrlPoint2, double endPoint) {
        return endPoint * endPoint * (startPoint + (-2 * ctrlPoint1) + ctrlPoint2) + endPoint * (2 * ctrlPoint1 - 2 * startPoint) + startPoint;
    }

    private float average(float v1, float v2) {
        return (float) ((v1 + v2) / 2.0);
    }
}
