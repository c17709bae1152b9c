// Stand-in for the E-Ben pen SDK: one exported ink stroke (data, colour, width).
package com.ebensz.widget;

public class ExportData {
    private Object data;
    private int color;
    private float width;

    public ExportData(Object data, int color, float width) {
        this.data = data;
        this.color = color;
        this.width = width;
    }

    public Object getData() {
        return data;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
