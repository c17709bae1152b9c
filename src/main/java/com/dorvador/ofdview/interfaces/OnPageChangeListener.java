package com.dorvador.ofdview.interfaces;

/** Hears the page shown (and the page count). */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
