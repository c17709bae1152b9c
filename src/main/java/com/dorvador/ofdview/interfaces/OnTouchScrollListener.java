package com.dorvador.ofdview.interfaces;

import android.view.MotionEvent;

/** Hears finger scrolls of the view and their end. */
public interface OnTouchScrollListener {
    void onScroll(MotionEvent firstDown, MotionEvent lastEvent, float distanceX, float distanceY);
    void onScrollEnd();
}
