package com.dorvador.ofdview.interfaces;

/** Hears that the undo/redo state changed. */
public interface OnRecoveryChangeListener {
    void onRecoveryChange();
}
