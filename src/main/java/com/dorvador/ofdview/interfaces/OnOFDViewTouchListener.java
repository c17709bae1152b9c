package com.dorvador.ofdview.interfaces;

import android.view.MotionEvent;

/** Hears the start and end of a pen stroke on the view. */
public interface OnOFDViewTouchListener {
    void startWrite(MotionEvent event);
    void endWrite(MotionEvent event);
}
