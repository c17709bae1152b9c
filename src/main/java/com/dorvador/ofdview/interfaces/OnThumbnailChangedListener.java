package com.dorvador.ofdview.interfaces;

/** Hears that the first page's thumbnail changed. */
public interface OnThumbnailChangedListener {
    void onThumnailChanged();
}
