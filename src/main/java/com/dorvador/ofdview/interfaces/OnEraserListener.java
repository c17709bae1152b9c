package com.dorvador.ofdview.interfaces;

import com.dorvador.ofdview.pen.Circle;

/** Hears the eraser's touch as it moves over the pen layer. */
public interface OnEraserListener {
    void eraserDown(Circle circle);
    void eraserMove(Circle circle);
    void eraserUp();
}
