package com.dorvador.ofdview.pen;

import android.graphics.Path;

/** One eraser stroke on a page: its path and width in page units, and the last point erased. */
public class EraserPath {
    public int page;
    public Path path;
    public float width;
    public float lastX;
    public float lastY;

    public EraserPath(int page, Path path, float width) {
        this.page = page;
        this.path = path;
        this.width = width;
    }
}
