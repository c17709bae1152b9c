package com.dorvador.ofdview.interfaces;

/** Hears that the view left its annotating mode. */
public interface OnModeListener {
    void setClearMode();
}
