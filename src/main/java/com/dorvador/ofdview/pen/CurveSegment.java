package com.dorvador.ofdview.pen;

/**
 * Quadratic Bezier piece running from start to ctrl2, with ctrl1 as the control point. end only
 * feeds advance.
 */
public class CurveSegment {
    private Circle ctrl1;
    private Circle ctrl2;
    private Circle end;
    private Circle start;
    private int samples;

    public CurveSegment() {
        this.ctrl1 = new Circle();
        this.ctrl2 = new Circle();
        this.end = new Circle();
        this.start = new Circle();
        this.samples = 5;
    }

    /**
     * ctrl2 is the midpoint of last and point, and ctrl1 the midpoint of last and ctrl2, so the
     * first piece is straight. For example, (0,0) and (8,0) give ctrl1 (2,0) and ctrl2 (4,0).
     */
    public void setSegment(Circle last, Circle point) {
        this.start.setValue(last.page, last.x, last.y, last.r);
        this.ctrl2.setValue(point.page,
                average(last.x, point.x),
                average(last.y, point.y),
                average(last.r, point.r)
        );
        this.ctrl1.setValue(last.page,
                average(last.x, this.ctrl2.x),
                average(last.y, this.ctrl2.y),
                average(last.r, this.ctrl2.r)
        );
        this.end.setValue(point.page, point.x, point.y, point.r);
    }

    public Circle getCtrl1() {
        return ctrl1;
    }

    public Circle getCtrl2() {
        return ctrl2;
    }

    /**
     * Sum of 5 chords along the curve, so a curved piece comes out slightly short.
     */
    public float getLength() {
        double prevX = 0;
        double prevY = 0;
        float length = 0;

        for (int i = 0; i <= this.samples; i++) {
            double pos = i / (float) this.samples;
            double x = bezierX(pos);
            double y = bezierY(pos);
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
        return bezier(this.start.x, this.ctrl1.x, this.ctrl2.x, t);
    }

    private double bezierY(double t) {
        return bezier(this.start.y, this.ctrl1.y, this.ctrl2.y, t);
    }

    private double interpolateRadius(double t) {
        return lerp(this.start.r, this.ctrl2.r, t);
    }

    /**
     * The new piece runs from the previous midpoint, through the previous raw point, to the next
     * midpoint, so joins stay smooth.
     */
    public void advance(Circle point) {
        this.start.setValue(this.ctrl2.page, this.ctrl2.x, this.ctrl2.y, this.ctrl2.r);
        this.ctrl1.setValue(this.end.page, this.end.x, this.end.y, this.end.r);
        this.ctrl2.setValue(point.page,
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
     * Radius is linear in t from start.r to ctrl2.r; it does not follow the curve.
     */
    public Circle pointAt(double t) {
        float x = (float) bezierX(t);
        float y = (float) bezierY(t);
        float r = (float) interpolateRadius(t);
        Circle point = new Circle();
        point.setValue(this.ctrl1.page, x, y, r);
        return point;
    }

    private double lerp(double a, double b, double pos) {
        return ((b - a) * pos) + a;
    }

    /**
     * The last parameter is t, not an end point. This is (1-t)²P0 + 2t(1-t)P1 + t²P2, expanded.
     */
    private double bezier(double startPoint, double ctrlPoint1, double ctrlPoint2, double endPoint) {
        return endPoint * endPoint * (startPoint + (-2 * ctrlPoint1) + ctrlPoint2) + endPoint * (2 * ctrlPoint1 - 2 * startPoint) + startPoint;
    }

    private float average(float v1, float v2) {
        return (float) ((v1 + v2) / 2.0);
    }
}
