// Stand-in for the E-Ben pen SDK: the colour attribute of an ink node.
package com.ebensz.eink.style;

public class ForegroundColor {
    private final int color;

    public ForegroundColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
