/*
 * Stores a rotation handle's page, centre point and angle, all fixed at construction.
 */
package com.dorvador.ofdview.models;


/** The rotation handle state: page, centre and angle (radians). */
public class RotateDegreeModel {

    public RotateDegreeModel(int page, float x, float y, double theta) {
        this.page = page;
        this.x = x;
        this.y = y;
        this.theta = theta;
    }

    /**
     * page has no getter, so callers read only the centre and the angle.
     */
    private int page;
    private float x;
    private float y;
    private double theta;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public double getTheta() {
        return theta;
    }
}
