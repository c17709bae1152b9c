package com.dorvador.ofdview.interfaces;

/** Hears that opening a document failed. */
public interface OnOpenErrorListener {
    void onError(Throwable t);
}
