package com.dorvador.ofdview.interfaces;

import android.view.MotionEvent;

/** Hears a double tap on OFDView. */
public interface OnDoubleTouchListener {
    void onDoubleTouch(MotionEvent event);
}
