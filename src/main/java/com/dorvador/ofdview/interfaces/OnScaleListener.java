package com.dorvador.ofdview.interfaces;

import android.graphics.PointF;

/** Hears pinch zooming around a focus point. */
public interface OnScaleListener {
    void onScale(PointF focusPoint, float scaleFactor);
    void onScaleBegin(PointF focusPoint);
    void onScaleEnd(PointF focusPoint);
}
