/*
 * Holds one touch sample as a circle, with its center x and y, radius r and page index, plus
 * helpers that shift, scale, copy and bound it.
 */
package com.dorvador.ofdview.pen;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.io.Serializable;

public class Circle implements Serializable {
    public float x;
    public float y;
    public float r;
    public float degree;
    public Matrix matrix;
    public int page;

    /**
     * Gives the bounding square of the circle; x=5, y=5, r=2 gives (3,3)-(7,7).
     */
    public RectF getRectF() {
        return new RectF(this.x - this.r, this.y - this.r, this.x + this.r, this.y + this.r);
    }

    public void offset(float dx, float dy) {
        this.x += dx;
        this.y += dy;
    }

    /**
     * Scales the center about the origin, not about the circle's own center, along with the
     * radius.
     */
    public void scale(float scale) {
        this.x *= scale;
        this.y *= scale;
        this.r *= scale;
    }

    public void setValue(int page, float x, float y, float r) {
        this.page = page;
        this.x = x;
        this.y = y;
        this.r = r;
    }

    /**
     * Gives the same bound with every edge multiplied by ratio, leaving the circle itself
     * unchanged.
     */
    public RectF getRectF(float ratio) {
        return new RectF((this.x - this.r) * ratio, (this.y - this.r) * ratio, (this.x + this.r) * ratio, (this.y + this.r) * ratio);
    }

    /**
     * Copies page and geometry only; degree and matrix keep their own values.
     */
    public void setValue(Circle other) {
        this.page = other.page;
        this.x = other.x;
        this.y = other.y;
        this.r = other.r;
    }
}
