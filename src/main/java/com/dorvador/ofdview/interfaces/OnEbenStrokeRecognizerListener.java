package com.dorvador.ofdview.interfaces;

/** Hears the text the E-Ben pen view recognised. */
public interface OnEbenStrokeRecognizerListener {
    void onRecognizerContent(String content);
}
