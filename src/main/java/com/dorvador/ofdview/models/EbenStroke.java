/*
 * Keeps one pen stroke for a page as Gson reads and writes it: page, id, width, colour, an
 * explicit point count, and separate arrays of points, pressures and times.
 */
package com.dorvador.ofdview.models;

import com.google.gson.annotations.SerializedName;

/** One E-Ben pen stroke as the viewer keeps it per page (points, pressures, times, colour, width). */
public class EbenStroke {
    @SerializedName("Page")
    private int page;
    @SerializedName("Id")
    private long id;
    /**
     * Has no getter and is set apart from the arrays. Nothing here checks it against their
     * lengths, so callers must keep the count and the arrays in step themselves.
     */
    @SerializedName("PointCount")
    private int pointCount;
    @SerializedName("Width")
    private float width;
    @SerializedName("Points")
    private float[] points;
    @SerializedName("Pressures")
    private float[] pressures;
    @SerializedName("Times")
    private long[] times;
    @SerializedName("Color")
    private int color;

    public void setPage(int page) {
        this.page = page;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float[] getPoints() {
        return points;
    }

    public float[] getPressures() {
        return pressures;
    }

    public long[] getTimes() {
        return times;
    }

    public int getColor() {
        return color;
    }

    /**
     * Stores the caller's array itself, as the other array setters do, so later writes to that
     * array change this stroke.
     */
    public void setPoints(float[] points) {
        this.points = points;
    }

    public void setPressures(float[] pressures) {
        this.pressures = pressures;
    }

    public void setTimes(long[] times) {
        this.times = times;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public float getWidth() {
        return width;
    }

    public int getPage() {
        return page;
    }
}
