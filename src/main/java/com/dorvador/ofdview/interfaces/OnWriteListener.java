package com.dorvador.ofdview.interfaces;

/** Hears a change of the pen layer; penNoSave tells whether it holds strokes not yet saved. */
public interface OnWriteListener {
    void onWrite(boolean penNoSave);
}
