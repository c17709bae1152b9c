// Stand-in for the E-Ben pen SDK: the stroke just written with its pen colour and width.
package com.ebensz.epen;

public class StrokesRenderer {
    private final Strokes data;
    private final int color;
    private final float width;

    public StrokesRenderer(Strokes data, int color, float width) {
        this.data = data;
        this.color = color;
        this.width = width;
    }

    public Strokes getData() {
        return data;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
