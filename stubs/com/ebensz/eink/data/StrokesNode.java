// Stand-in for the E-Ben pen SDK: an ink node holding one stroke and its attributes.
package com.ebensz.eink.data;

import com.ebensz.eink.style.ForegroundColor;
import com.ebensz.eink.style.StrokeWidth;
import com.ebensz.epen.Strokes;

/**
 * Holds one stroke, with a width that defaults to 1 and a colour that defaults to 0.
 */
public class StrokesNode {
    private Strokes strokes;
    private float width = 1f;
    private int color;

    public void setStrokeData(Strokes strokes) {
        this.strokes = strokes;
    }

    public Strokes getStrokeData() {
        return strokes;
    }

    public void setAttribute(Object attribute) {
        if (attribute instanceof StrokeWidth) {
            width = ((StrokeWidth) attribute).getWidth();
        } else if (attribute instanceof ForegroundColor) {
            color = ((ForegroundColor) attribute).getColor();
        }
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
