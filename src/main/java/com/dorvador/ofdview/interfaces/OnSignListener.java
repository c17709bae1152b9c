package com.dorvador.ofdview.interfaces;

/** Hears the outcome of signing a document (message on failure). */
public interface OnSignListener {
    void signResult(boolean success, String message);
}
