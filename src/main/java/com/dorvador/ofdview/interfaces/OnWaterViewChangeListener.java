package com.dorvador.ofdview.interfaces;

/** Hears that the watermark view has loaded. */
public interface OnWaterViewChangeListener {
    void onViewLoadComplete();
}
