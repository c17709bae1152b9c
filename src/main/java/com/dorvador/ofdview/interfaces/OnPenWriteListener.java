package com.dorvador.ofdview.interfaces;

import com.dorvador.ofdview.pen.Circle;

/** Hears the pen's points as a stroke is written. */
public interface OnPenWriteListener {
    void penWriteDown(long strokeId, Circle circle);
    void penWriteMove(Circle circle);
    void penWriteUp();
}
