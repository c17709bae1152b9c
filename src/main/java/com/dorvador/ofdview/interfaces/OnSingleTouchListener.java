package com.dorvador.ofdview.interfaces;

import android.view.MotionEvent;

/** Hears a single tap on OFDView. */
public interface OnSingleTouchListener {
    void onSingleTouch(MotionEvent event);
}
