package com.dorvador.ofdview.interfaces;

/** Hears the scroll position (0..1) while pages scroll. */
public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
