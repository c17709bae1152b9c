package com.dorvador.ofdview.interfaces;

/** Hears scroll offsets OFDView hands on to a nesting parent. */
public interface OnNestedScrollingListener {
    void onNestedScrolling(float[] offsetXY);
}
