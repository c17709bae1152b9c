// Stand-in for the E-Ben pen SDK: the width attribute of an ink node.
package com.ebensz.eink.style;

public class StrokeWidth {
    private final float width;

    public StrokeWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }
}
