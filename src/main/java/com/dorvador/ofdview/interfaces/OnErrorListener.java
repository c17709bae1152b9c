package com.dorvador.ofdview.interfaces;

/** Hears that loading a document failed. */
public interface OnErrorListener {
    void onError(Throwable t);
}
